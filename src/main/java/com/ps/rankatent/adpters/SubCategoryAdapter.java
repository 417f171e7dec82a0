/*
 * Shows sub-categories in a grid, each tile with a name and a picture that ImageLoader fetches
 * from the sub-category's image URL. getView reuses tiles through a ViewHolder stored as the
 * view's tag, then sets the title and the image for the item at that position. The constructor
 * requires an Activity but stores it as a plain Context, which both the ImageLoader and the
 * inflaters use.
 */
package com.ps.rankatent.adpters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.rankatent.DTO.SubCategoryDTO;
import com.ps.rankatent.R;
import com.ps.rankatent.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for sub category view item
 */
public class SubCategoryAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    ArrayList<SubCategoryDTO> subCategoryDTOs;
    private SubCategoryDTO subCategoryDTO;
    ImageLoader imageLoader;
    int random;

    private static class ViewHolder {
        ImageView imageView;
        TextView titleTextView;
    }

    public SubCategoryAdapter(Activity context, ArrayList<SubCategoryDTO> subCategoryDTOs) {
        this.context = context;
        this.subCategoryDTOs = subCategoryDTOs;
        imageLoader = new ImageLoader(this.context);
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return subCategoryDTOs.size();
    }

    @Override
    public Object getItem(int i) {
        return subCategoryDTOs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first element equal to the item, so with duplicate entries a later
        // copy gets the id of the first; otherwise the id equals i.
        return subCategoryDTOs.indexOf(getItem(i));
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {
            // Inflates the tile with a parentless call, so the layout root's layout_* attributes
            // are not applied.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.grid_item_layout, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) view.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The subCategoryDTO field ends up holding the last item bound, not the item of any given
        // tile.
        subCategoryDTO = subCategoryDTOs.get(position);
        holder.titleTextView.setText(subCategoryDTOs.get(position).getSubCat_name());

        // Runs on every bind with the current item's URL, so a recycled tile is pointed at its new
        // picture.
        imageLoader.DisplayImage(subCategoryDTOs.get(position).getSubCat_image(), holder.imageView);

        // Written at error level once for each tile that is bound.
        Log.e("random", " ------------------" + random);

        return view;
    }
}
