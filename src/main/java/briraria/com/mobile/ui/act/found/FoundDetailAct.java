/*
 * Empty activity: it reads no arguments, sets up no views and reports 0 as its content view id.
 */
package briraria.com.mobile.ui.act.found;

import android.os.Bundle;

import briraria.com.mobile.base.BaseActivity;

public class FoundDetailAct extends BaseActivity {

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return 0;
    }
}
