package cn.bingoogolapple.bgabanner;

/**
 * Stand-in for BGABanner (cn.bingoogolapple.bgabanner, not served by any registry): only the
 * members this app calls. The size, in pixels, that BGABanner decodes local images to: halved
 * while larger than the max size, but never below the min size.
 */
public class BGALocalImageSize {

    final int maxWidth;
    final int maxHeight;
    final float minWidth;
    final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
