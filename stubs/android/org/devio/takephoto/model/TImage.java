package org.devio.takephoto.model;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): one image
 * taken. originalPath is the cropped file; compressPath the compressed copy beside it (null
 * without compression).
 */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
