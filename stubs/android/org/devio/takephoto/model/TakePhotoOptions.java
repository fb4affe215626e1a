package org.devio.takephoto.model;

import java.io.Serializable;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry). Only
 * correctImage acts here: the library's own gallery serves picking several images, which this
 * stand-in has not (the one pick it has goes through the system documents picker).
 */
public class TakePhotoOptions implements Serializable {
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    /** Turn the image upright by its EXIF orientation before cropping. */
    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
