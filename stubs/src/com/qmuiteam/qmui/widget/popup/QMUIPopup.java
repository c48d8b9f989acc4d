// Stand-in for QMUI 1.x (com.qmuiteam:qmui): no QMUI release that fits android.support 28 is served,
// so this file gives only what this app calls.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * A white rounded box shown next to an anchor view; a tap outside closes it.
 */
public class QMUIPopup {

    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;

    private final Context mContext;
    private final PopupWindow mWindow;

    public QMUIPopup(Context context, int preferredDirection) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.parseColor("#DDDDDD"));
        background.setCornerRadius(QMUIDisplayHelper.dp2px(context, 8));
        mWindow.setBackgroundDrawable(background);
        mWindow.setElevation(QMUIDisplayHelper.dp2px(context, 4));
    }

    /**
     * Layout params for the content view given to setContentView.
     */
    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public void setContentView(View view) {
        FrameLayout root = new FrameLayout(mContext);
        root.addView(view);
        mWindow.setContentView(root);
    }

    public void setAnimStyle(int animStyle) {
        mWindow.setAnimationStyle(animStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);
    }

    /**
     * Both directions this app uses (DIRECTION_BOTTOM, DIRECTION_NONE) end up the same here: the
     * popup opens below the anchor, and above it when there is no room below.
     */
    public void setPreferredDirection(int direction) {
    }

    public final void show(View anchor) {
        if (mWindow.isShowing()) {
            return;
        }
        mWindow.showAsDropDown(anchor);
    }
}
