// Stand-in for QMUI 1.x (com.qmuiteam:qmui): no QMUI release that fits android.support 28 is served,
// so this file gives only what this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog without a window title; its builders below lay out its views in code.
 */
public class QMUIDialog extends android.app.Dialog {

    public QMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * A dialog with a title, a message and actions.
     */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (TextUtils.isEmpty(mMessage)) {
                return;
            }
            TextView messageView = new TextView(parent.getContext());
            messageView.setText(mMessage);
            messageView.setTextSize(15);
            messageView.setTextColor(Color.parseColor("#555555"));
            messageView.setPadding(0, 0, 0, QMUIDisplayHelper.dp2px(parent.getContext(), 12));
            parent.addView(messageView);
        }
    }

    /**
     * A single-choice list. A click marks the item as checked and calls the listener with its
     * index; the dialog stays open. A negative checked index means no item is checked.
     */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private int mCheckedIndex = -1;
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mListener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            Context context = parent.getContext();
            final List<CheckedTextView> rows = new ArrayList<>();
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int padding = QMUIDisplayHelper.dp2px(context, 12);
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                CheckedTextView row = new CheckedTextView(context);
                row.setText(mItems[i]);
                row.setTextSize(16);
                row.setTextColor(Color.parseColor("#222222"));
                row.setPadding(0, padding, 0, padding);
                TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
                row.setCheckMarkDrawable(a.getDrawable(0));
                a.recycle();
                row.setChecked(i == mCheckedIndex);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedIndex = index;
                        for (int j = 0; j < rows.size(); j++) {
                            rows.get(j).setChecked(j == index);
                        }
                        if (mListener != null) {
                            mListener.onClick(dialog, index);
                        }
                    }
                });
                rows.add(row);
                list.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            parent.addView(scroll);
        }
    }

    /**
     * A dialog whose content the subclass builds into a ScrollView; the window resizes for the
     * soft keyboard.
     */
    public static abstract class AutoResizeDialogBuilder extends QMUIDialogBuilder<AutoResizeDialogBuilder> {

        public AutoResizeDialogBuilder(Context context) {
            super(context);
        }

        public abstract View onBuildContent(QMUIDialog dialog, ScrollView parent);

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            ScrollView scroll = new ScrollView(parent.getContext());
            View content = onBuildContent(dialog, scroll);
            if (content != null) {
                scroll.addView(content);
            }
            parent.addView(scroll);
            // This stub only sets the window to adjust-resize and leaves the scroll area its
            // natural height, whereas QMUI's builder also follows the soft keyboard and sizes the
            // scroll area itself.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
