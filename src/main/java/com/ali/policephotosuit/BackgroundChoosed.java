/*
 * Callback that hands the tapped image's bitmap to whoever registered it.
 */
package com.ali.policephotosuit;

import android.graphics.Bitmap;

/**
 * Told which image was tapped in BackgroudChooserActivity.
 */
public interface BackgroundChoosed {

    void onBackgroundChoosed(Bitmap bitmap);
}
