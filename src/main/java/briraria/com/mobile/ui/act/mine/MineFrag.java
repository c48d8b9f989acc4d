/*
 * Builds the profile menu screen. Depending on the stored role it shows either the teacher section
 * or the parent section, opens a screen for most menu rows, and asks for confirmation before
 * exiting the app. MineFrag_ViewBinding fills the @BindView fields from the layout and sends row
 * taps to onViewClick. initViews reads the two role layouts, so it only works once that binding
 * has filled them.
 */
package briraria.com.mobile.ui.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import briraria.com.mobile.HeApplication;
import briraria.com.mobile.R;
import briraria.com.mobile.base.BaseFragment;
import briraria.com.mobile.ui.act.found.FoundAct;
import briraria.com.mobile.ui.act.login.VerifyPhoneAct;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.SharedPreferencesUtil;

public class MineFrag extends BaseFragment {
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.ll_paid)
    LinearLayout llPaid;
    @BindView(R.id.ll_attendance)
    LinearLayout llAttendance;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_modify)
    LinearLayout llModify;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    /**
     * Exactly one of this and parentRoleLy is set to GONE in initViews. The other keeps the
     * visibility the layout gives it.
     */
    @BindView(R.id.teacher_role_ly)
    LinearLayout teacherRoleLy;
    @BindView(R.id.parent_role_ly)
    LinearLayout parentRoleLy;


    /**
     * Theme passed to QMUIDialog's create in quitClick.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Sets no arguments bundle, so initArguments has nothing to read for a fragment made here.
     */
    public static MineFrag newInstance() {
        MineFrag fragment = new MineFrag();
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frag_mine;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }



    @Override
    protected void initViews(Bundle bundle) {
        // The parent role hides the teacher section. Any other value hides the parent section. The stored
        // role must be non-null here, because equals is called on it directly.
        if(SharedPreferencesUtil.getCurrentInstance().getRole().equals(Consts.ROLE_PARENT)) {
            teacherRoleLy.setVisibility(View.GONE);
        }else {
            parentRoleLy.setVisibility(View.GONE);
        }
    }




    /**
     * Every row id that can be clicked on this screen funnels into this one switch. ll_quit has no
     * field and is bound only for its click. An id that matches no case does nothing.
     */
    @OnClick({R.id.ll_child, R.id.ll_paid, R.id.ll_class, R.id.ll_modify, R.id.ll_help, R.id.ll_about,R.id.ll_attendance,R.id.ll_quit})
    void onViewClick(View v){
        switch (v.getId()){
            case R.id.ll_about:
                // The About row builds its Intent from getActivity(), so it needs the fragment to
                // be attached. The other rows launch through ActivityUtils.
                startActivity(new Intent(getActivity(),AboutAct.class));
                break;
            case R.id.ll_class:
                ActivityUtils.startActivity(ClassInforAct.class);
                break;
            case R.id.ll_modify:
                ActivityUtils.startActivity(VerifyPhoneAct.class);
                break;
            case R.id.ll_attendance:
                ActivityUtils.startActivity(FoundAct.class);
                break;
            case R.id.ll_child:
                ActivityUtils.startActivity(new Intent(getActivity(),MyChildAct.class));
                break;
            case R.id.ll_paid:
                ActivityUtils.startActivity(HandFeeAct.class);
                break;
            case R.id.ll_help:
                // The help row opens no screen. It only shows a short toast with fixed text.
                ToastUtils.showShort("用户帮助");
                break;
            case R.id.ll_quit:
                quitClick();
                break;
        }
    }

    /**
     * Shows a two-button dialog built on mContext. The cancel action only closes the dialog; the
     * confirm action closes it and then calls the application's exit.
     */
    private void quitClick() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("提示?")
                .setMessage("确认退出？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确认", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is dismissed before exit is called, so it is not left open on
                        // a context that is being torn down.
                        dialog.dismiss();
                        HeApplication.getInstance().exit();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

}
