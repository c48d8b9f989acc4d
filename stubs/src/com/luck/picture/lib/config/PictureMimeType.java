// Stand-in for PictureSelector 2.0.x (com.github.LuckSiege.PictureSelector:picture_library): no release
// that fits android.support 28 is served, so this file gives only what this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Pictures only (the system picker is asked for image/*). */
    public static int ofImage() {
        return 1;
    }
}
