/*
 * Gets RECORD_AUDIO for the single chat detail screen before recording. Control flows in the same
 * way as for the group screen, but with request code 8, so each screen's answers can be told
 * apart. A held permission goes straight to the granted callback. Otherwise the activity shows a
 * rationale or the system dialog is requested, and handlePermissionResult maps the answer to
 * granted, never ask or denied.
 */
package com.galvanex.zy.ui.template1.fra0;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class SingleChatAudioPermissions {

    private static final int REQUEST_CODE = 8;
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    private SingleChatAudioPermissions() {
    }

    static void requestAudioPermission(SingleChatDetailActivity target) {
        // When the permission is missing and no rationale is due, the request goes through
        // ActivityCompat on the activity, so the answer returns to the activity's own result
        // handler with code 8.
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
            target.onRecordPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRecordRationale(new AudioPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Any code other than 8 falls through to the empty default. A failed grant counts as never ask
     * only when Android has stopped asking for a rationale; otherwise it is reported as an
     * ordinary denial.
     */
    static void handlePermissionResult(SingleChatDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onRecordPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onRecordPermissionNeverAsk();
                } else {
                    target.onRecordPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class AudioPermissionCallback implements PermissionRequest {
        /**
         * Kept weak so that the rationale callback cannot outlive or pin the activity; after
         * collection, both proceed and cancel return early.
         */
        private final WeakReference<SingleChatDetailActivity> activityRef;

        private AudioPermissionCallback(SingleChatDetailActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SingleChatDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            SingleChatDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onRecordPermissionDenied();
        }
    }
}
