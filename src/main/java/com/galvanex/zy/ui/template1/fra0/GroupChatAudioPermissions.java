/*
 * Gets RECORD_AUDIO for the group chat detail screen before recording. If the permission is held,
 * the activity is told it is granted; otherwise it either shows a rationale or asks the system
 * with request code 7. handlePermissionResult turns the answer into one of three activity
 * callbacks: granted, never ask or denied. The rationale callback lets the activity continue to
 * the system request or treat the prompt as a denial.
 */
package com.galvanex.zy.ui.template1.fra0;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class GroupChatAudioPermissions {

    private static final int REQUEST_CODE = 7;
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    private GroupChatAudioPermissions() {
    }

    static void requestAudioPermission(GroupChatDetailActivity target) {
        // The activity is both the Context for the check and the owner of the request, so the
        // system answer arrives in its onRequestPermissionsResult, which should pass it to
        // handlePermissionResult.
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
            target.onRecordPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRecordRationale(new AudioPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Other request codes are ignored. For example, code 7 with a denial in grantResults fails
     * verifyPermissions; if Android then no longer wants a rationale, the never-ask path runs,
     * otherwise the plain denied path.
     */
    static void handlePermissionResult(GroupChatDetailActivity target, int requestCode, int[] grantResults) {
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
         * A weak reference means that a rationale still on screen does not keep a finished
         * activity alive; proceed and cancel silently skip their work once it is gone.
         */
        private final WeakReference<GroupChatDetailActivity> activityRef;

        private AudioPermissionCallback(GroupChatDetailActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            GroupChatDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            GroupChatDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onRecordPermissionDenied();
        }
    }
}
