/*
 * Stand-in for GalleryViewPager of the touch-gallery library (ru.truba.touchgallery), which is
 * published nowhere: a plain ViewPager that pages through full-screen pictures, without the
 * library's pinch zoom.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
