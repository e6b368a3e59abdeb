/*
 * Adds a file row and a photo row to the chat detail. The file row goes through a runtime check
 * for READ_EXTERNAL_STORAGE before openGallery starts the file picker. The photo row opens the
 * camera picker directly with no permission step here. A denied or never-ask-again result shows
 * the same toast, and the rationale step always proceeds.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.Manifest;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.base.BaseFragment;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.commonutils.ToastUitl;

@RuntimePermissions
public class AddFragment extends BaseFragment {


    public static AddFragment newInstance() {
        return new AddFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template0_fra_add;
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.line_file, R.id.line_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_file:
                // The helper checks the storage permission first instead of calling openGallery
                // directly.
                AddFragmentStoragePermission.requestStoragePermission(this);
                break;
            case R.id.line_photo:
                AppUtil.pickSingleImageWithCamera(activity, photoRequestCode);
                break;
        }
    }

    /**
     * Request codes passed to the pickers so their results can be told apart: photoRequestCode for
     * the camera and storageRequestCode for the file pick.
     */
    public final int photoRequestCode = 291;
    public final int storageRequestCode = 1110;

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void openGallery() {
        AppUtil.pickFile(activity, storageRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed for the helper to act on the user's answer. Without it openGallery
        // never runs after a grant.
        AddFragmentStoragePermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationale(PermissionRequest request) {
        // Proceeds at once with no explanation shown, so the system dialog appears again straight
        // away.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        ToastUitl.showShort(R.string.write_external_storage_permission_deny);
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        // Gives the same message as a plain denial, since neither case opens the picker.
        ToastUitl.showShort(R.string.write_external_storage_permission_deny);
    }


}
