/*
 * Connects ProtectGuardAct's annotated fields and click method to its views. The constructor looks
 * up protect_list and topbar, throwing if either is missing or of the wrong type. It also routes
 * protect_add clicks to onViewClicked through a listener that ignores rapid repeat taps.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class ProtectGuardAct_ViewBinding implements Unbinder {
  private ProtectGuardAct target;

  private View viewProtectAdd;

  @UiThread
  public ProtectGuardAct_ViewBinding(ProtectGuardAct target) {
    // With no root given, the lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtectGuardAct_ViewBinding(final ProtectGuardAct target, View source) {
    this.target = target;

    View view;
    target.rvProtect = Utils.findRequiredViewAsType(source, R.id.protect_list, "field 'rvProtect'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.protect_add, "method 'onViewClicked'");
    viewProtectAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectGuardAct target = this.target;
    // unbind may run only once: target is set to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProtect = null;
    target.topbar = null;

    // Removing the listener drops the reference it holds to the activity.
    viewProtectAdd.setOnClickListener(null);
    viewProtectAdd = null;
  }
}
