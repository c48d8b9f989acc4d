/*
 * Lists the logged-in user's linked students so one can be chosen for fee payment. Each time the
 * screen resumes, getChildInformation posts the user's login id to queryRelStuList. It parses the
 * returned data array into Student objects, and initList rebuilds the RecyclerView around a fresh
 * HandFeeActAdapter. Tapping a row serializes that Student to JSON and opens HandFeeChooseAct with
 * it under the "param" extra. The top bar is configured once in initViews, but the list is
 * reloaded from the server on every return to the foreground, including after the payment screens
 * close.
 */
package briraria.com.mobile.ui.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;
import briraria.com.mobile.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandFeeAct extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv_children)
    RecyclerView rvChildren;

    @Override
    public int getContentViewId() {
        return R.layout.act_hand_fee;
    }

    /**
     * No intent extras are read; the list depends only on the login user stored in
     * SharedPreferencesUtil.
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    private void initTopBar() {
        topbar.setTitle("我要缴费").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back button just finishes the activity and sets no result.
                        mContext.finish();
                    }
                });
        topbar.setBackgroundDividerEnabled(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTopBar();
    }

    /**
     * Sends an asynchronous request whose JSON body has the single key login_user_id, for example
     * {"login_user_id": <id>}. The callback runs later and hands the parsed students to initList,
     * so nothing is returned here.
     */
    public void getChildInformation() {
        showLoadingAlp();
        Map<String, Object> paramMap = new HashMap<>();
        // getUSER() is dereferenced directly, so a user record must already be stored before this
        // screen loads.
        paramMap.put("login_user_id",
                SharedPreferencesUtil.getInstance(mContext).getUSER().getLogin_user_id());
        Gson gson = new Gson();
        String jsonString = gson.toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .queryRelStuList(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback callback = new ParseCallback(response, mContext);
                        hideLoading();
                        // Success needs two checks: the HTTP-level code from ParseCallback must be
                        // 200, and the body's own code must equal Consts.SUCCESS. HTTP errors go
                        // to tipErro, and business errors show a short "request failed" toast.
                        if (callback.code == 200) {
                            JSONObject responseObject = callback.parse();
                            BaseModel baseModel = responseObject.toJavaObject(BaseModel.class);
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                // The data value is round-tripped through a JSON string so that
                                // fastjson can bind it as a typed List<Student>.
                                String jsonData = JSON.toJSONString(baseModel.getData());
                                List<Student> dataList = JSON.parseArray(jsonData, Student.class);
                                initList(dataList);
                            } else {
                                ToastUtils.showShort("请求失败");
                            }
                        } else {
                            callback.tipErro();
                        }
                        // hideLoadingAlp runs after both branches of the status check, while
                        // onFailure calls only hideLoading.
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

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first display after initViews, so each return
        // to this screen issues a fresh request.
        getChildInformation();
    }

    /**
     * Builds a new adapter for each response instead of updating the old one; dataList is captured
     * so a click position can index straight into it.
     */
    private void initList(final List<Student> dataList) {
        HandFeeActAdapter adapter = new HandFeeActAdapter(R.layout.item_hand_fee, dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent iHandFeeAct = new Intent(getBaseContext(), HandFeeChooseAct.class);
                // The whole Student goes over as a JSON string, and HandFeeChooseAct parses it
                // back with JSON.parseObject in its initArguments.
                iHandFeeAct.putExtra("param", JSON.toJSONString(dataList.get(position)));
                ActivityUtils.startActivity(iHandFeeAct);
            }
        });

        // A new layout manager replaces the old one on each reload.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getBaseContext());
        rvChildren.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置分割线
        if (rvChildren.getItemDecorationCount() == 0) {
            rvChildren.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        rvChildren.setAdapter(adapter);
    }

}
