/*
 * Looks up AttendanceAct's top bar, list and refresh layout by id in a given view and stores them
 * in its fields. unbind clears the three fields and can run only once. This activity's binding
 * wires no click methods, so there is no listener to remove.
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

public class AttendanceAct_ViewBinding implements Unbinder {
  private AttendanceAct target;

  @UiThread
  public AttendanceAct_ViewBinding(AttendanceAct target) {
    // Binds against the activity's decor view, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceAct_ViewBinding(AttendanceAct target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or of another type, naming the field in
    // the message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceAct target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvMsg = null;
    target.swipeRefreshLayout = null;
  }
}
