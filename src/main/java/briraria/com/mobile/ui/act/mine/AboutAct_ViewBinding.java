/*
 * Looks up AboutAct's top bar, version text and quit button by id, stores the first two in its
 * fields, and routes quit taps to quitClick. unbind reverses this by clearing those fields and
 * removing the click listener, and it can run only once.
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

public class AboutAct_ViewBinding implements Unbinder {
  private AboutAct target;

  /**
   * Kept only so unbind can detach the listener from the quit button.
   */
  private View view2131230734;

  @UiThread
  public AboutAct_ViewBinding(AboutAct target) {
    // Searches the activity's whole decor view, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAct_ViewBinding(final AboutAct target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws when the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.act_version_text, "field 'versionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_about_quit, "method 'quitClick'");
    view2131230734 = view;
    // ButterKnife's debouncing listener ignores a tap that comes right after one it has just
    // handled, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAct target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.versionText = null;

    view2131230734.setOnClickListener(null);
    view2131230734 = null;
  }
}
