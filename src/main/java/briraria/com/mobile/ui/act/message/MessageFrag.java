/*
 * Shows the logged-in user's notices as a paged list with pull-to-refresh, load-more and an empty
 * view. page, listData, hasMoreData and isRunning are shared by every path. A reload from resume,
 * tab visibility, pull-down or a tap on the empty view resets page to 1, clears listData and calls
 * getData. Load-more calls getData without clearing, so results are appended. getData advances
 * page and sets hasMoreData from the size of each good reply.
 */
package briraria.com.mobile.ui.act.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import briraria.com.mobile.Model.Message;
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

public class MessageFrag extends BaseFragment {



    @BindView(R.id.sfl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;




    /**每次分页的的数量*/
    private int pageSize=10;
    /**
     * One-based number of the next page to request; getData increments it only after a successful
     * reply.
     */
    private int page=1;
    private MessageAdapter msgAdapter;
    /**
     * The same list instance is handed to the adapter, so clearing or filling it changes what the
     * adapter shows.
     */
    List<Message> listData =new ArrayList<Message>();
    /**
     * Set in initViews so that onResume and onVisible touch the adapter and the empty view only
     * after they exist.
     */
    private boolean isPrepared;
    private View emptyView;
    /**
     * True when the last page came back full, which is taken to mean another page may follow.
     */
    private boolean hasMoreData=false;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        isPrepared=true; //初始化完成修改标识
        // Inflated without a parent; the adapter attaches it later through setEmptyView.
        emptyView=getLayoutInflater().inflate(R.layout.empty_page,null);

        setAdapter();

    }


    @Override
    protected void initArguments(Bundle arguments) {

    }


    public static MessageFrag newInstance() {
        MessageFrag fragment = new MessageFrag();
        return fragment;
    }



    @Override
    public int getContentViewId() {
        return R.layout.frag_message;
    }


    @Override
    public void onResume(){
        super.onResume();
        // Skipped while a request is in flight, so returning to the fragment does not start a
        // second load.
        if(isPrepared && !isRunning){
            page=1;
            listData.clear();
            msgAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);

            getData(); //fragment再次激活Resume时重新获取数据
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        //tab页切换
        if(isPrepared&& isVisible && !isRunning){
            page=1;
            listData.clear();
            msgAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            getData();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }



    private void setAdapter() {
        swipeRefreshLayout.setColorSchemeResources(R.color.them_color);
        msgAdapter = new MessageAdapter(R.layout.fragment_item_msg,listData);
        msgAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvMsg.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsg.setAdapter(msgAdapter);

        //上拉加载更多
        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms before acting. When the last page was short, it turns load-more
                // off instead of requesting again.
                rvMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(hasMoreData) {
                            getData();
                        }
                        else {
                            msgAdapter. setEnableLoadMore(false);
                        }
                    }
                }, 1000);
            }
        }, rvMsg);


        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                listData.clear();
                emptyView.setVisibility(View.GONE);
                getData();
            }
        });
    }




    /**
     * Set true at the start of getData and false in both callbacks. Only onResume and onVisible
     * consult it.
     */
    boolean isRunning=false;
    /**获取数据*/
    private void getData() {

        isRunning =true;
        showLoading();

        Map<String,Object> params= new HashMap<>();
        params.put("page_no",page); //第几页
        params.put("page_size",pageSize);    //一页几条
        // Needs a stored user in SharedPreferencesUtil, since the id is read from it on every
        // request.
        params.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  new Gson().toJson(params));
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .noticeList(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parseCallback=new ParseCallback(response,mContext);
                hideLoading();
                // Only HTTP 200 is accepted here; any other code shows the retry toast and the
                // empty view.
                if (parseCallback.code==200){
                    // json格式转java对象
                    BaseModel msg = parseCallback.parse().toJavaObject(BaseModel.class);
                    if(msg.getCode()==Consts.SUCCESS){
                        // The page advances only on a good reply, so a failed one is asked for again.
                        page++;
                        List<Message> list1= JSON.parseArray(JSON.toJSONString(msg.getData()),Message.class);
                        if(listData==null)
                            listData=new ArrayList<>();

                        // With pageSize 10, a reply of 10 items sets hasMoreData true and one of 7
                        // sets it false. An empty reply also sets it false.
                        hasMoreData=(list1.size()== pageSize);
                        listData.addAll(list1);
                        // Passes the same listData back, so the adapter keeps sharing this
                        // fragment's list.
                        msgAdapter.setNewData(listData);
                        // After a successful reply the empty view is shown only when nothing at all
                        // has been loaded.
                        if(listData.size()==0){
                            msgAdapter.setEmptyView(emptyView);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    ToastUtils.showShort("查询失败，请重试！");
                    msgAdapter.setEmptyView(emptyView);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Cleared after the reply is handled, so onResume and onVisible can trigger loads
                // again.
                isRunning=false;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isRunning =false;
                hideLoading();
                Toast.makeText(mContext,t.getMessage(),Toast.LENGTH_LONG).show();
                msgAdapter.setEmptyView(emptyView);
                emptyView.setVisibility(View.VISIBLE);
            }
        });

    }


    /**刷新*/
    private void refresh() {
        // Resets the paging state the same way the lifecycle reloads do. The swipe spinner is
        // stopped right away, leaving showLoading to cover the request. Load-more is re-enabled
        // because a short page may have turned it off.
        page=1;
        listData.clear();
        msgAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        getData();
        swipeRefreshLayout.setRefreshing(false);
        msgAdapter. setEnableLoadMore(true);
    }



}
