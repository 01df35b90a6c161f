package com.syvero.tebackup.adapter;

import android.content.Context;

import com.syvero.tebackup.bean.MsgSealInfo;

import java.util.List;

/**
 * The keys that can be backed up, in the rows of the key manager's list.
 */
public class BackupCPListAdapter extends CPManagerListAdapter {

    public BackupCPListAdapter(Context context, List<MsgSealInfo> msgSealInfoList) {
        super(context, msgSealInfoList);
    }
}
