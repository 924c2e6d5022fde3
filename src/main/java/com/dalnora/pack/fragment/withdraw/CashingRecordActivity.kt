/*
 * Shows the user's cash withdrawal records: on creation it sets the back bar title and, if the
 * network is available, posts for the records and fills a vertical RecyclerView with
 * RecordAdapter. The no-record view is shown whenever nothing can be listed: no network, a request
 * error, a response code other than 1, a parse failure, or an empty list.
 */
package com.dalnora.pack.fragment.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.appbox.retrofithttp.exception.ApiException
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.databinding.ActivityCashingRecordBinding
import com.dalnora.pack.fragment.withdraw.adapter.RecordAdapter
import com.dalnora.pack.fragment.withdraw.entry.RecordEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liquid.adx.sdk.utils.NetworkUtils
import org.json.JSONObject
import java.lang.reflect.Type

class CashingRecordActivity : AppBaseActivity() {
    private lateinit var binding: ActivityCashingRecordBinding
    /**
     * Assigned only after a successful parse and before initRecordList, which reads it; reading it
     * on any other path would throw.
     */
    private lateinit var recordEntityList: List<RecordEntity>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashingRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cashingRecordInclude.backIv.setOnClickListener {
            finish()
        }
        binding.cashingRecordInclude.backTv.text= "提现记录"
        loadData()
    }

    private fun loadData() {
        // Without a network the request is not sent, and the empty view stays as the only content.
        if(!NetworkUtils.isNetworkAvailable(this)){
            binding.noCashingRecord.visibility = View.VISIBLE
            return
        }

        RetrofitHttpManager.post("https://api.app.example/behaviors/extract_cash_record")
            .execute(object : SimpleCallBack<Any?>() {
                override fun onSuccess(t: Any?) {
                    handleResponse(t as String?)
                }

                override fun onError(e: ApiException?) {
                    binding.noCashingRecord.visibility = View.VISIBLE
                }

                private fun handleResponse(value: String?) {
                    super.onSuccess(value)
                    try {
                        val jsonObject = JSONObject(value)
                        val code = jsonObject.optInt("code")
                        // Only code 1 counts as success; any other code, such as 0, shows the
                        // empty view.
                        if (code == 1) {
                            binding.noCashingRecord.visibility = View.GONE
                            val dataObj = jsonObject.optJSONObject("data")
                            // The TypeToken keeps the List<RecordEntity> element type, so Gson
                            // builds RecordEntity objects rather than generic maps.
                            val type: Type = object : TypeToken<List<RecordEntity>>() {}.type
                            // A missing data object makes this line throw, and the catch below
                            // turns that into the empty view.
                            recordEntityList = Gson().fromJson(dataObj.optJSONArray("records").toString(),type)
                            initRecordList()
                        } else {
                            binding.noCashingRecord.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        binding.noCashingRecord.visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun initRecordList() {
        // A new adapter and layout manager are set on each call, replacing any earlier ones.
        val adapter = RecordAdapter(this, recordEntityList)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.reviewingCashingList.layoutManager = manager
        binding.reviewingCashingList.adapter = adapter
        // A successful response may still hold zero records, so visibility is decided again from
        // the parsed list.
        if (recordEntityList.isNotEmpty()) {
            binding.noCashingRecord.visibility = View.GONE
        } else {
            binding.noCashingRecord.visibility = View.VISIBLE
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CashingRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getPageId(): String {
        return "p_cashing_record"
    }

}
