/*
 * Lists the logged-in teacher's classes ten at a time from the queryClass endpoint, with
 * pull-to-refresh, tap-to-retry on the empty page and load-more paging. Returning to the screen,
 * pulling down, or tapping the empty view resets page to 1, clears listData and calls getData.
 * Each successful getData reply appends one page and advances page. isRunning is set by getData
 * and cleared by either callback; onResume and refresh check it. initViews must run first, because
 * onResume uses the adapter and empty view it creates. Tapping a row opens ClassInforDetailAct
 * with that class passed as JSON.
 */
package briraria.com.mobile.ui.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.SchoolClass;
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

public class ClassInforAct extends BaseActivity {
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.sfl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Set in initViews just before the adapter and empty view are created; onResume touches
     * neither while this is false.
     */
    private boolean isPrepared;
    private ClassInforAdapter classInforAdapter;
    private View emptyView;
    /**
     * Sent as page_size and compared against each reply's size to decide whether another page may
     * exist.
     */
    private int pageSize = 10;
    /**
     * One-based number of the next page to request, sent as page_no.
     */
    private int page = 1;
    /**
     * The one list behind the adapter: reloads clear it in place, each page is appended, and row
     * clicks index into it by position.
     */
    List<SchoolClass> listData = new ArrayList<>();
    /**
     * True only when the last page came back full; with pageSize 10, a 10-row reply sets it true
     * and a 7-row reply sets it false.
     */
    private boolean hasMoreData = false;
    /**
     * True while a request is out; a resume or a pull then reloads nothing, so its reply is not
     * added to a new list.
     */
    boolean isRunning = false;
    /**
     * Holds the fixed title that initTopBar sets on the top bar.
     */
    String title = "";

    private void initTopBar() {
        title = "我的班级";
        topbar.setTitle(title).setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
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

    }

    @Override
    protected void initViews(Bundle bundle) {
        initTopBar();

        isPrepared = true;
        // Inflated without a parent so the adapter can host it as its empty view; its visibility
        // is toggled separately on each load.
        emptyView = getLayoutInflater().inflate(R.layout.empty_page, null);
        setAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns, paging restarts from page 1 and the list reloads,
        // including on first display, unless a request is still out.
        if (isPrepared && !isRunning) {
            page = 1;
            listData.clear();
            classInforAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            getData();
        }
    }

    /**
     * Posts the teacher id and paging values as a JSON body and handles the reply on the callback.
     * Each call fetches exactly one page, and only a successful reply changes listData or page.
     */
    public void getData() {
        isRunning = true;
        showLoadingAlp();
        Map<String, Object> map = new HashMap<>();
        // The teacher id comes from the user stored in shared preferences, so a stored user with a
        // teacher must exist before this runs.
        map.put("teacher_id", SharedPreferencesUtil.getInstance(mContext).getUSER().getTeacher().getTeacher_id());
        map.put("page_no", page);
        map.put("page_size", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));

        RetrofitUtils.getInstance(mContext).create(ApiService.class).queryClass(body).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback result = new ParseCallback(response, mContext);
                        hideLoadingAlp();
                        isRunning = false;
                        // The code read from the response by ParseCallback is checked first; the
                        // body is parsed only when it is 200.
                        if (result.code == 200) {// 服务器连接成功
                            BaseModel baseModel = result.parse().toJavaObject(BaseModel.class);
                            // A second, app-level code inside the body decides whether data is
                            // present.
                            if (baseModel.getCode() == Consts.SUCCESS) {// 有响应
                                // The page number advances only when a page arrives.
                                page++;
                                // The generic data field is serialized back to JSON and parsed
                                // again so the rows become typed SchoolClass objects.
                                List<SchoolClass> list = JSON.parseArray(JSON.toJSONString(baseModel.getData()), SchoolClass.class);
                                if (listData == null)
                                    listData = new ArrayList<>();
                                // A full page means another page may follow. If the total is an
                                // exact multiple of 10, one more request returns 0 rows.
                                hasMoreData = (list.size() == pageSize);
                                listData.addAll(list);
                                // Hands the combined list, not just the new page, to the adapter
                                // so all rows already shown stay visible.
                                classInforAdapter.setNewData(listData);
                                // The empty view shows when the combined list is still empty after
                                // this response.
                                if (listData.size() == 0) {// 显示空页面
                                    classInforAdapter.setEmptyView(emptyView);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {// 无响应
                                // Shows the server's message when it has one, otherwise a generic
                                // retry message.
                                String errMsg = !StringUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : "查询失败，请重试！";
                                ToastUtils.showShort(errMsg);
                            }
                        } else {// 服务器连接失败
                            ToastUtils.showShort("查询失败，请重试！");
                            // Revealing the empty view after a failed call gives the user a tap
                            // target that retries from page 1.
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoadingAlp();
                        isRunning = false;
                        // The toast shows the throwable's own message text.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });

    }

    @Override
    public int getContentViewId() {
        return R.layout.act_class_infor;
    }

    private void setAdapter() {
        swipeRefreshLayout.setColorSchemeResources(R.color.them_color);
        // The adapter starts with listData, which is still empty at this point.
        classInforAdapter = new ClassInforAdapter(R.layout.item_class_infor, listData);
        classInforAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvMsg.setLayoutManager(manager);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvMsg.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvMsg.setAdapter(classInforAdapter);
        classInforAdapter.setEmptyView(emptyView);
        classInforAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getBaseContext(), ClassInforDetailAct.class);
                // The tapped class is passed as a JSON string under "param"; ClassInforDetailAct
                // parses it back into a SchoolClass.
                intent.putExtra("param", JSON.toJSONString(listData.get(position)));
                ActivityUtils.startActivity(intent);
            }
        });

        // After a one-second delay, load-more fetches the next page while hasMoreData holds;
        // otherwise it turns load-more off until refresh turns it back on.
        classInforAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMoreData) {
                            getData();
                        } else {// 加载完毕
                            classInforAdapter.setEnableLoadMore(false);// 关闭加载
                        }
                    }
                }, 1 * 1000);
            }
        }, rvMsg);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Tapping the empty page retries from page 1 without checking isRunning and without
        // notifying the adapter first.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                listData.clear();
                emptyView.setVisibility(View.GONE);
                getData();
            }
        });
    }

    /**
     * Paging restarts at page 1. The spinner stops as soon as the request is sent, not when the
     * response arrives, and load-more is turned back on. While a request is out, only the spinner
     * stops.
     */
    private void refresh() {
        if (isRunning) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        listData.clear();
        classInforAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        getData();
        swipeRefreshLayout.setRefreshing(false);
        classInforAdapter.setEnableLoadMore(true);
    }
}
