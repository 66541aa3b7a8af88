/*
 * Robolectric tests of BaseActivity's behaviour, seen through MainActivity: where the banner goes,
 * when interstitials show, the storage permission check, and the store, share and feedback
 * intents. Ad outcomes are read back from the last message logged under ADS_DEBUG. mainScreen
 * decides before setup whether storage is granted, since the activity checks it while it is being
 * created.
 */
package com.ali.adslib;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.policephotosuit.MainActivity;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Not granting leaves storage denied, as Robolectric gives each test a fresh application.
     */
    private static ActivityController<MainActivity> mainScreen(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Throws if nothing was logged under the tag; only the last message counts, so each assertion
     * follows right after the step it checks.
     */
    private static String lastAdsLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ADS_DEBUG");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void bannerGoesIntoTheAdmobPlaceOnly() {
        ActivityController<MainActivity> controller = mainScreen(true);
        // R resolves to com.ali.adslib.R here, as no other R is imported.
        LinearLayout admob = controller.get().findViewById(R.id.admob);
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals(1, admob.getChildCount());
        assertTrue(admob.getChildAt(0) instanceof AdView);
        // Leaving the screen and coming back starts it again; the banner is not added twice.
        controller.pause().stop().restart().resume();
        assertEquals(1, admob.getChildCount());

        // A bare BaseActivity, with no subclass layout holding an admob view, is expected to log
        // this message instead of failing.
        Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals("no banner found....", lastAdsLog());
    }

    @Test
    public void interstitialsShowOnResultAndOnDestroy() {
        ActivityController<MainActivity> controller = mainScreen(true);
        MainActivity main = controller.get();
        main.findViewById(R.id.coat).performClick();
        // Robolectric records the start rather than running it, so the recorded intent can be fed
        // back as a result twice.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;

        // Even a canceled result shows the interstitial; it counts as loaded as soon as loadAd is
        // called and is used up when shown.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("interstitial loaded showing...Result...", lastAdsLog());
        // The second result finds it not loaded, so no reload happens between showing and the next
        // result.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("interstitial not loaded activity result .", lastAdsLog());

        // Destroy still finds a loaded interstitial, separate from the one the results used up.
        controller.pause().stop().destroy();
        assertEquals("interstitial loaded showing......", lastAdsLog());
    }

    @Test
    public void deniedStorageClosesTheScreen() {
        // With storage not granted, setup itself asks for it under request code 120.
        MainActivity main = mainScreen(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(120, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);

        // The answer is delivered directly; a grant leaves the screen open, and only a denial
        // toasts and finishes.
        main.onRequestPermissionsResult(120, new String[]{STORAGE}, new int[]{PERMISSION_GRANTED});
        assertFalse(main.isFinishing());
        main.onRequestPermissionsResult(120, new String[]{STORAGE}, new int[]{PERMISSION_DENIED});
        assertEquals("Please Grant Write Storage Permission to run this app.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void storeLinksFallBackToTheWebStore() {
        MainActivity main = mainScreen(true).get();
        // Resolution is not checked yet, so the market: intents are recorded as started unchanged.
        BaseActivity.moreApps(main);
        assertEquals("market://search?q=example.developer&c=apps", shadowOf(main).getNextStartedActivity().getDataString());
        BaseActivity.rateApp(main);
        assertEquals("market://details?id=ali.com.policephotosuit", shadowOf(main).getNextStartedActivity().getDataString());

        // No app handles market: links now; only a browser handles the web store's two pages.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String search = "http://play.google.com/store/search?q=example.developer&c=apps";
        String details = "http://play.google.com/store/apps/details?id=ali.com.policephotosuit";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Each page's exact view intent gets its own ResolveInfo, so the browser resolves these
        // two URLs and nothing else.
        for (String page : new String[]{search, details}) {
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        // The market: intent now fails to resolve, and the expected web URLs keep the same search
        // query and package id.
        BaseActivity.moreApps(main);
        assertEquals(search, shadowOf(main).getNextStartedActivity().getDataString());
        BaseActivity.rateApp(main);
        assertEquals(details, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAndFeedbackOpenChoosers() {
        MainActivity main = mainScreen(true).get();
        BaseActivity.shareApp(main, "Try this");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("market://details?id=ali.com.policephotosuit", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Try this", share.getStringExtra(Intent.EXTRA_SUBJECT));

        BaseActivity.feedBack(main);
        // Feedback also goes through a chooser; EXTRA_EMAIL carries the address as a one-element
        // String array.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
