/*
 * Connects LocationAct's fields to its layout. rvChildren, mapView, mTopBar and toggleChildView
 * are looked up by id. A tap on toggleChildView goes through a debouncing listener to
 * childViewClick. The toggle view is also kept here so unbind can detach that listener. unbind
 * then clears the four fields and can run only once.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import briraria.com.mobile.R;

public class LocationAct_ViewBinding implements Unbinder {
  private LocationAct target;

  private View toggleChildViewView;

  @UiThread
  public LocationAct_ViewBinding(LocationAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationAct_ViewBinding(final LocationAct target, View source) {
    this.target = target;

    target.rvChildren = Utils.findRequiredViewAsType(source, R.id.rv_children, "field 'rvChildren'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", MapView.class);
    View view;
    // Looked up once as a plain View, then cast to the field's type, so the same view serves both
    // the field and the click listener. The description names both uses for the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.toggleChildView, "field 'toggleChildView' and method 'childViewClick'");
    target.toggleChildView = Utils.castView(view, R.id.toggleChildView, "field 'toggleChildView'", QMUIRoundButton.class);
    toggleChildViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childViewClick(p0);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChildren = null;
    target.mapView = null;
    target.toggleChildView = null;
    target.mTopBar = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    toggleChildViewView.setOnClickListener(null);
    toggleChildViewView = null;
  }
}
