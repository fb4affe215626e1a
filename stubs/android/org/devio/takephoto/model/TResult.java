package org.devio.takephoto.model;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): what
 * TakeResultListener.takeSuccess gets.
 */
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
