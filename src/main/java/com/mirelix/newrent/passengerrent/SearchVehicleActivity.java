/*
 * Lets the user type a plate number, fetches matching cars through RentUtils.RequestPlateNumber
 * and lists them. Tapping a row posts that Car on the default EventBus and closes the screen. The
 * input starts from the "SearchWord" extra, and a loading dialog covers each request until success
 * or failure.
 */
package com.mirelix.newrent.passengerrent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.adapter.SearchCarListAdapter;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.ui.view.LoadingProgressDialog;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.RentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchVehicleActivity extends ActivityBase {
    @BindView(R.id.input_car_number)
    EditText inputTx;
    @BindView(R.id.search_list)
    RecyclerView searchList;
    /**
     * Built with no data, so the list stays empty until the first successful search; setNewData
     * then replaces its contents.
     */
    private SearchCarListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchvehicle_activity);
        ButterKnife.bind(this);
        // The prefilled text is not searched automatically; the user still has to tap search.
        inputTx.setText(getIntent().getStringExtra("SearchWord"));
        adapter = new SearchCarListAdapter(R.layout.search_item_layout, null);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Car object itself is the event, so subscribers receive it by its type.
                Car car = (Car) adapter.getItem(position);
                EventBus.getDefault().post(car);
                finish();
            }
        });
    }

    private void InitSearchData(String searchKey) {
        // A new dialog is made for each search and kept final so either callback can dismiss it.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "搜索中...", 0);
        loadingProgressDialog.show();
        RentUtils.RequestPlateNumber(searchKey, new RentUtils.RequestPlateNumberCallback() {
            @Override
            public void getPlateNumberList(List<Car> carList) {
                loadingProgressDialog.dismiss();
                adapter.setNewData(carList);
            }

            @Override
            public void onFailed() {
                // On failure the results from any earlier search stay in the list.
                loadingProgressDialog.dismiss();
            }
        });


    }

    @OnClick(R.id.btn_back)
    void OnClickFinishPage() {
        finish();
    }

    @OnClick(R.id.search_list_tx)
    void OnSearchList() {
        final String inputkey = inputTx.getText().toString();
        // Empty input shows a toast and sends no request, but text of only spaces passes this
        // check and is sent.
        if (TextUtils.isEmpty(inputkey)) {
            CommonToast.createToast().ToastShow(2, "请输入车牌号");
        } else {
            InitSearchData(inputkey);
        }
    }

    @OnClick(R.id.clean_input_tx)
    void OnCleanSearchList() {
        // Clearing the text leaves the current results in the list.
        inputTx.setText("");
    }
}
