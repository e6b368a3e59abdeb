/*
 * Offers two ways to attach content: picking a single image through AppUtil, and picking a file.
 * The image path starts at once. The file path calls
 * AddFragmentPermissions.requestStoragePermission, and permission results are passed back to that
 * class from onRequestPermissionsResult. The PermissionsDispatcher annotations mark which method
 * handles READ_EXTERNAL_STORAGE being granted, needing a rationale, being denied, or set to never
 * ask again.
 */
package com.galvanex.zy.ui.template1.fra0;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseFragment;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.commonutils.ToastUitl;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

@RuntimePermissions
public class AddFragment extends MyBaseFragment {

    public static AddFragment newInstance() {
        return new AddFragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.template1_fra_add;
    }

    /**
     * Left empty; the screen needs no data loaded up front.
     */
    @Override protected void initData() {

    }

    /**
     * 点击：相册，文件
     */
    @OnClick({R.id.line_photo, R.id.line_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_photo:
                // The photo path is started directly, with no permission request in this fragment.
                AppUtil.pickSingleImageWithCamera(activity, photoRequestCode);
                break;
            case R.id.line_file:
                // The file picker is not called directly here; the request goes through
                // AddFragmentPermissions.
                AddFragmentPermissions.requestStoragePermission(this);
                break;
        }
    }

    /**
     * 选择文件
     */
    @NeedsPermission(value = READ_EXTERNAL_STORAGE)
    void pickFileWithPermission() {
        // Passes fileRequestCode so the picker's result can be told apart from a photo result.
        AppUtil.pickFile(activity, fileRequestCode);
    }

    /**
     * The two codes differ, so a single result handler can tell a photo result from a file result.
     */
    public final int photoRequestCode = 0x123;
    public final int fileRequestCode = 0x456;

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first; the grant results are then passed on so the matching annotated
        // callback can be chosen.
        AddFragmentPermissions.handlePermissionResult(this,requestCode,grantResults);
    }

    @OnShowRationale(value = READ_EXTERNAL_STORAGE)
    void showRationale(PermissionRequest request) {
        // The request proceeds at once, with no explanation shown to the user first.
        request.proceed();
    }

    @OnPermissionDenied(value = READ_EXTERNAL_STORAGE)
    void onPermissionDenied() {
        ToastUitl.showShort(R.string.write_external_storage_permission_deny);
    }

    @OnNeverAskAgain(value = READ_EXTERNAL_STORAGE)
    void onNeverAskAgain() {
        // Shows the same toast as a plain denial; no settings page is opened.
        ToastUitl.showShort(R.string.write_external_storage_permission_deny);
    }

}
