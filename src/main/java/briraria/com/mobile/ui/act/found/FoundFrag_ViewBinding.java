/*
 * Binds FoundFrag's message list and refresh layout from a given root view and clears them in
 * unbind, which throws if run a second time.
 */
package briraria.com.mobile.ui.act.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import briraria.com.mobile.R;

public class FoundFrag_ViewBinding implements Unbinder {
  private FoundFrag target;

  /**
   * There is no one-argument form; lookups need the fragment's view passed in as source.
   */
  @UiThread
  public FoundFrag_ViewBinding(FoundFrag target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type.
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsg = null;
    target.swipeRefreshLayout = null;
  }
}
