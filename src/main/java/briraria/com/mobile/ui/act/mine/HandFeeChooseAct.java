/*
 * Lets the user pick a fee plan for one student and then create a payment order for it.
 * initArguments reads the Student JSON passed under "param", fills the header and the original
 * deadline, and fetches the plan list with queryCostSet. initList pads that list to a multiple of
 * four, and buildRadioButtons lays it out as rows of four inside MyRadioGroup. Picking a plan
 * stores its code, name, months and amount through dateChoose and asks calcDeadline for the new
 * deadline. Submit is refused while request_month is 0; otherwise requestPayOrder posts the stored
 * choice, and payOrderSuccess opens PayChooseAct with the returned order id and closes this
 * screen.
 */
package briraria.com.mobile.ui.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import briraria.com.mobile.Model.FeePro;
import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.ui.weiget.MyRadioGroup;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.MyDateUtils;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;
import briraria.com.mobile.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandFeeChooseAct extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_hand_fee_choose_child_name)
    TextView childName;
    @BindView(R.id.tv_hand_fee_choose_child_school_name)
    TextView schoolName;
    @BindView(R.id.tv_hand_fee_choose_child_class_name)
    TextView className;
    @BindView(R.id.act_hand_fee_choose_original_deadline)
    TextView originalDeadLine;
    @BindView(R.id.act_hand_fee_choose_new_deadline)
    TextView newDeadLine;
    @BindView(R.id.act_hand_fee_choose_charge_fee)
    TextView chargeFee;
    @BindView(R.id.act_hand_fee_choose_radiogroup)
    MyRadioGroup chooseRadioGroup;
    /**
     * Holds the deadline shown as the original one; it falls back to today's date when the student
     * has none.
     */
    private String originalDateStr = "";
    /**
     * A success tip dialog ("set successfully") that initViews builds.
     */
    private QMUITipDialog qmuiTipDialog;

    //这四个用来定义支付规则
    int request_month = 0;
    /**
     * These fields, together with request_month above, are written only by dateChoose and read by
     * requestPayOrder. viewClick treats request_month still at 0 as meaning no plan has been
     * picked.
     */
    double request_money = 0.00;
    String request_cost_code = "";
    String request_cost_name = "";

    /**
     * Parsed from the "param" extra; the header views are filled only when the parse yields a
     * non-null object.
     */
    Student myChild;

    @Override
    public int getContentViewId() {
        return R.layout.act_hand_fee_choose;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

        // The extra is the JSON string that HandFeeAct's item click produces from the tapped row's
        // Student.
        myChild = JSON.parseObject(getIntent().getStringExtra("param"), Student.class);

        if (myChild != null) {
            originalDateStr = myChild.getPay_deadline();
            childName.setText(myChild.getStudent_name());
            schoolName.setText(myChild.getSchool_name());
            className.setText(myChild.getClass_name());

            // A student with no pay deadline shows today's date from currentDate(true); any other
            // value is reformatted by dateFormate before display.
            if (StringUtils.isEmpty(originalDateStr)) {
                originalDateStr = MyDateUtils.currentDate(true);
            } else {
                originalDateStr = MyDateUtils.dateFormate(myChild.getPay_deadline());
            }
            originalDeadLine.setText(originalDateStr);
        }
        // The fee stays blank until dateChoose writes the amount of a selected plan.
        chargeFee.setText("");
        // The plan list is requested here, so it loads once per activity creation rather than on
        // every resume.
        queryCostSet();

    }

    /**
     * Gson turns the empty map into the body "{}", so this request carries no parameters.
     */
    private void queryCostSet() {
        Map<String, String> paramMap = new HashMap<>();
        Gson gson = new Gson();
        String jsonString = gson.toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .queryCostSet(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback callback = new ParseCallback(response, mContext);

                        hideLoading();
                        if (callback.code == 200) {
                            JSONObject responseObject = callback.parse();
                            BaseModel baseModel = responseObject.toJavaObject(BaseModel.class);
                            // Unlike the other requests, a non-success code here shows no toast,
                            // and the radio group simply stays empty.
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                String jsonData = JSON.toJSONString(baseModel.getData());
                                List<FeePro> dataList = JSON.parseArray(jsonData, FeePro.class);
                                initList(dataList);
                            }
                        } else {
                            callback.tipErro();
                        }
                        hideLoadingAlp();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                        Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error),
                                Toast.LENGTH_LONG).show();

                    }
                });
    }


    /**
     * Mutates the list it is given by appending blank fillers. For example, 6 plans leave
     * remainder 2, so 2 fillers make 8 items in two rows; 3 plans get 1 filler and form a single
     * row; an empty list builds nothing and skips setFirstChoosed.
     */
    private void initList(List<FeePro> dataList) {
        //服务器返回的数据
        if (dataList.size() > 0) {
            int remainder = dataList.size() % 4;
            // pad the list with blank items up to a multiple of 4
            int buchong = remainder == 0 ? 0 : 4 - remainder;
            for (int i = 0; i < buchong; i++) {
                FeePro filler = new FeePro();
                filler.setCost_name("");
                // An empty cost_name is what marks this item as a filler when buildRadioButtons
                // draws a blank cell.
                dataList.add(filler);
            }

            // A padded size of exactly 4 is drawn as one row directly, so the model flag set below
            // is applied only when there are several rows.
            if (dataList.size() <= 4) {
                buildRadioButtons(dataList);
            } else {
                List<FeePro> rowList = new ArrayList<FeePro>();

                for (int k = 0; k < dataList.size(); k++) {

                    if (k == 0) {
                        // This sets the checked flag on the first plan's model only;
                        // buildRadioButtons never reads it, and the visible selection comes from
                        // setFirstChoosed.
                        dataList.get(0).setChecked(true);
                    }

                    rowList.add(dataList.get(k));
                    // A row is flushed at k = 3, 7, 11 and so on. The size is a multiple of 4, so
                    // nothing is left over after the loop. rowList can be cleared and reused
                    // because buildRadioButtons reads it completely before returning.
                    if (k != 0 && (k + 1) % 4 == 0) {
                        buildRadioButtons(rowList);
                        rowList.clear();
                    }
                }
            }
            // This call comes after every row has been added, so child 0 of the group exists when
            // it is inspected.
            setFirstChoosed();
        }
    }

    //默认选中第一个选项卡
    private void setFirstChoosed() {
        // Only the first row is examined, and the loop acts only at j == 0, so at most the first
        // button is checked. Fillers are appended at the end, so that button is always a real plan
        // when the list was non-empty.
        View firstRow = chooseRadioGroup.getChildAt(0);
        if (firstRow != null && firstRow instanceof LinearLayout) {
            LinearLayout row = (LinearLayout) firstRow;
            for (int j = 0; j < row.getChildCount(); j++) {
                if (j == 0) {
                    View vj = row.getChildAt(j);
                    if (vj != null && vj instanceof RadioButton) {
                        ((RadioButton) vj).setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /***
     * 动态添加RadioButton
     *
     * @param plans
     */
    private void buildRadioButtons(List<FeePro> plans) {
        // Each call creates one horizontal LinearLayout holding one RadioButton per entry and
        // appends it as a new child of chooseRadioGroup. MyRadioGroup therefore sees rows, not
        // buttons, as its direct children.
        LinearLayout linearLayout = new LinearLayout(mContext);
        for (int i = 0; i < plans.size(); i++) {

            FeePro plan = plans.get(i);

            // The same layout params and orientation are reassigned on every pass; setting them
            // once would give the same row.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RadioButton radioButton = new RadioButton(mContext);

            // Width 0 with weight 1 makes the four buttons in a row share its width equally; the
            // height of 150 and the margins are in pixels.
            LinearLayout.LayoutParams rdoParams = new LinearLayout.LayoutParams(0,
                    150, 1.0f);
            rdoParams.setMargins(5, 3, 5, 3);

            //设置layout_width和layout_height
            radioButton.setLayoutParams(rdoParams);
            // Removing the radio circle leaves the background selector as the only visual sign of
            // the checked state.
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextSize(14.0f);

            //设置字体颜色
            radioButton.setTextColor(getResources().getColor(R.color.text_mid_grey_color));

            //设置按钮背景
            if (!plan.getCost_name().equals("")) {
                radioButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rdobtn_selecter));

                radioButton.setText(plan.getCost_name());

                // The listener casts each of these tags to String and parses amount as a double
                // and cost_duration as an int, so both must hold numeric text, for example "12"
                // and "600.00".
                radioButton.setTag(R.id.cost_code, plan.getCost_code());
                radioButton.setTag(R.id.cost_name, plan.getCost_name());
                radioButton.setTag(R.id.amount, plan.getAmount());
                radioButton.setTag(R.id.cost_duration, plan.getCost_duration());
            } else {
                radioButton.setBackground(null);
            }

            linearLayout.addView(radioButton);
        }
        chooseRadioGroup.addView(linearLayout);
    }

    /**
     * This handler is reached through the debounced listener set up in
     * HandFeeChooseAct_ViewBinding.
     */
    @OnClick({R.id.act_hand_fee_choose_submit_bt})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.act_hand_fee_choose_submit_bt:
                // With no plan chosen, a toast asks the user to pick a charge mode first and no
                // order request is sent.
                if (request_month == 0) {
                    ToastUtils.showShort("请先选择一个收费模式!");
                    return;
                }
                requestPayOrder();

                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("设置成功")
                .create();
        initTopBar();

        //单选监听
        chooseRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup rg, @IdRes int checkedId) {
                RadioButton radioButton = (RadioButton) rg.findViewById(checkedId);

                //把所有的radio的文字颜色弄成默认颜色，就是没有选中
                for (int i = 0; i < rg.getChildCount(); i++) {
                    View v1 = rg.getChildAt(i);
                    if (v1 instanceof LinearLayout) {
                        for (int j = 0; j < ((LinearLayout) v1).getChildCount(); j++) {
                            View vj = ((LinearLayout) v1).getChildAt(j);
                            if (vj instanceof RadioButton) {
                                ((RadioButton) vj).setTextColor(getResources().getColor(R.color.text_mid_grey_color));
                            }
                        }
                    }
                }
                //设置选中字体颜色
                radioButton.setTextColor(getResources().getColor(R.color.white));

                // Only tagged buttons, meaning real plans, update the choice. For example, tags
                // "12" and "600.00" lead to dateChoose(code, name, 12, 600.0).
                if (radioButton != null && radioButton.getTag(R.id.cost_name) != null) {
                    String cost_code = (String) radioButton.getTag(R.id.cost_code);
                    String cost_name = (String) radioButton.getTag(R.id.cost_name);
                    String amount = (String) radioButton.getTag(R.id.amount);
                    String cost_duration = (String) radioButton.getTag(R.id.cost_duration);

                    dateChoose(cost_code, cost_name, Integer.parseInt(cost_duration), Double.parseDouble(amount));
                }
            }
        });
    }

    /**
     * Stores the selection for requestPayOrder and shows the amount by string concatenation, so
     * 600.0 appears as "600.0". It then requests the deadline that this duration would give.
     */
    private void dateChoose(String cost_code, String cost_name, int cost_duration, Double amount) {
        this.request_cost_code = cost_code;
        this.request_cost_name = cost_name;
        this.request_month = cost_duration;
        this.request_money = amount;
        chargeFee.setText(amount + "");
        calcDeadline(cost_duration);
    }

    /**
     * Posts the student id, the stored plan fields and the login id. Gson writes request_money as
     * a JSON number such as 600.0 and request_month as an integer such as 12.
     */
    private void requestPayOrder() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("student_id", myChild.getStudent_id());
        paramMap.put("cost_code", request_cost_code);
        paramMap.put("cost_name", request_cost_name);
        paramMap.put("amount", request_money);
        paramMap.put("cost_duration", request_month);
        paramMap.put("login_user_id",
                SharedPreferencesUtil.getInstance(mContext).getUSER().getLogin_user_id());

        Gson gson = new Gson();
        String jsonString = gson.toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .orderPay(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback callback = new ParseCallback(response, mContext);

                        hideLoading();
                        if (callback.code == 200) {
                            JSONObject responseObject = callback.parse();
                            BaseModel baseModel = responseObject.toJavaObject(BaseModel.class);
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                String jsonData = JSON.toJSONString(baseModel.getData());
                                JSONObject myJsonObject = JSON.parseObject(jsonData);

                                // The order id is taken from the data object and passed straight
                                // on to the next screen.
                                String pay_order_id = myJsonObject.getString("pay_order_id");
                                payOrderSuccess(pay_order_id);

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
                        Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error),
                                Toast.LENGTH_LONG).show();

                    }
                });
    }


    /***
     * 计算新有效期
     *
     * @param cost_duration
     */
    private void calcDeadline(int cost_duration) {
        // Sends the chosen duration and the student id; a new request goes out on every selection
        // change, and the new_deadline string in the reply is shown unchanged.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cost_duration", cost_duration);
        paramMap.put("student_id", myChild.getStudent_id());
        Gson gson = new Gson();
        String jsonString = gson.toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .calcDeadline(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback callback = new ParseCallback(response, mContext);

                        hideLoading();
                        if (callback.code == 200) {
                            JSONObject responseObject = callback.parse();
                            BaseModel baseModel = responseObject.toJavaObject(BaseModel.class);
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                String jsonData = JSON.toJSONString(baseModel.getData());
                                JSONObject myJsonObject = JSON.parseObject(jsonData);
                                String new_deadline = myJsonObject.getString("new_deadline");
                                newDeadLine.setText(new_deadline);
                            } else {
                                // On a business failure the user is asked to choose again, and
                                // newDeadLine keeps whatever it showed before.
                                ToastUtils.showShort("获取新有效期失败，请重新选择");
                            }
                        } else {
                            callback.tipErro();
                        }
                        hideLoadingAlp();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                        Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error),
                                Toast.LENGTH_LONG).show();

                    }
                });
    }

    private void initTopBar() {
        topbar.setTitle("我要缴费").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.finish();
                    }
                });
        topbar.setBackgroundDividerEnabled(true);
    }

    /**
     * PayChooseAct receives the order id and the amount as a double extra. This screen then
     * finishes, so going back from payment skips the plan picker.
     */
    private void payOrderSuccess(String pay_order_id) {
        Intent iPaySure = new Intent(HandFeeChooseAct.this, PayChooseAct.class);
        iPaySure.putExtra("pay_order_id", pay_order_id);
        iPaySure.putExtra("request_money", request_money);
        startActivity(iPaySure);
        finish();
    }

}
