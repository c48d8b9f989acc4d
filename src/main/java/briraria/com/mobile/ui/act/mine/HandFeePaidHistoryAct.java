/*
 * Declares a BaseActivity labelled as the paid-fee history screen that returns layout id 0 and
 * performs no argument or view setup.
 */
package briraria.com.mobile.ui.act.mine;

import android.os.Bundle;

import briraria.com.mobile.base.BaseActivity;

/**
 * 功能：已缴费历史
 */

public class HandFeePaidHistoryAct extends BaseActivity {
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
