/*
 * Supplies grid cells for a list of products, each showing the product name and the first image
 * URL loaded through ImageLoader. The list is kept in a static field. Every instance, and any
 * other code that reads productAdapter.productDTOArrayList, therefore shares the list given to the
 * most recent constructor. getView reuses recycled cells through a ViewHolder stored in the view's
 * tag.
 */
package com.ps.rankatent.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.rankatent.DTO.ProductDTO;
import com.ps.rankatent.R;
import com.ps.rankatent.imageLoader.ImageLoader;

import java.util.ArrayList;

public class productAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Each constructor call replaces this list. getCount, getItem and getView all read it, so
     * replacing it changes what every existing productAdapter shows.
     */
    public static ArrayList<ProductDTO> productDTOArrayList;

    public productAdapter(Context context, ArrayList<ProductDTO> productDTOArrayList) {
        this.context = context;
        productAdapter.productDTOArrayList = productDTOArrayList;
        imageLoader = new ImageLoader(context);
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return productDTOArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return productDTOArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf matches by equals, so for distinct items the id equals the position. An item
        // equal to an earlier one gets that earlier position.
        return productDTOArrayList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its two views are looked up once. Recycled cells get them
        // back from the tag, which avoids findViewById on every scroll.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_layout, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTextView.setText(productDTOArrayList.get(position).getProduct_name());

        // Image is loaded only when the product has at least one image; otherwise a null URL
        // cancels the row's pending load and clears the picture a recycled row still shows.
        if(productDTOArrayList.get(position).getImageDTOArrayList() != null &&
                productDTOArrayList.get(position).getImageDTOArrayList().size() >0){
            imageLoader.DisplayImage(productDTOArrayList.get(position).
                    getImageDTOArrayList().get(0).getImage_url(),holder.imageView);
        } else {
            imageLoader.DisplayImage(null, holder.imageView);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }
}
