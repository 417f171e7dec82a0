/*
 * Supplies grid cells for a list of related products, each showing the product name and the first
 * image URL loaded through this adapter's own ImageLoader. Unlike productAdapter, the list is held
 * per instance, so each adapter shows only the list it was built with. Cells are reused through a
 * ViewHolder kept in each view's tag.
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

public class productImageAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * The list is stored by reference, so later edits to the caller's list are seen by getCount
     * and getView.
     */
    ArrayList<ProductDTO> productDTOArrayList;
    ImageLoader imageLoader;

    public productImageAdapter(Context context, ArrayList<ProductDTO> productDTOArrayList) {
        this.context = context;
        this.productDTOArrayList = productDTOArrayList;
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
        // The id comes from indexOf, which compares by equals. With distinct items it matches the
        // position, and a duplicate gets the first matching position.
        return productDTOArrayList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cell is inflated without a parent. The holder keeps the title and image views so
            // that recycled cells skip findViewById.
            convertView = inflater.inflate(R.layout.grid_related_item_layout, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTextView.setText(productDTOArrayList.get(position).getProduct_name());

        // A product with a null or empty image list shows no picture: a null URL cancels the
        // view's pending load and clears the previous product's one.
        if (productDTOArrayList.get(position).getImageDTOArrayList() != null &&
                productDTOArrayList.get(position).getImageDTOArrayList().size() > 0) {
            imageLoader.DisplayImage(productDTOArrayList.get(position).getImageDTOArrayList().
                    get(0).getImage_url(),holder.imageView);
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
