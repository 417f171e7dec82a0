/*
 * Recycles cell views through a holder, so each getView call only sets the title and starts a
 * picture load; the title shows at once, and the picture arrives later through ImageLoader's
 * Picasso call.
 */
package com.ps.rankatent.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.rankatent.DTO.GridItem;
import com.ps.rankatent.R;
import com.ps.rankatent.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Grid adapter for news items: each cell shows the item's title and picture. The list is kept as
 * given, so items appended to it show after notifyDataSetChanged.
 */
public class GridViewAdapter extends ArrayAdapter<GridItem> {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<GridItem> mGridData;
    ImageLoader imageLoader;

    public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
        // One loader per adapter, built on the adapter's context and shared by every cell.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the grid applies the layout params and
            // adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder from the branch above, so no findViewById
            // runs for it.
            holder = (ViewHolder) convertView.getTag();
        }
        GridItem item = mGridData.get(position);
        holder.titleTextView.setText(item.getTitle());
        // Runs for recycled cells too, so a reused view gets the new item's picture instead of
        // keeping the old one.
        imageLoader.DisplayImage(item.getImage(), holder.imageView);
        return convertView;
    }

    private static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }
}
