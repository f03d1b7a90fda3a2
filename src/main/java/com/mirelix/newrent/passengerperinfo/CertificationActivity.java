/*
 * Real-name verification screen: it loads any saved certification to fill the form, validates the
 * entered name, ID number and mobile, and sends them to the server as a JSON string. onCreate
 * binds the views, starts the load and disables the mobile field, so the mobile comes only from
 * the loaded record or the current user. clickSave runs the checks in order and shows the first
 * failure as a toast. Only when all pass does save() post the request, whose callback maps server
 * error codes to toasts and closes the screen on success.
 */
package com.mirelix.newrent.passengerperinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.Certification;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.request.UpdateCertificationParams;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.LogUtils;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.RentUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

public class CertificationActivity extends ActivityBase {
    @BindView(R.id.activity_certification)
    RelativeLayout popParent;

    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.card_edit)
    EditText cardEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;

    @BindView(R.id.nickname_edit)
    EditText nicknameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initToolbar("实名认证");
        ButterKnife.bind(this);
        // Fills the form through a callback; setText still works on a disabled EditText, so the
        // order with the next line does not change what is shown.
        getCertification();

        phoneEdit.setEnabled(false);

    }

    @OnClick(R.id.save_txt)
    void clickSave() {
        String name = nameEdit.getText().toString();
        String card = cardEdit.getText().toString();
        String mobile = phoneEdit.getText().toString();
        String nickname = nicknameEdit.getText().toString();
        // Only the first failing check is reported; the nickname is never validated and may be
        // empty.
        if (TextUtils.isEmpty(name)) {
            CommonToast.createToast().ToastShow(2, "姓名不能为空!");
        } else if (TextUtils.isEmpty(card)) {
            CommonToast.createToast().ToastShow(2, "身份证号不能为空!");
        } else if (!is18ByteIdCardComplex(card)) {
            CommonToast.createToast().ToastShow(2, "身份证号不合法!");
        } else if (TextUtils.isEmpty(mobile)) {
            CommonToast.createToast().ToastShow(2, "手机号不能为空!");
        } else if (mobile.length() < 11 || !mobile.startsWith("1")) {
            CommonToast.createToast().ToastShow(2, "手机号格式错误!");
        } else {
            save(name, card, mobile,nickname);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void save(final String name, String card, String mobile, String nickname) {
        UpdateCertificationParams params = new UpdateCertificationParams();
        // Expects getCurrentUser() to return a user; the account id is sent as a string.
        params.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        params.type = 0;
        params.idCardId = card;
        params.name = name;
        params.mobile = mobile;
        params.platformCode = "qiqi";
        params.nickname = nickname;
        // The params are serialized with the shared Gson instance and sent as a raw TypedString
        // body rather than as form fields.
        String reqStr = RestClient.getGson().toJson(params);
        TypedString typedString = new TypedString(reqStr);
        RestClient.getRestService().userCertification(typedString, null, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Expects a non-null mErrorCode; any code not matched below shows no toast and
                // leaves the screen open.
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    CommonToast.createToast().ToastShow(1, "实名认证成功!");
                    // Success is the only outcome here that finishes the activity.
                    finish();
                } else if (restResponse.mErrorCode.equals("49")) {
                    CommonToast.createToast().ToastShow(2, "用户不存在!");
                } else if (restResponse.mErrorCode.equals("61")) {
                    CommonToast.createToast().ToastShow(2, "身份证号不合法!");
                } else if (restResponse.mErrorCode.equals("62")) {
                    CommonToast.createToast().ToastShow(2, "姓名为空!");
                } else if (restResponse.mErrorCode.equals("63")) {
                    CommonToast.createToast().ToastShow(2, "手机号格式错误!");
                } else if (restResponse.mErrorCode.equals("56")) {
                    CommonToast.createToast().ToastShow(2, "手机号为空!");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure is logged and shown, and the form stays as entered.
                LogUtils.d("response", error.getMessage());
                CommonToast.createToast().ToastShow(2, "请求失败，请检查网络连接!");
            }
        });

    }

    private void getCertification() {
        RentUtils.getCertification(new RentUtils.GetCertificationCallback() {
            @Override
            public void getCertification(Certification certification) {
                // With a record, the name, ID and nickname come from it, and the mobile falls back
                // to the current user's when the record's is null or empty; with no record, only
                // the user's mobile is filled in.
                if (certification != null) {
                    nameEdit.setText(certification.name);
                    cardEdit.setText(certification.idCardid);
                    nicknameEdit.setText(certification.nickName);

                    if (certification.mobile != null && !certification.mobile.isEmpty()) {
                        phoneEdit.setText(certification.mobile);
                    } else {
                        String mobile = String.valueOf(PersistUtils.getCurrentUser().getMobile());
                        phoneEdit.setText(mobile);
                    }

                } else {
                    String mobile = String.valueOf(PersistUtils.getCurrentUser().getMobile());
                    phoneEdit.setText(mobile);
                }
            }
        });
    }

    // 校验18位身份证号：格式、省份代码及末位校验码
    private boolean is18ByteIdCardComplex(String idcard) {
        // Accepts six digits, a year starting 19 or 20, month 01-12, day 01-31, three more digits,
        // and an optional final digit or X.
        String pattern1 = "^(\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)?$";
        Pattern mPattern = Pattern.compile(pattern1);
        Matcher mMatcher = mPattern.matcher(idcard);

        // Weights for the first 17 digits, applied position by position in the loop below.
        int iwi[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // Indexed by the weighted sum mod 11 to give the expected last character; index 2 is
        // handled as X instead.
        int last1[] = {1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
        if (!mMatcher.matches()) {
            return false;
        }
        Map<String, String> cityMap = initCityMap();
        // The first two digits must be a key in initCityMap(); for example "11" passes and "10" is
        // rejected.
        String provID = idcard.substring(0, 2);
        if (cityMap.get(provID) == null) {
            return false;
        }
        int idCardWiSum = 0;
        for (int i = 0; i < 17; i++) {
            int subStrIndex = Integer
                    .valueOf(idcard.substring(i, i + 1))
                    .intValue();
            int lastWiIndex = iwi[i];
            idCardWiSum += subStrIndex * lastWiIndex;
        }
        // Example: a weighted sum of 187 gives mod 0, so the last character must be "1"; a sum of
        // 189 gives mod 2, so it must be x or X.
        int idCardMod = idCardWiSum % 11;
        // For a 17-character input the optional group is absent, this is empty, and both
        // comparisons below return false.
        String idCardLast = idcard.substring(17);
        if (idCardMod == 2) {
            if (idCardLast.equalsIgnoreCase("x")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (idCardLast.equals(last1[idCardMod] + "")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 身份证号前两位对应的省份代码
     *
     * @return
     */
    private Map<String, String> initCityMap() {

        // Built fresh on each call; the ID check only tests for a key, so the names are not read.
        Map<String, String> cityMap = new HashMap<>();
        cityMap.put("11", "北京");
        cityMap.put("12", "天津");
        cityMap.put("13", "河北");
        cityMap.put("14", "山西");
        cityMap.put("15", "内蒙古");
        cityMap.put("21", "辽宁");
        cityMap.put("22", "吉林");
        cityMap.put("23", "黑龙江");
        cityMap.put("31", "上海");
        cityMap.put("32", "江苏");
        cityMap.put("33", "浙江");
        cityMap.put("34", "安徽");
        cityMap.put("35", "福建");
        cityMap.put("36", "江西");
        cityMap.put("37", "山东");
        cityMap.put("41", "河南");
        cityMap.put("42", "湖北");
        cityMap.put("43", "湖南");
        cityMap.put("44", "广东");
        cityMap.put("45", "广西");
        cityMap.put("46", "海南");
        cityMap.put("50", "重庆");
        cityMap.put("51", "四川");
        cityMap.put("52", "贵州");
        cityMap.put("53", "云南");
        cityMap.put("54", "西藏");
        cityMap.put("61", "陕西");
        cityMap.put("62", "甘肃");
        cityMap.put("63", "青海");
        cityMap.put("64", "宁夏");
        cityMap.put("65", "新疆");

        return cityMap;
    }

}
