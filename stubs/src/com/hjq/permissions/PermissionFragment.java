// Stand-in for XXPermissions (com.hjq:xxpermissions 3.x-6.x): no release that fits android.support 28
// is served, so this file gives only what this app calls.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A headless fragment that sends one permission request and receives its answer.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1;

    private List<String> mPermissions;
    private boolean mConstant;
    private OnPermission mCall;

    static void start(FragmentActivity activity, List<String> permissions, boolean constant, OnPermission call) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = new ArrayList<>(permissions);
        fragment.mConstant = constant;
        fragment.mCall = call;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        fragment.ask();
    }

    private void ask() {
        List<String> denied = XXPermissions.getDenied(getActivity(), mPermissions);
        requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        OnPermission call = mCall;
        if (requestCode != REQUEST_CODE || call == null) {
            return;
        }
        // An interrupted request answers with no permissions: then what is granted now counts.
        List<String> denied = permissions.length == 0
                ? XXPermissions.getDenied(getActivity(), mPermissions) : new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        List<String> granted = new ArrayList<>(mPermissions);
        granted.removeAll(denied);

        if (denied.isEmpty()) {
            finish();
            call.hasPermission(granted, true);
            return;
        }
        // After an answer, no rationale to show means the user chose "don't ask again".
        boolean quick = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                quick = true;
            }
        }
        if (mConstant && !quick) {
            ask();
            return;
        }
        finish();
        call.noPermission(denied, quick);
        if (!granted.isEmpty()) {
            call.hasPermission(granted, false);
        }
    }

    private void finish() {
        mCall = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
