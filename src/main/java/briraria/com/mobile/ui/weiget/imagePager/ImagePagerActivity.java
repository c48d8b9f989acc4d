/*
 * Reads the URL list and start index from the intent in initArguments, falling back to an empty
 * list and index 0. initViews then gives the list to a ViewPagerAdapter and keeps the indicator
 * text in step with the selected page.
 */
package briraria.com.mobile.ui.weiget.imagePager;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import briraria.com.mobile.R;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.ui.weiget.publish.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Shows the pictures of "image_urls" one page at a time, starting at "image_index", with an
 * "n/total" indicator. Back closes it.
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView indicator;
    private ArrayList<String> urlList;
    private int startIndex;

    @Override
    public int getContentViewId() {
        return R.layout.act_image_pager;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        urlList = getIntent().getStringArrayListExtra("image_urls");
        if (urlList == null) {
            urlList = new ArrayList<>();
        }
        startIndex = getIntent().getIntExtra("image_index", 0);
        // An index outside the list, for example 5 with three pictures, becomes 0; an empty list
        // always gives 0.
        if (startIndex < 0 || startIndex >= urlList.size()) {
            startIndex = 0;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.act_image_pager_vp);
        indicator = findViewById(R.id.act_image_pager_indicator);
        viewPager.setAdapter(new ViewPagerAdapter(mContext, urlList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // When the pager is already on that page, no onPageSelected fires, so the indicator is set
        // directly on the next line.
        viewPager.setCurrentItem(startIndex, false);
        showIndicator(startIndex);
    }

    private void showIndicator(int position) {
        if (urlList.isEmpty()) {
            indicator.setText("");
        } else {
            // Positions are zero-based, so page 0 of three reads "1/3".
            indicator.setText((position + 1) + "/" + urlList.size());
        }
    }
}
