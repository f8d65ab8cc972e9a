/*
 * Gives each permission request and each activity launch its own request code and keeps its
 * callback in a map under that code. The matching result method looks up the code, removes the
 * entry and calls the listener. Both maps take codes from one counter, so a permission request and
 * an activity launch never share a code. A result with an unknown code goes to the superclass
 * only.
 */
package com.ss.common.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ss.common.Logger;

/** Activity base: logging, permission requests and activity results delivered to per-call callbacks. */
public abstract class BaseActivity extends AppCompatActivity {
    private final SparseArray<PermissionResultListener> permissionListeners = new SparseArray<>();
    private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();
    private int nextRequestCode = 0x100;

    public void log(String message) {
        Logger.d(getClass().getSimpleName(), message);
    }

    /** Calls back at once when all are granted, else after the user answers the request. */
    public void requestPermission(String[] permissions, PermissionResultListener listener) {
        // One missing permission is enough to request the whole set; an empty array counts as
        // granted and calls back at once.
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Nothing was asked, so the second argument is false.
            listener.onPermissionResult(true, false);
            return;
        }
        int code = nextRequestCode++;
        permissionListeners.put(code, listener);
        ActivityCompat.requestPermissions(this, permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultListener listener = permissionListeners.get(requestCode);
        if (listener == null) return;
        // The entry is removed before the listener runs, so a repeated result for the same code is
        // ignored.
        permissionListeners.remove(requestCode);
        // An empty result, as when the request is interrupted, counts as not granted.
        boolean granted = grantResults.length > 0;
        boolean deniedForever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denied permission for which the system no longer shows a rationale counts as
                // denied for good; one such permission sets the flag.
                deniedForever |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        listener.onPermissionResult(granted, deniedForever);
    }

    public void startForResult(Intent intent, ActivityResultListener listener) {
        int code = nextRequestCode++;
        resultListeners.put(code, listener);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            resultListeners.remove(requestCode);
            listener.onActivityResult(resultCode, data);
        }
    }

    public interface ActivityResultListener {
        void onActivityResult(int resultCode, Intent data);
    }

    /** flag: the permission was denied and the system will not ask again. */
    public interface PermissionResultListener {
        void onPermissionResult(boolean granted, boolean flag);
    }
}
