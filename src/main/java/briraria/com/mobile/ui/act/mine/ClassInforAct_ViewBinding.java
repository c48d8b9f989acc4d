/*
 * Looks up the three views ClassInforAct needs by id and stores them in its fields, then clears
 * those fields on unbind. Lookups happen once, in the constructor, and fail if a view is missing
 * or has the wrong type. unbind may run only once; a second call throws.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class ClassInforAct_ViewBinding implements Unbinder {
    private ClassInforAct target;

    @UiThread
    public ClassInforAct_ViewBinding(ClassInforAct target) {
        // With no explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassInforAct_ViewBinding(ClassInforAct target, View source) {
        this.target = target;

        target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassInforAct target = this.target;
        // The target is nulled first, so a repeated unbind is detected by this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMsg = null;
        target.swipeRefreshLayout = null;
        target.topbar = null;
    }
}
