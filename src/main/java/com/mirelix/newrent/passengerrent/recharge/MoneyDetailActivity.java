/*
 * Lists the user's trade records. onCreate binds the ListView to a SimpleAdapter backed by list,
 * then asks RentUtils.tradeLog for records. The callback turns each TradeLog into a map with
 * title, value, time and payway, which the adapter puts into the row's four text views. It appends
 * every map and notifies the adapter once at the end.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.TradeLog;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.RentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值明细
 */
public class MoneyDetailActivity extends ActivityBase {
	@BindView(R.id.detail_list)
	ListView detailList;
	private SimpleAdapter adapter;
	/**
	 * The adapter keeps this exact instance, so rows must be added to it rather than to a
	 * replacement list.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	private List<String> objectList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		ButterKnife.bind(this);
		initToolbar("明细");
		// The key array and id array pair up by position: title to title_txt, value to value_txt,
		// time to time_txt, payway to payway_txt.
		adapter = new SimpleAdapter(this
							   , list
							   , R.layout.item_money_detail
							   , new String[]{"title", "value", "time","payway"}
							   , new int[]{ R.id.title_txt, R.id.value_txt, R.id.time_txt,R.id.payway_txt});
		detailList.setAdapter(adapter);
		RentUtils.tradeLog(new RentUtils.GetTradeLogCallback() {
			@Override
			public void getTradeLogCallback(List<TradeLog> tradeLogList) {
				// A null result leaves the list empty.
				if (tradeLogList != null) {
					for (TradeLog tradeLog : tradeLogList) {
						HashMap<String, Object> map = new HashMap<>();
						// tradeType selects the title. Types 5, 6, 7 and 11 take the payway label
						// from payType "6" or "11"; any other payType leaves payway unset, and the
						// adapter then shows an empty field.
						switch (tradeLog.tradeType) {
							case 5:
								map.put("title", "押金充值");
								if (tradeLog.payType.equals("6")) {
										map.put("payway", "支付宝支付");
									} else if (tradeLog.payType.equals("11")){
										map.put("payway", "微信支付");
								}
								 break;
							case 6:
								map.put("title", "余额充值");
								if (tradeLog.payType.equals("6")) {
									map.put("payway", "支付宝支付");
								} else if (tradeLog.payType.equals("11")){
									map.put("payway", "微信支付");
								}
								break;
							case 7:
								// Refund states 0, 1 and 2 pick the in-progress, success and
								// failure titles; any other state leaves the title unset.
								switch (tradeLog.tradeState) {
									case 0:
										map.put("title", "押金退款处理中");
										break;
									case 1:
										map.put("title", "押金退款成功");
										break;
									case 2:
										map.put("title", "押金退款失败");
										break;
								}
								if (tradeLog.payType.equals("6")) {
									map.put("payway", "支付宝退款");
								} else if (tradeLog.payType.equals("11")){
									map.put("payway", "微信退款");
								}
								break;
							case 4:
								map.put("title","租车支出");
								map.put("payway", "余额支付");
								break;
							case 12 :
								map.put("title","购买保险");
								map.put("payway","余额支付");
								break;
							case 11:
								switch (tradeLog.tradeState) {
									case 0:
										map.put("title", "余额退款处理中");
										break;
									case 1:
										map.put("title", "余额退款成功");
										break;
									case 2:
										map.put("title", "余额退款失败");
										break;
								}
								if (tradeLog.payType.equals("6")) {
									map.put("payway", "支付宝退款");
								} else if (tradeLog.payType.equals("11")){
									map.put("payway", "微信退款");
								}
								break;
								// Unlisted trade types show the server's info text as the title,
								// with an empty payway.
								default:
									map.put("title",tradeLog.info);
									map.put("payway","");
									break;
						}

						// Concatenates the amount with the yuan suffix, so a money value of 20.5
						// shows as "20.5元".
						map.put("value", tradeLog.money + "元");
						map.put("time", tradeLog.tradeTime);
						list.add(map);
						Log.e("明细", "payType" + tradeLog.payType);
					}
					// Notifies once after the whole batch, not once per row.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
