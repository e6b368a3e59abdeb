/*
 * Gates saving the receipt code behind the write-external-storage permission.
 * requestStoragePermission saves at once if the permission is already held, and otherwise asks the
 * system for it. The activity must forward its permission-result callback to
 * onRequestPermissionsResult, which saves on grant or calls onStorageDenied on refusal.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class ReceiptCodePermissions {

    /**
     * Request code sent with the permission request and matched on the way back; results carrying
     * any other code fall through to the default branch and are ignored.
     */
    private static final int REQUEST_STORAGE = 4;
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ReceiptCodePermissions() {
    }

    static void requestStoragePermission(ReceiptCodeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {

            target.saveReceiptCode();
        } else {

            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    static void onRequestPermissionsResult(ReceiptCodeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // PermissionsDispatcher's check passes only when every entry in grantResults is
                // granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveReceiptCode();
                } else {
                    target.onStorageDenied();
                }
                break;
            default:
                break;
        }
    }
}
