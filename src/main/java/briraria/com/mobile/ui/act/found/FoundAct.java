/*
 * Shows a paged article list in a pull-to-refresh RecyclerView and opens a tapped item's link in
 * CommonWebViewAct. After initViews builds the empty view and adapter, each onResume,
 * pull-to-refresh and empty-view tap resets page to FISRT_PAGE, clears listData and calls getData.
 * Load-more calls getData without a reset. getData appends each response to listData, which the
 * adapter shares, and advances page only after a full page.
 */
package briraria.com.mobile.ui.act.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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

import briraria.com.mobile.Model.Found;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.ui.act.mine.CommonWebViewAct;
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

public class FoundAct extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private View emptyView;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.sfl)
    SwipeRefreshLayout swipeRefreshLayout;

    private int pageSize = 10;
    /**
     * Next page to request; it starts at FISRT_PAGE and grows by one after each response of
     * exactly pageSize items.
     */
    private int page = 1;
    private int FISRT_PAGE = 1;
    List<Found> listData = new ArrayList<>();
    private FoundAdapter msgAdapter;
    /**
     * Set from the last response; the load-more listener fetches only while this is true.
     */
    private boolean hasMoreData = false;
    /**
     * Set in initViews so onResume does not touch msgAdapter or emptyView before they exist.
     */
    private boolean isPrepared;

    private void initTopBar() {
        topbar.setTitle("发现").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        View backButton = topbar.addLeftImageButton(R.drawable.back, R.id.left_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        topbar.setBackgroundDividerEnabled(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        isPrepared = true;
        // Inflated without a parent so the adapter can later install it as its empty view;
        // setAdapter needs it to attach the retry click.
        emptyView = getLayoutInflater().inflate(R.layout.empty_page, null);
        setAdapter();
        initTopBar();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Every resume, including a return from the web view, drops loaded pages and reloads from
        // the first page.
        if (isPrepared) {
            page = FISRT_PAGE;
            listData.clear();
            msgAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);

            getData();
        }
    }

    private void setAdapter() {
        swipeRefreshLayout.setColorSchemeResources(R.color.them_color);
        msgAdapter = new FoundAdapter(R.layout.fragment_item_found, listData);
        msgAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvMsg.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsg.setAdapter(msgAdapter);

        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision runs one second later on the list's message queue, so hasMoreData
                // is read then rather than at the moment of the request.
                rvMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMoreData) {
                            getData();
                        } else {
                            // Load-more stays off until refresh turns it back on.
                            msgAdapter.setEnableLoadMore(false);
                        }
                    }
                }, 1000);
            }
        }, rvMsg);

        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was given listData at construction and again in setNewData, so the
                // clicked position is used as an index into it.
                Found found=listData.get(position);
                Bundle bundle=new Bundle();
                bundle.putString("title",found.getTitle());
                bundle.putString("url",found.getOut_link());
                Intent intent=new Intent(mContext, CommonWebViewAct.class);
                // Title and outbound link travel in a Bundle under the single extra "param".
                intent.putExtra("param",bundle);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = FISRT_PAGE;
                listData.clear();
                emptyView.setVisibility(View.GONE);

                getData();
            }
        });
    }

    private void getData() {
        showLoadingAlp();
        Map<String, Object> params = new HashMap<>();
        // The request body is JSON such as {"page_no":1,"page_size":10}, built with Gson.
        params.put("page_no", page);
        params.put("page_size", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        // Retrofit runs the call in the background and on Android delivers both callbacks on the
        // main thread, so views are updated directly.
        RetrofitUtils.getInstance(mContext).create(ApiService.class).articalList(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback callback = new ParseCallback(response, mContext);
                hideLoadingAlp();

                // The body is parsed only when ParseCallback reports 200; any other code shows its
                // error tip and the empty view.
                if (callback.code == 200) {
                    JSONObject jsonObject = callback.parse();
                    BaseModel baseModel = jsonObject.toJavaObject(BaseModel.class);
                    if (baseModel.getCode() == Consts.SUCCESS) {
                        // The data field is turned back into JSON text and parsed as a list of
                        // Found.
                        List<Found> foundList = JSON.parseArray(JSON.toJSONString(baseModel.getData()), Found.class);
                        if (foundList != null) {
                            // An empty page after earlier data ends paging: a toast shows and
                            // load-more stops, while page and hasMoreData stay as they were. An
                            // empty first page falls through instead and ends in the empty view.
                            if (foundList.size() == 0 && listData.size() > 0) {
                                ToastUtils.showShort("无更多数据！");
                                msgAdapter.setEnableLoadMore(false);
                                return;
                            }
                            if (listData == null) {
                                listData = new ArrayList<>();
                            }

                            // With pageSize 10, ten items move page from 1 to 2 and set
                            // hasMoreData. Seven items keep page at 1 and clear hasMoreData, so
                            // the next load-more request disables loading.
                            if (foundList.size() == pageSize)
                                page++;

                            listData.addAll(foundList);
                            msgAdapter.setNewData(listData);
                            hasMoreData = foundList.size() == pageSize;

                            if (listData.size() == 0) {
                                msgAdapter.setEmptyView(emptyView);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A server-side error code only shows its message and leaves the list and
                        // empty view unchanged.
                        ToastUtils.showShort(baseModel.getMsg());
                    }
                } else {
                    callback.tipErro();

                    msgAdapter.setEmptyView(emptyView);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                hideLoadingAlp();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();

                // On a network failure the exception message is shown, along with the empty view,
                // which can be tapped to retry.
                msgAdapter.setEmptyView(emptyView);
                emptyView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void refresh() {
        // Pull-to-refresh resets to the first page and later re-enables the load-more that an
        // earlier last page may have switched off.
        page = FISRT_PAGE;
        listData.clear();
        msgAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);

        getData();

        // The spinner stops as soon as the request is queued, without waiting for the response.
        swipeRefreshLayout.setRefreshing(false);
        msgAdapter.setEnableLoadMore(true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_found;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }
}
