/*
 * Stand-in for the view module (not in this tree), reached as toon://tViewProvider: a common
 * dialog shows its bean's title, content and buttons and answers "0" for the right button and "1"
 * for the left one or a cancel; an operate dialog is kept as the last one asked for.
 */
package com.syvero.tview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;

@RouterModule(scheme = "toon", host = "tViewProvider")
public class TViewProvider {

    private static TOperateDialogBean lastOperateBean;

    public static TOperateDialogBean getLastOperateBean() {
        return lastOperateBean;
    }

    @RouterPath("/commonDialogs")
    public void commonDialogs(Context context, TCommonDialogBean commonBean, final VPromise promise) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(commonBean.getTitle())
                .setMessage(commonBean.getContent()).setCancelable(!commonBean.isNotCancel())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        promise.resolve("1");
                    }
                });
        if (commonBean.getRightButText() != null) {
            builder.setPositiveButton(commonBean.getRightButText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    promise.resolve("0");
                }
            });
        }
        if (commonBean.getLeftButText() != null) {
            builder.setNegativeButton(commonBean.getLeftButText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    promise.resolve("1");
                }
            });
        }
        builder.show();
    }

    @RouterPath("/operateDialogs")
    public void operateDialogs(Context context, TOperateDialogBean operateBean) {
        lastOperateBean = operateBean;
    }
}
