/*
 * Guards audio recording for SingleChatDetailActivity, which calls requestRecordPermission when
 * its record toggle is unchecked and passes every permission result to onRequestPermissionsResult.
 * A held permission goes straight to onRecordPermissionGranted. A due rationale goes to
 * showRecordRationale with a callback, and otherwise ActivityCompat asks the system with code 3.
 * The result handler maps a grant, a denial and a never-ask denial onto the activity's three
 * handlers.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.content.Context;

import java.lang.ref.WeakReference;

final class SingleChatRecordPermission {

  /**
   * The activity forwards every result here, so only this code is acted on and any other is
   * ignored.
   */
  private static final int REQUEST_CODE_RECORD = 3;
  private static final String[] RECORD_PERMISSIONS = {"android.permission.RECORD_AUDIO"};

  private SingleChatRecordPermission() {
  }

  static void requestRecordPermission(SingleChatDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, RECORD_PERMISSIONS)) {
      target.onRecordPermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_PERMISSIONS)) {
      target.showRecordRationale(new SingleRecordPermissionCallback(target));
    } else {
      android.support.v4.app.ActivityCompat.requestPermissions(target, RECORD_PERMISSIONS, REQUEST_CODE_RECORD);
    }
  }

  static void onRequestPermissionsResult(SingleChatDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_RECORD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onRecordPermissionGranted();
        } else {
          // Example: the user ticks don't-ask-again and denies; verifyPermissions is false and no
          // rationale is due, so onRecordPermissionNeverAsk runs.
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

  private static final class SingleRecordPermissionCallback implements PermissionRequest {
    /**
     * A weak reference, so the callback does not keep the activity reachable; once it is
     * collected, proceed and cancel return without effect.
     */
    private final WeakReference<SingleChatDetailActivity> activityRef;

    private SingleRecordPermissionCallback(SingleChatDetailActivity activity) {
      this.activityRef = new WeakReference<SingleChatDetailActivity>(activity);
    }

    @Override
    public void proceed() {
      SingleChatDetailActivity activity = activityRef.get();
      if (activity == null) return;
      android.support.v4.app.ActivityCompat.requestPermissions(activity, RECORD_PERMISSIONS, REQUEST_CODE_RECORD);
    }

    @Override
    public void cancel() {
      SingleChatDetailActivity activity = activityRef.get();
      if (activity == null) return;
      activity.onRecordPermissionDenied();
    }
  }
}
