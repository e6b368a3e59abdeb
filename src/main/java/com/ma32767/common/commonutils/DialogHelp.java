/*
 * Factory methods that preconfigure AlertDialog builders and a ProgressDialog for common cases:
 * message, confirm, item-list and single-choice dialogs. The short overloads fill in defaults and
 * delegate to the fullest variant, which applies a title only when it is non-empty, so passing
 * null or an empty string leaves the dialog untitled. Every builder method here goes through the
 * one-argument getDialog, so the context's default theme is used; only direct callers of the
 * themed getDialog get another theme. Builders are returned unshown, so the caller must still call
 * show or create and can add more settings before doing so.
 */
package com.ma32767.common.commonutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogHelp {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder getDialog(Context context, int themeId) {
        // themeId is passed to the builder unchanged; 0 makes it fall back to the context's
        // default alert dialog theme.
        return new AlertDialog.Builder(context, themeId);
    }

    /**
     * 获取等待弹窗
     *
     * @param context
     * @param message 提示消息
     * @return
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Touching outside will not close it, but the back key still can, since cancelable is left
        // at its default.
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty message leaves the dialog without message text.
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    /**
     * 获取消息弹窗
     *
     * @param context
     * @param message       提示消息
     * @param clickListener 点击事件
     * @return
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message, DialogInterface.OnClickListener clickListener) {
        // Defaults the button text to 确定 and ends in the five-argument overload with no title.
        return getMessageDialog(context, message, "确定", clickListener);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message, String buttonText) {
        // A null listener still gives a working button, because AlertDialog dismisses itself after
        // a button press.
        return getMessageDialog(context, message, buttonText, null);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message, String buttonText, DialogInterface.OnClickListener clickListener) {
        // Passes a null title, so the five-argument version skips setTitle.
        return getMessageDialog(context, null, message, buttonText, clickListener);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder dialog = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setPositiveButton(buttonText, clickListener);
        return dialog;
    }

    /**
     * 获取消息弹窗
     *
     * @param context
     * @param message 提示消息
     * @return
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return getMessageDialog(context, message, "确定", null);
    }

    /**
     * 获取确认弹窗，默认确定按钮文案：”确定“，默认取消按钮文案：”取消“
     *
     * @param context
     * @param message         提示消息
     * @param sureListener    确定点击事件
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener sureListener) {
        AlertDialog.Builder dialog = getDialog(context);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", sureListener);
        // The cancel button has no listener, so pressing it only dismisses the dialog.
        dialog.setNegativeButton("取消", null);
        return dialog;
    }

    /**
     * 获取确认弹窗，默认确定按钮文案：”确定“，默认取消按钮文案：”取消“
     *
     * @param context
     * @param message         提示消息
     * @param sureListener    确定点击事件
     * @param cancelListener  取消点击事件
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder dialog = getDialog(context);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", sureListener);
        dialog.setNegativeButton("取消", cancelListener);
        return dialog;
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String sureText, String cancelText, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener cancelListener) {
        // Passes an empty title, so the resulting dialog has no title.
        return getConfirmDialog(context, "", message, sureText, cancelText, sureListener, cancelListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, String sureText, String cancelText, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder dialog = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setPositiveButton(sureText, sureListener);
        dialog.setNegativeButton(cancelText, cancelListener);
        return dialog;
    }

    /**
     * 获取列表选项弹窗
     *
     * @param context
     * @param title       列表标题
     * @param items       列表内容
     * @param itemListener 列表点击事件
     * @return
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items, DialogInterface.OnClickListener itemListener) {
        AlertDialog.Builder dialog = getDialog(context);
        // Each tap calls itemListener with the index of the tapped item and then dismisses the
        // dialog.
        dialog.setItems(items, itemListener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        return dialog;
    }

    /**
     * 获取列表选项弹窗
     *
     * @param context
     * @param items       列表内容
     * @param itemListener 列表点击事件
     * @return
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String[] items, DialogInterface.OnClickListener itemListener) {
        // Delegates with an empty title, so the list shows without a header.
        return getSelectDialog(context, "", items, itemListener);
    }

    /**
     * 获取单选弹窗
     *
     * @param context
     * @param title       标题
     * @param items       列表内容
     * @param checkedItem 选中项初始索引
     * @param itemListener 列表点击事件
     * @return
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] items, int checkedItem, DialogInterface.OnClickListener itemListener) {
        AlertDialog.Builder dialog = getDialog(context);
        // checkedItem is the preselected index, and -1 selects nothing. Unlike setItems, a tap
        // here reports the index but does not close the dialog, so itemListener must dismiss it if
        // needed.
        dialog.setSingleChoiceItems(items, checkedItem, itemListener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        return dialog;
    }

    /**
     * 获取单选弹窗
     *
     * @param context
     * @param items       列表内容
     * @param checkedItem 选中项初始索引
     * @param itemListener 列表点击事件
     * @return
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String[] items, int checkedItem, DialogInterface.OnClickListener itemListener) {
        // Delegates with an empty title, leaving the dialog untitled.
        return getSingleChoiceDialog(context, "", items, checkedItem, itemListener);
    }

}
