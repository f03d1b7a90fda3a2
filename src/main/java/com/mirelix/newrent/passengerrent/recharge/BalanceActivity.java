/*
 * Runs the wallet screen. Each onResume fetches balance and deposit through
 * RentUtils.getBalanceDeposit, writes them into the bound text views, and sets refundState and the
 * refund label from whether the deposit is zero. The click handlers then branch on the cached
 * balanceDeposit and refundState. Recharge either asks for a deposit first or opens balance
 * recharge. The refund label either opens deposit payment, or shows a confirm dialog that requests
 * a deposit refund; with a negative balance it asks for a top-up instead. Withdrawal reads the
 * shown balance text back as a number.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.WithdrawalsNewActivity;
import com.mirelix.newrent.rest.model.BalanceDeposit;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.RentUtils;

/**
 * 我的钱包
 */
public class BalanceActivity extends ActivityBase {
    @BindView(R.id.recharge_btn)
    TextView recharge;
    @BindView(R.id.txt_balance)
    TextView balanceTxt;
    @BindView(R.id.txt_deposit)
    TextView depositTxt;
    @BindView(R.id.refund_txt)
    TextView refund;
    @BindView(R.id.refund_balance_layout)
    LinearLayout refundBalance;
    /**
     * Holds the last non-null server result and stays null until the first callback arrives;
     * handlers test for null and then fall back to their default branches.
     */
    private BalanceDeposit balanceDeposit;
    /**
     * 判断是不是退押金
     * 0为交押金 1为退押金
     */
    private int refundState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        initToolbar("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the figures each time the user comes
        // back from the recharge, refund or withdrawal screens.
        getBalanceDeposit();
    }

    /**
     * 点击充值
     */
    @OnClick(R.id.recharge_btn)
    void clickRecharge() {
        // Only a loaded deposit of exactly zero triggers the deposit prompt; while balanceDeposit
        // is still null the user goes straight to balance recharge.
        if (balanceDeposit != null && balanceDeposit.deposit == 0) {
            showNoticeRechargeDialog();
        } else {
            Intent intent = new Intent(BalanceActivity.this, RechargeBalanceActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.refund_txt)
    void clickRefund() {
        // Only 0 and 1 are ever assigned; there is no default branch, so any other value would do
        // nothing.
        switch (refundState) {
            case 0:
                Intent intent = new Intent(BalanceActivity.this, RechargeDepositActivity.class);
                startActivity(intent);
                break;
            case 1:
                // An unknown or non-negative balance allows the refund confirmation, while a
                // negative balance such as -3.5 shows the top-up dialog instead.
                if (balanceDeposit == null || balanceDeposit.balance >= 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(BalanceActivity.this, R.style.custom_dialog_style)
                            .create();
                    // The dialog is shown first and then its window content is replaced with the
                    // custom layout, so the buttons are looked up from that window rather than
                    // from the activity.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.dialog_notice_refund_layout);
                    TextView content = (TextView) window.findViewById(R.id.content_txt);
                    Button cancel = (Button) window.findViewById(R.id.btn_cancel);
                    // This local button shadows the bound refund field, so inside this block
                    // refund means the dialog button, not the screen label.
                    Button refund = (Button) window.findViewById(R.id.btn_refund);
                    content.setText(R.string.refund_deposit);
                    refund.setText("退押金");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the refund request asynchronously; only a successful result
                            // opens the result screen, and a failure shows nothing here.
                            RentUtils.refundDeposit(new RentUtils.RefundDepositCallback() {
                                @Override
                                public void refundDepositCallback(boolean success) {
                                    if (success) {
                                        Intent intent = new Intent(BalanceActivity.this, RefundResultActivity.class);
                                        // Passes the deposit exactly as displayed, as a string
                                        // such as "99.0", rather than the numeric field.
                                        intent.putExtra("deposit", depositTxt.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            });
                            // Dismisses right after starting the request, without waiting for the
                            // callback.
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.custom_dialog_style).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.dialog_notice_makeup_balance_layout);
                    Button cancel = (Button) window.findViewById(R.id.btn_cancel);
                    // Shadows the bound recharge field within this branch.
                    Button recharge = (Button) window.findViewById(R.id.btn_recharge);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    recharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BalanceActivity.this, RechargeBalanceActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    @OnClick(R.id.detail_txt)
    void clickDetail() {
        Intent intent = new Intent(BalanceActivity.this, MoneyDetailActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.refund_balance_layout)
    void clickRefundBalance() {
        Intent intent = new Intent(this, WithdrawalsNewActivity.class);
        // Parses the text that getBalanceDeposit wrote with String.valueOf, so a balance of 12.5
        // shown as "12.5" arrives as 12.5; the layout is made visible only when the balance is
        // above zero.
        intent.putExtra("overage", Double.parseDouble(balanceTxt.getText().toString()));
        startActivity(intent);
    }

    private void getBalanceDeposit() {
        RentUtils.getBalanceDeposit(new RentUtils.GetBalanceDepositCallback() {
            @Override
            public void getBalanceDepositCallback(BalanceDeposit balanceDeposit) {
                // A null result leaves the previous figures, the cached object and refundState
                // unchanged.
                if (balanceDeposit != null) {
                    BalanceActivity.this.balanceDeposit = balanceDeposit;
                    balanceTxt.setText(String.valueOf(balanceDeposit.balance));
                    depositTxt.setText(String.valueOf(balanceDeposit.deposit));
                    // An exact zero deposit means "pay deposit" (state 0); any other value,
                    // negative ones included, means "refund deposit" (state 1).
                    if (balanceDeposit.deposit == 0) {
                        refund.setText("充押金");
                        refundState = 0;
                    } else {
                        refund.setText("押金退款");
                        refundState = 1;
                    }
                    if (balanceDeposit.balance > 0) {
                        refundBalance.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the row's space in the layout, so the rest of the screen
                        // does not shift.
                        refundBalance.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Shown when the deposit is zero. Its recharge button opens deposit payment and closes the
     * dialog; cancel only closes it.
     */
    private void showNoticeRechargeDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.custom_dialog_style).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_notice_recharge_layout);
        Button recharge = (Button) window.findViewById(R.id.btn_recharge);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BalanceActivity.this, RechargeDepositActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
