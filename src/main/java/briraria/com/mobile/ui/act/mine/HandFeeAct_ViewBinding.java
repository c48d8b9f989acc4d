/*
 * Butter Knife binding for HandFeeAct: it looks up the top bar and the children RecyclerView under
 * a root view and assigns them to the activity, and it fails if either is absent or of the wrong
 * type.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

/**
 * Connects HandFeeAct's top bar and children list; unbind() undoes this and may run only once.
 */
public class HandFeeAct_ViewBinding implements Unbinder {
  private HandFeeAct target;

  @UiThread
  public HandFeeAct_ViewBinding(HandFeeAct target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandFeeAct_ViewBinding(HandFeeAct target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvChildren = Utils.findRequiredViewAsType(source, R.id.rv_children, "field 'rvChildren'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandFeeAct target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvChildren = null;
  }
}
