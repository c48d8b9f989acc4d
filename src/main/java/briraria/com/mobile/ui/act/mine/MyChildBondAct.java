/*
 * Shows a child's name, school and class, taken from a JSON Student in the "param" intent extra,
 * and lets the user bind or unbind a locator code for that child. initArguments parses the extra
 * and calls showBindCode, which switches between a panel that shows the bound code and a panel
 * with an input field. The submit button sends student_id and locator_code to bindLocator. The
 * cancel button asks for confirmation and then sends student_id to unbindLocator. On a success
 * code, each request reruns showBindCode with the new state and shows the shared tip dialog for
 * 1.5 seconds.
 */
package briraria.com.mobile.ui.act.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyChildBondAct extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_child_bond_name)
    TextView tvChildBondName;
    @BindView(R.id.tv_school_bond_name)
    TextView tvSchoolBondName;
    @BindView(R.id.tv_class_bond_name)
    TextView tvClassBondName;
    @BindView(R.id.tv_bands_code_text)
    TextView tvBandsCodeText;
    @BindView(R.id.bt_band_cancel)
    QMUIRoundButton btBandCancel;

    @BindView(R.id.act_my_child_bond_ok)
    LinearLayout act_my_child_bond_ok;
    @BindView(R.id.act_my_child_bond_cancel)
    LinearLayout act_my_child_bond_cancel;

    @BindView(R.id.tv_bands_code)
    EditText tvBandsCode;

    @BindView(R.id.bt_band_submit)
    QMUIRoundButton btBandSubmit;


    /**
     * Set once in initArguments from the intent extra. Both bindCode and unbindLocator read its
     * student_id, so the buttons rely on the extra having parsed to a Student.
     */
    Student myChild;

    private void initTopBar() {
        topbar.setTitle("定位器编码").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        // The back button only finishes the activity; nothing on this screen is saved on the way
        // out.
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        topbar.setBackgroundDividerEnabled(true);
    }


    @Override
    public int getContentViewId() {
        return R.layout.act_my_child_bond;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        String param = getIntent().getStringExtra("param");
        // When parsing gives null, the block below is skipped, so the labels and both panels keep
        // their layout defaults.
        myChild = JSON.parseObject(param, Student.class);
        if (null != myChild) {
            tvChildBondName.setText(myChild.getStudent_name());
            tvSchoolBondName.setText(myChild.getSchool_name());
            tvClassBondName.setText(myChild.getClass_name());
            // The stored locator code picks the starting panel: null or empty means unbound.
            showBindCode(myChild.getLocator_code());
        }
    }

    /**
     * Holds the most recent confirmation dialog; each click on the cancel button builds and shows
     * a new one.
     */
    QMUIDialog cancelComfirm;

    /**
     * Both buttons reach this method through the generated view binding, and the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.bt_band_cancel, R.id.bt_band_submit})
    void viewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_band_cancel:
                cancelComfirm = new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("提示")
                        .setMessage("是否取消绑定?")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                unbindLocator();
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.bt_band_submit:
                String bandCode = tvBandsCode.getText().toString();
                // An empty field stops here with a toast, so bindCode is never called with an
                // empty code.
                if (StringUtils.isEmpty(bandCode)) {
                    ToastUtils.showShort("请输入绑定码");
                    return;
                }
                bindCode(bandCode);
                break;
        }
    }

    /**
     * Builds a JSON body such as {"student_id":"12","locator_code":"A1"} with Gson and sends it
     * asynchronously. On success, the UI switches to the bound state using the code the user
     * typed, without reloading it from the server.
     */
    private void bindCode(String bandCodeTemp) {
        showLoadingAlp();
        Map<String, String> map = new HashMap<>();
        map.put("student_id", myChild.getStudent_id());
        map.put("locator_code", bandCodeTemp);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitUtils.getInstance(mContext).create(ApiService.class).bindLocator(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback callback = new ParseCallback(response, mContext);
                hideLoading();
                // The body is parsed only when ParseCallback reports exactly 200. Any other code
                // goes to tipErro below, and the body is not read.
                if (callback.code == 200) {

                    JSONObject object = callback.parse();
                    BaseModel p = object.toJavaObject(BaseModel.class);

                    // A 200 response can still carry a business failure; Consts.SUCCESS decides.
                    // On failure the toast shows the server message, or a generic text when that
                    // message is empty.
                    if (p.getCode() == Consts.SUCCESS) {
                        bindCodeSuccess(bandCodeTemp);
                    } else {
                        {
                            ToastUtils.showShort(TextUtils.isEmpty(p.getMsg()) ? "请求失败" : p.getMsg());
                        }
                    }

                } else {
                    callback.tipErro();
                }
                // Runs after either branch, so the indicator started by showLoadingAlp is hidden
                // whether or not the bind succeeded.
                hideLoadingAlp();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure or exception gives only a long toast; the panels are left as
                // they were.
                hideLoading();
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
            }
        });


    }

    private void bindCodeSuccess(String bandCode) {
        // Shows the bound panel with the submitted code, for example "A1", before the tip dialog
        // appears.
        showBindCode(bandCode);
        qmuiTipDialog.setTitle("操作成功");
        qmuiTipDialog.show();
        //弹出之后显示几秒之后隐藏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                qmuiTipDialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Created once in initViews and reused by both success paths, which reset its title each time
     * before showing it.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUITipDialog qmuiTipDialog;

    @Override
    protected void initViews(Bundle savedInstanceState) {


        qmuiTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord("设置成功").create();
        initTopBar();

    }


    /**
     * Sends only {"student_id": ...}. Unlike bindCode, a failed business code always shows the
     * fixed "请求失败" toast, even when the server sent a message.
     */
    private void unbindLocator() {
        showLoadingAlp();
        Map<String, String> map = new HashMap<>();
        map.put("student_id", myChild.getStudent_id());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitUtils.getInstance(mContext).create(ApiService.class).unbindLocator(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback callback = new ParseCallback(response, mContext);
                if (callback.code == 200) {
                    JSONObject object = callback.parse();
                    BaseModel p = object.toJavaObject(BaseModel.class);
                    // On success the screen goes back to the unbound state with an empty input.
                    if (p.getCode() == Consts.SUCCESS) {
                        unbindSuccess();
                    } else {
                        ToastUtils.showShort("请求失败");
                    }
                } else {
                    callback.tipErro();
                }
                hideLoadingAlp();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void unbindSuccess() {
        // An empty code makes showBindCode show the input panel and clear the field, ready for a
        // new bind.
        showBindCode("");
        qmuiTipDialog.setTitle("操作成功");
        qmuiTipDialog.show();
        //弹出之后显示几秒之后隐藏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                qmuiTipDialog.dismiss();
            }
        }, 1500);
    }


    /**
     * Takes the code to display. Null or empty (for example "") hides act_my_child_bond_ok, shows
     * act_my_child_bond_cancel and clears the input. Any other value (for example "A1") puts it in
     * tvBandsCodeText, shows act_my_child_bond_ok and hides act_my_child_bond_cancel.
     */
    private void showBindCode(String code) {
        if (TextUtils.isEmpty(code)) {
            act_my_child_bond_ok.setVisibility(View.GONE);
            act_my_child_bond_cancel.setVisibility(View.VISIBLE);
            tvBandsCode.setText("");
        } else {
            act_my_child_bond_ok.setVisibility(View.VISIBLE);
            tvBandsCodeText.setText(code);
            act_my_child_bond_cancel.setVisibility(View.GONE);
        }
    }
}
