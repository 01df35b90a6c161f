package com.syvero.tcontact.utils;

import android.app.Activity;

import java.util.Map;

/**
 * What the opener of the contact picker asks of it (param map: my_tmail, title, selected_list,
 * operateType, operateUrl, extraData, item_select_type) and who hears its answer.
 */
public class SelectContactHelper {

    private static final SelectContactHelper INSTANCE = new SelectContactHelper();
    private Map<String, Object> mParamMap;
    private SelectContactActionListener mListener;

    public static SelectContactHelper getInstance() {
        return INSTANCE;
    }

    /** Set by the opener before the picker is shown. */
    public void setSelectContact(Map<String, Object> paramMap, SelectContactActionListener listener) {
        mParamMap = paramMap;
        mListener = listener;
    }

    public Map<String, Object> getParamMap() {
        return mParamMap;
    }

    public SelectContactActionListener getSelectContactActionListener() {
        return mListener;
    }

    public interface SelectContactActionListener {

        /** The chosen contacts as a JSON list of TmailDetail. */
        void onRightConfirmButtonAction(String selectJson, Activity activity);

        void onLeftBackButtonAction();
    }
}
