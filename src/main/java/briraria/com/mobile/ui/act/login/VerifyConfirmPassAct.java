/*
 * Sets a new password for the account named in the launching intent's "login_name" extra. The
 * submit button runs requestUpdatePassword, which checks both fields locally, encodes the password
 * and posts the name and digest as JSON. On a success code, it writes the new digest into the
 * saved user when the names match, so the login screen's prefill stays valid, and then closes.
 */
package briraria.com.mobile.ui.act.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.User;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.MyStringUtils;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;
import briraria.com.mobile.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyConfirmPassAct extends BaseActivity {

    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.verify_submit)
    Button verifySubmit;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;


    /**
     * Read from the intent in initArguments. It is both the account sent to the server and the
     * name compared with the saved user.
     */
    String login_name;

    @Override
    protected void initArguments(Bundle argument) {
        // login_name stays null when there is no intent or the extra is absent.
        if (getIntent()!=null)
        login_name = getIntent().getStringExtra("login_name");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTopBar();
    }

    private void initTopBar() {

        mTopBar.setTitle("修改密码").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));

        // The left button closes the screen without sending anything.
        mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        mTopBar.setBackgroundDividerEnabled(true);
    }


    @OnClick(R.id.verify_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_submit:
                requestUpdatePassword();
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: first field
     * empty, first shorter than 6, second empty, second shorter than 6, then a mismatch. For
     * example, "12345" fails the first length check, while "123456" and "123457" pass both length
     * checks but fail the equality check.
     */
    private void requestUpdatePassword() {

        String pass1 = etPassword1.getText().toString();
        if (StringUtils.isTrimEmpty(pass1)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (pass1.length() < 6) {
            ToastUtils.showShort("密码不足6位");
            return;
        }
        String pass2 = etPassword2.getText().toString();
        if (StringUtils.isTrimEmpty(pass2)) {
            ToastUtils.showShort("请再次输入密码");
            return;
        }
        if (pass2.length() < 6) {
            ToastUtils.showShort("再次输入密码不足6位");
            return;
        }
        if (!pass2.equals(pass1)) {
            ToastUtils.showShort("两次输入密码不一致，请重新输入！");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("login_name", login_name);
        // Only the encoded form of the password is sent, in the same way as an edited password on
        // the login screen.
        map.put("login_password", MyStringUtils.encode(pass1));
        // The loading indicator is shown only after validation, so rejected input never leaves it
        // visible.
        showLoadingAlp();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitUtils.getInstance(this).create(ApiService.class).updatePassword(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ParseCallback parseCallback = new ParseCallback(response, mContext);
                if (parseCallback.code < 400) {
                   // Unlike the login screen, the raw body in parseCallback.callback is parsed
                   // with Gson.
                   BaseModel baseModel = new Gson().fromJson(parseCallback.callback,BaseModel.class);
                    if (baseModel.getCode() == Consts.SUCCESS){
                        User user = SharedPreferencesUtil.getInstance(mContext).getUSER();
                        // The stored digest is replaced only when the saved user is the same
                        // account; otherwise the saved user is written back unchanged.
                        if (user != null && login_name.equals(user.getUser_name())) user.setPsw(MyStringUtils.encode(pass1));
                        SharedPreferencesUtil.getInstance(mContext).setUSER(JSON.toJSONString(user));
                        ToastUtils.showShort("修改密码成功!");
                        finish();
                    }else {
                        ToastUtils.showShort("修改密码失败!");
                    }
                } else {
                    ToastUtils.showShort("修改密码失败!");
                }
                hideLoadingAlp();
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the generic request error and leaves the screen open for
                // another attempt.
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_SHORT).show();
                hideLoadingAlp();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_verify_comfirm_pass;
    }
}
