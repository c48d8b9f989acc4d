/*
 * Butter Knife binding for ClassInforDetailAct: it finds the student RecyclerView and the top bar
 * under a root view and writes them into the activity's fields, and it throws if either id is
 * missing or of another type.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;

/**
 * Connects ClassInforDetailAct's student list and top bar; unbind() undoes this and may run only
 * once.
 */
public class ClassInforDetailAct_ViewBinding implements Unbinder {
  private ClassInforDetailAct target;

  @UiThread
  public ClassInforDetailAct_ViewBinding(ClassInforDetailAct target) {
    // Without an explicit root, the window's decor view is searched, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassInforDetailAct_ViewBinding(ClassInforDetailAct target, View source) {
    this.target = target;

    target.rvClassChild = Utils.findRequiredViewAsType(source, R.id.rv_class_child, "field 'rvClassChild'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassInforDetailAct target = this.target;
    // Calling unbind twice throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassChild = null;
    target.topbar = null;
  }
}
