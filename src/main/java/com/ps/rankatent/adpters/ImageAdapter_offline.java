/*
 * Fills a grid with a fixed set of eight tiles built from bundled drawables, each paired by index
 * with a name in prgmNameList. getView reuses tiles through a Holder stored as the view's tag and
 * sets the title and picture for each position. Tapping any tile only shows a toast asking the
 * user to connect to the internet.
 */
package com.ps.rankatent.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ps.rankatent.DTO.CategoryDTO;
import com.ps.rankatent.R;
import com.ps.rankatent.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * offline adapter for image item view
 */
public class ImageAdapter_offline extends BaseAdapter {

    public static ArrayList<CategoryDTO> categoryDTOs   ;
    private CategoryDTO categoryDTO;
    ImageLoader imageLoader;
    /**
     * Name i labels drawable i in mThumbIds, so both arrays must keep the same order and length.
     */
    public String prgmNameList[] = {"Theme", "Celling", "Parde", "Canopy", "Stage", "Gate", "Doli", "Kanthe"};


    private int mThumbIds[] = {
            R.drawable.theme,
            R.drawable.celling,
            R.drawable.parde,
            R.drawable.canopy,
            R.drawable.stage,
            R.drawable.gate,
            R.drawable.doli,
            R.drawable.kanthe,
    };

    public class Holder {
        TextView tv;
        ImageView img;
    }

    private LayoutInflater inflater = null;
    Context context;

    public ImageAdapter_offline(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Counts only the drawables; if prgmNameList were shorter, getView would throw
     * ArrayIndexOutOfBoundsException for the extra positions.
     */
    public int getCount() {
        return mThumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since no item object stands behind a tile.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;
        final View view;
        if (convertView == null) {
            inflater.inflate(R.layout.grid_item_layout, parent, false);

            holder = new Holder();
            // Inflated without a parent, so the layout root's layout_* attributes are dropped and
            // the grid applies its defaults.
            view = inflater.inflate(R.layout.grid_item_layout, null);
            holder.tv = (TextView) view.findViewById(R.id.grid_item_title);

            holder.img = (ImageView) view.findViewById(R.id.grid_item_image);

            view.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }

        holder.tv.setText(prgmNameList[position]);
        holder.img.setImageResource(mThumbIds[position]);

        // Each bind sets a new listener, which replaces the one a recycled tile had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"Pleas connect to the internet and try again",Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }
}
