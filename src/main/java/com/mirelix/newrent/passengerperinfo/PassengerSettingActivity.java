/*
 * Settings screen that opens password change, about, and sign-out, and checks the server for a
 * newer app version. The version check is a single asynchronous request. Its success callback
 * first writes the server's version name and download URL into static fields, then compares
 * versions. It then either hands off to UpdateManager or shows an "already the latest version"
 * toast.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.R;
import com.mirelix.newrent.event.LogoutEvent;
import com.mirelix.newrent.login.ForgetActivity;
import com.mirelix.newrent.login.LoginActivity;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.UpDataAppBackBean;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.support.GlobalContext;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.SessionUtils;
import com.mirelix.newrent.utils.UpdateManager;
import com.mirelix.newrent.utils.VersionUtils;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PassengerSettingActivity extends ActivityBase {

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_setting);
        ButterKnife.bind(this);
        initToolbar("设置");
    }

    @OnClick(R.id.layout_change_password)
    void clickChangePassword(){
        startActivity(ForgetActivity.newIntent(this, false));
    }

    @OnClick(R.id.layout_about)
    void clickAbout(){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_update)
    void clickUpdate(){
        getNewApp();
    }

    @OnClick(R.id.btn_exit)
    void clickExit(){
        // The session is cleared before LogoutEvent is posted, so screens that finish on that
        // event, such as PersonalInfoActivity, close with the user already signed out. This screen
        // then opens login and finishes itself.
        SessionUtils.logout();
        EventBus.getDefault().post(new LogoutEvent());
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void getNewApp(){
        RestClient.getRestService().getVersion("android",1, new Callback<UpDataAppBackBean>() {
            @Override
            public void success(UpDataAppBackBean upDataAppBackBean, Response response) {
                // Nothing is shown when the status is not 200 or the error code is not SUCCESS.
                // Only transport failures reach the failure toast.
                if(response.getStatus() == 200){
                    if(upDataAppBackBean.getErrorCode().equals(ErrorCode.SUCCESS)){
                        try {
                            // These static fields are set before any comparison, so they change
                            // even when no update is offered.
                            VersionUtils.ServerVersionName = upDataAppBackBean.getData().getVersionName();
//                            将APP网络地址更新
                            Constants.appUrl = upDataAppBackBean.getData().getUrl();
                            UpdateManager mUpdateManager = new UpdateManager(PassengerSettingActivity.this);

//                            判断版本，如果不同就更新
                            if(!VersionUtils.getVersionName(GlobalContext.getGlobalContext()).equals(upDataAppBackBean.getData().getVersionName())){
                                if(VersionUtils.getSimpleAppVersionCode(GlobalContext.getGlobalContext())<Integer.parseInt(upDataAppBackBean.getData().getVersionCode())){
                                    mUpdateManager.checkUpdateInfo(upDataAppBackBean.getData().getVersionName(),upDataAppBackBean.getData().getVersionCode(),true);
                                }else {
                                    CommonToast.createToast().ToastShow(2,"当前已是最新版本");
                                }
                            }else{
                                CommonToast.createToast().ToastShow(2,"当前已是最新版本");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                CommonToast.createToast().ToastShow(2, "请求失败，请检查网络连接!");
            }
        });


    }
}
