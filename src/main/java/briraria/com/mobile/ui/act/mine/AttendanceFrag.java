/*
 * Shows the same paged attendance list as AttendanceAct, but hosted in a fragment. The fragment
 * loads page one once from initViews rather than on every resume. getData posts page, page size
 * and the stored user id to gateList, appends successful pages to listData and advances page.
 * refresh and the empty view's click reset the paging before loading, and the adapter's load-more
 * callback asks for the next page only while the last page was full. Non-200 replies show a fixed
 * toast instead of calling tipErro.
 */
package briraria.com.mobile.ui.act.mine;

import android.os.Bundle;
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

import briraria.com.mobile.Model.Attendent;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseFragment;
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

public class AttendanceFrag extends BaseFragment {

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    private boolean isPrepared;
    @BindView(R.id.sfl)
    SwipeRefreshLayout swipeRefreshLayout;
    private AttendentAdapter msgAdapter;
    private View emptyView;
    /**
     * Rows asked for per request; hasMoreData compares each returned page against this count.
     */
    private int pageSize = 10;
    /**
     * Next page to request; starts at 1 and advances only when a page arrives.
     */
    private int page = 1;
    List<Attendent> listData = new ArrayList<>();
    private boolean hasMoreData = false;
    private boolean viewPic = false;
    boolean isRunning = false;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        isPrepared = true;
        emptyView = getLayoutInflater().inflate(R.layout.empty_page, null);
        setAdapter();
        // The first load runs here through refresh, so it takes the same reset path as a pull, and
        // load-more starts enabled.
        refresh();
    }

    /**
     * Creates the fragment with no arguments bundle; initArguments reads nothing.
     */
    public static AttendanceFrag newInstance() {
        return new AttendanceFrag();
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
        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms, then either requests the page number in page or turns load-more
                // off when the last page was short; only refresh turns it back on.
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
                // Resets to page one, as refresh does, but skips the isRunning check and the
                // adapter notify.
                page = 1;
                listData.clear();
                emptyView.setVisibility(View.GONE);
                getData();
            }
        });

    }

    /*请求服务器跟新获取数据*/
    private void getData() {
        // isRunning stays true from here until either callback runs; a pull meanwhile reloads
        // nothing, so this reply is not added to a new list.
        isRunning = true;
        // showLoading is paired with hideLoading in each of the two callbacks.
        showLoading();
        //请求服务器数据
        Map<String, Object> param = new HashMap<>();
        param.put("page_no", page);
        param.put("page_size", pageSize);
        // A stored user must be present, since its login_user_id is read without a check.
        param.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        RetrofitUtils.getInstance(mContext).create(ApiService.class)
                .gateList(body)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback callback = new ParseCallback(response, mContext);
                        hideLoading();
                        List<Attendent> lists = null;
                        if (callback.code == 200) {
                            JSONObject jsonObject = callback.parse();
                            BaseModel baseModel = jsonObject.toJavaObject(BaseModel.class);
                            if (baseModel.getCode() == Consts.SUCCESS) {
                                // For example, a successful reply to page 1 sets page to 2, so the
                                // next load-more asks for page 2.
                                page++;
                                lists = JSON.parseArray(JSON.toJSONString(baseModel.getData()), Attendent.class);
                                if (listData == null) listData = new ArrayList<>();
                                // A full page of 10 rows keeps load-more going; 9 or fewer mark
                                // the end.
                                hasMoreData = (lists.size() == pageSize) ? true : false;
                                listData.addAll(lists);
                                msgAdapter.setNewData(listData);
                                // A successful load shows the empty view when the accumulated list
                                // is empty.
                                if (listData.size() == 0) {
                                    msgAdapter.setEmptyView(emptyView);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showShort(baseModel.getMsg());
                            }
                        } else {
                            // Any code other than 200 from ParseCallback gives this fixed retry
                            // toast and shows the empty view, leaving page and the shown rows
                            // unchanged.
                            ToastUtils.showShort("查询失败，请重试！");
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // In this callback, isRunning is cleared only after the reply has been
                        // handled.
                        isRunning = false;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        isRunning = false;
                        hideLoading();
                        // The Throwable's message is shown as a long toast; page is not advanced,
                        // so a retry asks for the same page.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });

    }

    private void refresh() {
        if (isRunning) {
            // A pull during a request only stops the spinner and lets the pending reply land.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        listData.clear();
        msgAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        getData();
        // The spinner stops right after queuing the request, and showLoading covers the wait
        // instead; load-more is then re-enabled.
        swipeRefreshLayout.setRefreshing(false);
        msgAdapter.setEnableLoadMore(true);
    }

    @Override
    public int getContentViewId() {
        // This layout must contain rv_msg and sfl.
        return R.layout.frag_attendance;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }


}
