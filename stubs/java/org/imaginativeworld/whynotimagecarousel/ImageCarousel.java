// Replacement for the whynotimagecarousel library's ImageCarousel (own code, not the library's): a horizontally scrolling strip of the images laid out inside it.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ImageCarousel extends HorizontalScrollView {

    public ImageCarousel(Context context) {
        super(context);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
