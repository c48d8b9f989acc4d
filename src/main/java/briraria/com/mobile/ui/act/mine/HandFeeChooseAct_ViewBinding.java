/*
 * Connects HandFeeChooseAct's annotated view fields and its submit handler to the views in its
 * layout. The constructor looks up each id in the source view, which is the window's decor view
 * when only the activity is given. findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind clears every field and the click listener so the views stop referring to the
 * activity.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.MyRadioGroup;

public class HandFeeChooseAct_ViewBinding implements Unbinder {
  private HandFeeChooseAct target;

  private View submitBtView;

  @UiThread
  public HandFeeChooseAct_ViewBinding(HandFeeChooseAct target) {
    // The activity-only constructor searches the whole window for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandFeeChooseAct_ViewBinding(final HandFeeChooseAct target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.tv_hand_fee_choose_child_name, "field 'childName'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.tv_hand_fee_choose_child_school_name, "field 'schoolName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.tv_hand_fee_choose_child_class_name, "field 'className'", TextView.class);
    target.originalDeadLine = Utils.findRequiredViewAsType(source, R.id.act_hand_fee_choose_original_deadline, "field 'originalDeadLine'", TextView.class);
    target.newDeadLine = Utils.findRequiredViewAsType(source, R.id.act_hand_fee_choose_new_deadline, "field 'newDeadLine'", TextView.class);
    target.chargeFee = Utils.findRequiredViewAsType(source, R.id.act_hand_fee_choose_charge_fee, "field 'chargeFee'", TextView.class);
    target.chooseRadioGroup = Utils.findRequiredViewAsType(source, R.id.act_hand_fee_choose_radiogroup, "field 'chooseRadioGroup'", MyRadioGroup.class);
    View view;
    // The string argument names the handler, so a missing submit button produces an error message
    // that mentions viewClick.
    view = Utils.findRequiredView(source, R.id.act_hand_fee_choose_submit_bt, "method 'viewClick'");
    submitBtView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so a quick double tap calls viewClick only once.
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
    HandFeeChooseAct target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.childName = null;
    target.schoolName = null;
    target.className = null;
    target.originalDeadLine = null;
    target.newDeadLine = null;
    target.chargeFee = null;
    target.chooseRadioGroup = null;

    // Removing the listener keeps the button from holding a reference to the unbound activity.
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
