/*
 * Stand-in for the contact module (not in this tree), reached as toon://contact: keeps the card
 * exchange requests it was asked to show, in order.
 */
package com.syvero.contact;

import android.app.Activity;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RouterModule(scheme = "toon", host = "contact")
public class ContactProvider {

    private static final List<List<Object>> EXCHANGES = new ArrayList<>();

    /**
     * Each request as [publishDomain, myTCardUrl, friendTCardUrl, myCardId, friendCardId,
     * friendUserDomain, fromWhere].
     */
    public static synchronized List<List<Object>> getExchanges() {
        return new ArrayList<>(EXCHANGES);
    }

    @RouterPath("/exchangeCardView")
    public synchronized void exchangeCardView(Activity activity, String publishDomain, String myTCardUrl, String friendTCardUrl,
                                              String myCardId, String friendCardId, String friendUserDomain, int fromWhere) {
        EXCHANGES.add(Arrays.<Object>asList(publishDomain, myTCardUrl, friendTCardUrl, myCardId, friendCardId,
                friendUserDomain, fromWhere));
    }
}
