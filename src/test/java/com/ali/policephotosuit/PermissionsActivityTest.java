/*
 * Checks the gate before the main screen: with storage and camera both granted,
 * PermissionsActivity forwards to MainActivity and finishes. Otherwise it requests only what is
 * missing, under a request code for each combination, and waits. Its answer handler forwards on a
 * full grant, and toasts and finishes on any denial or an empty answer.
 */
package com.ali.policephotosuit;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Both are denied first so every call starts from a known state, then only the listed ones are
     * granted.
     */
    private static PermissionsActivity start(String... granted) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(STORAGE, CAMERA);
        app.grantPermissions(granted);
        return Robolectric.buildActivity(PermissionsActivity.class).setup().get();
    }

    private static void assertOpensMainScreen(Activity activity) {
        // Null, and so a thrown exception, if the activity started nothing.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothGrantedOpensMainScreenAndCloses() {
        assertOpensMainScreen(start(STORAGE, CAMERA));
    }

    @Test
    public void asksForWhatIsDenied() {
        // The request code marks the combination: 534 for both missing, 234 for storage alone with
        // camera granted, 321 for camera alone with storage granted.
        assertAsked(start(), 534, STORAGE, CAMERA);
        assertAsked(start(CAMERA), 234, STORAGE);
        assertAsked(start(STORAGE), 321, CAMERA);
    }

    private static void assertAsked(PermissionsActivity activity, int requestCode, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // Asking must not close the activity; it stays open for the answer.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedAnswerOpensMainScreen() {
        PermissionsActivity activity = start();
        // Delivered directly under 534, the code of the both-missing request.
        activity.onRequestPermissionsResult(534, new String[]{STORAGE, CAMERA}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertOpensMainScreen(activity);
    }

    @Test
    public void deniedOrEmptyAnswerToastsAndCloses() {
        PermissionsActivity denied = start();
        // A single denial among grants is enough to close.
        denied.onRequestPermissionsResult(534, new String[]{STORAGE, CAMERA}, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        PermissionsActivity empty = start(STORAGE);
        // Empty arrays, which Android sends when a request is interrupted, count as not granted.
        empty.onRequestPermissionsResult(321, new String[0], new int[0]);

        assertTrue(denied.isFinishing());
        assertTrue(empty.isFinishing());
        // Toasts are counted across both activities in this test, so each path must toast exactly
        // once.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Restart app and grant permission", ShadowToast.getTextOfLatestToast());
    }
}
