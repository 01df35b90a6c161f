package com.syvero.tcard.bean.local;

/**
 * The query of the favourites list (/user/favorites/list).
 */
public class CheckCollectUpdateInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
