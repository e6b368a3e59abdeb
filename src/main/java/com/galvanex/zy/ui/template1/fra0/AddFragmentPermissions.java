/*
 * Gets READ_EXTERNAL_STORAGE for AddFragment before a file is picked. If the permission is already
 * held, the pick runs at once; otherwise the fragment shows a rationale or the system is asked.
 * handlePermissionResult routes the answer for request code 6 to picking, never-ask or denied
 * handling. On the rationale path the fragment gets a callback whose proceed issues the same
 * request and whose cancel reports a denial.
 */
package com.galvanex.zy.ui.template1.fra0;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.content.Context;

import java.lang.ref.WeakReference;

final class AddFragmentPermissions {

    private static final int REQUEST_CODE = 6;
    private static final String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private AddFragmentPermissions() {
    }

    static void requestStoragePermission(AddFragment target) {
        // The check uses the fragment's activity as its Context, but requests go through the
        // fragment's own requestPermissions so that the result is delivered back to the fragment.
        if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), PERMISSIONS)) {
            target.pickFileWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationale(new StoragePermissionCallback(target));
        } else {
            target.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Only request code 6 is acted on. After a denial, a false rationale answer is read as the
     * user having chosen not to be asked again, while true means a plain denial that may be asked
     * again.
     */
    static void handlePermissionResult(AddFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickFileWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
            default:
                break;
        }
    }

    private static final class StoragePermissionCallback implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep the fragment alive; both callbacks
         * return without doing anything once it has been collected.
         */
        private final WeakReference<AddFragment> fragmentRef;

        private StoragePermissionCallback(AddFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AddFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            AddFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onPermissionDenied();
        }
    }
}
