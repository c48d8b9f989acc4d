/*
 * Binds VerifyConfirmPassAct's two password fields, submit button and top bar to its layout, and
 * sends submit clicks to onViewClicked. The submit view is kept in a field so unbind can remove
 * its listener. unbind clears all bound fields and throws if it is called a second time.
 */
package briraria.com.mobile.ui.act.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

public class VerifyConfirmPassAct_ViewBinding implements Unbinder {
  private VerifyConfirmPassAct target;

  /**
   * Submit button, kept only so unbind can detach its click listener.
   */
  private View view2131231325;

  @UiThread
  public VerifyConfirmPassAct_ViewBinding(VerifyConfirmPassAct target) {
    // Lookups start from the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyConfirmPassAct_ViewBinding(final VerifyConfirmPassAct target, View source) {
    this.target = target;

    View view;
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_submit, "field 'verifySubmit' and method 'onViewClicked'");
    target.verifySubmit = Utils.castView(view, R.id.verify_submit, "field 'verifySubmit'", Button.class);
    view2131231325 = view;
    // The debounced listener ignores a click that arrives before the previous one has been
    // processed, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyConfirmPassAct target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword1 = null;
    target.etPassword2 = null;
    target.verifySubmit = null;
    target.mTopBar = null;

    view2131231325.setOnClickListener(null);
    view2131231325 = null;
  }
}
