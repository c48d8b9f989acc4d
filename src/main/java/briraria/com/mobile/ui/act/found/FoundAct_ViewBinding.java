/*
 * Binds FoundAct's top bar, message list and refresh layout to their views by id and clears those
 * fields in unbind, which may run only once.
 */
package briraria.com.mobile.ui.act.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class FoundAct_ViewBinding implements Unbinder {
  private FoundAct target;

  @UiThread
  public FoundAct_ViewBinding(FoundAct target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundAct_ViewBinding(FoundAct target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception naming the field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundAct target = this.target;
    // Since target is nulled below, calling unbind twice throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvMsg = null;
    target.swipeRefreshLayout = null;
  }
}
