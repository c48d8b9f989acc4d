// Stand-in for PictureSelector 2.0.x (com.github.LuckSiege.PictureSelector:picture_library): no release
// that fits android.support 28 is served, so this file gives only what this app calls.
package com.luck.picture.lib.entity;

/**
 * One picked picture and, when compressed, the path of its JPEG copy.
 */
public class LocalMedia {

    private final String compressPath;
    private final boolean compressed;

    public LocalMedia(String compressPath, boolean compressed) {
        this.compressPath = compressPath;
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
