/*
 * Nine-grid image layout that loads cells through ImageLoaderUtil. A single image is resized from
 * its real bitmap size once loading finishes, and tapping a cell opens ImagePagerActivity with the
 * URL list and the tapped index.
 */
package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import briraria.com.mobile.ui.weiget.imagePager.ImagePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NineGridTestLayout extends NineGridLayout {

    /**
     * An image counts as very tall when its height is more than three times its width.
     */
    protected static final int MAX_W_H_RATIO = 3;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {
        ImageLoaderUtil.displayImage(mContext, imageView, url, ImageLoaderUtil.getPhotoImageOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int w = loadedImage.getWidth();
                int h = loadedImage.getHeight();
                int newW;
                int newH;
                // With parentWidth 900: a 100x400 image becomes 450x750, a 400x100 image becomes
                // 600x400, and a 300x600 image becomes 450x900 by keeping its own aspect ratio.
                // The integer math multiplies before it divides.
                if (h > w * MAX_W_H_RATIO) {//h:w = 5:3
                    newW = parentWidth / 2;
                    newH = newW * 5 / 3;
                } else if (h < w) {//h:w = 2:3
                    newW = parentWidth * 2 / 3;
                    newH = newW * 2 / 3;
                } else {//newH:h = newW:w
                    newW = parentWidth / 2;
                    newH = newW * h / w;
                }
                setOneImageLayoutParams(imageView, newW, newH);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        // Grid cells keep the size the layout gives them; no listener resizes them.
        ImageLoaderUtil.getImageLoader(mContext).displayImage(url, imageView, ImageLoaderUtil.getPhotoImageOption());
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // urlList must really be an ArrayList, or this cast throws.
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urlList);
        intent.putExtra("image_index", i);
        // The same list is also put under the key "asdfsdfasdf" as a Serializable.
        intent.putExtra("asdfsdfasdf",(Serializable)urlList);
        ActivityUtils.startActivity(intent);
    }
}
