// Stand-in for alphatabs (com.yinglan.alphatabs:library 1.0.x): no release that fits android.support 28
// is served, so this file gives only what this app calls.
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar of AlphaTabView children, one per page of a ViewPager. Tapping a tab shows its page
 * (without smooth scrolling); a page change marks its tab selected.
 */
public class AlphaTabsIndicator extends LinearLayout {

    private final List<AlphaTabView> mTabs = new ArrayList<>();
    private ViewPager mViewPager;
    private OnTabChangedListner mListener;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabs.clear();
        for (int i = 0; i < getChildCount(); i++) {
            AlphaTabView tab = (AlphaTabView) getChildAt(i);
            LayoutParams lp = (LayoutParams) tab.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            tab.setLayoutParams(lp);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrenItem(index);
                }
            });
            mTabs.add(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        markSelected(viewPager.getCurrentItem());
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        mListener = listener;
    }

    /** Selects tab tabIndex as a tap on it would. */
    public void setTabCurrenItem(int tabIndex) {
        if (mListener != null) {
            mListener.onTabSelected(tabIndex);
        }
        mViewPager.setCurrentItem(tabIndex, false);
        markSelected(tabIndex);
    }

    private void markSelected(int index) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == index);
        }
    }
}
