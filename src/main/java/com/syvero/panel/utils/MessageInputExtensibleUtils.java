/*
 * Supplies the menu items for the message input function panel. Single and group types read a JSON
 * array saved in shared preferences and rebuild each item's pressed-state drawable from its
 * itemBg. When nothing usable is saved, and for the common and reply types, items come from paired
 * title and icon resource arrays instead. putExtensibleMessageInputDataListFromSp writes the
 * string that later reads parse.
 */
package com.syvero.panel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.panel.R;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.tutils.TAppManager;
import com.tmail.common.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInputExtensibleUtils {

    /**
     * 默认类型
     */
    public static int INPUT_COMMON_TYPE = 0;
    /**
     * 单聊类型
     */
    public static int INPUT_SINGLE_TYPE = 1;
    /**
     * 群聊类型
     */
    public static int INPUT_GROUP_TYPE = 2;
    /**
     * 回复类型
     */
    public static int INPUT_REPLY_TYPE = 3;

    /**
     * 根据输入面板类型获得默认输入面板功能数据集,比如单聊界面,群聊界面,通知回复界面
     */
    public static List<TNPNoticeMenu> getDefaultFunctionDataList(Context context, int type) {
        List<TNPNoticeMenu> dataList = new ArrayList<>();
        String[] titles;
        String[] icons;
        // Any type other than single, group or reply falls back to the common arrays.
        if (type == INPUT_SINGLE_TYPE) {
            titles = context.getResources().getStringArray(R.array.input_single_func_menu);
            icons = context.getResources().getStringArray(R.array.input_single_func_menu_icon_selector);
        } else if (type == INPUT_GROUP_TYPE) {
            titles = context.getResources().getStringArray(R.array.input_group_func_menu);
            icons = context.getResources().getStringArray(R.array.input_group_func_menu_icon_selector);
        } else if (type == INPUT_REPLY_TYPE) {
            titles = context.getResources().getStringArray(R.array.input_reply_func_menu);
            icons = context.getResources().getStringArray(R.array.input_reply_func_menu_icon_selector);
        } else {
            titles = context.getResources().getStringArray(R.array.input_common_func_menu);
            icons = context.getResources().getStringArray(R.array.input_common_func_menu_icon_selector);
        }

        TNPNoticeMenu bean;
        // Titles and icon names pair by index, so each icon array needs at least as many entries
        // as its title array; the title doubles as the type name.
        for (int i = 0; i < titles.length; i++) {
            bean = new TNPNoticeMenu();
            bean.setTitle(titles[i]);
            bean.setTypeName(titles[i]);
            // Every icon name must name a drawable: an unknown name yields id 0, which getDrawable
            // rejects with an exception.
            bean.setSelectDrawable(context.getResources().getDrawable(getResource(context, icons[i])));
            dataList.add(bean);
        }

        return dataList;
    }

    /**
     * 建立一个状态改变的Drawable
     */
    public static Drawable buildSelectorDrawable(String selectedIcon, String defaultIcon) {
        // Resolves drawables through the app context from TAppManager, not a caller's context.
        Context context = TAppManager.getContext();
        StateListDrawable drawable = new StateListDrawable();
        Drawable selectedDrawable = context.getResources()
                .getDrawable(getResource(context, selectedIcon));
        Drawable normalDrawable = context.getResources()
                .getDrawable(getResource(context, defaultIcon));
        // Pressed shows the selected icon; the negated attribute matches any state without
        // pressed, which shows the normal icon.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        //noinspection ResourceType
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        return drawable;
    }

    /**
     * Returns 0 when no drawable has that name.
     */
    private static int getResource(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable",
                context.getPackageName());
    }

    /**
     * 获取本地保存的数据集，如果没有则获得默认值，本地保存的数据需要根据itemBg重新创建Drawable
     *
     * @return List<TNPNoticeMenu>
     */
    public static List<TNPNoticeMenu> getExtensibleMessageInputDataListFromSp(int inputType, Context context) {
        // Only group and single types have a saved key; other types leave the key empty and always
        // get defaults, so type 3 gets the reply arrays.
        String realKey = "";
        if (inputType == INPUT_GROUP_TYPE) {
            realKey = "messageInputFunctionGroup";
        } else if (inputType == INPUT_SINGLE_TYPE) {
            realKey = "messageInputFunctionSingle";
        }
        String result = "";
        if (!TextUtils.isEmpty(realKey)) {
            result = SharedPreferencesUtil.getInstance().getObject(realKey, String.class);
        }

        List<TNPNoticeMenu> data;
        if (TextUtils.isEmpty(result)) {
            data = getDefaultFunctionDataList(context, inputType);
        } else {
            TNPNoticeMenu[] menus = new Gson().fromJson(result,
                    TNPNoticeMenu[].class);
            // A saved JSON "null" or "[]" also falls back to the defaults.
            if (menus == null || menus.length == 0) {
                data = getDefaultFunctionDataList(context, inputType);
            } else {
                // The list is fixed-size and backed by the parsed array, so callers can read or
                // copy it but not add or remove items.
                data = Arrays.asList(menus);
                for (TNPNoticeMenu bean : data) {
                    // itemBg must be a JSON object with "selected" and "normal" drawable names; a
                    // missing key or invalid JSON throws JSONException, which leaves that item
                    // without a new drawable.
                    if (bean != null && bean.getItemBg() != null) {
                        String itemBg = bean.getItemBg();
                        try {
                            JSONObject object = new JSONObject(itemBg);
                            String selectDrawable = object.getString("selected");
                            String normalDrawable = object.getString("normal");
                            Drawable drawable = buildSelectorDrawable(selectDrawable, normalDrawable);
                            bean.setSelectDrawable(drawable);
                        } catch (JSONException e) {
                            // itemBg is not valid JSON: keep the item without a selector drawable
                        }
                    }
                }
            }
        }

        return data;
    }

    /**
     * Stores content as is under the same group and single keys read above; the content must be a
     * JSON array of menu items to be read back.
     */
    public static void putExtensibleMessageInputDataListFromSp(boolean isGroup, String content) {
        String key = isGroup ? "messageInputFunctionGroup" :
                "messageInputFunctionSingle";
        SharedPreferencesUtil.getInstance().setObject(key, content);
    }

}
