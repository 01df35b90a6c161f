package com.tmail.common.archframework.avs;

/**
 * Handed to an @Action method: each resolve or reject, from any thread and as often as the method
 * answers, reaches the ViewState and its bound receiver on the main thread.
 */
public class ActionPromise {

    private final AbstractViewState viewState;
    private final String actionType;

    ActionPromise(AbstractViewState viewState, String actionType) {
        this.viewState = viewState;
        this.actionType = actionType;
    }

    public void resolve(LightBundle args) {
        resolve(actionType, args);
    }

    /** Answers as the action of the given type; the bundle's values are taken as they are now. */
    public void resolve(String action, LightBundle args) {
        viewState.deliver(action, args == null ? new LightBundle() : args.copy(), 0, null, true);
    }

    public void reject(int domain, String msg) {
        viewState.deliver(actionType, null, domain, msg, false);
    }
}
