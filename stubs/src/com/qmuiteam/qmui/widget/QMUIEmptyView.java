// Stand-in for QMUI 1.x (com.qmuiteam:qmui): no QMUI release that fits android.support 28 is served,
// so this file gives only what this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * An empty or error state: a title and a detail line centred over the content it covers.
 */
public class QMUIEmptyView extends FrameLayout {

    private TextView mTitleView;
    private TextView mDetailView;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int padding = QMUIDisplayHelper.dp2px(context, 24);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(padding, padding, padding, padding);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(16);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setGravity(Gravity.CENTER);
        box.addView(mTitleView);

        mDetailView = new TextView(context);
        mDetailView.setTextSize(14);
        mDetailView.setTextColor(Color.parseColor("#888888"));
        mDetailView.setGravity(Gravity.CENTER);
        mDetailView.setPadding(0, QMUIDisplayHelper.dp2px(context, 8), 0, 0);
        box.addView(mDetailView);

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows the view with the given texts; an empty text hides its line.
     */
    public void show(String titleText, String detailText) {
        setLine(mTitleView, titleText);
        setLine(mDetailView, detailText);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
