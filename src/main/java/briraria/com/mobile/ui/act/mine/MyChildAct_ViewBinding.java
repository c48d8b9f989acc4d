/*
 * Connects a MyChildAct to its layout by storing the top bar, the RecyclerView and the
 * SwipeRefreshLayout in the activity's fields. unbind clears those fields once.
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

public class MyChildAct_ViewBinding implements Unbinder {
  private MyChildAct target;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched for the
   * three ids.
   */
  @UiThread
  public MyChildAct_ViewBinding(MyChildAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChildAct_ViewBinding(MyChildAct target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_alert_history, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildAct target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;
  }
}
