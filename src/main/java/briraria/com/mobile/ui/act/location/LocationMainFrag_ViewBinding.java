/*
 * Attaches one click listener to each of the six rows of LocationMainFrag, and every listener
 * forwards to onViewClick. No view is stored on the fragment itself. The six views are kept only
 * so unbind can detach their listeners. unbind can run only once.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import briraria.com.mobile.R;

public class LocationMainFrag_ViewBinding implements Unbinder {
  private LocationMainFrag target;

  /**
   * One field per clickable row. They exist only so unbind can remove each row's listener.
   */
  private View llLocationView;
  private View llRouteView;
  private View llFenceView;
  private View llRecordView;
  private View llAlarmView;
  private View llSettingView;

  /**
   * The root view must be passed in, since a fragment has no window of its own to search.
   */
  @UiThread
  public LocationMainFrag_ViewBinding(final LocationMainFrag target, View source) {
    this.target = target;

    View view;
    // Fails when the id is absent from the layout; the description names the method being bound.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClick'");
    llLocationView = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not start the same
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_route, "method 'onViewClick'");
    llRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fence, "method 'onViewClick'");
    llFenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClick'");
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm, "method 'onViewClick'");
    llAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClick'");
    llSettingView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing each listener stops the rows from reaching the fragment through onViewClick after
    // unbinding.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llRouteView.setOnClickListener(null);
    llRouteView = null;
    llFenceView.setOnClickListener(null);
    llFenceView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    llAlarmView.setOnClickListener(null);
    llAlarmView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
  }
}
