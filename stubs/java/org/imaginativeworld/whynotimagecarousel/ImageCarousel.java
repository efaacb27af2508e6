// Replacement for the whynotimagecarousel library's ImageCarousel (own code, not the library's): a horizontally scrolling strip of the images laid out inside it.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

public class ImageCarousel extends HorizontalScrollView {

    public ImageCarousel(Context context) {
        super(context);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given images in a row, in place of what the carousel held. */
    public void setData(List<CarouselItem> data) {
        LinearLayout strip = new LinearLayout(getContext());
        for (CarouselItem item : data) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(item.getImageDrawable());
            strip.addView(image);
        }
        // Each call replaces the whole strip, with no indicator or auto-play as in the library.
        removeAllViews();
        addView(strip);
    }
}
