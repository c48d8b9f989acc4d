/*
 * Shows an image whose height follows its width at a set width-to-height ratio, and dims the image
 * while it is pressed. The ratio comes from the ratio attribute when the view is built with the
 * two-argument constructor, or from setRatio. A ratio of zero keeps normal measuring.
 */
package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import briraria.com.mobile.R;

/**
 * 等比例显示的ImageView，高度由宽度与比例计算得出
 */
public class RatioImageView extends ImageView {
    /** 宽/高 */
    private float mRatio = 0.0F;

    /**
     * Leaves the ratio at zero, so this view measures like a plain ImageView until setRatio is
     * called.
     */
    public RatioImageView(Context context) {
        super(context);
    }

    /**
     * Does not read the ratio attribute either; only the two-argument constructor does.
     */
    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RatioImageView);
        // Zero means no ratio, so the height is left as measured.
        mRatio = a.getFloat(R.styleable.RatioImageView_ratio, 0.0f);
        a.recycle();
    }

    /** 设置宽高比 */
    public void setRatio(float ratio) {
        // Used from the next measure pass onward.
        this.mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 300 and a ratio of 1.5 give an exact height of 200, whatever
        // height the parent offered.
        if (mRatio != 0.0F) {
            // 高度由宽度与比例计算得出
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        }
        // 高度变了，宽度不变
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // mutate keeps the tint from reaching other drawables that share state with
                    // this one. Multiplying by a light grey darkens each channel slightly.
                    drawable.mutate().setColorFilter(Color.rgb(240, 240, 240),
                            PorterDuff.Mode.MULTIPLY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled with up, so the tint is also cleared when the gesture is taken
            // away.
            case MotionEvent.ACTION_UP:
                Drawable drawable2 = getDrawable();
                if (drawable2 != null) {
                    drawable2.mutate().clearColorFilter();
                }
                break;

        }

        // The tint code never consumes the event; the result is ImageView's own.
        return super.onTouchEvent(event);
    }
}
