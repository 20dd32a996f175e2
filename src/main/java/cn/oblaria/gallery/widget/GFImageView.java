/*
 * A plain ImageView subclass that adds only the two constructors, one for code and one for layout
 * inflation.
 */
package cn.oblaria.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view the gallery's ImageLoader draws thumbnails and previews into.
 */
public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
