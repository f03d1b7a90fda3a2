/*
 * Lists the user's withdrawal records. onCreate inflates the layout, binds views, sets the toolbar
 * title and attaches a SimpleAdapter over maplist. It then asks CallTaxiUtils for the records. The
 * callback turns each record into a map of display strings, appends it to maplist and refreshes
 * the adapter. maplist is the one piece of shared state, so the adapter must exist before the
 * callback fills it.
 */
package com.mirelix.newrent.passengerperinfo;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Withdrawals;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CallTaxiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawalsRecordActivity extends ActivityBase {

    @BindView(R.id.withdrawals_list)
    ListView withdrawalsList;

    /**
     * Rows for the SimpleAdapter. The adapter keeps this same list object, so rows appended later
     * appear once notifyDataSetChanged runs.
     */
    private ArrayList<HashMap<String, Object>> maplist = new ArrayList<>();
    private SimpleAdapter adapter;

    private List<Withdrawals> withdrawalses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_record);
        // Must follow setContentView, or withdrawalsList cannot be found in the inflated layout.
        ButterKnife.bind(this);

        initToolbar("提现记录");

        // The two arrays pair up by index: "money" goes to R.id.money, "statue" to R.id.statue,
        // "time" to R.id.time. The map keys put in the callback must match these strings exactly.
        adapter = new SimpleAdapter(this, maplist, R.layout.item_withdrawals,
                new String[]{"money", "statue", "time"},
                new int[]{R.id.money, R.id.statue, R.id.time});
        withdrawalsList.setAdapter(adapter);

        CallTaxiUtils.getWithdrawalsList(new CallTaxiUtils.GetWithdrawalsListCallback() {
            @Override
            public void getWithdrawalsList(List<Withdrawals> records) {
                // A null or empty result leaves the list empty. The check at the next level
                // repeats this test on the same list.
                if(records != null && records.size() != 0){
                    withdrawalses = records;
                    if(withdrawalses != null && withdrawalses.size() != 0){
                        for (Withdrawals withdrawals : withdrawalses) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("money", "提现：" + withdrawals.money);

                            // state stays null for any code other than 0, 1 or 2, so that row gets
                            // no status label.
                            String state = null;
                            if(withdrawals.state == 0){
                                state = "审核中";
                            }else if(withdrawals.state == 1){
                                state = "审核不通过";
                            }else if(withdrawals.state == 2){
                                state = "审核通过";
                            }

                            map.put("statue", state);
                            map.put("time", withdrawals.applyTime);
                            // Rows are appended, never cleared, so each time this callback runs it
                            // adds another full set of rows.
                            maplist.add(map);
                        }
                        // Called once after the loop, so the list redraws a single time for the
                        // whole batch.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
