// Stand-in for XXPermissions (com.hjq:xxpermissions 3.x-6.x): no release that fits android.support 28
// is served, so this file gives only what this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all permissions are granted; isAll tells whether every one asked for is. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions were refused; quick is true when at least one was refused for good. */
    void noPermission(List<String> denied, boolean quick);
}
