/*
 * Shows attendance records in a pull-to-refresh list inside an activity with a back-button top
 * bar. getData posts page_no, page_size and login_user_id as JSON to gateList. On a successful
 * reply it appends the rows to listData, advances page and sets hasMoreData. onResume, refresh and
 * the empty view's click each reset page and listData before calling getData, while the adapter's
 * load-more callback calls it only while hasMoreData is true. These paths share page, listData,
 * hasMoreData and isRunning, so a new reset path must follow the same order: reset the page, clear
 * the list, then request.
 */
package briraria.com.mobile.ui.act.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.Attendent;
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
 * Paged attendance list for the stored user, ten rows per request; reloads from page one on every
 * resume, pull to refresh, or tap on the empty view, unless a request is still out.
 */
public class AttendanceAct extends BaseActivity {

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Set in initViews; until then onResume loads nothing, because msgAdapter and emptyView are
     * still null.
     */
    private boolean isPrepared;
    @BindView(R.id.sfl)
    SwipeRefreshLayout swipeRefreshLayout;
    private AttendentAdapter msgAdapter;
    /**
     * Inflated with no parent and handed to the adapter as its empty view; the load paths show or
     * hide it by setting its visibility.
     */
    private View emptyView;
    private int pageSize = 10;
    /**
     * Next page to request, starting at FISRT_PAGE (1); it advances only when a page arrives.
     */
    private int page = 1;
    private int FISRT_PAGE = 1;
    List<Attendent> listData = new ArrayList<>();
    /**
     * True only when the last successful page held exactly pageSize rows: 10 rows give true and
     * another load, 7 rows give false.
     */
    private boolean hasMoreData = false;
    /**
     * True while a request is out; a resume or a pull then reloads nothing, so its reply is not
     * added to a new list.
     */
    boolean isRunning = false;

    private void initTopBar() {
        topbar.setTitle("考勤").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mContext.finish();
            }
        });
        topbar.setBackgroundDividerEnabled(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        isPrepared = true;
        // A null parent leaves the view free for the adapter to attach as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_page, null);
        setAdapter();
        initTopBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume after setup starts over: for example, after pages 1 and 2 have loaded (page
        // is 3), a resume sets page to 1, clears the 20 rows and requests page 1 again. While a
        // request is out, the resume changes nothing.
        if (isPrepared && !isRunning) {
            page = FISRT_PAGE;
            listData.clear();
            // The adapter is told right away so the old rows leave the screen while the new
            // request is pending.
            msgAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            getData();
        }
    }

    private void setAdapter() {
        swipeRefreshLayout.setColorSchemeResources(R.color.them_color);
        msgAdapter = new AttendentAdapter(R.layout.act_item_attendance, listData);
        msgAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rvMsg.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        rvMsg.setAdapter(msgAdapter);
        msgAdapter.setEmptyView(emptyView);
        // BaseQuickAdapter calls this when the list is scrolled to its end. After a 1000 ms delay
        // it requests the next page if the last page was full; if not, it turns load-more off, and
        // only refresh turns it back on.
        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMoreData) {
                            getData();
                        } else {
                            msgAdapter.setEnableLoadMore(false);
                        }
                    }
                }, 1000);
            }
        }, rvMsg);
       msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

           }
       });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //emptyView的点击事件，点击后重新获取数据
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts over from page one like a pull, but does not check isRunning and does not
                // tell the adapter the list was cleared before getData.
                page = FISRT_PAGE;
                listData.clear();
                emptyView.setVisibility(View.GONE);
                getData();
            }
        });
    }


    private void getData() {
        isRunning = true;
        // The loading indicator is hidden again at the start of both onResponse and onFailure.
        showLoadingAlp();
        Map<String, Object> param = new HashMap<>();
        param.put("page_no", page);
        param.put("page_size", pageSize);
        // Dereferences the stored user, so a user must be saved in SharedPreferencesUtil before
        // any load runs.
        param.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());

        // Gson turns the map into a JSON object such as
        // {"page_no":2,"page_size":10,"login_user_id":...}; key order follows HashMap and is not
        // fixed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        RetrofitUtils.getInstance(mContext).create(ApiService.class)
                .gateList(body)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback callback = new ParseCallback(response, mContext);
                        hideLoadingAlp();
                        // Cleared before the reply is parsed, so the next resume or pull can start
                        // a request as soon as this one has answered.
                        isRunning = false;
                        List<Attendent> lists = null;
                        // ParseCallback's code decides the branch: 200 goes on to the body's own
                        // code, and anything else goes to tipErro and shows the empty view.
                        if (callback.code == 200) {
                            JSONObject jsonObject = callback.parse();
                            BaseModel baseModel = jsonObject.toJavaObject(BaseModel.class);
                            // page moves on only when the server reports Consts.SUCCESS; a failed
                            // page keeps its number, so the next load asks for it again.
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                page++;
                                // The untyped data field is written back to a JSON string and
                                // re-read, which turns it into a typed Attendent list.
                                lists = JSON.parseArray(JSON.toJSONString(baseModel.getData()), Attendent.class);
                                if (listData == null) listData = new ArrayList<>();
                                hasMoreData = (lists.size() == pageSize) ? true : false;
                                listData.addAll(lists);
                                // The same listData instance is handed back to the adapter after
                                // the new rows are appended.
                                msgAdapter.setNewData(listData);
                                // A successful load shows the empty view when it leaves the whole
                                // list empty, not merely the latest page.
                                if (listData.size() == 0) {
                                    msgAdapter.setEmptyView(emptyView);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showShort(baseModel.getMsg());
                            }
                        } else {
                            // On this path and on onFailure the rows already shown stay in
                            // listData; only the empty view is made visible.
                            callback.tipErro();
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoadingAlp();
                        isRunning = false;
                        // Shows the Throwable's message as a long toast.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });

    }

    private void refresh() {
        if (isRunning) {
            // A pull while a request is out only stops the spinner; the pending reply still fills
            // the list.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        page = FISRT_PAGE;
        listData.clear();
        msgAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        getData();
        // The spinner stops as soon as the request is queued; the loading indicator from getData
        // covers the wait instead.
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the setEnableLoadMore(false) that the load-more callback makes once a short page
        // has arrived.
        msgAdapter.setEnableLoadMore(true);
    }

    @Override
    public int getContentViewId() {
        // This layout must contain rv_msg, topbar and sfl, which the binding requires.
        return R.layout.act_attendance;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }


}
