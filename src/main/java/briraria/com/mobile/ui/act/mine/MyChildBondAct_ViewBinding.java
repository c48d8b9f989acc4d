/*
 * Connects MyChildBondAct's annotated fields to views looked up by id in a source view, and sends
 * clicks on the cancel and submit buttons to its viewClick through debouncing listeners. The
 * one-argument constructor uses the activity window's decor view as the source. unbind reverses
 * this by clearing every bound field and both click listeners. It can run only once per binding,
 * because a second call finds target already null and throws IllegalStateException.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import briraria.com.mobile.R;

public class MyChildBondAct_ViewBinding implements Unbinder {
  private MyChildBondAct target;

  /**
   * The two button views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after those fields are set to null.
   */
  private View btBandCancelView;
  private View btBandSubmitView;

  @UiThread
  public MyChildBondAct_ViewBinding(MyChildBondAct target) {
    // Looks views up in the whole window, so the layout must already be set on the activity when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChildBondAct_ViewBinding(final MyChildBondAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // string names the field in that failure message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvChildBondName = Utils.findRequiredViewAsType(source, R.id.tv_child_bond_name, "field 'tvChildBondName'", TextView.class);
    target.tvSchoolBondName = Utils.findRequiredViewAsType(source, R.id.tv_school_bond_name, "field 'tvSchoolBondName'", TextView.class);
    target.tvClassBondName = Utils.findRequiredViewAsType(source, R.id.tv_class_bond_name, "field 'tvClassBondName'", TextView.class);
    target.tvBandsCodeText = Utils.findRequiredViewAsType(source, R.id.tv_bands_code_text, "field 'tvBandsCodeText'", TextView.class);
    // The view is looked up once and then cast, so the same object serves as the field and carries
    // the click listener.
    view = Utils.findRequiredView(source, R.id.bt_band_cancel, "field 'btBandCancel' and method 'viewClick'");
    target.btBandCancel = Utils.castView(view, R.id.bt_band_cancel, "field 'btBandCancel'", QMUIRoundButton.class);
    btBandCancelView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open two
    // dialogs or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.act_my_child_bond_ok = Utils.findRequiredViewAsType(source, R.id.act_my_child_bond_ok, "field 'act_my_child_bond_ok'", LinearLayout.class);
    target.act_my_child_bond_cancel = Utils.findRequiredViewAsType(source, R.id.act_my_child_bond_cancel, "field 'act_my_child_bond_cancel'", LinearLayout.class);
    target.tvBandsCode = Utils.findRequiredViewAsType(source, R.id.tv_bands_code, "field 'tvBandsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_band_submit, "field 'btBandSubmit' and method 'viewClick'");
    target.btBandSubmit = Utils.castView(view, R.id.bt_band_submit, "field 'btBandSubmit'", QMUIRoundButton.class);
    btBandSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildBondAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call to unbind hits the null check above.
    this.target = null;

    target.topbar = null;
    target.tvChildBondName = null;
    target.tvSchoolBondName = null;
    target.tvClassBondName = null;
    target.tvBandsCodeText = null;
    target.btBandCancel = null;
    target.act_my_child_bond_ok = null;
    target.act_my_child_bond_cancel = null;
    target.tvBandsCode = null;
    target.btBandSubmit = null;

    // The listeners are removed so the views no longer hold a reference back to the activity
    // through the anonymous listeners.
    btBandCancelView.setOnClickListener(null);
    btBandCancelView = null;
    btBandSubmitView.setOnClickListener(null);
    btBandSubmitView = null;
  }
}
