/*
 * Grid adapter that draws a list of local picture paths followed by a plus tile. It keeps the
 * caller's own list, so the grid shows the caller's changes after notifyDataSetChanged. getView
 * loads a picture for each position inside the list and shows the plus drawable at the position
 * just past it.
 */
package briraria.com.mobile.ui.act.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.ImageLoaderUtil;
import briraria.com.mobile.utils.Consts;

import java.util.List;

public class MessageLaunchAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public MessageLaunchAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // One extra cell for the plus tile, capped at MAX_SELECT_PIC_NUM (6). For example, 3
        // pictures give 4 cells, while 6 pictures give 6 cells and no tile. A null list gives just the tile.
        int count = mList == null ? 1 : mList.size() + 1;
        if (count > Consts.MAX_SELECT_PIC_NUM) {
            return mList.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell, so nothing carries over from a recycled view.
        View view = inflater.inflate(R.layout.message_launch_grid_item, parent, false);
        ImageView pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
        // Positions inside the list show a picture; the one position past the end is the plus
        // tile.
        if (mList != null && position < mList.size()) {
            String imgPath = mList.get(position);
            // 加载图片
            ImageLoaderUtil.getImageLoader(mContext).
                    displayImage(ImageDownloader.Scheme.FILE.wrap(imgPath), pic_iv, ImageLoaderUtil.getPhotoImageOption());

        } else {
            pic_iv.setImageResource(R.drawable.plus);// 最后一个显示添加图片
        }
        return view;
    }
}
