/*
 * Connects the activity's annotated view fields to views found in its layout, and sends clicks on
 * the next-step and current-location buttons to onViewClick; unbind undoes all of it.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class ProtectGuardSettingAct_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which marks the binding as cleared.
   */
  private ProtectGuardSettingAct target;

  /**
   * Clicked views are kept so that unbind can remove their listeners.
   */
  private View view7f080028;

  private View view7f080020;

  @UiThread
  public ProtectGuardSettingAct_ViewBinding(ProtectGuardSettingAct target) {
    // With no explicit root, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtectGuardSettingAct_ViewBinding(final ProtectGuardSettingAct target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout lacks the id or the view has another type, so any layout
    // change must keep these ids and types.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.keyWorldsView = Utils.findRequiredViewAsType(source, R.id.act_protect_guard_setting_et_address, "field 'keyWorldsView'", AutoCompleteTextView.class);
    target.bMapView = Utils.findRequiredViewAsType(source, R.id.act_protect_guard_setting_bmapView, "field 'bMapView'", MapView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.act_protect_guard_setting_seekbar, "field 'seekBar'", AppCompatSeekBar.class);
    target.seekbarResult = Utils.findRequiredViewAsType(source, R.id.act_protect_guard_setting_seekbar_result, "field 'seekbarResult'", TextView.class);
    target.searchPois = Utils.findRequiredViewAsType(source, R.id.main_search_pois, "field 'searchPois'", ListView.class);
    target.searchCity = Utils.findRequiredViewAsType(source, R.id.act_protect_guard_setting_search_city, "field 'searchCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_protect_guard_setting_tv_nextstep, "method 'onViewClick'");
    view7f080028 = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // fast double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_protect_guard_setting_current, "method 'onViewClick'");
    view7f080020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectGuardSettingAct target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.keyWorldsView = null;
    target.bMapView = null;
    target.seekBar = null;
    target.seekbarResult = null;
    target.searchPois = null;
    target.searchCity = null;

    // Listeners are removed so these views no longer hold a reference to the activity.
    view7f080028.setOnClickListener(null);
    view7f080028 = null;
    view7f080020.setOnClickListener(null);
    view7f080020 = null;
  }
}
