package com.syvero.tcard.db.utils;

import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcardcommon.utils.AppContextUtils;

/**
 * Opens the card database of the user TCardSPUtil holds.
 */
public class TCardDBInit {

    public void initDB() {
        DBManager.getInstance().initDB(AppContextUtils.getAppContext(), TCardSPUtil.getInstance().getUserId());
    }
}
