package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to 9 pictures in a grid: one picture alone at the size the subclass gives it, four in
 * 2 x 2, any other count in rows of 3. An empty list shows nothing and takes no height. A tap on a
 * picture calls onClickImage with its position.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final float DEFAULT_SPACING_DP = 3f;

    protected Context mContext;

    private int mSpacing;
    private boolean mIsShowAll = false;
    private ArrayList<String> mUrlList = new ArrayList<>();
    /** True while a single picture waits for this view's width before it is loaded. */
    private boolean mOneImagePending = false;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mSpacing = (int) (DEFAULT_SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the single picture and returns true when the cell keeps its default size, or false
     * when the subclass sizes it later through setOneImageLayoutParams.
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);

    /**
     * Kept for the caller; the grid shows at most 9 pictures either way.
     */
    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            mUrlList.addAll(urlList);
        }
        mOneImagePending = false;
        removeAllViews();

        int count = Math.min(mUrlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            addView(createImageView(i, mUrlList.get(i)));
        }
        if (count == 1) {
            if (getWidth() > 0) {
                showOneImage();
            } else {
                mOneImagePending = true;
            }
        } else {
            for (int i = 0; i < count; i++) {
                displayImage((RatioImageView) getChildAt(i), mUrlList.get(i));
            }
        }
        requestLayout();
    }

    private void showOneImage() {
        RatioImageView imageView = (RatioImageView) getChildAt(0);
        if (imageView == null) {
            return;
        }
        boolean keepDefault = displayOneImage(imageView, mUrlList.get(0), getWidth());
        if (keepDefault) {
            displayImage(imageView, mUrlList.get(0));
        }
    }

    private RatioImageView createImageView(final int position, final String url) {
        RatioImageView imageView = new RatioImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage(position, url, mUrlList);
            }
        });
        return imageView;
    }

    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
        requestLayout();
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mSpacing * 2) / 3);
    }

    private int columnCount(int count) {
        return count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            int w;
            int h;
            if (lp != null && lp.width > 0 && lp.height > 0) {
                w = lp.width;
                h = lp.height;
            } else {
                // Until the subclass gives a size, the picture is a square of half the width.
                w = (width - getPaddingLeft() - getPaddingRight()) / 2;
                h = w;
            }
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h + getPaddingTop() + getPaddingBottom();
        } else if (count > 1) {
            int cell = cellSize(width);
            int columns = columnCount(count);
            int rows = (count + columns - 1) / columns;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            height = rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 1) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        } else if (count > 1) {
            int cell = cellSize(r - l);
            int columns = columnCount(count);
            for (int i = 0; i < count; i++) {
                int row = i / columns;
                int column = i % columns;
                int left = getPaddingLeft() + column * (cell + mSpacing);
                int top = getPaddingTop() + row * (cell + mSpacing);
                getChildAt(i).layout(left, top, left + cell, top + cell);
            }
        }
        if (mOneImagePending && r - l > 0) {
            mOneImagePending = false;
            final View pending = getChildAt(0);
            // Loading may size the picture at once, so it runs after this layout pass (unless a
            // new list has replaced the picture meanwhile).
            post(new Runnable() {
                @Override
                public void run() {
                    if (getChildCount() == 1 && getChildAt(0) == pending) {
                        showOneImage();
                    }
                }
            });
        }
    }
}
