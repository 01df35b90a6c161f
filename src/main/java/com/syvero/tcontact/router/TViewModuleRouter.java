package com.syvero.tcontact.router;

import android.content.Context;

import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tview模块路由
 */
public class TViewModuleRouter extends BaseModuleRouter {

    /**
     * scheme and host are public here, unlike the private constants in the other routers.
     */
    public final static String scheme = "toon";
    public final static String host = "tViewProvider";
    private final static String path_commonDialogs = "/commonDialogs";
    private final static String path_operateDialogs = "/operateDialogs";


    /**
     * 通用弹框
     *
     * @param context         上下文
     * @param title           标题        （String）
     * @param content         内容        （String）
     * @param leftButText     左按钮标题  （String）
     * @param rightButText    右按钮标题  （String）
     * @param isShowMoreContent   要不要显示滚动显示内容
     * @param titleColor      标题字体颜色      16进制类型    （int）    例："#262626"
     * @param contentColor    内容字体颜色      16进制类型    （int）    例："#8f8f8f"
     * @param leftButColor    左按钮字体颜色    16进制类型   （int）    例："#ff6464"
     * @param rightButColor   右按钮字体颜色    16进制类型   （int）    例："#00BCD4"
     * @param isNotCancel     未使用
     */
    public CPromise commonDialogs(Context context, String title, String content,
                                  String leftButText, String rightButText, boolean isShowMoreContent, int titleColor, int contentColor,
                                  int leftButColor, int rightButColor, boolean isNotCancel) {
        // The colour parameters are ints, so a hex string such as "#262626" must be converted
        // first, for example with Color.parseColor.
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        //赋值通用弹框对象
        dialogBean.setTitle(title);
        dialogBean.setContent(content);
        dialogBean.setLeftButText(leftButText);
        dialogBean.setRightButText(rightButText);
        dialogBean.setIsShowMoreContent(isShowMoreContent);
        dialogBean.setTitleColor(titleColor);
        dialogBean.setContentColor(contentColor);
        dialogBean.setLeftButColor(leftButColor);
        dialogBean.setRightButColor(rightButColor);
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("commonBean", dialogBean);
        // The promise is returned unresolved, so the caller decides how to wait for the dialog's
        // result.
        return AndroidRouter.open(scheme, host, path_commonDialogs, params);
    }

    /**
     * 操作弹框
     *
     * @param context         上下文
     * @param listStr         操作列表（未使用）
     * @param bottomStr       最底部字符串         例： String
     * @param listColor       操作列表字体颜色（未使用）
     * @param bottomStrColor  最下面一字体颜色     例："#00BCD4"
     * @param isNotCancel     是否可取消 true=不可取消 false=可取消
     */
    public CPromise operateDialogs(Context context, List<String> listStr, String bottomStr,
                                   Map<Integer, Integer> listColor, int bottomStrColor, boolean isNotCancel) {
        TOperateDialogBean dialogBean = new TOperateDialogBean();
        //赋值操作弹框对象
        dialogBean.setBottomStr(bottomStr);
        dialogBean.setBottomStrColor(bottomStrColor);
        dialogBean.setNotCancel(isNotCancel);

        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("operateBean", dialogBean);
        return AndroidRouter.open(scheme, host, path_operateDialogs, params);
    }

}
