/*
 * Shows categories in a grid, each tile with the category's name and a picture. For a category
 * named "theme" in any letter case, the picture is a bundled drawable chosen once per adapter from
 * a random number. Every theme tile of one adapter therefore shows the same drawable, while a
 * newly built adapter may show another. For other names, ImageLoader fetches the picture from the
 * category's image URL. getView reuses tiles through a ViewHolder stored as the view's tag.
 */
package com.ps.rankatent.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.rankatent.DTO.CategoryDTO;
import com.ps.rankatent.R;
import com.ps.rankatent.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * Adapter for Category item view
 */
public class categoryAdapter extends BaseAdapter {

    /**
     * Each adapter keeps the list it was built with.
     */
    public ArrayList<CategoryDTO> categoryDTOArrayList;
    private Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Set once in the constructor to a value from 1 to 19, and read by getView to pick the theme
     * drawable.
     */
    int random;

    private static class ViewHolder {
        ImageView imageView;
        TextView titleTextView;
    }

    public categoryAdapter(Context context, ArrayList<CategoryDTO> categoryDTOArrayList) {

        this.context = context;
        this.categoryDTOArrayList = categoryDTOArrayList;
        imageLoader = new ImageLoader(this.context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // nextInt(19) yields 0 to 18, and the +1 below shifts that to 1 to 19; for example, a draw
        // of 0 becomes 1 and selects stag_3, and a draw of 18 becomes 19 and selects stag_22.
        Random r = new Random();
        random = r.nextInt(19);

        random += 1;

    }

    @Override
    public int getCount() {
        return categoryDTOArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryDTOArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids follow tile slots rather than categories.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            // Inflated only when no tile is offered for reuse; the holder stored in the tag is
            // what the else branch reads back.
            view = inflater.inflate(R.layout.grid_item_layout, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) view.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The name is read from the list at each use, and the checks below test the same value
        // again.
        holder.titleTextView.setText(categoryDTOArrayList.get(position).getCategory_name());
        // With a null or empty name the row shows no picture: a null URL cancels its pending load
        // and clears the picture a recycled row still shows.
        if(categoryDTOArrayList.get(position).getCategory_name() != null &&  !categoryDTOArrayList.get(position).getCategory_name().isEmpty()) {
            // equalsIgnoreCase sends "Theme", "THEME" and "theme" alike down the bundled-drawable
            // path instead of the network image.
            if (categoryDTOArrayList.get(position).getCategory_name().equalsIgnoreCase("theme")) {

                // Maps the adapter-wide random value to one drawable; because that value is fixed
                // per adapter, every rebind of a theme tile shows the same picture.
                if (random == 0) {
                    holder.imageView.setImageResource(R.drawable.stag_2);
                } else if (random == 1) {
                    holder.imageView.setImageResource(R.drawable.stag_3);
                } else if (random == 2) {
                    holder.imageView.setImageResource(R.drawable.stag_4);
                } else if (random == 3) {
                    holder.imageView.setImageResource(R.drawable.stag_5);
                } else if (random == 4) {
                    holder.imageView.setImageResource(R.drawable.stag_6);
                } else if (random == 5) {
                    holder.imageView.setImageResource(R.drawable.stag_7);
                } else if (random == 6) {
                    holder.imageView.setImageResource(R.drawable.stag_8);
                } else if (random == 7) {
                    holder.imageView.setImageResource(R.drawable.stag_9);
                } else if (random == 8) {
                    holder.imageView.setImageResource(R.drawable.stag_10);
                } else if (random == 9) {
                    holder.imageView.setImageResource(R.drawable.stag_11);
                } else if (random == 10) {
                    holder.imageView.setImageResource(R.drawable.stag_12);
                } else if (random == 11) {
                    holder.imageView.setImageResource(R.drawable.stag_13);
                } else if (random == 12) {
                    holder.imageView.setImageResource(R.drawable.stag_14);
                } else if (random == 13) {
                    holder.imageView.setImageResource(R.drawable.stag_15);
                } else if (random == 14) {
                    holder.imageView.setImageResource(R.drawable.stag_16);
                } else if (random == 15) {
                    holder.imageView.setImageResource(R.drawable.stag_17);
                } else if (random == 16) {
                    holder.imageView.setImageResource(R.drawable.stag_19);
                } else if (random == 17) {
                    holder.imageView.setImageResource(R.drawable.stag_20);
                } else if (random == 18) {
                    holder.imageView.setImageResource(R.drawable.stag_21);
                } else if (random == 19) {
                    holder.imageView.setImageResource(R.drawable.stag_22);
                } else if (random == 20) {
                    holder.imageView.setImageResource(R.drawable.stag_23);
                } else if (random == 21) {
                    holder.imageView.setImageResource(R.drawable.stag_24);
                } else {
                    holder.imageView.setImageResource(R.drawable.stag_24);
                }
            } else {
                // Names other than theme load the category's image URL through ImageLoader on each
                // bind, so a recycled tile is given its new row's image.
                imageLoader.DisplayImage(categoryDTOArrayList.get(position).getCategory_image(), holder.imageView);
            }
        } else {
            imageLoader.DisplayImage(null, holder.imageView);
        }

        return view;
    }
}
