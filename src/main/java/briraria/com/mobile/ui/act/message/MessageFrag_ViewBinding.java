/*
 * Looks up rv_msg and sfl in the given source view and stores them in MessageFrag's fields,
 * failing if either is missing. unbind nulls both fields and throws when called a second time,
 * because the target is cleared on the first call.
 */
package briraria.com.mobile.ui.act.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import briraria.com.mobile.R;

public class MessageFrag_ViewBinding implements Unbinder {
  private MessageFrag target;

  @UiThread
  public MessageFrag_ViewBinding(MessageFrag target, View source) {
    this.target = target;

    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsg = null;
    target.swipeRefreshLayout = null;
  }
}
