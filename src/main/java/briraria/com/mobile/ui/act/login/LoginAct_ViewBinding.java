/*
 * Binds LoginAct's annotated fields to the views in its layout and routes clicks on the login and
 * forget buttons to onViewClicked. The constructor looks up each required view by id and casts it
 * to the field's type. It keeps the two clickable views so that unbind can detach their listeners.
 * unbind clears every field and listener; it works once and throws if called again.
 */
package briraria.com.mobile.ui.act.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.ClearEditText;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private LoginAct target;

  /**
   * Login button, kept only so unbind can remove its click listener.
   */
  private View view2131230828;

  /**
   * Forget button, kept for the same reason.
   */
  private View view2131230826;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // Without an explicit root, views are looked up in the activity's decor view, which holds the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the view is missing or has
    // another type.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", ClearEditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view2131230828 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // processed on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget, "field 'btForget' and method 'onViewClicked'");
    target.btForget = Utils.castView(view, R.id.bt_forget, "field 'btForget'", Button.class);
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_role, "field 'radioGroup'", RadioGroup.class);
    target.parentRole = Utils.findRequiredViewAsType(source, R.id.parent_role, "field 'parentRole'", RadioButton.class);
    target.teacherRole = Utils.findRequiredViewAsType(source, R.id.teacher_role, "field 'teacherRole'", RadioButton.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    // Guards against a second unbind after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPw = null;
    target.btLogin = null;
    target.btForget = null;
    target.radioGroup = null;
    target.parentRole = null;
    target.teacherRole = null;
    target.mTopBar = null;

    // Removing the listeners stops the views from still referencing the activity through them.
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
  }
}
