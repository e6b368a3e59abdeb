/*
 * Runs the runtime permission flow for READ_EXTERNAL_STORAGE on behalf of SplashActivity and
 * routes each outcome to one of its annotated methods. checkAndRequest either reports the
 * permission as already held, hands the activity a request object for its rationale, or asks the
 * system directly. handleRequestResult then reads the system's reply for request code 0.
 */
package com.galvanex.zy.ui.other;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class SplashPermissions {
    private static final int REQUEST_CODE_STORAGE = 0;
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private SplashPermissions() {
    }

    static void checkAndRequest(final SplashActivity act) {
        if (PermissionUtils.hasSelfPermissions((Context) act, PERMISSIONS)) {
            act.onStorageAllowed();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(act, PERMISSIONS)) {
                // On the rationale path nothing is requested yet; the activity decides through the
                // request object whether to proceed or cancel.
                act.showRationale(new SplashPermissionRequest(act));
            } else {
                ActivityCompat.requestPermissions(act, PERMISSIONS, REQUEST_CODE_STORAGE);
            }
        }
    }

    static void handleRequestResult(SplashActivity act, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    act.onStorageAllowed();
                } else {
                    // After a refusal, no rationale being wanted means the user chose never to ask
                    // again, so this goes to onStorageNeverAsk; otherwise it is a plain denial.
                    // Replies for any other request code are ignored.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(act, PERMISSIONS)) {
                        act.onStorageNeverAsk();
                    } else {
                        act.onStorageDenied();
                    }
                }
                break;
        }
    }

    private static final class SplashPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale request does not keep the activity alive. If
         * the activity is already gone, proceed and cancel both do nothing.
         */
        private final WeakReference<SplashActivity> activityWeakReference;

        private SplashPermissionRequest(SplashActivity act) {
            this.activityWeakReference = new WeakReference<>(act);
        }

        @Override
        public void proceed() {
            SplashActivity act = activityWeakReference.get();
            if (act == null) return;
            ActivityCompat.requestPermissions(act, PERMISSIONS, REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            SplashActivity act = activityWeakReference.get();
            if (act == null) return;
            act.onStorageDenied();
        }
    }
}
