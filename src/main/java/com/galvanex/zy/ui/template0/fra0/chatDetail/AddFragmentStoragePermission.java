/*
 * Runs the runtime check for reading external storage on behalf of an AddFragment before it opens
 * the gallery. requestStoragePermission either opens the gallery at once, hands a rationale
 * callback to the fragment, or asks the system. The system's answer has to be passed back through
 * onRequestPermissionsResult, which turns it into openGallery, onStorageNeverAskAgain or
 * onStoragePermissionDenied. The nested callback lets the rationale UI resume or drop the same
 * request later.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.content.Context;

import java.lang.ref.WeakReference;

final class AddFragmentStoragePermission {

  /**
   * Only this code is matched in onRequestPermissionsResult; results with any other code are
   * ignored.
   */
  private static final int REQUEST_CODE_STORAGE = 1;
  private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};

  private AddFragmentStoragePermission() {
  }

  static void requestStoragePermission(AddFragment target) {
    if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), STORAGE_PERMISSIONS)) {
      target.openGallery();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
      target.showRationale(new StoragePermissionCallback(target));
    } else {
      // Fragment.requestPermissions sends the result to the fragment's own
      // onRequestPermissionsResult, not to its activity's.
      target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
  }

  static void onRequestPermissionsResult(AddFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openGallery();
        } else {
          // After a denial, no rationale to show means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.onStorageNeverAskAgain();
          } else {
            target.onStoragePermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class StoragePermissionCallback implements PermissionRequest {
    /**
     * Weak, so a rationale left open does not keep the fragment reachable; once it is collected,
     * proceed and cancel do nothing.
     */
    private final WeakReference<AddFragment> fragmentRef;

    private StoragePermissionCallback(AddFragment fragment) {
      this.fragmentRef = new WeakReference<AddFragment>(fragment);
    }

    @Override
    public void proceed() {
      AddFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      fragment.requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
      AddFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      fragment.onStoragePermissionDenied();
    }
  }
}
