// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView, as the app uses it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows its image like an ImageView. */
public class PhotoView extends AppCompatImageView {
    /**
     * Unlike the library, no zoom gestures.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
