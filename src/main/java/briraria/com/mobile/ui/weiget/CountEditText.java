/*
 * Compound view that stacks an EditText above a right-aligned count label in a vertical
 * LinearLayout. A TextWatcher refreshes the label with the current text length after every edit,
 * and getString reads the text back.
 */
package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text box with a small counter under it that shows how many characters are typed.
 * The android:hint given in the layout is passed on to the text box.
 */
public class CountEditText extends LinearLayout {

    private EditText editText;
    private TextView countText;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        // Removing the EditText's default background leaves only whatever background the layout
        // gives this view.
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countText.setGravity(Gravity.END);
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Only android:hint is requested, so index 0 of the returned array is that attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            editText.setHint(a.getText(0));
            // TypedArray must be recycled after use.
            a.recycle();
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Sets the count once up front so the label reads 0 before any typing instead of being
        // blank.
        showCount();
    }

    private void showCount() {
        // length() counts chars, so an emoji outside the basic plane counts as 2.
        countText.setText(String.valueOf(editText.length()));
    }

    /**
     * The typed text, never null.
     */
    public String getString() {
        return editText.getText().toString();
    }
}
