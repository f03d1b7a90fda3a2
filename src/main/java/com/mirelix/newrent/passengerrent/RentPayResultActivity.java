/*
 * Shows the fare passed in the launching Intent and collects a 0–5 star rating, with a matching
 * caption, and free text, which confirm hands with the trip id to RentUtils.EvaluateMsg.
 * ButterKnife.bind in onCreate fills the view fields and click handlers, so nothing may touch them
 * before that call. The rating listener keeps ratingindex in step with the bar, and
 * uploadEvaluateMsg reads it later. Share compresses the app icon for ShareUtils, and a "more"
 * popup asks for the call permission and confirms before dialing the number from the Intent.
 * Confirm and back both post a ToMainUIEvent on the default EventBus and finish the screen.
 */
package com.mirelix.newrent.passengerrent;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.mirelix.newrent.R;
import com.mirelix.newrent.event.ToMainUIEvent;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.RentUtils;
import com.mirelix.newrent.utils.ShareUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.utils.BitmapUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import rx.functions.Action1;

/**
 * 租车费用界面
 */
public class RentPayResultActivity extends AppCompatActivity {
    @BindView(R.id.total_money_txt)
    TextView totalMoney;
    @BindView(R.id.share_btn)
    ImageView share;
    @BindView(R.id.confirm_btn)
    TextView confirm;
    @BindView(R.id.evlauate_msg)
    TextView evaluateMsg;
    @BindView(R.id.rating_state)
    XLHRatingBar ratingBar;
    @BindView(R.id.evlauate_text)
    EditText evaluatetx;
    /**
     * Last star count reported by the rating bar; it stays 0 if the user never touches the bar,
     * and it is sent as is on confirm.
     */
    private int ratingindex = 0;
    /**
     * Keeps the popup built by the most recent showPop call so onDestroy can dismiss it; each call
     * replaces the reference.
     */
    private PopupWindow popupWindow;
/**
 * Number from the "mobile" extra; when it is null or empty, the popup's call action does nothing
 * even after permission is granted.
 */
private String mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_pay_result);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Falls back to "0.0" when the extra is absent, so the label then reads ¥0.0.
        String value = bundle.getString("value","0.0");
        mobile=bundle.getString("mobile");
        totalMoney.setText("¥"+value);
        // Counts 0 to 5 each set their own caption, and 0 clears it; ratingindex is updated before
        // the switch, so any count outside that range is still recorded but keeps the previous
        // caption.
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                ratingindex=countSelected;
                switch (countSelected) {
                    case 0:
                        evaluateMsg.setText("");
                        break;
                    case 1:
                        evaluateMsg.setText("非常不满意，各方面都很差");
                        break;
                    case 2:
                        evaluateMsg.setText("不满意，比较差");
                        break;
                    case 3:
                        evaluateMsg.setText("一般，需要改善");
                        break;
                    case 4:
                        evaluateMsg.setText("较满意，但仍可改善");
                        break;
                    case 5:
                        evaluateMsg.setText("非常满意，无可挑剔");
                        break;
                }
            }
        });
    }

    @OnClick(R.id.share_btn)
    void clickShare() {
                String title = getString(R.string.route_share_title);
                String content = getString(R.string.route_share_content);
        // The icon is read as a raw stream and decoded, and the stream is closed whether or not
        // decoding produced a bitmap.
        InputStream is = getResources().openRawResource(R.drawable.icon);
        Bitmap bitmap= BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing is shared if decoding failed; otherwise the bytes are compressed with a size
        // argument of 12*2048 = 24576 before they go to ShareUtils.
        if(bitmap!=null){byte[] mBytes= BitmapUtils.compressBitmap(BitmapUtils.bitmap2Bytes(bitmap), 12*2048);
        ShareUtils.doPaySharePoat(mBytes,title,content,this,this);}
    }

    @OnClick(R.id.confirm_btn)
    void clickConfirm() {
        // The event is posted before the evaluation is handed off and before the screen finishes.
        EventBus.getDefault().post(new ToMainUIEvent());
        uploadEvaluateMsg();
        finish();

    }

    @OnClick(R.id.more_txt)
    void clickMore(View v) {
        showPop(v);
    }

    @Override
    protected void onDestroy() {
        // A "more" popup still shown goes with the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back finishes and posts the same event as confirm, but it never calls uploadEvaluateMsg,
        // so the rating is not sent.
        finish();
        EventBus.getDefault().post(new ToMainUIEvent());
    }

    private void showPop(View v) {
        LinearLayout popview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_rent_more, null);
        // A new wrap-content popup is built on every click of "more".
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        // Outside touches together with the background drawable let a tap outside close the popup,
        // and because it is not focusable the activity keeps key input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int bubbleHeight = v.getHeight();
        // Anchored 20 px from the left and just below the clicked view: y = view top on screen +
        // view height, so a top of 300 and a height of 48 give y = 348.
        popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 20, bubbleHeight + location[1]);

        //弹出视图的点击事件：申请权限后拨打电话
        popview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(RentPayResultActivity.this);
                // RxPermissions emits true only when CALL_PHONE is granted; false shows a toast
                // pointing to the settings page.
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                          if(mobile!=null && !mobile.isEmpty()){
                              final AlertDialog dialog = new AlertDialog.Builder(RentPayResultActivity.this, R.style.custom_dialog_style).create();
                              dialog.show();
                              Window window = dialog.getWindow();
                              window.setContentView(R.layout.common_dialog_layout);
                              TextView tv_content = (TextView) window.findViewById(R.id.content);
                              TextView tv_cancel = (TextView) window.findViewById(R.id.cancel);
                              TextView tv_ensure = (TextView) window.findViewById(R.id.ensure);
                              tv_content.setText("确定拨打"+mobile+"?");
                              tv_cancel.setText("取消");
                              tv_ensure.setText("确定");
                              tv_cancel.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      dialog.dismiss();
                                  }
                              });
                              tv_ensure.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      dialog.dismiss();
                                      // ACTION_CALL starts the call directly without the dialer
                                      // step, which is why the permission and the confirm dialog
                                      // come first.
                                      Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+mobile));
                                      startActivity(intent);
                                  }
                              });
                          }

                        }else {
                            CommonToast.createToast().ToastShow(2, "请到设置页面开启拨打电话权限");
                        }
                    }
                });
            }
        });


    }
    private void uploadEvaluateMsg(){
        // The trip id is read from the Intent only at upload time, while the rating and text come
        // from the current field and view state.
        String tripId=getIntent().getStringExtra("tripId");
        RentUtils.EvaluateMsg(ratingindex,tripId,evaluatetx.getText().toString());

    }
}
