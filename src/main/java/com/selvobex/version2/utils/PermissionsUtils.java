/*
 * Checks a set of runtime permissions, requests only those not yet granted, and reports pass or
 * forbid to one IPermissionsResult. Calls come in a fixed order: chekPermissions stores the
 * callback and either answers at once or starts a system request with code 100; the activity must
 * then forward its onRequestPermissionsResult here, which answers the stored callback. The single
 * shared instance holds only the latest callback, so a second check made before the first answer
 * replaces it.
 */
package com.selvobex.version2.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to one callback.
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult permissionsResult;

    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result) {
        permissionsResult = result;
        // Before Android 6.0 permissions are granted at install, so the callback passes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result.passPermissons();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to other code in the activity and are ignored.
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // Starts false for an empty result, which the system gives when the request is
        // interrupted, so that case reports forbid.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            permissionsResult.passPermissons();
        } else {
            permissionsResult.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
