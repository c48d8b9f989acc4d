// Stand-in for QMUI 1.x (com.qmuiteam:qmui): no QMUI release that fits android.support 28 is served,
// so this file gives only what this app calls.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The image button that QMUITopBarLayout adds to its sides.
 */
public class QMUIAlphaImageButton extends ImageButton {

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
