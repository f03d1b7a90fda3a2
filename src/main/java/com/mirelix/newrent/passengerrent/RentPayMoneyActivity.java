/*
 * Shows the bill for one rental trip and takes payment from the rider's balance. onCreate reads
 * the trip id from the launching intent and sizes the lower panel once layout has run. It then
 * fetches the trip and the rider's coupons through RentUtils callbacks, which fill the price, time
 * and hint views. A coupon picked in CouponActivity comes back through onActivityResult, which
 * stores couponId and recomputes realPay. The confirm button calls balancePay with that coupon
 * and, on a non-null reply, opens RentPayResultActivity and finishes; the back key is blocked, so
 * paying is the normal way off this screen.
 */
package com.mirelix.newrent.passengerrent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ScreenUtils;

import com.mirelix.newrent.R;
import com.mirelix.newrent.calltaxi.CouponActivity;
import com.mirelix.newrent.rest.model.Coupon;
import com.mirelix.newrent.rest.model.CouponNumber;
import com.mirelix.newrent.rest.model.RentTrip;
import com.mirelix.newrent.ui.view.LoadingProgressDialog;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.DateUtils;
import com.mirelix.newrent.utils.MapUtils;
import com.mirelix.newrent.utils.RentUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RentPayMoneyActivity extends AppCompatActivity {

    @BindView(R.id.total_money_txt)
    TextView totalMoney;
    @BindView(R.id.total_time_txt)
    TextView totalTime;
    @BindView(R.id.real_pay_money_txt)
    TextView realPayMoney;
    @BindView(R.id.coupon_select_txt)
    TextView couponSelect;
    @BindView(R.id.to_coupon_layout)
    RelativeLayout toCouponLayout;
    @BindView(R.id.coupon_select_money)
    TextView couponSelectMoney;
    @BindView(R.id.confirm_pay_btn)
    TextView confirmPay;
    @BindView(R.id.activity_rent_pay_money)
    LinearLayout popParent;
    @BindView(R.id.unit_price)
    TextView unitPrice;
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;
    @BindView(R.id.count_money_txt)
    TextView countMoney;
    @BindView(R.id.rent_money_tx)
    TextView rentMoneyTx;
    @BindView(R.id.rent_park_tx)
    TextView rentParkTx;

    @BindView(R.id.msg)
    TextView msgTx;
    @BindView(R.id.save_msg_layout)
    LinearLayout saveLayout;
    @BindView(R.id.pay_msg_layout)
    LinearLayout payLayout;
    @BindView(R.id.money_info_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.pay_msg)
    LinearLayout payMsgLayout;

    /**
     * Starts empty and is replaced only by a fetched list that is non-empty, so CouponActivity is
     * always handed a non-null list.
     */
    private List<Coupon> coupons = new ArrayList<>();
    /**
     * Null until the getOneRentTrip callback runs. onActivityResult and the call dialog
     * dereference it directly, while balancePay checks it for null.
     */
    private RentTrip rentTrip;
    private String rentTripId;
    private PopupWindow popupWindow;

    /**
     * couponId stays null until a coupon is chosen, and that null is what balancePay sends.
     * realPay is the payable amount as text, later passed on to the result screen.
     */
    private String couponId, couponMoney,realPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_pay_money_new);
        ButterKnife.bind(this);
        rentTripId = getIntent().getStringExtra("tripId");
        // Runs before the trip is fetched because it only posts a measurement to run after layout.
        initViewHeight();
        RentUtils.getOneRentTrip(rentTripId, new RentUtils.GetOneRentTripCallback() {
            @Override
            public void getOneTrip(RentTrip rentTrip) {
                RentPayMoneyActivity.this.rentTrip = rentTrip;
                // realPay starts as the full total and changes only when a coupon comes back.
                realPay = String.valueOf(rentTrip.paymentTotal);
                totalMoney.setText("¥" + String.valueOf(rentTrip.paymentTotal));
                totalTime.setText(rentTrip.rentTime);
                realPayMoney.setText(realPay + "元");
                rentMoneyTx.setText(rentTrip.paymentRent + "元");
                rentParkTx.setText(rentTrip.paymentParkcharge + "元");
                // rentMoneyType picks the unit label: 0 is a block of shorttime minutes for
                // moneyShorttime yuan, 1 per hour, 2 per day and 3 per month. Any other value
                // leaves unitPrice's text as it was.
                if (rentTrip.rentMoneyType == 0) {
                    unitPrice.setText( rentTrip.shorttime + "分钟" + rentTrip.moneyShorttime + "元");

                } else if (rentTrip.rentMoneyType == 1) {
                    unitPrice.setText(DateUtils.onePoint(rentTrip.rentMoney) + "元/小时");

                } else if (rentTrip.rentMoneyType == 2) {
                    unitPrice.setText(DateUtils.onePoint(rentTrip.rentMoney) + "元/天");

                }else if (rentTrip.rentMoneyType == 3) {
                    unitPrice.setText(DateUtils.onePoint(rentTrip.rentMoney) + "元/月");

                }

                // Each entry of parkChargeHintText must have at least three elements: element 0 is
                // a colour and element 2 the text, and element 1 is not read. For example, an
                // entry ["#ff0000", x, "Free"] becomes <font color='#ff0000'>Free</font>. All
                // entries are concatenated in order and rendered through Html.fromHtml.
                StringBuffer sbf = new StringBuffer();
                if (rentTrip.parkChargeHintText != null && rentTrip.parkChargeHintText.size() > 0) {
                    for (List<String> strings : rentTrip.parkChargeHintText) {
                        sbf.append("<font color='");
                        sbf.append(strings.get(0));
                        sbf.append("'>");
                        sbf.append(strings.get(2));
                        sbf.append("</font>");
                    }
                    saveLayout.setVisibility(View.VISIBLE);
                    msgTx.setText(Html.fromHtml(sbf.toString()));
                } else {
                    saveLayout.setVisibility(View.GONE);
                }

                // Builds the intelligent hint into coloured spans the same way; noticeLayout is
                // hidden when the list is null or empty.
                StringBuffer sbfs = new StringBuffer();
                if (rentTrip.intelligentHintText != null && rentTrip.intelligentHintText.size() > 0) {
                    for (List<String> strings : rentTrip.intelligentHintText) {
                        sbfs.append("<font color='");
                        sbfs.append(strings.get(0));
                        sbfs.append("'>");
                        sbfs.append(strings.get(2));
                        sbfs.append("</font>");
                    }
                    noticeLayout.setVisibility(View.VISIBLE);
                    countMoney.setText(Html.fromHtml(sbfs.toString()));
                } else {
                    noticeLayout.setVisibility(View.GONE);
                }

            }
        });
        // When the list is non-empty, the count is shown and the list is kept for clickToCoupon. A
        // null or empty list leaves both untouched.
        RentUtils.getRentCoupon(1, new RentUtils.GetRentCouponCallback() {
            @Override
            public void getRentCouponList(List<Coupon> couponList) {
                if (couponList != null && couponList.size() != 0) {
                    couponSelect.setText(getString(R.string.coupon_count, String.valueOf(couponList.size())));
                    coupons = couponList;
                }
            }
        });

    }

    @OnClick(R.id.confirm_pay_btn)
    void clickConfirmPay() {

        balancePay();
    }

    @OnClick(R.id.to_coupon_layout)
    void clickToCoupon() {
        Intent intent = new Intent(this, CouponActivity.class);
        // The list travels as a Serializable extra, so its runtime type must be serializable.
        intent.putExtra("list", (Serializable) coupons);
        intent.putExtra("clickable", true);
        // Request code 0 is the one onActivityResult matches.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.more_txt)
    void clickMore(View view) {
        showPop(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under request code 0 that carries data is treated as a coupon choice,
        // whatever resultCode is.
        if (requestCode == 0 && data != null) {
            couponId = data.getStringExtra("couponId");
            // The money extra defaults to 0.00 when absent, which gives the string "0.0".
            couponMoney = String.valueOf(data.getDoubleExtra("money", 0.00));
            couponSelectMoney.setVisibility(View.VISIBLE);
            couponSelectMoney.setText(getString(R.string.coupon, couponMoney));
            // rentTrip must already be loaded here. A total of 30.0 minus a 12.5 coupon gives
            // 17.5, shown as "17.5"; minus a 50.0 coupon gives -20.0, so realPay becomes "0".
            double real = rentTrip.paymentTotal - Double.parseDouble(couponMoney);
            if(real>0){
                realPay = String.valueOf(real);
            }else {
                realPay = "0";
            }
            totalMoney.setText(getString(R.string.real_pay, realPay));
        }
    }

    private void paySuccess() {
        // Reports payment of the trip with the chosen coupon. On true it returns result code 1
        // with toMainUI set and finishes; on false nothing happens.
        RentUtils.rentPaySuccess(rentTripId, couponId, new RentUtils.paySuccessCallback() {
            @Override
            public void paySuccess(boolean paySuccess) {
                if (paySuccess) {
                    CommonToast.createToast().ToastShow(1, "支付成功!");
                    Intent intent = new Intent(RentPayMoneyActivity.this, RentMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toMainUI", true);
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never closes this screen; it only asks the user to
        // finish paying.
        CommonToast.createToast().ToastShow(2, "请完成支付!");
    }

    private void showPop(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout linearLayout =
                (LinearLayout) inflater.inflate(R.layout.callright_item_more, null);
        popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable but outside-touchable, with a background drawable set so that a tap
        // outside can dismiss the popup.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2]; // 获取点击图标的位置
        v.getLocationOnScreen(location);
        int height = v.getHeight();
        // Places the popup at the screen's top right, 30 px from the right edge and directly below
        // the tapped view. For example, a view whose top is at y=200 and whose height is 48 puts
        // the popup's top at y=248.
        popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 30, location[1] + height);


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere in the popup requests CALL_PHONE. If it is granted and the admin
                // mobile is non-empty, a confirm dialog opens; if it is denied, a toast points to
                // settings. rentTrip and its admin must be loaded by then.
                RxPermissions rxPermissions = new RxPermissions(RentPayMoneyActivity.this);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            if (rentTrip.admin.getMobile() != null && !rentTrip.admin.getMobile().isEmpty()) {
                                final AlertDialog dialog = new AlertDialog.Builder(RentPayMoneyActivity.this, R.style.custom_dialog_style).create();
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.common_dialog_layout);

                                final TextView content = (TextView) window.findViewById(R.id.content);
                                final TextView cancel = (TextView) window.findViewById(R.id.cancel);
                                final TextView ensure = (TextView) window.findViewById(R.id.ensure);
                                content.setText("确定拨打" + rentTrip.admin.getMobile() + "?");
                                cancel.setText("取消");
                                ensure.setText("确定");
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                ensure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // ACTION_CALL places the call directly, which is why the
                                        // permission is requested first.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + rentTrip.admin.getMobile()));
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            CommonToast.createToast().ToastShow(2, "请到设置页面开启拨打电话权限");
                        }
                    }
                });
            }
        });
    }



    private void balancePay() {
        // The dialog is dismissed when the callback runs, whatever the reply. A null reply leaves
        // the user on this screen with no message.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "付款中...", 0);
        loadingProgressDialog.show();
        RentUtils.balancePay(rentTripId, couponId, new RentUtils.BalancePayCallback() {
            @Override
            public void balancePayCallback(CouponNumber couponNumber) {
                if (loadingProgressDialog != null)
                    loadingProgressDialog.dismiss();
                if (couponNumber != null) {
                    // A couponNumber of 1 shows the "new coupon" toast; any other value shows a
                    // plain success toast.
                    if (couponNumber.couponNumber == 1) {
                        CommonToast.createToast().ToastShow(1, "您获得了一张出行优惠券,快去看看吧!");
                    }else {
                        CommonToast.createToast().ToastShow(1, "支付成功!");
                    }
                    Intent intent = new Intent(RentPayMoneyActivity.this, RentPayResultActivity.class);
                    Bundle bundle = new Bundle();
                    // realPay is passed as the string it holds, such as "17.5" or "0". mobile is
                    // empty if the trip never loaded.
                    bundle.putString("value", realPay);
                    bundle.putString("tripId", rentTripId);
                    bundle.putString("mobile",rentTrip == null ? "" : rentTrip.admin.getMobile());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dismisses only while the dialog is showing. When the dialog's base context is an Activity,
     * it also requires that activity to be neither finishing nor destroyed, so the dialog is not
     * dismissed after its window is gone. The cast assumes the dialog's context is a
     * ContextWrapper.
     */
    public void hideProgress(LoadingProgressDialog mProgressDialog) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            Context context = ((ContextWrapper) mProgressDialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                    mProgressDialog.dismiss();
            } else
                mProgressDialog.dismiss();
        }
    }

    /**
     * Shows the saving only when realPay is below countPay. For example, realPay 20 and countPay
     * 25 render "25.0" and a saving of "5.0" highlighted; an equal or higher realPay hides the
     * notice.
     */
    private void setMoneyText(double realPay, double countPay) {
        if (realPay < countPay) {
            noticeLayout.setVisibility(View.VISIBLE);
            String str = "订单实际金额为<font color='#fec015'>" + String.valueOf(countPay) + "</font>元,系统智能计算后为您节省<font color='#fec015'>" + String.valueOf(countPay - realPay) + "</font>元";
            countMoney.setText(Html.fromHtml(str));
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gives payLayout the screen height left after fixed margins of 2×10 dp, 56 dp and 25 dp and
     * the measured heights of moneyLayout and payMsgLayout. For example, a 1920 px screen at 3x
     * density leaves 1920-60-168-75 = 1617 px before those two heights are subtracted.
     */
    private void initViewHeight() {
        double screenHeight = MapUtils.getScreenHeightOfDevice();
        final double height = screenHeight - 2 * ScreenUtils.dpToPx(this, 10) - ScreenUtils.dpToPx(this, 56) - ScreenUtils.dpToPx(this,25);
        // Posting defers the read until after layout, when getHeight returns measured sizes rather
        // than 0.
        moneyLayout.post(new Runnable() {
            @Override
            public void run() {
                int lastViewHeight = (int) (height - moneyLayout.getHeight()-payMsgLayout.getHeight());
                // The cast requires payLayout's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) payLayout.getLayoutParams();
                params.height = lastViewHeight;
                payLayout.setLayoutParams(params);
            }
        });
    }
}
