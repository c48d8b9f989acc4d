/*
 * Fills each Found row of the article list with its image, title, origin text and author.
 */
package briraria.com.mobile.ui.act.found;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Found;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.ImageLoaderUtil;

import java.util.List;

public class FoundAdapter extends BaseQuickAdapter<Found,BaseViewHolder> {

    public FoundAdapter(int layoutResId,@Nullable List<Found> data) {
        // FoundAct and FoundFrag pass their own listData here and keep mutating that same
        // reference before notifying.
        super(layoutResId,data);
    }

   @Override
    protected void convert(BaseViewHolder helper, Found found) {
       ImageView imageView=helper.getView(R.id.fragment_item_found_img);
       // The image is requested by URL through ImageLoaderUtil with its photo options on every
       // bind, so a recycled row gets the new item's picture.
       ImageLoaderUtil.getImageLoader(mContext).displayImage(found.getImg_url(), imageView,ImageLoaderUtil.getPhotoImageOption());
       helper.setText(R.id.fragment_item_found_title,found.getTitle());
       helper.setText(R.id.fragment_item_found_original,found.getOri());
       helper.setText(R.id.fragment_item_found_create_name,found.getAuthor());

    }
}
