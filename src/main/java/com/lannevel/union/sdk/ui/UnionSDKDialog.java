/*
 * Builds the SDK's download confirmation dialog and wires its two buttons to a caller-supplied
 * listener. The message names the app when AdInfo has a non-empty appName and otherwise asks a
 * generic question. The builder uses UnionActivityUtils' last resumed activity, so the dialog
 * belongs to the visible screen even when the caller passes an application context. The context
 * argument is used only when no activity is tracked.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's own dialogs.
 */
public final class UnionSDKDialog {

    private UnionSDKDialog() {
    }

    /**
     * Builds the download confirm dialog, naming the app from adInfo, and returns it unshown: the
     * caller shows it. It is built over the current activity when there is one, else over context.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context dialogContext = activity != null ? activity : context;

        String message;
        if (adInfo != null && !TextUtils.isEmpty(adInfo.appName)) {
            message = "确定下载「" + adInfo.appName + "」吗？";
        } else {
            message = "确定下载该应用吗？";
        }

        // The positive button uses the SDK's feed_ad_action_download label and the negative one
        // uses the platform cancel label. DrawTest checks that the dialog's base context is the
        // test activity.
        return new AlertDialog.Builder(dialogContext)
                .setMessage(message)
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the buttons then only dismiss the dialog.
                        if (listener != null) {
                            listener.onDownload();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    /**
     * Each button press reaches exactly one of these callbacks. No cancel listener is set, so
     * dismissing with back or an outside touch calls neither.
     */
    public interface OnDownloadDialogBtnClickListener {
        //确认下载
        void onDownload();

        //取消
        void onCancel();
    }
}
