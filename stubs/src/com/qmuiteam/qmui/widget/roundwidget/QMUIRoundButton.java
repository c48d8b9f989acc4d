// Stand-in for QMUI 1.x (com.qmuiteam:qmui): no QMUI release that fits android.support 28 is served,
// so this file gives only what this app calls.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * A button with a rounded outline in its text colour, unless the layout gives it a background.
 */
public class QMUIRoundButton extends Button {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(Color.TRANSPARENT);
            round.setStroke(QMUIDisplayHelper.dp2px(context, 1), getCurrentTextColor());
            // Larger than half the height, so the ends are fully round.
            round.setCornerRadius(QMUIDisplayHelper.dp2px(context, 100));
            setBackground(round);
        }
    }
}
