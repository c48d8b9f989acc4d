/*
 * Binds MainAct's top bar, view pager and tab indicator to their layout views by id, and clears
 * those fields again in unbind, which may run only once per binding.
 */
package briraria.com.mobile.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.NoScrollViewPager;

public class MainAct_ViewBinding implements Unbinder {
  private MainAct target;

  @UiThread
  public MainAct_ViewBinding(MainAct target) {
    // With no root view given, lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAct_ViewBinding(MainAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAct target = this.target;
    // Because target is nulled first, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mViewPager = null;
    target.alphaTabsIndicator = null;
  }
}
