/*
 * Login screen that prefills the account, stored password digest and role from saved preferences,
 * lets the user pick parent or teacher, and posts the credentials as JSON to the login endpoint.
 * initViews restores the saved state and keeps currentId in step with the radio group. login
 * checks the fields, builds the request and, on a success code, hands the response data to
 * loginSuccess. loginSuccess stores the user with the digest that was sent and the chosen role,
 * then opens MainAct and closes this screen. An unchanged prefilled password is sent exactly as
 * stored; an edited one is encoded first.
 */
package briraria.com.mobile.ui.act.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.User;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.ui.act.MainAct;
import briraria.com.mobile.ui.weiget.ClearEditText;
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

public class LoginAct extends BaseActivity {
    @BindView(R.id.et_user)
    ClearEditText etUser;
    @BindView(R.id.et_pw)
    ClearEditText etPw;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.bt_forget)
    Button btForget;
    @BindView(R.id.radioGroup_role)
    RadioGroup radioGroup;
    @BindView(R.id.parent_role)
    RadioButton parentRole;
    @BindView(R.id.teacher_role)
    RadioButton teacherRole;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;


    /**
     * Layout id of the checked role button. It starts on the parent button, and login and
     * loginSuccess compare it only against parent_role, so any other id counts as teacher.
     */
    private int currentId= R.id.parent_role;

    // The stored password digest that the password field is prefilled with; it is sent as it is.
    private String savedPsw;


    private void initTopBar() {
        mTopBar.setTitle("登陆").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        mTopBar.setBackgroundDividerEnabled(true);
    }

    @Override
    protected void initArguments(Bundle bundle) {
    }

    /**
     * Both fields are cleared first, so they stay empty when no user is saved. With a saved user,
     * the name, stored digest and role come back and the matching radio button is checked. Any
     * role other than the parent constant selects the teacher button.
     */
    @Override
    protected void initViews(Bundle bundle) {
        initTopBar();
        etUser.setText("");
        etPw.setText("");
        if(SharedPreferencesUtil.getInstance(mContext).getUSER()!=null){
            String userName = SharedPreferencesUtil.getInstance(mContext).getUSER().getUser_name();
            String psw = SharedPreferencesUtil.getInstance(mContext).getUSER().getPsw();
            String role = SharedPreferencesUtil.getInstance(mContext).getRole();
            etUser.setText(userName);
            etPw.setText(psw);
            savedPsw = psw;
            if(role.equals(Consts.ROLE_PARENT)){
                currentId = R.id.parent_role;
                parentRole.setChecked(true);
            }else {
                currentId = R.id.teacher_role;
                teacherRole.setChecked(true);
            }
        }

        // Keeps currentId following the user's choice. The setChecked calls above run before this
        // listener is attached, which is why currentId is also set by hand there.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              currentId=checkedId;
            }
        });

    }


    /**
     * Both buttons share this handler; the forget button opens the phone verification screen
     * instead of logging in.
     */
    @OnClick({R.id.bt_login, R.id.bt_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.bt_forget:
                ActivityUtils.startActivity(VerifyPhoneAct.class);
                break;
        }
    }

    /**
     * A name or password that is empty or only whitespace stops here with a toast, before the
     * loading indicator is shown or any request is made.
     */
    public void login() {
        String user = this.etUser.getText().toString();
        String psw = this.etPw.getText().toString();
        if (StringUtils.isTrimEmpty(user)) {
            ToastUtils.showShort(getString(R.string.pls_input_user_name));
            hideLoadingAlp();
            return;
        }
        if (StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort(getString(R.string.pls_input_user_psw));
            hideLoadingAlp();
            return;
        }
        showLoadingAlp();
        Map<String, String> map = new HashMap<>();
        map.put("login_name", user);
        // If the field still holds the prefilled digest, it equals savedPsw and is sent unchanged,
        // so the stored digest is not encoded a second time. Typing anything else makes the values
        // differ, and the typed text is encoded.
        final String pswDigest = psw.equals(savedPsw) ? psw : MyStringUtils.encode(psw);
        map.put("login_password", pswDigest);
        map.put("IMEI", SharedPreferencesUtil.getCurrentInstance().getIMEI());
        // The role is sent as a constant chosen from currentId; any id other than parent_role maps
        // to teacher.
        map.put("user_type", currentId==R.id.parent_role?Consts.ROLE_PARENT:Consts.ROLE_TEACHER);
        map.put("phone_type",Consts.PHONE_TYPE);

        Log.d("plbknow", "login: "+map.get("IMEI"));
        // The map is serialized with Gson and posted as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // enqueue runs the call asynchronously. Both callbacks hide the loading indicator that was
        // started above, whatever the outcome.
        RetrofitUtils.getInstance(this).create(ApiService.class).login(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parseCallback = new ParseCallback(response, mContext);
                // Only HTTP codes under 400 are parsed. Login succeeds only when the body's code
                // equals Consts.SUCCESS; otherwise the server's message is shown, or the generic
                // error when that message is empty.
                if (parseCallback.code < 400) {
                    JSONObject resObj = parseCallback.parse();
                    BaseModel baseModel = resObj.toJavaObject(BaseModel.class);
                    if (baseModel.getCode() == Consts.SUCCESS) {
                        // pswDigest is final, so the callback passes on exactly the value that was
                        // sent.
                        loginSuccess(JSON.toJSONString(baseModel.getData()), pswDigest);
                    } else {
                        ToastUtils.showShort(StringUtils.isEmpty(baseModel.getMsg()) ? getString(R.string.request_error) : baseModel.getMsg());
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.request_error));
                }
                hideLoadingAlp();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingAlp();
                ToastUtils.showShort(getString(R.string.request_error));
            }
        });
    }

    /**
     * The response's data part is parsed as a User. The typed name and the sent digest are then
     * set on it, so the next visit can prefill both and the digest will match savedPsw. The role
     * is stored from currentId at the time of success.
     */
    private void loginSuccess(String data, String pswDigest) {
        User user = JSON.parseObject(data, User.class);
        user.setUser_name(etUser.getText().toString());
        user.setPsw(pswDigest);
        SharedPreferencesUtil.getCurrentInstance().setRole(currentId==R.id.parent_role?Consts.ROLE_PARENT:Consts.ROLE_TEACHER);
        SharedPreferencesUtil.getInstance(mContext).setUSER(JSON.toJSONString(user));
        Intent i = new Intent(mContext, MainAct.class);
        // REORDER_TO_FRONT brings an existing MainAct forward rather than stacking another.
        // Finishing this activity keeps the login screen out of the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
        mContext.finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_login;
    }

}
