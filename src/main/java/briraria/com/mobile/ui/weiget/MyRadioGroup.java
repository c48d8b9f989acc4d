package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A vertical group that keeps one RadioButton checked, like RadioGroup, but also finds the
 * buttons inside its row layouts (one level down). Rows must hold their buttons when they are
 * added. Buttons without an id get a generated one, so check(id) and findViewById(id) work.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    /** True while the group itself unchecks the previous button, so that change is not handled. */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mProtectFromCheckedChange) {
                        return;
                    }
                    int id = buttonView.getId();
                    if (isChecked) {
                        setCheckedId(id);
                    } else if (id == mCheckedId) {
                        // Unchecked directly by code: nothing is checked now, nobody is told.
                        mCheckedId = View.NO_ID;
                    }
                }
            };

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            attach((RadioButton) child);
        } else if (child instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                View v = row.getChildAt(i);
                if (v instanceof RadioButton) {
                    attach((RadioButton) v);
                }
            }
        }
    }

    private void attach(RadioButton button) {
        if (button.getId() == View.NO_ID) {
            button.setId(View.generateViewId());
        }
        button.setOnCheckedChangeListener(mChildListener);
        if (button.isChecked()) {
            setCheckedId(button.getId());
        }
    }

    /**
     * Makes id the checked button (unchecking the one before) and tells the listener.
     */
    private void setCheckedId(int id) {
        if (id == mCheckedId) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    /**
     * Checks the button with this id; unknown ids and NO_ID change nothing.
     */
    public void check(@IdRes int id) {
        if (id == View.NO_ID || id == mCheckedId) {
            return;
        }
        View v = findViewById(id);
        if (v instanceof RadioButton) {
            // The button's own change listener updates the group.
            ((RadioButton) v).setChecked(true);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
