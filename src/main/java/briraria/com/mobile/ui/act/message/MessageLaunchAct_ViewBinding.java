/*
 * ButterKnife binding for MessageLaunchAct. The constructor looks up each bound view in the source
 * view and assigns it to the activity's fields. It also gives the class label and the submit
 * button debouncing click listeners that both call onViewClicked, keeping those two views so
 * unbind can detach the listeners and clear every field.
 */
package briraria.com.mobile.ui.act.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.CountEditText;

public class MessageLaunchAct_ViewBinding implements Unbinder {
  private MessageLaunchAct target;

  private View view2131230748;

  private View view2131230744;

  @UiThread
  public MessageLaunchAct_ViewBinding(MessageLaunchAct target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageLaunchAct_ViewBinding(final MessageLaunchAct target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.chooseTitle = Utils.findRequiredViewAsType(source, R.id.act_message_launch_choose_title, "field 'chooseTitle'", TextView.class);
    // The class label is both a bound field and a click target, so it is found once as a View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.act_message_launch_choose_content, "field 'chooseContent' and method 'onViewClicked'");
    target.chooseContent = Utils.castView(view, R.id.act_message_launch_choose_content, "field 'chooseContent'", TextView.class);
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.act_message_launch_et_context, "field 'contentEt'", CountEditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.act_message_launch_gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.act_message_launch_submit, "method 'onViewClicked'");
    view2131230748 = view;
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
    MessageLaunchAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.chooseTitle = null;
    target.chooseContent = null;
    target.contentEt = null;
    target.gridView = null;

    // Detaches both click listeners and drops the stored views.
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
    view2131230748.setOnClickListener(null);
    view2131230748 = null;
  }
}
