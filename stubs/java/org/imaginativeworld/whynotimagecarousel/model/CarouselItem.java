// Replacement for the whynotimagecarousel library's CarouselItem (own code, not the library's): one image of the carousel.
package org.imaginativeworld.whynotimagecarousel.model;

/**
 * The item holds only a drawable resource; the library's item can also take an image URL and
 * caption.
 */
public class CarouselItem {
    private final int imageDrawable;

    public CarouselItem(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }
}
