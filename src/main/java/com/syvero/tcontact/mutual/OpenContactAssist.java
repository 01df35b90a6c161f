package com.syvero.tcontact.mutual;

import android.content.Context;
import android.content.Intent;

import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.view.ContactNewFriendsListActivity;
import com.syvero.tcontact.view.ContactSourceActivity;

import java.util.ArrayList;

/**
 * Opens the contact module's screens. They may be started from the application context, so each
 * starts in a new task.
 */
public class OpenContactAssist {

    /** The organization's contacts to browse; argId is the own temail whose organization it is. */
    public void openSourceActivity(Context context, String argId, String showTitle) {
        openSelectSourceActivity(context, argId, showTitle, ContactConfig.ITEM_SELECT_TYPE_NONE, null, null, null);
    }

    /** The organization's contacts to choose from; the choice resolves the router promise of the tag. */
    public void openSelectSourceActivity(Context context, String argId, String showTitle, int selectType,
                                         ArrayList<String> checkList, ArrayList<String> selectedList, String tag) {
        Intent intent = new Intent(context, ContactSourceActivity.class);
        intent.putExtra("argId", argId);
        intent.putExtra(ContactConfig.T_ORG_TITLE, showTitle);
        intent.putExtra(ContactConfig.T_ORG_SELECT_TYPE, selectType);
        intent.putExtra(ContactConfig.T_ORG_CHECK_LIST, checkList);
        intent.putExtra(ContactConfig.T_ORG_SELECTED_LIST, selectedList);
        intent.putExtra("promiseTag", tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openContactNewFriendsActivity(Context context) {
        Intent intent = new Intent(context, ContactNewFriendsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
