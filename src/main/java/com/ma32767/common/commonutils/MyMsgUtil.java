/*
 * Looks up a string resource by its name at runtime through the application context, falling back
 * to the name itself when no such resource exists.
 */
package com.ma32767.common.commonutils;

import android.content.Context;
import android.content.res.Resources;

import com.ma32767.common.baseapp.BaseApplication;

/**
 * @description:通过名称获取资源
 */

public class MyMsgUtil {
    private static int getResourceId(Context context, String name, String resType) {
        return context.getResources().getIdentifier(name, resType, context.getPackageName());
    }

    public static String getString(String resName){
        Context context = BaseApplication.getInstance();
        String msg = resName;
        try{
            // getIdentifier returns 0 for an unknown name, and getString(0) throws the caught
            // exception, leaving msg as resName.
            msg = context.getString(getResourceId(context,resName,"string"));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        return msg;
    }
}
