/*
 * Shows the students of one class, chosen in ClassInforAct and passed as a JSON SchoolClass under
 * the "param" extra. initArguments must run first: it parses the class id and name that initViews
 * uses for the title and the request. initViews builds the top bar and the list, then sends a
 * queryClassStu request if the id is not empty. A successful reply replaces the whole student
 * list.
 */
package briraria.com.mobile.ui.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.SchoolClass;
import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;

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

public class ClassInforDetailAct extends BaseActivity {
    @BindView(R.id.rv_class_child)
    RecyclerView rvClassChild;
    ClassInforDetailAdapter classInforDetailAdapter;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    String className = "";
    /**
     * Starts as an empty list so the adapter has data before the reply; a successful reply
     * replaces it with a new list.
     */
    List<Student> records;
    String class_id = "";


    private void initTopBar() {
        topbar.setTitle(className).setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.finish();
                    }
                });
        topbar.setBackgroundDividerEnabled(true);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        Intent intent = getIntent();
        String classJson = intent.getStringExtra("param");
        // The extra is parsed back into the same SchoolClass that ClassInforAct serialized when
        // the row was tapped.
        SchoolClass schoolClass = JSON.parseObject(classJson, SchoolClass.class);
        class_id = schoolClass.getClass_id();
        className=schoolClass.getClass_name();
        records = new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle bundle) {
        initTopBar();
        initClassList();
        // With an empty class id no request is sent, and the list stays empty.
        if (!TextUtils.isEmpty(class_id))
            getClassStudent(class_id);
    }

    /**
     * Posts the class id as JSON and, on an app-level success code, shows the returned students in
     * the list.
     */
    private void getClassStudent(String classId) {
        showLoadingAlp();
        Map<String, Object> map = new HashMap<>();
        map.put("class_id", classId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        RetrofitUtils.getInstance(mContext).create(ApiService.class).queryClassStu(body).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback result = new ParseCallback(response, mContext);
                        if (result.code == 200) {// 服务器连接成功
                            BaseModel baseModel = result.parse().toJavaObject(BaseModel.class);
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                String data = JSON.toJSONString(baseModel.getData());
                                // The data field is serialized and parsed again to get typed
                                // Student objects, and the result replaces records.
                                records = JSON.parseArray(data, Student.class);
                                classInforDetailAdapter.setNewData(records);
                            } else {
                                ToastUtils.showShort("请求失败");
                            }
                        } else {
                            // When the code read from the response is not 200, ParseCallback
                            // reports the error itself.
                            result.tipErro();
                        }
                        // The loading indicator is hidden after every branch of a received
                        // response.
                        hideLoadingAlp();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                        // A failed call shows the request_error string resource as a long toast.
                        Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void initClassList() {
        classInforDetailAdapter = new ClassInforDetailAdapter(R.layout.item_class_infor_detail, records);
        classInforDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Rows are laid out in a vertical list with divider lines between them.
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        rvClassChild.setLayoutManager(manager);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvClassChild.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvClassChild.setAdapter(classInforDetailAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_class_infor_detail;
    }
}
