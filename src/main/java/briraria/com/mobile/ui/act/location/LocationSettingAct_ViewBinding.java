/*
 * Connects LocationSettingAct to its layout. The constructor finds five views and stores them in
 * the activity's fields, then sends clicks on the four setting rows to onViewClick through
 * debouncing listeners. unbind undoes both steps, clearing the fields and detaching the listeners.
 * It may run only once, and a second call throws IllegalStateException.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class LocationSettingAct_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where it is set to null to mark the bindings as cleared.
   */
  private LocationSettingAct target;

  /**
   * Each of these four fields keeps one clicked row, so unbind can detach its listener.
   */
  private View view2131231040;

  private View view2131231036;

  private View view2131231039;

  private View view2131231038;

  @UiThread
  public LocationSettingAct_ViewBinding(LocationSettingAct target) {
    // Binds against the activity's whole window, so every id is searched in its full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSettingAct_ViewBinding(final LocationSettingAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error that is raised when the view is not
    // found.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.workContent = Utils.findRequiredViewAsType(source, R.id.locaion_setting_work_content, "field 'workContent'", TextView.class);
    target.iconContent = Utils.findRequiredViewAsType(source, R.id.locaion_setting_icon_content, "field 'iconContent'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.act_location_setting_empty, "field 'emptyView'", TextView.class);
    target.settingLy = Utils.findRequiredViewAsType(source, R.id.act_location_setting_ly, "field 'settingLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.locaion_setting_work, "method 'onViewClick'");
    view2131231040 = view;
    // Ignores repeated taps that come before the first one is handled, so a double tap opens one
    // dialog only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locaion_setting_icon, "method 'onViewClick'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locaion_setting_shutdown, "method 'onViewClick'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locaion_setting_reset, "method 'onViewClick'");
    view2131231038 = view;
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
    LocationSettingAct target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.workContent = null;
    target.iconContent = null;
    target.emptyView = null;
    target.settingLy = null;

    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
  }
}
