/*
 * Connects a MineFrag to its inflated layout. The constructor looks up nine LinearLayouts, stores
 * them in the fragment's fields, and gives each of the eight menu rows a click listener that calls
 * target.onViewClick with the tapped view. unbind reverses this by clearing the fragment's fields
 * and removing every listener. The constructor runs once per layout and unbind once after it; a
 * second unbind throws.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import briraria.com.mobile.R;

public class MineFrag_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as already cleared.
   */
  private MineFrag target;

  /**
   * The eight row views are kept here, apart from the fragment's fields, so unbind can still reach
   * them to detach their listeners after it has nulled those fields.
   */
  private View childView;
  private View paidView;
  private View attendanceView;
  private View classView;
  private View modifyView;
  private View helpView;
  private View aboutView;
  private View quitView;

  /**
   * Each findRequiredView or findRequiredViewAsType call fails with an error naming the quoted
   * field or method when the id is missing from source. A layout without any one of these ids
   * therefore cannot be bound at all.
   */
  @UiThread
  public MineFrag_ViewBinding(final MineFrag target, View source) {
    this.target = target;

    // This one local is reused for each row in turn. Each row's listener receives the clicked view
    // as p0, not this variable, so it always reports the row that was really tapped.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_child, "field 'llChild' and method 'onViewClick'");
    // castView checks that the found view really is a LinearLayout before it is assigned to the
    // fragment field.
    target.llChild = Utils.castView(view, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    childView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click was
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paid, "field 'llPaid' and method 'onViewClick'");
    target.llPaid = Utils.castView(view, R.id.ll_paid, "field 'llPaid'", LinearLayout.class);
    paidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attendance, "field 'llAttendance' and method 'onViewClick'");
    target.llAttendance = Utils.castView(view, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
    attendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClick'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify, "field 'llModify' and method 'onViewClick'");
    target.llModify = Utils.castView(view, R.id.ll_modify, "field 'llModify'", LinearLayout.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClick'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two role sections are only stored, with no listener. MineFrag.initViews later hides one
    // of them.
    target.teacherRoleLy = Utils.findRequiredViewAsType(source, R.id.teacher_role_ly, "field 'teacherRoleLy'", LinearLayout.class);
    target.parentRoleLy = Utils.findRequiredViewAsType(source, R.id.parent_role_ly, "field 'parentRoleLy'", LinearLayout.class);
    // ll_quit has no field in MineFrag, so its description names only the method and its view is
    // kept solely in quitView.
    view = Utils.findRequiredView(source, R.id.ll_quit, "method 'onViewClick'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Must be called only once. After it, the fragment's bound fields are null and no row forwards
   * clicks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call reaches the check above and throws, instead of
    // clearing twice.
    this.target = null;

    target.llChild = null;
    target.llPaid = null;
    target.llAttendance = null;
    target.llClass = null;
    target.llModify = null;
    target.llHelp = null;
    target.llAbout = null;
    target.teacherRoleLy = null;
    target.parentRoleLy = null;

    // Each anonymous listener captures the fragment. Detaching them stops the rows from keeping
    // the fragment reachable after unbind.
    childView.setOnClickListener(null);
    childView = null;
    paidView.setOnClickListener(null);
    paidView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    classView.setOnClickListener(null);
    classView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
