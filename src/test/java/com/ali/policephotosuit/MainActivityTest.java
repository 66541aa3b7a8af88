/*
 * Runs the whole choose flow twice: a main-screen button starts the chooser for a result, the
 * recorded intent builds the chooser, a tapped cell finishes it, and the bitmap handed back must
 * be the very object now shown in the matching image view. The coat is chosen after the
 * background, so the test also shows that the later pick does not overwrite the earlier view.
 */
package com.ali.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ali.com.policephotosuit.R;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void chosenCoatShowsOverChosenBackground() {
        // The background grid is expected to have 3 cells and the coat grid 13; the tapped
        // positions 2 and 4 lie inside them.
        Bitmap background = choose(R.id.background, false, 3, 2);
        Bitmap coat = choose(R.id.coat, true, 13, 4);

        assertSame(background, shown(R.id.background_image));
        assertSame(coat, shown(R.id.coat_image));
    }

    /**
     * Taps a button of the main screen, opens the chooser it asked for and taps a cell, which shows its index; returns
     * that cell's bitmap.
     */
    private Bitmap choose(int button, boolean coat, int cells, int position) {
        main.findViewById(button).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BackgroudChooserActivity.class.getName(), asked.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(coat, asked.getBooleanExtra("type", !coat));

        // Built from the recorded intent, so the chooser reads the same type extra the button set.
        BackgroudChooserActivity chooser = Robolectric.buildActivity(BackgroudChooserActivity.class, asked).setup().get();
        GridView grid = chooser.findViewById(R.id.gridView);
        assertEquals(cells, grid.getCount());
        // getChildAt counts visible children, which match positions only while every earlier cell
        // is on screen.
        View cell = grid.getChildAt(position);
        assertEquals("" + position, ((TextView) cell.findViewById(R.id.text)).getText().toString());
        // Runs the chooser's item listener, which must hand the bitmap to MainActivity and finish.
        grid.performItemClick(cell, position, position);
        assertTrue(chooser.isFinishing());
        // Compared with assertSame, so the bitmap must reach the image view as the same object,
        // not a copy.
        return ((ImageItem) grid.getItemAtPosition(position)).getImage();
    }

    private Bitmap shown(int imageView) {
        // setImageBitmap wraps the bitmap in a BitmapDrawable, which is why this cast holds.
        return ((BitmapDrawable) ((ImageView) main.findViewById(imageView)).getDrawable()).getBitmap();
    }
}
