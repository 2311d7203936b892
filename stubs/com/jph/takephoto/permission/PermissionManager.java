// Replacement for TakePhoto's permission checks (com.jph.takephoto, not served): taking a photo with the camera needs the
// CAMERA permission, picking from the gallery needs none (the system picker hands over the chosen image).
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.Method;

public class PermissionManager {
    public enum TPermissionType { GRANTED, DENIED, WAIT, NOT_NEED }

    static final int REQUEST_CODE = 0x3A03;

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Only the capture methods are checked in this stub, unlike TakePhoto, which also asks for
        // the storage permission before its gallery picks.
        if (!method.getName().contains("Capture")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            invokeParam.invoke();
        } else if (type == TPermissionType.DENIED) {
            Toast.makeText(activity, "没有相机权限，无法拍照", Toast.LENGTH_SHORT).show();
            listener.takeFail(new TResult(null), "没有相机权限，无法拍照");
        }
    }
}
