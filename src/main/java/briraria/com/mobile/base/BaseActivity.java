package briraria.com.mobile.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import briraria.com.mobile.utils.KeyboardUtil;

/**
 * Base of every screen. onCreate sets mContext, sets the layout (skipped when getContentViewId()
 * is 0), binds the views, then calls initArguments and initViews in that order. It also owns the
 * two loading overlays: showLoading/hideLoading (dimmed) and showLoadingAlp/hideLoadingAlp
 * (translucent, no dimming). Both pairs may be called repeatedly, when nothing shows, and after
 * the screen has finished.
 *
 * The views are not unbound on destroy: several screens call super.onDestroy() first and then use
 * their bound map view (ChildFootPrintAct, LocationAct, ProtectGuardSettingAct).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mContext;

    private QMUITipDialog loadingDialog;

    private QMUITipDialog loadingAlpDialog;

    public abstract int getContentViewId();

    protected abstract void initArguments(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        int layoutId = getContentViewId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        initArguments(getIntent().getExtras());
        initViews(savedInstanceState);
    }

    /** A touch outside the focused input field hides the soft keyboard. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(ev, getWindow().getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showLoading() {
        loadingDialog = showTip(loadingDialog, "加载中", true);
    }

    public void hideLoading() {
        hideTip(loadingDialog);
    }

    public void showLoadingAlp() {
        loadingAlpDialog = showTip(loadingAlpDialog, "请稍候", false);
    }

    public void hideLoadingAlp() {
        hideTip(loadingAlpDialog);
    }

    private QMUITipDialog showTip(QMUITipDialog dialog, String word, boolean dim) {
        if (isFinishing() || isDestroyed()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(word)
                    .create();
            if (!dim && dialog.getWindow() != null) {
                dialog.getWindow().setDimAmount(0f);
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    private void hideTip(QMUITipDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideTip(loadingDialog);
        hideTip(loadingAlpDialog);
        loadingDialog = null;
        loadingAlpDialog = null;
        super.onDestroy();
    }
}
