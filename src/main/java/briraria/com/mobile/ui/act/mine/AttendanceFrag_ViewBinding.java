/*
 * Looks up AttendanceFrag's list and refresh layout inside the view it is given and stores them in
 * its fields. unbind clears both fields and can run only once.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import briraria.com.mobile.R;

public class AttendanceFrag_ViewBinding implements Unbinder {
  private AttendanceFrag target;

  @UiThread
  public AttendanceFrag_ViewBinding(AttendanceFrag target, View source) {
    this.target = target;

    // Throws when rv_msg or sfl is missing or has another view type, naming the field in the
    // message.
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFrag target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsg = null;
    target.swipeRefreshLayout = null;
  }
}
