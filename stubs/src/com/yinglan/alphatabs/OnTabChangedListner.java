// Stand-in for alphatabs (com.yinglan.alphatabs:library 1.0.x): no release that fits android.support 28
// is served, so this file gives only what this app calls.
package com.yinglan.alphatabs;

public interface OnTabChangedListner {

    void onTabSelected(int tabNum);
}
