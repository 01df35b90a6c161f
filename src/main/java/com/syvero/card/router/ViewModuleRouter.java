package com.syvero.card.router;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcardcommon.listener.DialogViewListener;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ViewModuleRouter extends BaseModuleRouter {
    private final String HOST = "tViewProvider";
    private final String SCHEME = "toon";
    private final int leftBtnClick = 2;
    private final int RightBtnClick = 1;

    private final String path_circularBeadDialog = "/commonDialogs";


    /**
     * No title is set and no listener is attached; the caller must run the returned promise and
     * read its result itself.
     */
    public CPromise dialogUtils(Context context, String message, String btnLeftCon, String btnRightCon, boolean isNotCancel, int rightColor, int leftColor){
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setContent(message);
        commonBean.setRightButText(btnRightCon);
        commonBean.setRightButColor(rightColor);
        commonBean.setLeftButText(btnLeftCon);
        commonBean.setLeftButColor(leftColor);
        commonBean.setNotCancel(isNotCancel);

        Map<String,Object> map = new HashMap<>();
        map.put("context",context);
        map.put("commonBean",commonBean);

        return AndroidRouter.open(SCHEME, HOST, path_circularBeadDialog, map);
    }


    /**
     * 定义一种类型的共通dialog（——制式dialog）,无标题，有2个按钮的dialog，并且有回调方法（——左边取消按钮，右边确定按钮）
     *
     * @param context
     * @param message
     * @param leftButtn
     * @param rightButtn
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, String message, String leftButtn, String rightButtn, DialogViewListener listener) {
        // Passes false for the not-cancelable flag; the NoCancle variant below differs only by
        // passing true.
        dialogUtils(context, null, message, leftButtn, rightButtn, false, null, -1, -1, listener);
    }

    /**
     * 定义一种类型的共通dialog（——制式dialog）,无标题，有2个按钮的dialog，不可取消，并且有回调方法（——左边取消按钮，右边确定按钮）
     *
     * @param context
     * @param message
     * @param leftButtn
     * @param rightButtn
     */
    public void dialogNoTitletTwoBtnHaveCallBackNoCancle(Context context, String message, String leftButtn,
                                                         String rightButtn, DialogViewListener listener) {
        dialogUtils(context, null, message, leftButtn, rightButtn, true, null, -1, -1, listener);
    }

    /**
     * 定义一种类型的共通dialog,有标题,一个按钮（——制式dialog）
     *
     * @param context
     * @param title
     * @param message
     * @param leftButtn
     */
    public void dialogExistTitleOneBtn(Context context, String title, String message, String leftButtn, DialogViewListener listener) {
        // Only the left button text is given; the right button text is null.
        dialogUtils(context, title, message, leftButtn, null, false, null, -1, -1, listener);
    }

    /**
     * 定义一种类型的共通dialog,有标题,并且有回调方法（——制式dialog）
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message, DialogViewListener listener) {
        // Both button texts are null; only title, message and listener are set.
        dialogUtils(context, title, message, null, null, false, null, -1, -1, listener);
    }


    /**
     * 定义一种类型的共通dialog（——自定义dialog）
     *
     * @param context
     * @param title
     * @param message
     * @param leftButtn
     * @param rightButtn
     * @param isNotCancelable
     * @param rightHint
     * @param rightHintColorRes
     * @param leftButtnTextColor
     * @param listener
     */
    public void dialogUtils(Context context, String title, String message, String leftButtn, String rightButtn, boolean isNotCancelable,
                            String rightHint, int rightHintColorRes, int leftButtnTextColor, final DialogViewListener listener) {

        // The bean takes the arguments one to one, including the -1 colors passed by the helper
        // variants.
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(title);
        commonBean.setContent(message);
        commonBean.setRightButText(rightButtn);
        commonBean.setRightButColor(rightHintColorRes);
        commonBean.setLeftButText(leftButtn);
        commonBean.setLeftButColor(leftButtnTextColor);
        commonBean.setNotCancel(isNotCancelable);

        Map<String,Object> map = new HashMap<>();
        map.put("context",context);
        map.put("commonBean",commonBean);

        CPromise cp = AndroidRouter.open(SCHEME, HOST, path_circularBeadDialog, map);
        // Success results are mapped by value: the String "0" calls btnRightConfirm, any other
        // String calls btnLeftCancel, and a non-String result calls neither.
        cp.call(new Resolve() {
            @Override
            public void call(Object o) {
                if(o instanceof String){
                    if(TextUtils.equals((String)o,"0")){
                        // With a null listener the dialog is still shown and its result is
                        // dropped.
                        if (listener != null) {
                            listener.btnRightConfirm();
                        }
                    }else {
                        if (listener != null) {
                            listener.btnLeftCancel();
                        }
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // A route failure is treated as cancelling, so a caller waiting on the listener
                // still gets btnLeftCancel.
                if (listener != null) {
                    listener.btnLeftCancel();
                }
            }
        });
    }
}
