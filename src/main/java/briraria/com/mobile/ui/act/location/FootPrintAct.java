/*
 * Fetches the signed-in user's children from the server and lists by name those that have a
 * locator code. initArguments finds the views. initViews then wires the adapter over listData and
 * starts the request. The response callback hands the parsed students to showChildren, which
 * refills listData in place and switches between the list and the empty text. A tap sends the
 * chosen Student, as fastjson text, to ChildFootPrintAct.
 */
package briraria.com.mobile.ui.act.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

/**
 * 足迹: lists the children that have a locator card; a tap opens that child's footprint map.
 */
public class FootPrintAct extends BaseActivity {

    private QMUITopBarLayout topbar;
    private RecyclerView rvFootPrint;
    private TextView emptyView;

    /**
     * Backing list shared with the adapter; showChildren clears and refills it in place, and the
     * click handler reads it by adapter position.
     */
    private List<Student> listData = new ArrayList<>();
    private BaseQuickAdapter<Student, BaseViewHolder> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.act_foot_print;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // initViews uses these fields, so they must be looked up before it runs.
        topbar = findViewById(R.id.topbar);
        rvFootPrint = findViewById(R.id.rv_foot_print);
        emptyView = findViewById(R.id.act_foot_print_empty);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTopBar();

        adapter = new BaseQuickAdapter<Student, BaseViewHolder>(R.layout.item_class_infor, listData) {
            @Override
            protected void convert(BaseViewHolder helper, Student item) {
                helper.setText(R.id.tv_class_infor_name, item.getStudent_name());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ChildFootPrintAct reads the child back from "param" as fastjson text.
                Intent intent = new Intent(mContext, ChildFootPrintAct.class);
                // position indexes listData directly, which matches the adapter's rows because
                // setNewData is given this same list.
                intent.putExtra("param", JSON.toJSONString(listData.get(position)));
                ActivityUtils.startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFootPrint.setLayoutManager(manager);
        rvFootPrint.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvFootPrint.setAdapter(adapter);

        // The request is started only after the adapter is attached, because its reply refills
        // that adapter.
        getMyChildren();
    }

    private void initTopBar() {
        topbar.setTitle("足迹").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        topbar.setBackgroundDividerEnabled(true);
    }

    /**
     * Loads the signed-in user's children with their locator cards.
     */
    private void getMyChildren() {
        // The loading indicator is hidden again first thing on both the response and the failure
        // path.
        showLoadingAlp();
        Map<String, Object> params = new HashMap<>();
        // Gson turns the map into a JSON object with the single key login_user_id.
        params.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));

        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .queryRelStuListWithLocator(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        hideLoadingAlp();
                        ParseCallback cb = new ParseCallback(response, mContext);
                        // A ParseCallback code of 400 or more gets only the generic error toast,
                        // with no parsing.
                        if (cb.code < 400) {
                            BaseModel baseModel = cb.parse().toJavaObject(BaseModel.class);
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                // data is written back to JSON and re-parsed as a Student list, so
                                // whatever form getData returns becomes typed students.
                                showChildren(JSON.parseArray(JSON.toJSONString(baseModel.getData()), Student.class));
                            } else {
                                String msg = baseModel.getMsg();
                                // Uses the server's message when it is non-empty, otherwise the
                                // generic request_error text.
                                ToastUtils.showShort(!StringUtils.isEmpty(msg) ? msg : getString(R.string.request_error));
                                    }
                        } else {
                            ToastUtils.showShort(getString(R.string.request_error));
                            }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoadingAlp();
                        ToastUtils.showShort(getString(R.string.request_error));
                    }
                });
    }

    /**
     * Lists only the children with a locator card; without any, the empty text is shown.
     */
    private void showChildren(@Nullable List<Student> students) {
        // Clearing first makes a reload replace the rows rather than append; a null list simply
        // leaves it empty.
        listData.clear();
        if (students != null) {
            for (Student student : students) {
                // Children with a null or empty locator code are dropped; for example, three
                // students of whom one has no code give two rows.
                if (!TextUtils.isEmpty(student.getLocator_code())) {
                    listData.add(student);
                }
            }
        }
        adapter.setNewData(listData);
        // With no rows left, the empty text replaces the list; otherwise the list is shown and the
        // text is hidden.
        if (listData.size() == 0) {
            emptyView.setText("没有绑定定位卡的小孩");
            emptyView.setVisibility(View.VISIBLE);
            rvFootPrint.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rvFootPrint.setVisibility(View.VISIBLE);
        }
    }
}
