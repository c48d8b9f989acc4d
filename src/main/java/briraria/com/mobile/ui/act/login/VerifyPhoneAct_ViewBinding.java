/*
 * Connects VerifyPhoneAct's annotated fields to views looked up in a source view. It routes clicks
 * on bt_send, next_step and test_tv to onViewClicked. The clickable views are kept in fields so
 * that unbind can remove their listeners and release both the views and the target.
 */
package briraria.com.mobile.ui.act.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class VerifyPhoneAct_ViewBinding implements Unbinder {
  private VerifyPhoneAct target;

  private View btSendView;
  private View nextStepView;
  private View testTvView;

  @UiThread
  public VerifyPhoneAct_ViewBinding(VerifyPhoneAct target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneAct_ViewBinding(final VerifyPhoneAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // type, so the layout must contain each bound id.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onViewClicked'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", TextView.class);
    btSendView = view;
    // The debouncing listener filters out rapid repeated taps before calling onViewClicked, so a
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    // test_tv has no field; only its click listener is bound, and the view is kept so that the
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.test_tv, "method 'onViewClicked'");
    testTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btSend = null;
    target.nextStep = null;
    target.mTopBar = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    btSendView.setOnClickListener(null);
    btSendView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    testTvView.setOnClickListener(null);
    testTvView = null;
  }
}
