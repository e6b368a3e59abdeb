/*
 * Guards audio recording for a GroupChatDetailActivity. requestRecordPermission calls
 * onRecordPermissionGranted at once if the permission is held. When a rationale is due it passes a
 * callback to onRecordPermissionRequest, and otherwise it asks the system with request code 2. The
 * answer reaches the activity's onRequestPermissionsResult and must be handed to this class's
 * onRequestPermissionsResult, which turns it into a granted, denied or never-ask call.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.content.Context;

import java.lang.ref.WeakReference;

final class GroupChatRecordPermission {

  /**
   * Differs from the codes used by the other permission helpers here (1 and 3); only this value is
   * acted on in onRequestPermissionsResult.
   */
  private static final int REQUEST_CODE_RECORD = 2;
  private static final String[] RECORD_PERMISSIONS = {"android.permission.RECORD_AUDIO"};

  private GroupChatRecordPermission() {
  }

  static void requestRecordPermission(GroupChatDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, RECORD_PERMISSIONS)) {
      target.onRecordPermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_PERMISSIONS)) {
      target.onRecordPermissionRequest(new GroupRecordPermissionCallback(target));
    } else {
      android.support.v4.app.ActivityCompat.requestPermissions(target, RECORD_PERMISSIONS, REQUEST_CODE_RECORD);
    }
  }

  static void onRequestPermissionsResult(GroupChatDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_RECORD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onRecordPermissionGranted();
        } else {
          // A denial with no rationale to show means the system will not prompt again, so the
          // never-ask handler runs instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_PERMISSIONS)) {
            target.onRecordPermissionNeverAsk();
          } else {
            target.onRecordPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class GroupRecordPermissionCallback implements PermissionRequest {
    private final WeakReference<GroupChatDetailActivity> activityRef;

    private GroupRecordPermissionCallback(GroupChatDetailActivity activity) {
      this.activityRef = new WeakReference<GroupChatDetailActivity>(activity);
    }

    @Override
    public void proceed() {
      // The reference is cleared if the activity was collected while the rationale was up; then
      // neither a request nor a denial is made.
      GroupChatDetailActivity activity = activityRef.get();
      if (activity == null) return;
      android.support.v4.app.ActivityCompat.requestPermissions(activity, RECORD_PERMISSIONS, REQUEST_CODE_RECORD);
    }

    @Override
    public void cancel() {
      GroupChatDetailActivity activity = activityRef.get();
      if (activity == null) return;
      activity.onRecordPermissionDenied();
    }
  }
}
