/*
 * Runs the app's main screen: four fragments in a pager driven by a tab indicator, with a top bar
 * whose title and buttons follow the selected page. During setup it reads the stored role and
 * posts the user id to the version endpoint. When the installed version compares lower and the
 * returned URL matches a web-address pattern, it hands the data to AutoUpdateUI. It also requests
 * storage and camera permissions. On the message page a teacher role gets a publish button that
 * opens a sheet of notice types, and the back key needs two presses within two seconds to send the
 * task to the background.
 */
package briraria.com.mobile.ui.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import briraria.com.mobile.Model.User;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.bean.UpdataBean;
import briraria.com.mobile.ui.act.location.AlertHistoryAct;
import briraria.com.mobile.ui.act.location.LocationMainFrag;
import briraria.com.mobile.ui.act.location.ProtectGuardAct;
import briraria.com.mobile.ui.act.message.MessageFrag;
import briraria.com.mobile.ui.act.message.MessageLaunchAct;
import briraria.com.mobile.ui.act.mine.AttendanceFrag;
import briraria.com.mobile.ui.act.mine.MineFrag;
import briraria.com.mobile.ui.weiget.NoScrollViewPager;
import briraria.com.mobile.utils.AutoUpdateUI;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.PackageUtil;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;
import briraria.com.mobile.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MainAct extends BaseActivity {

    /**
     * Filled only in the MainAdapter constructor; its indices are the page positions
     * onPageSelected switches on: 0 attendance, 1 location, 2 message, 3 mine.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaTabsIndicator;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    /**
     * Last position reported to onPageSelected.
     */
    private int currentPostion;
    /**
     * Read once in initArguments and compared with Consts.ROLE_TEACHER when the message page is
     * selected.
     */
    private String role;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long mExitTime;

    @Override
    public int getContentViewId() {
        return R.layout.act_main;
    }

    /**
     * Gives the top bar the same title, colour and divider as the page-0 branch of onPageSelected,
     * so the bar matches the attendance page before any page change is reported.
     */
    private void initTopBar() {
        mTopBar.setTitle(getString(R.string.attendent_string)).setTextColor(ContextCompat.getColor(this,R.color.topbarTextColor));
        mTopBar.setBackgroundDividerEnabled(true);
    }


    @Override
    protected void initArguments(Bundle bundle) {
        role = SharedPreferencesUtil.getInstance(mContext).getRole();
        // Starts an asynchronous request; its result arrives later in the Retrofit callback,
        // independent of the permission request below.
        checkVerson();
        List<String> per_list = new ArrayList<>();
        // The permission list is the whole storage group plus the camera permission.
        per_list.addAll(Arrays.asList(Permission.Group.STORAGE));
        per_list.addAll(Arrays.asList("android.permission.CAMERA"));
        XXPermissions.with(this)
                .constantRequest()//可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(per_list)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Only a partial grant shows a toast; a full grant shows nothing.
                        if (!isAll) {
                            ToastUtils.showShort(MainAct.this.getString(R.string.request_part_pemission_success));
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTopBar();
        // Building the adapter fills fragments. It is also registered as the page-change listener,
        // so page changes drive the top-bar updates.
        MainAdapter myPagerAdapter = new MainAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.addOnPageChangeListener(myPagerAdapter);
        mViewPager.setScroll(false);
        alphaTabsIndicator.setViewPager(mViewPager);
        // The tab listener does nothing; all top-bar changes come from MainAdapter.onPageSelected.
        alphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
            }
        });
    }

    public void setItem(){
        // Index 2 is the message page in fragments order.
        alphaTabsIndicator.setTabCurrenItem(2);
    }


    /**
     * Serves as both pager adapter and page listener so that it can read and write the outer
     * activity's fields (fragments, mTopBar, role) directly.
     */
    private class MainAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        public MainAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(AttendanceFrag.newInstance());
            fragments.add(LocationMainFrag.newInstance());
            fragments.add(MessageFrag.newInstance());
            fragments.add(MineFrag.newInstance());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPostion = position;
            if (position == 0) {
                // Each branch clears the right-side views first so the publish button added on
                // page 2 does not stay after leaving that page.
                mTopBar.removeAllRightViews();
                mTopBar.setTitle(getString(R.string.attendent_string)).setTextColor(ContextCompat.getColor(mContext,R.color.topbarTextColor));
                mTopBar.setBackgroundDividerEnabled(true);
            } else if (position == 1) {
                mTopBar.removeAllRightViews();
                mTopBar.setTitle(getString(R.string.locater_string)).setTextColor(ContextCompat.getColor(mContext,R.color.topbarTextColor));
                mTopBar.setBackgroundDividerEnabled(true);
            } else if (position == 2) {
                mTopBar.removeAllRightViews();
                mTopBar.setTitle(getString(R.string.message_string)).setTextColor(ContextCompat.getColor(mContext,R.color.topbarTextColor));
                mTopBar.setBackgroundDividerEnabled(true);
                // Only the teacher role gets the publish button.
                if(!role.isEmpty()&&role.equals(Consts.ROLE_TEACHER)){
                    // The returned button gets the click listener; pressing it opens the publish
                    // sheet.
                    mTopBar.addRightImageButton(R.drawable.publish, R.id.topbar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPublishBottomSheet();
                        }
                    });
                }

            } else if (position == 3) {
                mTopBar.removeAllRightViews();
                mTopBar.setBackgroundDividerEnabled(false);
                mTopBar.setTitle("我的").setTextColor(ContextCompat.getColor(mContext,R.color.topbarTextColor));
                mTopBar.setBackgroundDividerEnabled(true);
            } else {
                // With four fragments no other position occurs; this branch only keeps the divider
                // on.
                mTopBar.setBackgroundDividerEnabled(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Offers two items; tapping position 0 opens ProtectGuardAct and position 1 opens
     * AlertHistoryAct, and the sheet is dismissed before either starts.
     */
    private void showSimpleBottomSheet() {
        new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                .addItem("安全守护")
                .addItem("告警记录")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            Intent mIntent = new Intent(mContext, ProtectGuardAct.class);
                            startActivity(mIntent);
                        } else if (position == 1) {
                            Intent mIntent = new Intent(mContext, AlertHistoryAct.class);
                            startActivity(mIntent);
                        }

                    }
                })
                .build().show();
    }

    private void showPublishBottomSheet() {
        // The user may be null here; the condition below checks it and its teacher before reading
        // is_send_notice.
        User user = SharedPreferencesUtil.getCurrentInstance().getUSER();
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.addItem("发布班级通知");
        // The second item, school notice, appears only when the teacher's is_send_notice is
        // exactly Consts.CAN_SEND_MSG. Otherwise the sheet has one item.
        if(user!=null && user.getTeacher()!=null && !StringUtils.isEmpty(user.getTeacher().getIs_send_notice())&& user.getTeacher().getIs_send_notice().equals(Consts.CAN_SEND_MSG)){
            builder.addItem("发布学校通知");
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            Intent mIntent = new Intent(mContext, MessageLaunchAct.class);
                            // The sheet position maps to the type extra: 0 gives a class notice, and 1 a
                            // school notice.
                            mIntent.putExtra("type", Consts.TYPE_CLASS);
                            startActivity(mIntent);
                        } else if (position == 1) {
                            Intent mIntent = new Intent(mContext, MessageLaunchAct.class);
                            mIntent.putExtra("type", Consts.TYPE_SCHOOL);
                            startActivity(mIntent);
                        }

                    }
                })
                .build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with mExitTime 0, a press at 10000 ms shows the toast and stores 10000. A
            // second press at 11500 ms gives 1500, which is not above 2000, so the task moves
            // back.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Passing false means the task is moved only if this activity is the root of its
                // task; the activity is not finished.
                moveTaskToBack(false);
            }
            // Both branches consume the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测版本
     */
    private void checkVerson() {
        // If the package lookup fails, "0" is used for comparison.
        String versionName = "0";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A separate local that is never reassigned, so the anonymous callback below can capture
        // it; versionName cannot be captured because it is reassigned.
        String currentVersion = versionName;
        Map<String, Object> params = new HashMap<>();
        // The body is the JSON object {"login_user_id": ...}, built from the stored user.
        params.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));

        RetrofitUtils.getInstance(this).create(ApiService.class)
                .getVersion(reqBody)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // ParseCallback's code below 400 counts as an HTTP success. Any higher
                        // code goes to tipErro instead.
                        ParseCallback mParseCallback = new ParseCallback(response, mContext);
                        if (mParseCallback.code < 400) {
                            JSONObject json = mParseCallback.parse();
                            BaseModel object = json.toJavaObject(BaseModel.class);
                            if (object.getCode() == Consts.SUCCESS) {

                                // Data is re-serialized to JSON and parsed again to turn the
                                // generic data object into an UpdataBean.
                                UpdataBean updataBean = JSON.parseObject(JSON.toJSONString(object.getData()), UpdataBean.class);
                                updataBean.setUpdate(isWhetherUpdate(currentVersion, updataBean.getVersion_num()));
                                if (updataBean.isUpdate()) {
                                    Pattern pattern = Patterns.WEB_URL;
                                    // The server URL must match Patterns.WEB_URL in full before
                                    // AutoUpdateUI gets it; otherwise only a toast is shown and no
                                    // update starts.
                                    boolean isMatch = pattern.matcher(updataBean.getUrl()).matches();
                                    if (isMatch) {
                                        AutoUpdateUI.instance(mContext).executeUpdateUI(updataBean, false);
                                    } else {
                                        ToastUtils.showShort("非法App更新路径");
                                    }
                                }
                            } else {
                                // Uses the server's message when it is not empty, else the generic
                                // request-error text.
                                ToastUtils.showShort(StringUtils.isEmpty(object.getMsg()) ? getString(R.string.request_error) : object.getMsg());
                            }

                        } else {
                            mParseCallback.tipErro();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network or conversion failures only show the generic request-error
                        // toast; no retry is made.
                        Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 判断是否需要更新
     */
    private boolean isWhetherUpdate(String currentVerson, String serverVerson) {
        // Only an exact -1 from compareVersion means the installed version is older; 0, 1 or any
        // other value returns false and no update is offered.
        int result = PackageUtil.compareVersion(currentVerson, serverVerson);
        if (result == -1) {//当前版本小于服务器的版本需要更新
            return true;
        } else {//当前版本等于/大于服务器上的版本不需要更新
            return false;
        }
    }

}
