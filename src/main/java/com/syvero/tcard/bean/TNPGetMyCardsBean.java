package com.syvero.tcard.bean;

import com.syvero.tcard.db.entity.TCardInfo;
import java.util.List;

/**
 * A card list with its version, as /user/getCardInfoList and /getCardInfoListByTmail answer.
 */
public class TNPGetMyCardsBean {

    private List<TCardInfo> cardInfos;
    private String version;

    public List<TCardInfo> getCardInfos() {
        return cardInfos;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
