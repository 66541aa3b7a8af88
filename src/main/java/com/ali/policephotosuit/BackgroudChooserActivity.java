/*
 * Grid screen that lets the user pick a coat image or a background image and hands the chosen
 * bitmap to a static listener. A boolean intent extra picks which set is decoded. Each bitmap is
 * wrapped in an ImageItem titled with its index and shown through GridViewAdapter. Tapping a cell
 * passes that bitmap to the listener and closes the screen. The listener must be set before a cell
 * is tapped.
 */
package com.ali.policephotosuit;

import ali.com.policephotosuit.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class BackgroudChooserActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance and must be set by the caller before this screen
     * starts. It outlives the screen, so it keeps its last value until it is replaced.
     */
    private static BackgroundChoosed backgroundChooseListener;

    public static void setBackgroundChooseListener(BackgroundChoosed backgroundChooseListener) {
        BackgroudChooserActivity.backgroundChooseListener = backgroundChooseListener;
    }

    private Context mContext;

    //ArrayList of model items, each wrapping one Bitmap
    private ArrayList<ImageItem> bgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* set the layout file*/
        setContentView(R.layout.bg_chooser_activity);
        /*set the context*/
        mContext = this;

        // The extra "type" defaults to false when absent, which shows the background set.
        boolean isChoosingCoat = getIntent().getBooleanExtra("type", false);

        // Every image in the chosen set is decoded at full size here in onCreate, before the grid
        // is shown.
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

        // The coat set has 13 drawables and the background set has 3.
        if (isChoosingCoat) {

            /*set the different colored coat image to bitmap arrayList and will used in grid view */
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ae));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.af));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ag));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ah));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ai));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.aj));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ak));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.al));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.am));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.an));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ao));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ap));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.aq));
        } else {

            /*set the different colored background image to bitmap arrayList and will used in grid view */
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.a));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.b));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.c));
        }


        // Built in the same order as bitmaps, so a grid position is also an index into this list.
        bgs = new ArrayList<>();

        for (int i = 0; i < bitmaps.size(); i++) {

            //add the bitmap in image models of arrayList for the gridView

            bgs.add(new ImageItem(bitmaps.get(i), "" + i));
        }


        // The adapter is given the bgs list itself, so the positions in onItemClick match this
        // list.
        GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext, R.layout.grid_item_layout, bgs);
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(gridViewAdapter);

        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bgs directly. A null listener would throw here before finish runs.
        backgroundChooseListener.onBackgroundChoosed(bgs.get(position).getImage());
        finish();
    }
}
