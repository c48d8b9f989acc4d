/*
 * Butter Knife binding for PayChooseAct. It assigns the top bar and the amount TextView to the
 * activity's fields. It also attaches click handlers to the WeChat and Alipay rows that call
 * wxClick and aliClick on the activity. Those two rows are kept in this object so that unbind can
 * detach their listeners as well as null the fields.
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

/**
 * Connects PayChooseAct's top bar, amount and the two payment rows; unbind() undoes this and may
 * run only once.
 */
public class PayChooseAct_ViewBinding implements Unbinder {
  private PayChooseAct target;

  /**
   * Held only so unbind can remove the listener; the activity has no field for this row.
   */
  private View viewWxClick;

  private View viewAliClick;

  @UiThread
  public PayChooseAct_ViewBinding(PayChooseAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayChooseAct_ViewBinding(final PayChooseAct target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_click, "method 'wxClick'");
    viewWxClick = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap starts one payment choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_click, "method 'aliClick'");
    viewAliClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayChooseAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.topbar = null;
    target.tv_pay_money = null;

    // Listeners are removed because each holds the activity through the final target; otherwise
    // the rows would keep it reachable.
    viewWxClick.setOnClickListener(null);
    viewWxClick = null;
    viewAliClick.setOnClickListener(null);
    viewAliClick = null;
  }
}
