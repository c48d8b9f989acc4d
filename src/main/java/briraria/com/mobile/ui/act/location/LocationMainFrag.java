/*
 * Entry screen for the location features: a click on one of six rows is routed by view id to open
 * a screen. ll_location, ll_route, ll_fence, ll_alarm and ll_setting start LocationAct,
 * FootPrintAct, ProtectGuardAct, AlertHistoryAct and LocationSettingAct. The ll_record case opens
 * nothing.
 */
package briraria.com.mobile.ui.act.location;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import briraria.com.mobile.R;
import briraria.com.mobile.base.BaseFragment;

public class LocationMainFrag extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.frag_location_main;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Sets no arguments, so initArguments has nothing to read.
     */
    public static LocationMainFrag newInstance(){
        LocationMainFrag fragment = new LocationMainFrag();
        return fragment;
    }

    /**
     * Every id listed here must exist in frag_location_main, because the binding class looks each
     * one up as required.
     */
    @OnClick({ R.id.ll_location, R.id.ll_route, R.id.ll_fence, R.id.ll_record, R.id.ll_alarm, R.id.ll_setting})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_location:
                ActivityUtils.startActivity(LocationAct.class);

                break;
            case R.id.ll_route:
                ActivityUtils.startActivity(FootPrintAct.class);
                break;

            case R.id.ll_fence:
                ActivityUtils.startActivity(ProtectGuardAct.class);
                break;
            case R.id.ll_record:

                break;
            case R.id.ll_alarm:
                ActivityUtils.startActivity(AlertHistoryAct.class);
                break;
            case R.id.ll_setting:
                ActivityUtils.startActivity(LocationSettingAct.class);
                break;
        }
    }
}
