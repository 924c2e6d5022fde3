/*
 * Checks the withdrawal records screen, reached from the third home tab through withdraw_record.
 * Server state is built with raw form POSTs: answers add cash, then /behaviors/extract_cash and
 * /behaviors/ex_extract_task each record a withdrawal. The list must show both with the newest
 * first, or show the empty view when there are none.
 */
package com.dalnora.pack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.fragment.withdraw.CashingRecordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordsTest extends AppTestBase {

    @Test
    public void theRecordsListTheWithdrawalsNewestFirst() throws Exception {
        String yid = wechatUser("records-1");
        // Three answers before the first withdrawal and two before the second give the two entries
        // checked below.
        for (int i = 0; i < 3; i++) {
            post("/game/submit_answer?yid=" + yid, "{}");
        }
        post("/behaviors/extract_cash?yid=" + yid, "{}");
        for (int i = 0; i < 2; i++) {
            post("/game/submit_answer?yid=" + yid, "{}");
        }
        post("/behaviors/ex_extract_task?yid=" + yid, "{\"id\":\"w1\"}");
        assertEquals(2, server.user(yid).withdrawals.size());

        CashingRecordActivity records = openRecords(startHome("records-1"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("提现记录"));
        RecyclerView list = records.findViewById(R.id.reviewing_cashing_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The later withdrawal must be row 0 at 0.30元 with the paid status line, and the earlier
        // one row 1 at 0.40元.
        assertTrue(texts(list.getChildAt(0)).startsWith("0.30元\n"));
        assertTrue(texts(list.getChildAt(0)).endsWith("\n已到账\n"));
        assertTrue(texts(list.getChildAt(1)).startsWith("0.40元\n"));
        assertEquals(View.GONE, records.findViewById(R.id.no_cashing_record).getVisibility());
    }

    @Test
    public void withoutWithdrawalsTheEmptyViewShows() throws Exception {
        CashingRecordActivity records = openRecords(startHome("records-2"));
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_cashing_record).getVisibility());
    }

    private static CashingRecordActivity openRecords(HomeActivity home) throws Exception {
        // The third tab has to load before its withdraw_record entry can be tapped, hence the
        // settle.
        home.binding.bottomNavigation.getChildAt(2).performClick();
        settle(1000);
        home.findViewById(R.id.withdraw_record).performClick();
        CashingRecordActivity records = follow(home, CashingRecordActivity.class);
        settle(500);
        return records;
    }

    /**
     * Sends JSON as the URL-encoded UTF-8 business_data form field; getResponseCode sends the
     * request, and asserting 200 makes a failed server call fail here and not later in the screen
     * checks.
     */
    private static void post(String pathAndQuery, String businessData) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("business_data=" + java.net.URLEncoder.encode(businessData, "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }
}
