/*
 * Shows the app name in a top bar with a back button, the installed version under it, and a quit
 * button. Tapping quit opens a two-button confirm dialog, and only the confirm action reaches the
 * application's exit call. The annotated fields and the quit click are filled in by
 * AboutAct_ViewBinding, so they are usable only once that binding has run against the act_about
 * layout.
 */
package briraria.com.mobile.ui.act.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import briraria.com.mobile.HeApplication;
import briraria.com.mobile.R;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.utils.PackageUtil;

/**
 * @描述：关于APP
 */
public class AboutAct extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.act_version_text)
    TextView versionText;
    /**
     * Style passed to create() when the quit dialog is built; changing it restyles only that
     * dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Called through the debounced listener that AboutAct_ViewBinding puts on act_about_quit.
     * Actions appear in the order added: the first (cancel) only dismisses, the second (confirm)
     * dismisses and then calls exit.
     */
    @OnClick(R.id.act_about_quit)
    void quitClick(View v) {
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
                        dialog.dismiss();
                        HeApplication.getInstance().exit();
                    }
                })
                .create(mCurrentDialogStyle).show();

    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        String versionName = PackageUtil.getVersionName(mContext);
        // The version name from PackageUtil gets a "V " prefix, so "2.1.0" shows as "V 2.1.0"; by
        // Java string concatenation a null name shows as "V null".
        versionText.setText("V " + versionName);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initTopBar();
    }

    private void initTopBar() {
        // setTitle returns the title's TextView, so the color applies to the title text only, not
        // to the bar.
        mTopBar.setTitle(getString(R.string.app_name)).setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
       // The back image button, with id left_back, only finishes this activity; it does not go
       // through the quit dialog.
       mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        mTopBar.setBackgroundDividerEnabled(true);
    }


    @Override
    public int getContentViewId() {
        // This layout must hold topbar, act_version_text and act_about_quit, because the binding
        // requires each of them.
        return R.layout.act_about;
    }


}
