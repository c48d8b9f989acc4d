/*
 * Static helpers that show images through the shared Universal Image Loader instance, plus one
 * preset of display options: memory and disk caching, banner_default shown while loading, on an
 * empty URI and on failure, and RGB_565 decoding.
 */
package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import briraria.com.mobile.R;

public class ImageLoaderUtil {

    /**
     * The context argument is not used; every call returns the same ImageLoader singleton.
     */
    public static ImageLoader getImageLoader(Context context) {
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getPhotoImageOption() {
        // Builds a new options object on each call. RGB_565 keeps two bytes per pixel and drops
        // alpha, so transparent areas of a loaded image are not preserved.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .showImageOnLoading(R.drawable.banner_default)
                .extraForDownloader(1)
                .bitmapConfig(Bitmap.Config.RGB_565)//默认Bitmap.Config.ARGB_8888
                .build();
    }

    public static void displayImage(Context c, ImageView imageView, String uri, DisplayImageOptions options) {
        getImageLoader(c).displayImage(uri, imageView, options);
    }

    public static void displayImage(Context c, ImageView imageView, String uri, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
        getImageLoader(c).displayImage(uri, imageView, options, imageLoadingListener);
    }
}
