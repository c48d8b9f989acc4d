/*
 * Shows the logged-in user's alarm records in a paged list with pull-to-refresh. initViews builds
 * the adapter and empty view. A resume, a refresh swipe or a tap on the empty view resets to page
 * 1, clears listData and calls getData. Scrolling to the end calls getData again while hasMoreData
 * is true. The callback appends each returned page to listData, the list the adapter also holds,
 * and advances page only after a full page; every failed or empty response shows the empty view
 * and turns load-more off.
 */
package briraria.com.mobile.ui.act.location;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.Alert;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.bean.AlertBean;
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
import retrofit2.Response;

public class AlertHistoryAct extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.rv_alert_history)
    RecyclerView rvList;
    @BindView(R.id.sfl)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新布局

    private View emptyView;
    private AlertHistoryAdapter msgAdapter;
    /**
     * This is the same list passed to the adapter, so clearing it and calling notifyDataSetChanged
     * empties the screen without building a new list.
     */
    List<Alert> listData = new ArrayList<>();
    /**
     * Set in initViews. onResume reloads only once it is true, because the reload uses msgAdapter
     * and emptyView, which initViews creates.
     */
    private boolean isPrepared;
    /**
     * Used both as page_size in the request and as the test for a full page, which decides whether
     * page advances and whether hasMoreData is true.
     */
    private int pageSize = 10;
    private int FISRT_PAGE = 1;
    /**
     * The page_no sent by the next getData call. It returns to FISRT_PAGE on every reset and grows
     * by one only after a full page arrives.
     */
    private int page = FISRT_PAGE;
    /**
     * Set after each non-empty successful page. The load-more listener reads it to choose between
     * fetching again and turning load-more off.
     */
    private boolean hasMoreData;

    @Override
    public int getContentViewId() {
        return R.layout.act_alert_history;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        initTopBar();


    }

    private void initTopBar() {

        mTopBar.setTitle(getString(R.string.alert_record))
                .setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();

            }
        });
        mTopBar.setBackgroundDividerEnabled(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        isPrepared=true;
        // Inflated without a parent and attached to the adapter once, which shows it while the
        // list is empty; its visibility says whether a load has ended with nothing to show.
        emptyView = getLayoutInflater().inflate(R.layout.empty_page, null);
        // emptyView must be inflated before this call, because setAdapter attaches the empty
        // view's click listener.
        setAdapter();
        msgAdapter.setEmptyView(emptyView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches again from page 1 rather
        // than keeping the old list.
        if(isPrepared) {
            page = FISRT_PAGE;
            listData.clear();
            msgAdapter.notifyDataSetChanged();
            // Hidden while the request runs, so only the loading indicator shows until the
            // callback decides whether to show it again.
            emptyView.setVisibility(View.GONE);
            showLoadingAlp();
            getData();
        }

    }

    private void  setAdapter( ){
        swipeRefreshLayout.setColorSchemeResources(R.color.them_color);

        msgAdapter = new AlertHistoryAdapter(R.layout.alert_list_item, listData);
        msgAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        rvList.setAdapter(msgAdapter);
        //分页
        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多

                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       // Checked a second after the list end is reached. For example, if the last
                       // page held 10 items, page 2 is fetched; if it held 7, load-more is
                       // switched off instead.
                       if(hasMoreData) {
                           getData();
                       }else{
                           msgAdapter.setEnableLoadMore(false);
                       }
                    }
                }, 1000);

            }
        }, rvList);

        //item点击
        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();
            }
        });

        // Tapping the empty page retries with the same reset that onResume and refresh use.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = FISRT_PAGE;
                listData.clear();
                msgAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
                showLoadingAlp();
                getData();
            }
        });

    }
    private void getData(){

        // Produces a JSON object with keys page_no, page_size and login_user_id. For the first
        // load this is page_no 1 and page_size 10.
        Map hashMap=new HashMap();
        hashMap.put("page_no",page);
        hashMap.put("page_size",pageSize);
        hashMap.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());

        RequestBody requestBody =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(hashMap));

        RetrofitUtils.getInstance(mContext).create(ApiService.class).queryAlarm(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parse=new ParseCallback(response,mContext);
                hideLoadingAlp();
                // Only HTTP 200 is treated as success here; any other code goes to the error tip.
                if(parse.code==200){
                    AlertBean alertBean = parse.parse().toJavaObject(AlertBean.class);
                    if (alertBean.getCode()==Consts.SUCCESS){
                        List<Alert> data = alertBean.getData();
                        // An empty page stops here with a toast and ends load-more; the empty view
                        // shows when no items are listed. listData, page and hasMoreData keep
                        // their previous values.
                        if(data==null|| data.size()==0){
                            ToastUtils.showShort("无更多数据！");
                            msgAdapter.setEnableLoadMore(false);
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        if(listData==null){
                            listData=new ArrayList<>();
                        }
                        // With pageSize 10, a 10-item reply moves page from 1 to 2. A 7-item reply
                        // leaves page at 1, and hasMoreData becomes false below.
                        if(data.size()==pageSize){
                            page++;
                        }
                        listData.addAll(data);
                        // Passes the same listData back to the adapter so it redraws every row,
                        // including the newly appended ones.
                        msgAdapter.setNewData(listData);

                        hasMoreData=data.size()==pageSize;
                        if(listData.size()==0){//无数据
                            msgAdapter.setEmptyView(emptyView);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // The server answered, but its code is not Consts.SUCCESS. Its message is
                        // shown, and load-more stops.
                        ToastUtils.showShort(alertBean.getMsg());
                        msgAdapter.setEnableLoadMore(false);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A non-200 status shows the error tip and the empty page, and ends load-more.
                    parse.tipErro();
                    msgAdapter.setEnableLoadMore(false);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure: the loading indicator is hidden, the throwable's
                // message is shown, and load-more stops.
                hideLoadingAlp();
                ToastUtils.showShort(t.getMessage());
                msgAdapter.setEnableLoadMore(false);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs on a refresh swipe. The spinner is stopped right after the request starts, so the
     * showLoadingAlp indicator covers the wait. Load-more is turned back on after an empty page or
     * error switched it off.
     */
    private void refresh() {
        page = FISRT_PAGE;
        listData.clear();
        msgAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        showLoadingAlp();
        getData();
        swipeRefreshLayout.setRefreshing(false);
        msgAdapter.setEnableLoadMore(true);
    }

}
