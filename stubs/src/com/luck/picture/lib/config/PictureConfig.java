// Stand-in for PictureSelector 2.0.x (com.github.LuckSiege.PictureSelector:picture_library): no release
// that fits android.support 28 is served, so this file gives only what this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
