package com.tmail.common.archframework.avs;

/**
 * An action: its type names the @Action method that runs it, its payload is what that method reads.
 */
public abstract class AbstractAction {

    private final String actionType;
    private final LightBundle payload;

    public AbstractAction(String actionType, LightBundle payload) {
        this.actionType = actionType;
        this.payload = payload == null ? new LightBundle() : payload;
    }

    public String getActionType() {
        return actionType;
    }

    public LightBundle getPayload() {
        return payload;
    }
}
