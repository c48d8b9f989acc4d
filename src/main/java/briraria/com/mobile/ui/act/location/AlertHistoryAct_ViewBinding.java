/*
 * Looks up the three views AlertHistoryAct marks with @BindView and stores them in its fields;
 * unbind clears those fields again. The one-argument constructor searches the activity's decor
 * view.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class AlertHistoryAct_ViewBinding implements Unbinder {
  private AlertHistoryAct target;

  @UiThread
  public AlertHistoryAct_ViewBinding(AlertHistoryAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertHistoryAct_ViewBinding(AlertHistoryAct target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_alert_history, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertHistoryAct target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;
  }
}
