/*
 * Stand-in for the account module's card list (not in this tree), reached as
 * toon://accountProvider: keeps each account's cards as a JSON list.
 */
package com.syvero.taccount;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.HashMap;
import java.util.Map;

@RouterModule(scheme = "toon", host = "accountProvider")
public class AccountCardProvider {

    private static final Map<String, String> CARDS = new HashMap<>();

    public static synchronized void putCards(String account, String cardsJson) {
        CARDS.put(account, cardsJson);
    }

    @RouterPath("/getAccountCard")
    public synchronized Map<String, String> getAccountCard() {
        return new HashMap<>(CARDS);
    }
}
