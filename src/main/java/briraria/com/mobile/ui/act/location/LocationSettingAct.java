/*
 * Lets a parent manage the locator card of one of their children. From this screen they can pick a
 * work mode (a reporting interval) or an icon, or ask the server to shut the device down or reset
 * it to factory settings. Loading runs as a chain. initArguments fetches the children that have
 * locators, the first child becomes currentStudent, the work-mode list is fetched once, and
 * initSetView then fills the mode names, the icon and the icon dialog listener. currentMode and
 * chooseImg hold the on-screen choice for currentStudent and are cleared when another child is
 * picked from the top-bar sheet. Every request is a JSON body sent through RetrofitUtils, and
 * interval or icon changes touch the local Student only after a success code.
 */
package briraria.com.mobile.ui.act.location;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import briraria.com.mobile.Model.IconItem;
import briraria.com.mobile.Model.Student;
import briraria.com.mobile.Model.WorkMode;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.ui.weiget.LocationDialogBuilder;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.ResourceUtils;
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
 * 定位设置
 * 1、工作模式
 * 2、图标设置
 * 3、远程关机
 * 4、恢复出厂设置
 */
public class LocationSettingAct extends BaseActivity {

    /**
     * The title shows the current child's name, and the right button opens the child picker.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    /**
     * Shows modes[currentMode]; it keeps its layout text while no mode matches the child's
     * interval.
     */
    @BindView(R.id.locaion_setting_work_content)
    TextView workContent;
    /**
     * Shows the drawable resolved from chooseImg by setIconSuccess.
     */
    @BindView(R.id.locaion_setting_icon_content)
    ImageView iconContent;
    /**
     * showNoChild makes this visible and hides settingLy in the same step.
     */
    @BindView(R.id.act_location_setting_empty)
    TextView emptyView;
    @BindView(R.id.act_location_setting_ly)
    LinearLayout settingLy;
    /**
     * Icon resource name such as "user_3". Its last character is parsed as the icon number sent to
     * the server, and the dialog offers user_1 to user_6. Empty means not yet chosen, and
     * setIconSuccess then fills it from the student.
     */
    private String chooseImg = "";


    /**
     * Each listed row id reaches this method through a debouncing listener set by the binding
     * class. Shutdown and reset both pass through a confirmation dialog, with type 1 and 2.
     */
    @OnClick({
            R.id.locaion_setting_work,
            R.id.locaion_setting_icon,
            R.id.locaion_setting_shutdown,
            R.id.locaion_setting_reset
    })
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.locaion_setting_work:
                showWorkMode();
                break;
            case R.id.locaion_setting_icon:
                showIconDialog();
                break;
            case R.id.locaion_setting_shutdown:
                confirmConduct("确认远程关机？", 1);
                break;
            case R.id.locaion_setting_reset:
                confirmConduct("确认恢复出厂设置？", 2);
                break;
            default:
                break;
        }
    }

    /**
     * type 1 runs shutDown and any other value runs resetMachine, so the two callers pass 1 and 2
     * only.
     */
    private void confirmConduct(String content, final int type) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("提示?")
                .setMessage(content)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确认", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog closes before the request is sent, so the request's toasts
                        // appear over the settings screen.
                        dialog.dismiss();
                        if (type == 1) {
                            shutDown();
                        } else {
                            resetMachine();
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Sends the shutdown request for the current student's locator, along with the icon number
     * taken from the last character of chooseImg, which is filled from the student's icon when the
     * mode list never loaded. Both callbacks are empty, so the user sees no result.
     */
    private void shutDown() {
        // chooseImg is still empty before the mode list has loaded or right after a child switch.
        // Filling it here gives the parse below a name to read, and it also redraws the icon view.
        if (StringUtils.isEmpty(chooseImg)) {
            setIconSuccess();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("locator_code", currentStudent.getLocator_code());
        // Takes the last character as the number: "user_5" sends 5.
        params.put("icon", Integer.parseInt(chooseImg.substring(chooseImg.length() - 1)));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .closeDevice(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    }
                });
    }


    /**
     * Sends the factory-reset request for the current student's locator. The response is not
     * checked; a network failure shows the request error.
     */
    private void resetMachine() {
        Map<String, Object> params = new HashMap<>();
        params.put("locator_code", currentStudent.getLocator_code());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .recoveryDevice(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        ToastUtils.showShort(mContext.getResources().getText(R.string.request_error));
                    }
                });
    }

    /**
     * Index into both modeList and modes. -1 means no match yet, which makes setWorkContent look
     * it up from the child's interval. It is reset to -1 when the child changes.
     */
    int currentMode = -1;

    /**
     * modes is created only after the mode list has loaded. Picking an item sets currentMode
     * before the request is answered, and the next opening checks that item.
     */
    private void showWorkMode() {
        new QMUIDialog.CheckableDialogBuilder(mContext)
                .setCheckedIndex(currentMode)
                .addItems(modes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentMode = which;
                        requestSetWorkContent();
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    /**
     * Sends the interval of the chosen mode. The label and the student's stored interval are
     * updated only when the HTTP code is below 400 and the body code is 0. Any other code leaves
     * the label unchanged.
     */
    private void requestSetWorkContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("locator_code", currentStudent.getLocator_code());
        // The picked mode's interval is read back from params in the callback, so the value saved
        // on the student is the one that was sent.
        params.put("interval_time", modeList.get(currentMode).getInterval_time());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .updateIntervalTime(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback cb = new ParseCallback(response, mContext);
                        // A parsed code of 400 or more skips the body. Only body code
                        // Consts.SUCCESS changes the student.
                        if (cb.code < 400) {
                            BaseModel baseModel = cb.parse().toJavaObject(BaseModel.class);
                            int code = baseModel.getCode();
                            if (code == Consts.SUCCESS) {
                                ToastUtils.showShort("设置工作模式成功!");
                                // params holds the boxed interval put above, so the cast returns
                                // that same number.
                                currentStudent.setInterval_time((Integer) params.get("interval_time"));
                                // currentMode is already set, so this only rewrites the label.
                                setWorkContent();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        ToastUtils.showShort(mContext.getResources().getText(R.string.request_error));
                    }
                });

    }


    @Override
    public int getContentViewId() {
        // Layout holding the views bound above and the four setting rows.
        return R.layout.act_location_setting;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The back button closes this screen.
        mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });

        // The right button reuses R.id.topbar as its id and opens the child picker.
        mTopBar.addRightImageButton(R.drawable.more_o, R.id.topbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheet();
            }
        });
    }


    /**
     * Children with a locator. It stays null until the first load succeeds, and
     * showSimpleBottomSheet returns early while it is null.
     */
    List<Student> mDataList;
    /**
     * The child every request is sent for. It is set only in showCurrentStudent.
     */
    Student currentStudent;

    @Override
    protected void initArguments(Bundle bundle) {
        // The bundle is not read; loading of the children starts here.
        getLocationChild();
    }

    private void getLocationChild() {
        Map<String, Object> params = new HashMap<>();
        // The stored user's id selects whose children the server returns.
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
                        ParseCallback cb = new ParseCallback(response, mContext);
                        // A code of 400 or more, like a network failure, shows the empty view.
                        if (cb.code < 400) {
                            BaseModel baseModel = cb.parse().toJavaObject(BaseModel.class);
                            // data is turned back into a JSON string so getMyChildrenSuccess can
                            // parse it as a Student array.
                            String data = JSON.toJSONString(baseModel.getData());
                            getMyChildrenSuccess(data);
                        } else {
                            showNoChild();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        showNoChild();
                    }
                });
    }

    private void getMyChildrenSuccess(String jsonArray) {
        List<Student> mylist = JSON.parseArray(jsonArray, Student.class);
        // A null or empty array shows the empty view. Otherwise the first child, at index 0,
        // becomes current; for example, with three children the screen opens on the first.
        if (mylist == null || mylist.size() <= 0) {
            showNoChild();
        } else {
            mDataList = mylist;
            showCurrentStudent(mDataList.get(0));
        }
    }


    /**
     * Fetched once and shared by every child. showCurrentStudent fetches it again only while it is
     * null or empty.
     */
    List<WorkMode> modeList;

    /**
     * A child named Ann gives the title "设置 - Ann", and no child gives "设置".
     */
    private void initTopBar() {
        String student_name = "";
        if (currentStudent != null) {
            student_name = " - " + currentStudent.getStudent_name();
        }
        mTopBar.setTitle("设置" + student_name).setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        mTopBar.setBackgroundDividerEnabled(true);
    }


    /**
     * Mode names in the same order as modeList, so index i of both refers to the same mode.
     */
    String[] modes;

    /**
     * Runs after the first mode load and again on every child switch. It refills the names,
     * redraws both rows for currentStudent and rebuilds the dialog listener.
     */
    private void initSetView() {
        for (int i = 0; i < modeList.size(); i++) {
            WorkMode workMode = modeList.get(i);
            modes[i] = workMode.getName();
        }
        setWorkContent();
        setIconSuccess();

        // The icon dialog only records the picked name through eventSelf1. The request is sent
        // when OK is pressed; Cancel drops the pick and takes the student's icon again.
        alertDialogListener = new LocationDialogBuilder.AlertDialogListener() {
            @Override
            public void clickOk(Dialog view) {
                setIconContent();
            }

            @Override
            public void clickCancel(Dialog view) {
                chooseImg = "";
                setIconSuccess();
            }

            @Override
            public void eventSelf1(View view, String data) {
                chooseImg = data;
            }
        };
    }

    /**
     * When currentMode is -1, it is set to the first mode whose interval equals the child's. For
     * example, a child interval of 60 with mode intervals 30, 60 and 300 gives currentMode 1 and
     * the label modes[1].
     */
    private void setWorkContent() {
        if (currentMode == -1) {
            int interval_time = currentStudent.getInterval_time();
            for (int i = 0; i < modeList.size(); i++) {
                if (interval_time == modeList.get(i).getInterval_time()) {
                    currentMode = i;
                    break;
                }
            }
        }
        // No mode matches the student's interval
        if (currentMode != -1) {
            workContent.setText(modes[currentMode]);
        }
    }

    /**
     * Runs on the dialog's OK button. An empty chooseImg only shows a toast and sends nothing.
     */
    private void setIconContent() {
        if (StringUtils.isEmpty(chooseImg)) {
            ToastUtils.showShort("请选择设置图标！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("locator_code", currentStudent.getLocator_code());
        // Same last-digit rule as shutDown: "user_2" sends 2.
        params.put("icon", Integer.parseInt(chooseImg.substring(chooseImg.length() - 1)));


        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .updateIcon(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback cb = new ParseCallback(response, mContext);
                        if (cb.code < 400) {
                            BaseModel baseModel = cb.parse().toJavaObject(BaseModel.class);
                            int code = baseModel.getCode();
                            if (code == Consts.SUCCESS) {
                                ToastUtils.showShort("设置图标成功!");
                                // The student's icon is updated before setIconSuccess runs.
                                // chooseImg is not empty, so the picked name is kept and drawn.
                                currentStudent.setIcon((Integer) params.get("icon"));
                                setIconSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    }
                });
    }

    /**
     * An empty chooseImg is filled from the student's icon. For example, icon 4 gives "user_4",
     * while icon -1 or no student gives Consts.DEFAULT_IMG. A name that is already chosen is kept.
     */
    private void setIconSuccess() {
        if (StringUtils.isEmpty(chooseImg)) {
            if (currentStudent == null || currentStudent.getIcon() == -1) {
                chooseImg = Consts.DEFAULT_IMG;
            } else {
                chooseImg = "user_" + currentStudent.getIcon();
            }
        }
        // The name is turned into a drawable id for the icon view.
        int iconResId = ResourceUtils.getIcon(chooseImg);
        iconContent.setImageResource(iconResId);
    }

    /**
     * Asks for every work mode, with an empty JSON object as the body. Only a non-empty list sets
     * modes and runs initSetView. A code of 400 or more leaves the screen unchanged, while a
     * network failure shows the empty view.
     */
    private void requestStudentSetting() {
        HashMap<String, Object> params = new HashMap<>();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .queryAllIntervalTime(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ParseCallback cb = new ParseCallback(response, mContext);
                        if (cb.code < 400) {
                            BaseModel baseModel = cb.parse().toJavaObject(BaseModel.class);
                            modeList = JSON.parseArray(JSON.toJSONString(baseModel.getData()), WorkMode.class);
                            if (modeList != null && modeList.size() > 0) {
                                // Sized to the mode list so initSetView can fill each index in
                                // step with modeList.
                                modes = new String[modeList.size()];
                                initSetView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        showNoChild();
                    }
                });
    }

    /**
     * Swaps the settings rows for the empty message after a failed load or when there are no
     * children.
     */
    private void showNoChild() {
        ToastUtils.showShort("没有绑定定位卡的小孩，不能设置");
        emptyView.setVisibility(View.VISIBLE);
        settingLy.setVisibility(View.GONE);
    }

    /**
     * Style passed to the confirmation and work-mode dialogs.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Rebuilt on every opening so the checked entry follows the current chooseImg.
     */
    private List<IconItem> iconItemList;
    /**
     * Created in initSetView, so it exists only after the mode list has loaded.
     */
    LocationDialogBuilder.AlertDialogListener alertDialogListener;
    Dialog iconDialog;

    /**
     * Builds six entries, user_1 to user_6, and marks the one equal to chooseImg. With chooseImg
     * "user_3", the third entry starts checked.
     */
    private void showIconDialog() {
        iconItemList = new ArrayList<>();
        int images = 6;
        for (int i = 1; i <= images; i++) {
            IconItem item = new IconItem();
            item.setChoosed(false);
            item.setResName("user_" + i);
            if (item.getResName().equals(chooseImg)) {
                item.setChoosed(true);
            }
            iconItemList.add(item);
        }

        iconDialog = LocationDialogBuilder.getInstance().buildIconChooseDialog(iconItemList, mContext, alertDialogListener);
        iconDialog.show();
    }


    @Override
    public void onResume() {
        // Only the base lifecycle runs; requests are made from initArguments and the click
        // handlers.
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Lists every loaded child by name, and a tap makes that child current.
     */
    private void showSimpleBottomSheet() {
        // Nothing to pick from while no student has loaded.
        if (mDataList == null) {
            return;
        }
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        for (Student student : mDataList) {
            builder.addItem(student.getStudent_name());
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Clearing both makes setWorkContent and setIconSuccess read the new child's mode
                // and icon, not the previous child's.
                currentMode = -1;
                chooseImg = "";
                showCurrentStudent(mDataList.get(position));
            }
        }).build().show();
    }

    /**
     * Sets the child and the title first, so the mode request and initSetView already use this
     * child.
     */
    private void showCurrentStudent(Student student) {
        this.currentStudent = student;
        initTopBar();
        if (modeList == null || modeList.size() == 0) {
            requestStudentSetting();
        } else {
            initSetView();
        }
    }
}
