/*
 * Each of two buttons starts BackgroudChooserActivity for a result with a boolean type extra, and
 * the chooser reports the tapped bitmap back through onBackgroundChoosed. The isChoosingCoat flag
 * is set at the click and read in the callback, so the bitmap always lands in the image view for
 * the last button pressed.
 */
package com.ali.policephotosuit;

import ali.com.policephotosuit.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ali.adslib.BaseActivity;

/**
 * Main screen: opens the chooser for a coat or a background, and shows the chosen coat over the
 * chosen background.
 */
public class MainActivity extends BaseActivity implements BackgroundChoosed, View.OnClickListener {

    private static final int CHOOSE_REQUEST = 1;

    // The type last asked of the chooser: true for a coat, false for a background.
    private boolean isChoosingCoat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Handed over through a static setter, not an intent, so the chooser calls this instance
        // directly.
        BackgroudChooserActivity.setBackgroundChooseListener(this);
        findViewById(R.id.coat).setOnClickListener(this);
        findViewById(R.id.background).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons get this listener, so any view other than the coat button means a
        // background.
        isChoosingCoat = view.getId() == R.id.coat;
        Intent intent = new Intent(this, BackgroudChooserActivity.class);
        intent.putExtra("type", isChoosingCoat);
        // For a result, since BaseActivity shows its second interstitial on an activity result.
        startActivityForResult(intent, CHOOSE_REQUEST);
    }

    @Override
    public void onBackgroundChoosed(Bitmap bitmap) {
        // Coat and background have separate views, so choosing one never clears the other.
        ImageView imageView = findViewById(isChoosingCoat ? R.id.coat_image : R.id.background_image);
        imageView.setImageBitmap(bitmap);
    }
}
