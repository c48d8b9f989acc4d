/*
 * Renders each attendance record into act_item_attendance for the list screens: the photo,
 * student, school, class, record time and info text. Tapping the photo opens ImagePagerActivity on
 * that one image. The info badge gets a background that depends on the info value.
 */
package briraria.com.mobile.ui.act.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import briraria.com.mobile.Model.Attendent;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.ImageLoaderUtil;
import briraria.com.mobile.ui.weiget.imagePager.ImagePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendentAdapter extends BaseQuickAdapter<Attendent, BaseViewHolder> {

        public AttendentAdapter(int layoutResId, @Nullable List<Attendent> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Attendent item) {
            QMUIRadiusImageView icon = (QMUIRadiusImageView) helper.getView(R.id.fragment_item_found_img);
            // Loads the record's image URL into the round image view using the shared photo
            // display options from ImageLoaderUtil.
            ImageLoaderUtil.getImageLoader(mContext).displayImage(item.getImg_url(), icon, ImageLoaderUtil.getPhotoImageOption());


            // item is final so the click can read its URL; each tap builds a one-element URL list
            // and opens the pager at index 0.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> urls = new ArrayList<>();
                    urls.add(item.getImg_url());
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
// 这里传递的是String类型的数组，图片地址数组
                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
                    intent.putExtra("image_index", 0);
                    // Puts the same one-URL list into the intent again, as a Serializable under a
                    // second key.
                    intent.putExtra("asdfsdfasdf", (Serializable) urls);
                    ActivityUtils.startActivity(intent);
                }
            });
            helper.setText(R.id.fragment_item_found_title, item.getStudent_name());
            helper.setText(R.id.fragment_item_found_original, item.getSchool_name());
            // The record time goes into the view with id fragment_item_found_create_name.
            helper.setText(R.id.fragment_item_found_create_name, item.getRecord_time());
            helper.setText(R.id.fragment_item_found_create_type, item.getInfo());
            helper.setText(R.id.fragment_item_found_class, item.getClass_name());
            TextView mntext = helper.getView(R.id.fragment_item_found_create_type);
            String text = item.getInfo();
            // StringUtils.isEmpty is true for null or "", and then no background is set, so the
            // view keeps whatever background it had before. Exactly "进校" gets the green badge; any
            // other non-empty value gets the warn badge.
            if (!StringUtils.isEmpty(text)) {
                if (!text.equals("进校")) {
                    mntext.setBackgroundResource(R.drawable.warn_round_bt);
                } else {
                    mntext.setBackgroundResource(R.drawable.green_round_bt);
                }
            }
        }
    }
