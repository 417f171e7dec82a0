/*
 * Pages through a list of ImageDTO entries in a GalleryViewPager, one full-screen ImageView per
 * page. instantiateItem builds an ImageView scaled with FIT_CENTER, asks the shared ImageLoader to
 * fill it from the entry's image URL, adds it to the container, and returns the view itself as the
 * page key. Because the key is the view, isViewFromObject compares by identity, and destroyItem
 * removes that same view when the pager drops the page.
 */
package com.ps.rankatent.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ps.rankatent.DTO.ImageDTO;
import com.ps.rankatent.imageLoader.ImageLoader;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ImageAdapterFullScreen extends PagerAdapter {

    Context context;
    ArrayList<ImageDTO> imageDTOs;
    ImageDTO imageDTO;

    ImageLoader imageLoader;

    public ImageAdapterFullScreen(
            Context context,ArrayList<ImageDTO> imageDTOs) {
        this.context = context;
        this.imageDTOs = imageDTOs;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return imageDTOs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for each page the pager asks for; the container must be a
        // GalleryViewPager, or the cast below throws.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.DisplayImage(imageDTOs.get(position).getImage_url(), imageView);
        ((GalleryViewPager) container).addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((GalleryViewPager) container).removeView((ImageView) object);
    }
}
