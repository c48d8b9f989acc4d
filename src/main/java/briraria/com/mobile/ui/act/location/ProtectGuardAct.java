/*
 * Shows the current user's electronic fences in a vertical list, opens ProtectGuardSettingAct to
 * add a fence or edit a tapped one, and deletes a fence after the user confirms. The fences list
 * is shared: the adapter displays it, the click handlers read from it by position, and only the
 * load and delete callbacks replace or change it. Each onResume posts a query to the server. An
 * accepted reply refills fences and the adapter, and an accepted delete reply removes one fence
 * and refreshes the adapter.
 */
package briraria.com.mobile.ui.act.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import briraria.com.mobile.Model.Fence;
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
import retrofit2.Response;

//电子围栏
public class ProtectGuardAct extends BaseActivity{
    @BindView(R.id.protect_list)
    RecyclerView rvProtect;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Built once in initMessageList over the fences list; its row delete button reports back
     * through the child-click listener.
     */
    ProtectGuardActAdapter fenceAdapter;
    @Override
    public int getContentViewId() {
        return R.layout.act_protect_guard;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Must come before initMessageList, since the adapter is constructed over this list and
        // item clicks read from it by position.
        fences = new ArrayList<>();
        initMessageList();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTopBar();
    }

    private void initTopBar() {
        topbar.setTitle("电子围栏").setTextColor(ContextCompat.getColor(this,R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.finish();
            }
        });

        topbar.setBackgroundDividerEnabled(true);
        // The help button shows a popup of protect_title text below itself; the popup is built on
        // the first tap and reused afterwards.
        Button button =topbar.addRightTextButton("帮助", R.id.topbar_right_bt_id);
        button.setTextColor(getResources().getColor(R.color.colorTextHint));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNormalPopupIfNeed();
                mNormalPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mNormalPopup.setPreferredDirection(QMUIPopup.DIRECTION_BOTTOM);
                mNormalPopup.show(v);
            }
        });
    }
    private QMUIPopup mNormalPopup;
    /**
     * Builds the popup only while mNormalPopup is null, so repeated help taps share one instance:
     * a 250dp-wide TextView with 20dp padding on every side and 4dp extra line spacing.
     */
    private void initNormalPopupIfNeed() {
        if (mNormalPopup == null) {
            mNormalPopup = new QMUIPopup(mContext, QMUIPopup.DIRECTION_NONE);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(mNormalPopup.generateLayoutParam(
                    QMUIDisplayHelper.dp2px(mContext, 250),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            textView.setLineSpacing(QMUIDisplayHelper.dp2px(mContext, 4), 1.0f);
            int padding = QMUIDisplayHelper.dp2px(mContext, 20);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(getResources().getString(R.string.protect_title));
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_mid_grey_color));
            mNormalPopup.setContentView(textView);
        }
    }

    @OnClick(R.id.protect_add)
    public void onViewClicked(View view) {
        // Only protect_add is bound to this method; it opens the setting screen with no "param"
        // extra, unlike a row tap.
        if (view.getId() == R.id.protect_add){
            startActivity(new Intent(mContext, ProtectGuardSettingAct.class));
        }
    }


    private void initMessageList() {
        fenceAdapter = new ProtectGuardActAdapter(R.layout.item_protect_guard_act, fences);

        fenceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes fences directly, which matches the rows because the adapter
                // shows this same list; the fence is passed as a fastjson string under the "param"
                // extra.
                Fence fence = fences.get(position);
                Intent intent = new Intent(mContext, ProtectGuardSettingAct.class);
                intent.putExtra("param", JSON.toJSONString(fence));
                ActivityUtils.startActivity(intent);
            }
        });

        fenceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete button registered by the adapter's addOnClickListener leads to
                // deletion; other child views are ignored.
                if (view.getId() == R.id.protect_guard_item_button){
                    deleteFence(position);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvProtect.setLayoutManager(manager);// 布局管理器。
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProtect.setAdapter(fenceAdapter);// 设置适配器
    }

    /**
     * Theme passed to create() for the delete confirmation dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * position picks the fence when the dialog opens; the reply removes that fence, not the row
     * at position, which another delete or a reload may have moved.
     */
    private void deleteFence(final int position){
        final Fence fence = fences.get(position);
        if (fence!=null){
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle("提示?")
                    .setMessage("确认删除？")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确认", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // The request is asynchronous, so the list changes only later, in its
                            // callback.
                            uploadDeleteFence(fence);

                        }
                    })
                    .create(mCurrentDialogStyle).show();

        }
    }
    /**
     * Sends {"fence_id": ...} and, on success, removes that fence from the list.
     */
    private void uploadDeleteFence(final Fence fence){
        Map<String, Object> regMsg = new HashMap<>();
        regMsg.put("fence_id", fence.getFence_id());

        // This local name JSON shadows fastjson's JSON class, but only inside this method.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(regMsg));
        Call<ResponseBody> call = RetrofitUtils.getInstance(mContext).create(ApiService.class).delFence(body);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback pc = new ParseCallback(response, mContext);
                // Any pc.code below 400 counts as success. For example, 200 removes the fence,
                // while 404 or 500 shows a failure toast plus ParseCallback's own error tip.
                if (pc.code<400) {
                    ToastUtils.showShort("删除成功！");
                    // remove(Object) matches by equals and does nothing if the fence is no longer
                    // in the list; setNewData then redraws the adapter from fences.
                    fences.remove(fence);
                    fenceAdapter.setNewData(fences);
                } else {
                    ToastUtils.showShort("删除失败！");
                    pc.tipErro();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures leave fences untouched and only show request_error.
                ToastUtils.showShort(mContext.getResources().getText(R.string.request_error));
            }
        });
    }

    /**
     * Shared by the adapter, the click handlers and both callbacks; getFenceSuccess may swap it
     * for a freshly parsed list.
     */
    List<Fence> fences;
    private void getFence(){
        Map<String, Object> regMsg = new HashMap<>();
        // The query is scoped to the login_user_id of the user stored in SharedPreferencesUtil.
        regMsg.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(regMsg));
        Call<ResponseBody> call = RetrofitUtils.getInstance(mContext).create(ApiService.class).queryFence(body);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback pc = new ParseCallback(response, mContext);
                if (pc.code<400) {
                    BaseModel baseModel = pc.parse().toJavaObject(BaseModel.class);
                    // A reply with code under 400 but a body code other than Consts.SUCCESS is
                    // dropped silently, leaving the old list on screen.
                    if (baseModel.getCode() == Consts.SUCCESS) {
                        // data is serialised back to a JSON string so getFenceSuccess can parse it
                        // as a Fence array.
                        getFenceSuccess(JSON.toJSONString(baseModel.getData()));
                    }
                } else {
                    pc.tipErro();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A null or empty result empties fences and the adapter and shows a toast.
     */
    private void getFenceSuccess(String data){
        List<Fence> fenceList = JSON.parseArray(data, Fence.class);
        if (fenceList!=null && fenceList.size()>0){
            // fences now points at the parsed list that is also handed to the adapter, so the
            // position lookups in the click listeners match the rows shown.
            fences = fenceList;
            fenceAdapter.setNewData(fenceList);
        }else {
            // Clearing in place, rather than assigning a new list, keeps fences non-null for later
            // removes and index lookups.
            fences.clear();
            fenceAdapter.setNewData(fences);
            ToastUtils.showShort("查无记录！");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers the first display and picks up fences added or edited
        // in ProtectGuardSettingAct once the user returns from it.
        getFence();
    }


}
