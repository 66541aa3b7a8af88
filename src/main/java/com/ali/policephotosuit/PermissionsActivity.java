/*
 * Launch gate that checks write storage and camera permissions and requests whichever are missing.
 * If both are already held, or every requested one is granted, it opens MainActivity and closes
 * itself. Any denial shows a toast and closes the screen. deniedPermissionsRequestCode picks a
 * request code, askForPermission turns that code into a permission array, and
 * onRequestPermissionsResult routes the answer by the same code.
 */
package com.ali.policephotosuit;

import ali.com.policephotosuit.R;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class PermissionsActivity extends AppCompatActivity {

    /**
     * These codes double as the return values of deniedPermissionsRequestCode, so they must stay
     * distinct from each other and from -1.
     */
    private static final int MY_PERMISSION_REQUEST_BOTH = 534;
    private static final int MY_PERMISSION_REQUEST_CAMERA = 321;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        /* ask for permission */
        int requestCode = deniedPermissionsRequestCode();
        // -1 means nothing is missing, so the request is skipped.
        if (requestCode == -1) {
            permissionGranted();
        } else {
            askForPermission(requestCode);
        }


    }

    /**
     * A code that matches none of the three constants requests nothing and leaves the screen open.
     */
    private void askForPermission(int permissionType) {
        if (permissionType == MY_PERMISSION_REQUEST_BOTH) {
            ActivityCompat.requestPermissions(PermissionsActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    MY_PERMISSION_REQUEST_BOTH);
        } else if (permissionType == MY_PERMISSION_REQUEST_CAMERA) {
            ActivityCompat.requestPermissions(PermissionsActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSION_REQUEST_CAMERA);
        } else if (permissionType == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            ActivityCompat.requestPermissions(PermissionsActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    private int deniedPermissionsRequestCode() {
        /*check permisison*/
        int grantedStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int grantedCamera = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        // The equality test plus the denied test means both permissions are denied. For example,
        // storage denied with camera granted skips this branch and returns 234.
        if (grantedStorage == grantedCamera && grantedStorage == PackageManager.PERMISSION_DENIED) {
            return MY_PERMISSION_REQUEST_BOTH;
        } else if (grantedStorage == PackageManager.PERMISSION_DENIED) {
            return MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE;
        } else if (grantedCamera == PackageManager.PERMISSION_DENIED) {
            return MY_PERMISSION_REQUEST_CAMERA;
        } else {
            return -1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // An unknown request code matches no case and does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    permissionGranted();
                } else {
                    permissionNotGranted();
                }
                break;
            }
            case MY_PERMISSION_REQUEST_CAMERA: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    permissionGranted();
                } else {
                    permissionNotGranted();
                }
                break;
            }
            case MY_PERMISSION_REQUEST_BOTH: {
                // The results follow the order of the requested array, so [0] is storage and [1]
                // is camera. A cancelled prompt gives an empty array and counts as not granted.
                if ((grantResults.length > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                        (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    permissionGranted();
                } else {
                    permissionNotGranted();
                }
                // return here has the same effect as break, since nothing follows the switch.
                return;
            }

        }
    }

    //function permissionGranted() starts the main screen and closes this one
    private void permissionGranted() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing after starting MainActivity removes this screen from the back stack, so Back
        // does not return to it.
        PermissionsActivity.this.finish();
    }

    // function permissionNotGranted() toasts no access and ends this screen
    private void permissionNotGranted() {
        // Finishing without starting MainActivity closes the app's entry point, so the user must
        // relaunch to be asked again.
        Toast.makeText(this, "Restart app and grant permission", Toast.LENGTH_SHORT).show();
        PermissionsActivity.this.finish();
    }
}
