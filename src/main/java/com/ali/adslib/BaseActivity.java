/*
 * Base activity for the app's screens that adds ads and a storage permission prompt, plus static
 * helpers that open the store, share the app and send feedback. onCreate starts loading two
 * interstitial ads and, on API 23 and up, asks for write storage if it is missing. A denied answer
 * closes the screen. onStart places a banner ad in the subclass layout if that layout has a
 * LinearLayout with id admob. The first interstitial is offered when the screen is destroyed, and
 * the second whenever any started activity returns a result.
 */
package com.ali.adslib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseActivity extends Activity {

    /**
     * Shown only from displayInterstitial, which runs in onDestroy. It stays null until ads()
     * runs.
     */
    private InterstitialAd interstitial;
    /**
     * Loaded together with the first interstitial but shown only from displayInterstitialOnResult,
     * so the destroy path and the result path each use their own ad.
     */
    private InterstitialAd interstitial1;
    private String intersitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String intersitialAdId1 = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Static and public, so other code can change it before a screen starts. The static block sets
     * it before any instance exists, and onStart reads it each time.
     */
    public static String banner_id;
    private static final String TAG = "DEBUG_KEY";
    /**
     * Used only for the storage prompt in onCreate. The result handler below does not compare it.
     */
    private static final int REQUEST_CODE = 120;
    private static String FEED_BACK_EMAIL = "feedback@example.com";
    private static final String DEVELOPER_ACCOUNT_NAME = "example.developer";


    static {
        banner_id = "YOUR_BANNER_AD_UNIT_ID";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the permission check, so the ads start loading whether or not storage is
        // granted.
        ads();

        // Runtime permissions exist only from API 23 (M). Below that, the install-time grant
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                // The prompt is asynchronous. onCreate returns first, and the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        } else {
            /* permission is automatically granted on sdk<23*/
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read and requestCode is not compared, so any permission request
        // from a subclass that is denied, or cancelled with an empty result, also closes the
        // screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        } else {
            Toast.makeText(this, "Please Grant Write Storage Permission to run this app.", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Creates both interstitials and starts both loads. Loading is asynchronous, so isLoaded()
     * stays false until the SDK finishes. The display methods need this to have run first, or
     * their fields are null.
     */
    public void ads() {
        interstitial = new InterstitialAd(this);
        interstitial1 = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(intersitialAdId);
        interstitial1.setAdUnitId(intersitialAdId1);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // A separate request is built for each ad, one per loadAd call.
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);
        interstitial1.loadAd(adRequest1);

        Log.d("ADS_DEBUG", "Loading interstitial ......");


    }

    /**
     * Shows the ad only if its load has already finished, otherwise it only logs. It never calls
     * loadAd, so a new ad is loaded only when ads() runs again.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.d("ADS_DEBUG", "interstitial loaded showing......");
        } else {
            Log.d("ADS_DEBUG", "interstitial not loaded .");
        }
    }

    public void displayInterstitialOnResult() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial1.isLoaded()) {
            interstitial1.show();
            Log.d("ADS_DEBUG", "interstitial loaded showing...Result...");
        } else {
            Log.d("ADS_DEBUG", "interstitial not loaded activity result .");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, and fires for every returned result whatever its request or result
        // code.
        displayInterstitialOnResult();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the activity is still alive when show() is asked for.
        // Each screen that closes tries the first interstitial.
        this.displayInterstitial();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh AdView is built on every start, because onStart runs again each time the screen
        // becomes visible.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(banner_id);

        // The subclass must call setContentView before onStart for this lookup to work. A layout
        // without the admob id gets no banner, and the else branch just logs.
        LinearLayout bannerLayout = findViewById(R.id.admob);

        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            Log.d("ADS_DEBUG","banner found loading..........");
            // onStart runs again each time the screen comes back; the new banner replaces the last.
            bannerLayout.removeAllViews();
            bannerLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } else {
            Log.d("ADS_DEBUG","no banner found....");
        }

    }

    public static void moreApps(Activity activity) {
        // Opens the store app's search for the developer account name, limited to apps.
        Uri uri = Uri.parse("market://search?q=" + DEVELOPER_ACCOUNT_NAME + "&c=apps");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Falls back to the web store's search when no app handles market links.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=" + DEVELOPER_ACCOUNT_NAME + "&c=apps")));
        }
    }


    public static void shareApp(Activity activity, String msg) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the store details link built from this app's package name, so each
        // app that uses this class shares its own listing. msg is sent only as the subject.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + activity.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
        activity.startActivity(Intent.createChooser(shareIntent, "Share " + "market://details?id=" + activity.getPackageName()));
    }


    /**
     * Opens this app's listing in the store app. If no app handles market links, it falls back to
     * the web store page for the same package name.
     */
    public static void rateApp(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + activity.getPackageName())));
        }

    }

    public static void feedBack(Context context) {
        Intent Email = new Intent(Intent.ACTION_SEND);
        // Sets the feedback address, a fixed subject and a starting line of text. The chooser lets
        // the user pick the sending app.
        Email.setType("text/email");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{FEED_BACK_EMAIL});
        Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        Email.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
        context.startActivity(Intent.createChooser(Email, "Send Feedback:"));
    }

}
