// Stand-in for QMUI 1.x (com.qmuiteam:qmui): no QMUI release that fits android.support 28 is served,
// so this file gives only what this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * A top bar: a centred title, buttons on the left and on the right, and a bottom divider line.
 */
public class QMUITopBarLayout extends RelativeLayout {

    private TextView mTitleView;
    private LinearLayout mLeftViews;
    private LinearLayout mRightViews;
    private View mDivider;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs and defStyleAttr reach only RelativeLayout here, so no QMUI top-bar attribute
        // (bar height, title size or colour, divider) is read from the theme or layout, unlike
        // QMUI; the sizes and colours below are fixed values instead.
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 48));

        mLeftViews = new LinearLayout(context);
        mLeftViews.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(mLeftViews, leftLp);

        mRightViews = new LinearLayout(context);
        mRightViews.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(mRightViews, rightLp);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        int side = QMUIDisplayHelper.dp2px(context, 96);
        mTitleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * side);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleLp);

        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDivider, dividerLp);
    }

    /**
     * Replaces the title text and returns the title view so the caller can style it.
     */
    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = createImageButton(drawableResId, viewId);
        mLeftViews.addView(button);
        return button;
    }

    /**
     * Each new right-side view goes to the left of the ones already there.
     */
    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = createImageButton(drawableResId, viewId);
        mRightViews.addView(button, 0);
        return button;
    }

    public Button addRightTextButton(String buttonText, int viewId) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setId(viewId);
        button.setText(buttonText);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#222222"));
        button.setMinWidth(0);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        mRightViews.addView(button, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, QMUIDisplayHelper.dp2px(getContext(), 48)));
        return button;
    }

    public void removeAllRightViews() {
        mRightViews.removeAllViews();
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        mDivider.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private QMUIAlphaImageButton createImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackground(null);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = QMUIDisplayHelper.dp2px(getContext(), 48);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, padding, padding, padding);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return button;
    }
}
