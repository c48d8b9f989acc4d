/*
 * Lets the user prove they own a phone number before changing a password. The user asks for an SMS
 * code, then sends the number and the code to the server for validation. On success it opens
 * VerifyConfirmPassAct with the number and closes itself. Each request posts a JSON body, built
 * from a map with Gson, through a queued Retrofit call. The reply is read by ParseCallback and is
 * accepted first by HTTP code and then when BaseModel's code equals Consts.SUCCESS. A loading
 * overlay is shown before each request and hidden again in its callbacks.
 */
package briraria.com.mobile.ui.act.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.CountDownTimerUtils;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyPhoneAct extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_send)
    TextView btSend;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTopBar();

        // The watcher checks only the length, so the button state follows every edit, deletions
        // included. For example, 10 characters leave next step disabled and 11 enable it. The
        // format of the number is checked later, in requestSmsLogin.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 11) {
                    nextStep.setEnabled(true);
                } else {
                    nextStep.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    public int getContentViewId() {
        return R.layout.act_verify_phone;
    }

    /**
     * Sets the title, adds a back button that finishes the activity, and turns on the divider
     * under the bar.
     */
    private void initTopBar() {
        //设置标题
        mTopBar.setTitle("修改密码").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        //设置返回
        mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        mTopBar.setBackgroundDividerEnabled(true);
    }


    /**
     * Both bound buttons route through this one handler and are told apart by view id.
     */
    @OnClick({R.id.bt_send, R.id.next_step, R.id.test_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                requestSms();
                break;
            case R.id.next_step:
                requestSmsLogin();
                break;
        }
    }

    /**
     * 获取验证码，并开始倒计时
     */
    private void requestSms() {
        String phone = etPhone.getText().toString();
        // Uses the exact mobile pattern. On a bad number it returns before the overlay or the
        // countdown starts, so neither needs undoing.
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入合法的手机号");
            return;
        }

        showLoadingAlp();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile_no", phone);

        // The countdown is given btSend, a 60000 ms span and a 1000 ms tick. It starts as soon as
        // the number passes the check, before any reply arrives.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(btSend, 60000, 1000);
        countDownTimerUtils.start();
        // Produces a body such as {"mobile_no":"<phone>"} sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        RetrofitUtils.getInstance(this)
                .create(ApiService.class)
                .identifyingCode(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoadingAlp();
                ParseCallback parseCallback = new ParseCallback(response, mContext);
                // Any HTTP code below 400 counts as a reply worth parsing, for example 200. A code
                // such as 404 or 500 goes straight to the failure toast.
                if (parseCallback.code < 400) {
                    BaseModel baseModel = new Gson().fromJson(parseCallback.callback, BaseModel.class);
                    if (baseModel.getCode() == Consts.SUCCESS) {
                        ToastUtils.showLong("验证码已发送,请查收");
                    } else {
                        // Shows the server's message and falls back to the request_error string
                        // when that message is empty.
                        ToastUtils.showShort(StringUtils.isEmpty(baseModel.getMsg()) ? getString(R.string.request_error) : baseModel.getMsg());
                    }
                } else {
                    ToastUtils.showLong("请求失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingAlp();
                ToastUtils.showShort(mContext.getResources().getText(R.string.request_error));
            }
        });
    }


    /**
     * 校验手机号和验证码，通过后进入设置新密码页
     */
    private void requestSmsLogin() {
        // Final because the anonymous callback below reads it to pass the number on after
        // validation succeeds.
        final String phone = etPhone.getText().toString();


        // This step checks the number with the simple mobile pattern rather than the exact one
        // used when requesting the code.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入合法的手机号");
            return;
        }

        String code = etCode.getText().toString();


        // A blank or whitespace-only code is rejected before any request is made.
        if (StringUtils.isTrimEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("mobile_no", phone);
        params.put("identifying_code", code);
        // The overlay is shown only after both inputs pass, so the early returns above leave
        // nothing to hide.
        showLoadingAlp();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        RetrofitUtils.getInstance(this)
                .create(ApiService.class)
                .validate(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parseCallback = new ParseCallback(response, mContext);
                if (parseCallback.code < 400) {
                    BaseModel baseModel = new Gson().fromJson(parseCallback.callback, BaseModel.class);
                    if (baseModel.getCode() == Consts.SUCCESS) {
                        gotoVerifyConfirmPassAct(phone);
                    } else {
                        ToastUtils.showShort("验证错误，请重新输入!");
                    }
                } else {
                    ToastUtils.showShort("请求失败!");
                }
                // Hidden after the branch runs, so the overlay stays up until navigation or the
                // error toast has been triggered.
                hideLoadingAlp();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingAlp();
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Passes the number under the "login_name" extra and finishes this screen, so going back from
     * the next screen does not return here.
     */
    private void gotoVerifyConfirmPassAct(String loginName) {

        Intent intent = new Intent(this, VerifyConfirmPassAct.class);
        intent.putExtra("login_name", loginName);
        ActivityUtils.startActivity(intent);
        finish();
    }

}
