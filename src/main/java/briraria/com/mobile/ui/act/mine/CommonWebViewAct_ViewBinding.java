/*
 * Looks up the four views CommonWebViewAct needs by id and stores them in its fields, then clears
 * those fields on unbind. Lookups happen once, in the constructor, and fail if a view is missing
 * or has the wrong type. unbind may run only once; a second call throws.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class CommonWebViewAct_ViewBinding implements Unbinder {
    private CommonWebViewAct target;

    @UiThread
    public CommonWebViewAct_ViewBinding(CommonWebViewAct target) {
        // With no explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonWebViewAct_ViewBinding(CommonWebViewAct target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        // This binds the layout's web view; CommonWebViewAct later replaces the field with the one
        // its config helper returns.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
        target.mPageLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mPageLoadingProgressBar'", ProgressBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonWebViewAct target = this.target;
        // The target is nulled first, so a repeated unbind is detected by this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.webView = null;
        target.mPageLoadingProgressBar = null;
        target.emptyView = null;
    }
}
