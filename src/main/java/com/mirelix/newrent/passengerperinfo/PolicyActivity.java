/*
 * Shows one insurance policy. On creation it binds its views, asks RentUtils for the policy behind
 * a loading dialog, and writes the returned fields into text and image views. The three rule rows
 * act as an accordion: tapping a row toggles its detail text, and opening one closes any other
 * that is open. While this happens the arrow rotates and the text scales over 100 ms. The click
 * methods are reached through the listeners that PolicyActivity_ViewBinding attaches, so the
 * detail and arrow fields must be bound before any click or callback runs.
 */
package com.mirelix.newrent.passengerperinfo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Policy;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.ui.view.LoadingProgressDialog;
import com.mirelix.newrent.utils.RentUtils;

public class PolicyActivity extends ActivityBase {
    @BindView(R.id.rule_detail_01)
    TextView ruleDetail01;
    @BindView(R.id.rule_detail_02)
    TextView ruleDetail02;
    @BindView(R.id.rule_detail_03)
    TextView ruleDetail03;
    @BindView(R.id.arrow_img_01)
    ImageView arrowImg01;
    @BindView(R.id.arrow_img_02)
    ImageView arrowImg02;
    @BindView(R.id.arrow_img_03)
    ImageView arrowImg03;
    @BindView(R.id.policy_name)
    TextView policyName;
    @BindView(R.id.policy_order_num)
    TextView policyOrderNum;
    @BindView(R.id.policy_order_num_01)
    TextView policyOrderNum01;
    @BindView(R.id.policy_holder_name)
    TextView policyHolderName;
    @BindView(R.id.policy_share_name)
    TextView policyShareName;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.policy_status_img)
    ImageView policyStatusImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. Binding
        // must come before getPolicyMsg, because its callback writes into the bound fields.
        setContentView(R.layout.activity_policy)  ;
        initToolbar("保单详情");
        ButterKnife.bind(this);
        getPolicyMsg();
    }

    @OnClick(R.id.rule_layout_01)
    void clickRule01(){
        selectRule(0);
    }
    @OnClick(R.id.rule_layout_02)
    void clickRule02(){
        selectRule(1);
    }
    @OnClick(R.id.rule_layout_03)
    void clickRule03(){
        selectRule(2);
    }

    /**
     * num picks the row as 0, 1 or 2, and any other value does nothing. A visible detail is
     * hidden. A hidden one is shown, and the other two are hidden if they are visible. Example:
     * with detail 1 open, selectRule(2) shows detail 3, hides detail 1 and leaves detail 2 gone.
     */
    private void selectRule(int num) {
        switch (num) {
            case 0:
                if (ruleDetail01.getVisibility() == View.VISIBLE){
                    setHideAni(arrowImg01, ruleDetail01);
                    ruleDetail01.setVisibility(View.GONE);
                }else{
                    // The text is made visible before the show animation starts, so its scale from
                    // 0 to 1 is drawn.
                    ruleDetail01.setVisibility(View.VISIBLE);
                    setShowAni(arrowImg01,ruleDetail01);
                    if (ruleDetail02.getVisibility() == View.VISIBLE){
                        setHideAni(arrowImg02,ruleDetail02);
                        ruleDetail02.setVisibility(View.GONE);
                    }
                    if (ruleDetail03.getVisibility() == View.VISIBLE){
                        setHideAni(arrowImg03,ruleDetail03);
                        ruleDetail03.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                if (ruleDetail02.getVisibility() == View.VISIBLE){
                    setHideAni(arrowImg02, ruleDetail02);
                    ruleDetail02.setVisibility(View.GONE);
                }else{
                    ruleDetail02.setVisibility(View.VISIBLE);
                    setShowAni(arrowImg02,ruleDetail02);
                    if (ruleDetail01.getVisibility() == View.VISIBLE){
                        setHideAni(arrowImg01,ruleDetail01);
                        ruleDetail01.setVisibility(View.GONE);
                    }
                    if (ruleDetail03.getVisibility() == View.VISIBLE){
                        setHideAni(arrowImg03,ruleDetail03);
                        ruleDetail03.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (ruleDetail03.getVisibility() == View.VISIBLE){
                    setHideAni(arrowImg03, ruleDetail03);
                    ruleDetail03.setVisibility(View.GONE);
                }else{
                    ruleDetail03.setVisibility(View.VISIBLE);
                    setShowAni(arrowImg03,ruleDetail03);
                    if (ruleDetail02.getVisibility() == View.VISIBLE){
                        setHideAni(arrowImg02,ruleDetail02);
                        ruleDetail02.setVisibility(View.GONE);
                    }
                    if (ruleDetail01.getVisibility() == View.VISIBLE){
                        setHideAni(arrowImg01,ruleDetail01);
                        ruleDetail01.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setShowAni(ImageView arrow, TextView txt) {
        // The arrow turns from 0 to 180 degrees while the text grows vertically from zero height.
        // pivotY is animated to 0, so the growth is anchored at the text's top edge.
        ObjectAnimator arrowrotation = ObjectAnimator.ofFloat(arrow,"rotation",0,180);
        ObjectAnimator txtpivotY = ObjectAnimator.ofFloat(txt, "pivotY", 0.0f);
        ObjectAnimator txtscaleY = ObjectAnimator.ofFloat(txt, "scaleY", 0.0f,1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        // play().with() runs the three animators together, each lasting the 100 ms set on the
        // AnimatorSet.
        animatorSet.play(arrowrotation).with(txtscaleY).with(txtpivotY);


        animatorSet.start();
    }
    private void setHideAni(ImageView arrow, TextView txt) {
        // This mirrors setShowAni: the arrow returns from 180 to 0 degrees and the text shrinks
        // from full height to zero, with the pivot 1 pixel below the top.
        ObjectAnimator arrowrotation = ObjectAnimator.ofFloat(arrow,"rotation",180,0);
        ObjectAnimator txtpivotY = ObjectAnimator.ofFloat(txt, "pivotY", 1.0f);
        ObjectAnimator txtscaleY = ObjectAnimator.ofFloat(txt, "scaleY", 1.0f,0.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.play(arrowrotation).with(txtscaleY).with(txtpivotY);

        animatorSet.start();
    }

    private void getPolicyMsg() {
        // The dialog is dismissed as the first step of the callback, whether or not a policy came
        // back.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "保单刷新中!",0);
        loadingProgressDialog.show();
        RentUtils.getPolicyMsg(new RentUtils.GetPolicyMsgCallback() {
            @Override
            public void getPolicyMsgCallback(Policy policy) {
                loadingProgressDialog.dismiss();
                // A null policy leaves every view showing what the layout already has.
                if (policy!= null) {
                    // Only these two product codes set a name; any other code leaves policyName
                    // unchanged.
                    if(policy.product_code.equals("140601")) {
                        policyName.setText("骑骑无忧(年险)");
                    } else if(policy.product_code.equals("140701")) {
                        policyName.setText("骑骑无忧(次险)");
                    }
                    policyOrderNum.setText(policy.policyId);
                    // A null or empty reference is replaced by a fixed placeholder text.
                    if (policy.policy_ref == null || policy.policy_ref.isEmpty()) {
                        policyOrderNum01.setText("无");
                    } else {
                        policyOrderNum01.setText(policy.policy_ref);
                    }
                    policyHolderName.setText(policy.insured_name);
                    // Both the holder field and the share field show insured_name.
                    policyShareName.setText(policy.insured_name);
                    // The count is always shown as 1, and the premium gets a currency suffix
                    // appended.
                    orderNum.setText("1");
                    orderMoney.setText(policy.all_prem + "元");
                    startTime.setText(policy.start_time);
                    endTime.setText(policy.end_time);

                    // State 0 picks between two images by comparing policy_status_desc with a
                    // fixed text. States 1 and 2 each map to one image, and any other state leaves
                    // the image as it was.
                    switch (policy.state) {
                        case 0:
                            if (policy.policy_status_desc.equals("待生效")) {
                                policyStatusImg.setImageResource(R.mipmap.policy_to_effect);
                            } else {
                                policyStatusImg.setImageResource(R.mipmap.policy_effecting);
                            }
                            break;
                        case 1:
                            policyStatusImg.setImageResource(R.mipmap.policy_ording);
                            break;
                        case 2:
                            policyStatusImg.setImageResource(R.mipmap.policy_uneffect);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
