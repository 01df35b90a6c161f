package com.tmail.common.archframework.avs;

import com.tmail.common.util.log.IMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins an action class to one ViewState and one receiver: a dispatched action of that class runs
 * in the ViewState, whose answers reach the receiver on the main thread.
 */
public final class ActionDispatcher {

    private static final String TAG = ActionDispatcher.class.getSimpleName();
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();
    private final Map<Class<? extends AbstractAction>, AbstractViewState> bindings = new HashMap<>();

    private ActionDispatcher() {
    }

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    /** A new ViewState for the action class, answering the receiver; it replaces an earlier binding. */
    public synchronized void bind(Class<? extends AbstractAction> actionCls, Class<? extends AbstractViewState> viewStateCls,
                                  Object receiver) {
        try {
            AbstractViewState viewState = viewStateCls.newInstance();
            viewState.setReceiver(receiver);
            bindings.put(actionCls, viewState);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(viewStateCls + " needs a public no-argument constructor", e);
        }
    }

    /** Ends the binding if it still answers this receiver; answers still on their way are dropped. */
    public synchronized void unBind(Class<? extends AbstractAction> actionCls, Object receiver) {
        AbstractViewState viewState = bindings.get(actionCls);
        if (viewState != null && viewState.getReceiver() == receiver) {
            viewState.setReceiver(null);
            bindings.remove(actionCls);
        }
    }

    public void dispatch(AbstractAction action) {
        AbstractViewState viewState;
        synchronized (this) {
            viewState = bindings.get(action.getClass());
        }
        if (viewState == null || !viewState.run(action)) {
            IMLog.log_e(TAG, "no handler for " + action.getActionType());
        }
    }
}
