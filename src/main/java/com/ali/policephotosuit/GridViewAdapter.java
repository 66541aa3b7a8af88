/*
 * An ArrayAdapter over ImageItem entries: the base class holds the list and the count, and getView
 * turns the item at a position into a grid cell by inflating or reusing a view and setting its
 * picture and caption.
 */
package com.ali.policephotosuit;

import ali.com.policephotosuit.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills the chooser's grid: each cell is inflated from the given layout and shows the item's image
 * and title.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {

    /**
     * getView inflates new cells from this layout, which must hold an ImageView with id image and
     * a TextView with id text, or getView throws.
     */
    private int layoutResourceId;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows its previous item, so both views are always reset below,
        // never only on inflation.
        View cell = convertView;
        if (cell == null) {
            // attachToRoot is false because the grid adds the returned cell itself.
            cell = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ImageItem item = getItem(position);
        ((ImageView) cell.findViewById(R.id.image)).setImageBitmap(item.getImage());
        ((TextView) cell.findViewById(R.id.text)).setText(item.getTitle());
        return cell;
    }
}
