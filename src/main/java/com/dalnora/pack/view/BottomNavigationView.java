/*
 * A bottom tab bar that builds its tab list from the remote review flag and a configured tab list,
 * inflates one equal-width view per tab, and colours the active tab. Construction runs initData
 * and then buildTabViews, which numbers tabs by position and selects tab 0. Clicks go through
 * onTabClicked, which selects the tab and reports its index to the listener, except for the third
 * tab while reviewing. refreshRedPoints shows a dot on the key_my_page tab based on the account's
 * extract_status.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.baseutils.Logger;
import com.dalnora.pack.R;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.tabindex.TabIndexManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BottomNavigationView extends LinearLayout {

    /**
     * Display order; position i matches child view i once buildTabViews has run.
     */
    protected List<TabItem> tabs = new ArrayList<>();

    protected int activeColor, inactiveColor;

    private ItemClickListener itemClickListener;

    private final Context context;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activeColor = getContext().getResources().getColor(R.color.appbox_main_color);
        inactiveColor = getContext().getResources().getColor(R.color.grey_primary);
        initData();
        buildTabViews();
    }

    public void initData() {
        // When reviewing is 1, the three default tabs are always used. Otherwise tabs come from
        // the configured list, with the defaults used when that list is empty.
        if (RemoteConfig.reviewing == 1) {
            addDefaultTabs();
        } else {
            Logger.debug("bobge", "initData=" +  TabIndexManager.tabIndexList.size());
            // Entries with an unmatched key add nothing. The defaults are added only when the
            // configured list itself is empty, so a list whose keys all fail to match leaves no
            // tabs.
            for (TabIndexManager.TabIndexItem tabIndexItem : TabIndexManager.tabIndexList) {
                addTabFromConfig(tabIndexItem);
            }
            if (TabIndexManager.tabIndexList == null || TabIndexManager.tabIndexList.size() <= 0) {
                addDefaultTabs();
            }
        }
    }

    private void addDefaultTabs() {
        TabItem gamePlayTab = new TabItem(getContext().getString(R.string.bottom_tab0));
        gamePlayTab.index = 0;
        gamePlayTab.key = "key_answer_page";
        tabs.add(gamePlayTab);

        TabItem waysMoneyTab = new TabItem(getContext().getString(R.string.bottom_tab1));
        waysMoneyTab.index = 1;
        waysMoneyTab.key = "key_task_page";
        tabs.add(waysMoneyTab);

        TabItem withdrawTab;
        // The third tab's title depends on reviewing: bottom_tab3 when it is 1, otherwise
        // bottom_tab2.
        if (RemoteConfig.reviewing == 1) {
            withdrawTab = new TabItem(getContext().getString(R.string.bottom_tab3));
        } else{
            withdrawTab = new TabItem(getContext().getString(R.string.bottom_tab2));
        }
        withdrawTab.index = 2;
        withdrawTab.key = "key_my_page";
        tabs.add(withdrawTab);
    }

    private void addTabFromConfig(TabIndexManager.TabIndexItem tabIndexItem) {
        // Only the three known keys produce a tab; here the key_my_page title is always
        // bottom_tab2.
        switch (tabIndexItem.navigationKey) {
            case "key_answer_page": {
                TabItem gamePlayTab = new TabItem(getContext().getString(R.string.bottom_tab0));
                gamePlayTab.index = tabIndexItem.sortIndex;
                gamePlayTab.key = tabIndexItem.navigationKey;
                tabs.add(gamePlayTab);
                break;
            }
            case "key_task_page": {
                TabItem waysMoneyTab = new TabItem(getContext().getString(R.string.bottom_tab1));
                waysMoneyTab.index = tabIndexItem.sortIndex;
                waysMoneyTab.key = tabIndexItem.navigationKey;
                tabs.add(waysMoneyTab);
                break;
            }
            case "key_my_page": {
                TabItem withdrawTab = new TabItem(getContext().getString(R.string.bottom_tab2));
                withdrawTab.index = tabIndexItem.sortIndex;
                withdrawTab.key = tabIndexItem.navigationKey;
                tabs.add(withdrawTab);
                break;
            }
        }
    }

    protected void buildTabViews() {
        removeAllViews();
        int index = 0;

        for (final TabItem tab : tabs) {
            View tabEntryView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_navaiigation_layout, null);
            tab.tabView = tabEntryView;
            tab.titleView = tabEntryView.findViewById(R.id.tab_text_view);
            tab.redPoint = tabEntryView.findViewById(R.id.red_point);

            tab.titleView.setText(tab.title);

            // Overwrites the default index or sortIndex with the position, so tabs appear in the
            // order they were added, not in sortIndex order.
            tab.index = index;

            tabEntryView.setOnClickListener(view -> BottomNavigationView.this.onTabClicked(tab, view));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A weight of 1 on every tab gives them equal widths.
            params.weight = 1;
            addView(tabEntryView, params);
            index++;
        }
        // -1 maps to 0, so the first tab starts out selected.
        selectTab(-1);

    }
    private void onTabClicked(final TabItem tab, View v) {

        // When reviewing is 1, the third tab never becomes selected and the listener is not
        // called. It shows the login dialog, or opens personal settings for a logged-in user.
        if(RemoteConfig.reviewing == 1 && tab.index == 2){
            if (!AccountManager.getInstance().isUserLogin()) {
                DialogHelper.showWxLoginDialog(context,true);
                return;
            }

            PersonalSettingsActivity.Companion.start(context,"");

            return;
        }

        selectTab(tab.index);
        if (itemClickListener != null) {
            itemClickListener.onClick(tab.index);
        }
    }

    /**
     * Tab 0 gets a translucent dark bar and a white title; any other tab gets a white bar and a
     * #FF6767 title, and inactive titles are grey. For example, selectTab(2) gives a white bar,
     * tab 2 in #FF6767, and tabs 0 and 1 in #ABABAB. It loops over the child count, so tabs and
     * children must stay in step.
     */
    public void selectTab(int activeIndex) {
        int childNumber = getChildCount();
        if (activeIndex == -1) {
            activeIndex = 0;
        }
        if(activeIndex == 0){
            setBackgroundColor(Color.parseColor("#33131314"));
        }else{
            setBackgroundColor(Color.WHITE);
        }

        if (childNumber > 0) {
            for (int i = 0; i < childNumber; i++) {
                TabItem tab = tabs.get(i);
                if (i == activeIndex) {
                    if(activeIndex == 0){
                        tab.titleView.setTextColor(Color.WHITE);
                    }else{
                        tab.titleView.setTextColor(Color.parseColor("#FF6767"));
                    }
                } else {
                    tab.titleView.setTextColor(Color.parseColor("#ABABAB"));
                }
            }
        }
    }

    /**
     * Returns 0 when no tab has the key, so an unknown key resolves to the first tab.
     */
    public int indexOfKey(String key) {
        int childNumber = getChildCount();
        for (int i = 0; i < childNumber; i++) {
            TabItem tab = tabs.get(i);
            if (tab.key.equals(key)) {
                return i;
            }
        }
        return 0;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refreshRedPoints() {
        for (TabItem tab : tabs) {
            // Only the first key_my_page tab that has a view is updated, so this does nothing
            // before buildTabViews.
            if (tab.tabView != null && tab.key.equals("key_my_page")) {
                setRedCount(tab);
                break;
            }
        }
    }

    private void setRedCount(TabItem item){
        // When reviewing is 1, the red point is never changed here.
        if (RemoteConfig.reviewing == 1) return;
        JSONObject jo = AccountManager.getInstance().getPublicInfo();
        if(jo != null){
            // Status 1 shows the dot; a missing status reads as 0 and hides it, as does missing
            // account info.
            int status = jo.optInt("extract_status",0);
            if(status == 1){
                item.redPoint.setVisibility(VISIBLE);
            }else{
                item.redPoint.setVisibility(GONE);
            }
        }else{
            item.redPoint.setVisibility(GONE);
        }
    }

    /**
     * Per-tab data; the view fields are filled by buildTabViews, and index holds the tab's
     * position.
     */
    public class TabItem {
        public String key;

        public String title;

        public TextView titleView;

        public View tabView;

        public TextView redPoint;

        public int index;

        public TabItem(String title) {
            this.title = title;
        }
    }

    /**
     * Receives the position of the clicked tab.
     */
    public interface ItemClickListener {
        void onClick(int index);
    }


}
