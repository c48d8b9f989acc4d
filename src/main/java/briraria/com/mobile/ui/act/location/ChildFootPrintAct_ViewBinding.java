/*
 * Butter Knife binding for ChildFootPrintAct: the constructor looks up the top bar and the Baidu
 * map view under a root view and stores them in the activity's fields, and it fails at once if an
 * id is missing or holds a view of another type.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

/**
 * Connects ChildFootPrintAct's top bar and map view; unbind() undoes this and may run only once.
 */
public class ChildFootPrintAct_ViewBinding implements Unbinder {
  private ChildFootPrintAct target;

  @UiThread
  public ChildFootPrintAct_ViewBinding(ChildFootPrintAct target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildFootPrintAct_ViewBinding(ChildFootPrintAct target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.act_child_foot_print_bmapView, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildFootPrintAct target = this.target;
    // A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mapView = null;
  }
}
