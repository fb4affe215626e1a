package org.devio.takephoto.compress;

import java.io.Serializable;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): how a cropped
 * image is compressed. Unset limits do not apply.
 */
public class CompressConfig implements Serializable {
    private int maxSize = Integer.MAX_VALUE;
    private int maxPixel = Integer.MAX_VALUE;
    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    /** Largest size of the compressed file, in bytes. */
    public int getMaxSize() {
        return maxSize;
    }

    /** Largest width or height, in pixels. */
    public int getMaxPixel() {
        return maxPixel;
    }

    /** false: the uncompressed image is deleted once the compressed one is written. */
    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
