/*
 * Lists the students linked to the logged-in user, ten per page, from the queryRelStuList
 * endpoint, and shows them through MyChildActAdapter. Tapping a row opens MyChildBondAct with that
 * student as JSON. A load starts on every resume, on pull-to-refresh, on a tap on the empty view
 * and on load-more scrolling. Each one goes through getData, which appends the reply to listData
 * and updates page, hasMoreData and isRunning. isPrepared is set only in initViews, so onResume
 * loads nothing before the views and adapter exist.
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

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.bean.MyChildBean;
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

public class MyChildAct extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.rv_alert_history)
    RecyclerView rvList;
    @BindView(R.id.sfl)
    SwipeRefreshLayout swipeRefreshLayout;

    MyChildActAdapter myChildActAdapter;

    private View emptyView;//空数据视图
    /**
     * Becomes true in initViews after the adapter is built. Until then onResume skips loading.
     */
    private boolean isPrepared;
    /**
     * Becomes true only when the last page came back full, i.e. with exactly pageSize items.
     */
    private boolean hasMoreData;    //是否还有更多数据
    /**
     * Sent as page_size, and also the count a page must reach for hasMoreData to become true.
     */
    private int pageSize = 10;
    private int FISRT_PAGE = 1;
    /**
     * Number of the next page to request. It starts at 1 and is put back to 1 by every reset.
     */
    private int page = FISRT_PAGE;
    /**
     * This same list object is handed to the adapter, so clearing it and calling
     * notifyDataSetChanged empties the visible list.
     */
    List<Student> listData = new ArrayList<>();
    /**
     * True while a request is out; a resume or a pull then reloads nothing, so its reply is not
     * added to a new list.
     */
    boolean isRunning = false;


    /**
     * Reads no extras. It only sets up the top bar.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setTitle("我的小孩")
                .setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));

        // The left back button finishes this screen.
        mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.finish();
                    }
                });
        mTopBar.setBackgroundDividerEnabled(true);
    }

    /**
     * isPrepared is set before the adapter exists, and emptyView must be inflated before
     * setAdapter, which attaches it and gives it a click listener.
     */
    @Override
    protected void initViews(Bundle bundle) {
        isPrepared = true;
        // Inflated with no parent; the adapter later hosts it as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_page, null);
        setAdapter();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to the first page and empties the list, unless a request is still
        // out. Returning from the bond screen then shows fresh data rather than appended duplicates.
        if (isPrepared && !isRunning) {
            page = FISRT_PAGE;
            listData.clear();
            myChildActAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            showLoadingAlp();
            getData();
        }
    }

    private void setAdapter() {
        swipeRefreshLayout.setColorSchemeResources(R.color.them_color);  //刷新模块颜色变化
        myChildActAdapter = new MyChildActAdapter(R.layout.item_my_child, listData);
        myChildActAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));  //分割线
        rvList.setAdapter(myChildActAdapter);
        myChildActAdapter.setEmptyView(emptyView);
        // Each load-more request waits 1000 ms, then fetches the next page if the last one was
        // full and otherwise turns load-more off. Example: page 1 returns 10 items, so hasMoreData
        // is true and the next scroll asks for page 2; page 2 returns 4, so the scroll after that
        // disables load-more.
        myChildActAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMoreData) {
                            getData();
                        } else {
                            myChildActAdapter.setEnableLoadMore(false);
                        }
                    }
                }, 1000);
            }
        }, rvList);

        myChildActAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getBaseContext(), MyChildBondAct.class);
                // The tapped Student is serialized with fastjson and passed as the "param" string
                // extra. The request body below uses Gson instead.
                intent.putExtra("param", JSON.toJSONString(adapter.getData().get(position)));
                ActivityUtils.startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        /**
         * 空页面点击刷新数据
         */
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = FISRT_PAGE;
                listData.clear();
                emptyView.setVisibility(View.GONE);
                showLoadingAlp();
                getData();
            }
        });
    }

    /**
     * Sends {"page_no": ..., "page_size": 10, "login_user_id": ...} as a JSON body. A stored user
     * must exist, since getUSER() is dereferenced directly.
     */
    private void getData() {
        // Set before the request is sent. Both onResponse and onFailure clear it again.
        isRunning = true;
        //请求参数
        Map<String, Object> param = new HashMap<>();
        param.put("page_no", page);
        param.put("page_size", pageSize);
        param.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());
        //发送异步请求  step1  准备请求方法
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        ApiService apiService = RetrofitUtils.getInstance(mContext).create(ApiService.class);
        Call<ResponseBody> call = apiService.queryRelStuList(body);

        //step2  调用方法，传递参数
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parseCallback = new ParseCallback(response, mContext);
                hideLoadingAlp();
                isRunning = false;
                // A parseCallback.code of 200 leads to parsing the body. Any other value calls
                // tipErro and shows the empty view.
                if (parseCallback.code == 200) {
                    MyChildBean myChildBean = parseCallback.parse().toJavaObject(MyChildBean.class);
                    // When the body's own code is not Consts.SUCCESS, nothing else happens: the
                    // loading overlay is already hidden, the list is unchanged and page does not
                    // advance.
                    if (myChildBean.getCode() == Consts.SUCCESS) {
                        // Advances only on a page that arrived, so a failed load skips no page.
                        page++;
                        List<Student> newData = myChildBean.getData();
                        // A null or empty page leaves the list unchanged, shows a toast and ends
                        // load-more, and shows the empty view when nothing was loaded.
                        if (newData != null && newData.size() != 0) {
                            if (listData == null)
                                listData = new ArrayList<>();
                            listData.addAll(newData);
                            // setNewData is given the same list the adapter already holds, which
                            // makes the adapter redraw with the appended items.
                            myChildActAdapter.setNewData(listData);
                            // For example, 10 items sets this to true and 7 sets it to false.
                            hasMoreData = (newData.size() == pageSize);
                        } else {
                            ToastUtils.showShort("无更多数据！");
                            myChildActAdapter.setEnableLoadMore(false);
                        }
                        // This check runs after both branches above, so an empty first page ends
                        // with the empty view shown.
                        if (listData.size() == 0) {
                            myChildActAdapter.setEmptyView(emptyView);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    parseCallback.tipErro();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingAlp();
                isRunning = false;
                ToastUtils.showShort(t.getMessage());
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A pull made while a request is out only stops the spinner, so no second page-1 load starts
     * alongside it. Otherwise the screen resets to page 1 like onResume does, and the loading
     * overlay takes the place of the spinner.
     */
    private void refresh() {
        if (isRunning) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        page = FISRT_PAGE;
        listData.clear();
        myChildActAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        showLoadingAlp();
        getData();
        swipeRefreshLayout.setRefreshing(false);
        // Turns load-more back on, because a short page earlier may have turned it off.
        myChildActAdapter.setEnableLoadMore(true);
    }


    @Override
    public int getContentViewId() {
        return R.layout.act_my_child;
    }


}
