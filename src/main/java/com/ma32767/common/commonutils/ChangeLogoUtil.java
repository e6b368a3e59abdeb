/*
 * Keeps a static logo resource id in step with which of two activity components is enabled through
 * PackageManager, so the app can switch between two entry styles and show the matching logo.
 * initLogoId reads the current component state into logoId, change flips the two components and
 * sets logoId directly, and getCurrentLogoId only reads it. The enable and disable helpers write a
 * new state only when it differs from the current one. Both take effect without killing the
 * running app.
 */
package com.ma32767.common.commonutils;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.ma32767.common.R;
import com.ma32767.common.baseapp.BaseApplication;

public class ChangeLogoUtil {

    /**
     * Shared static state, written only by initLogoId and change.
     */
    private static int logoId;


    /**
     * Call this before getCurrentLogoId, which returns 0 until then. Uses logo_1 when
     * Style1Activity is enabled, otherwise logo_0.
     */
    public static void initLogoId() {
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        int state = packageManager.getComponentEnabledSetting(new ComponentName(
                BaseApplication.getInstance(), "com.galvanex.zy.Style1Activity"));
        // A component left in its default state is not reported as explicitly enabled, so it maps
        // to logo_0 here.
        logoId = state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                ? R.mipmap.logo_1 : R.mipmap.logo_0;
    }

    public static int getCurrentLogoId() {
        return logoId;
    }


    /**
     * Style 1 enables Style0Activity and uses logo_0; style 2 enables Style1Activity and uses
     * logo_1. Any other value changes nothing. Because enabling runs before disabling, one of the
     * two stays enabled throughout.
     */
    public static void change(int style) {
        switch (style) {
            case 1:
                enableComponent("com.galvanex.zy.Style0Activity");
                disableComponent("com.galvanex.zy.Style1Activity");
                logoId = R.mipmap.logo_0;
                break;
            case 2:
                enableComponent("com.galvanex.zy.Style1Activity");
                disableComponent("com.galvanex.zy.Style0Activity");
                logoId = R.mipmap.logo_1;
                break;
        }
    }


    public static void enableComponent(String className) {
        // Both String overloads resolve the class name against the application's own package
        // through its context.
        enableComponent(new ComponentName(BaseApplication.getInstance(), className));
    }

    public static void disableComponent(String className) {
        disableComponent(new ComponentName(BaseApplication.getInstance(), className));
    }

    //启用组件
    public static void enableComponent(ComponentName componentName) {
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        // Checked first so that an already-enabled component causes no PackageManager write;
        // DONT_KILL_APP keeps the running process alive after the change.
        if (packageManager.getComponentEnabledSetting(componentName) !=
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
    }

    //禁用组件
    public static void disableComponent(ComponentName componentName) {
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        // Same check as when enabling, so repeated calls for a disabled component do nothing.
        if (packageManager.getComponentEnabledSetting(componentName) !=
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
    }


}
