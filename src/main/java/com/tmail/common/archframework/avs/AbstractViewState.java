/*
 * Runs actions by reflection and routes their answers back to the main thread. run looks through
 * the public methods for an @Action whose value equals the action's type. It calls that method
 * with the payload and a new ActionPromise tied to this ViewState and that type. Each resolve or
 * reject on that promise comes back through deliver. deliver calls this ViewState's matching
 * @ActionResolve or @ActionReject methods, then the receiver's matching methods, then the
 * receiver's Promise methods if it implements Promise. unBind can clear the receiver before a
 * posted answer runs; the ViewState's own methods still run, but the receiver gets nothing.
 */
package com.tmail.common.archframework.avs;

import android.os.Handler;
import android.os.Looper;

import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.annotations.ActionReject;
import com.tmail.common.archframework.annotations.ActionResolve;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs actions through its @Action methods. What they resolve or reject goes, on the main thread,
 * first to this ViewState's own @ActionResolve / @ActionReject methods of that action, then to the
 * bound receiver's (and to its Promise methods when it is one).
 */
public abstract class AbstractViewState {

    /**
     * Shared by every ViewState, so answers posted from other threads run on the main thread in
     * the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Volatile so that a receiver set or cleared on another thread is seen when a delivery runs on
     * the main thread.
     */
    private volatile Object receiver;

    void setReceiver(Object receiver) {
        this.receiver = receiver;
    }

    Object getReceiver() {
        return receiver;
    }

    /** Runs the @Action method of the action's type on the calling thread; false when there is none. */
    boolean run(AbstractAction action) {
        // getMethods lists only public methods, inherited ones included, so an @Action method must
        // be public; only the first match runs.
        for (Method method : getClass().getMethods()) {
            Action annotation = method.getAnnotation(Action.class);
            if (annotation != null && annotation.value().equals(action.getActionType())) {
                // An exception thrown by the @Action method reaches the caller of run, which is
                // dispatch.
                invoke(method, this, action.getPayload(), new ActionPromise(this, action.getActionType()));
                return true;
            }
        }
        return false;
    }

    /**
     * A resolve passes domain 0 and a null msg; a reject passes null args.
     */
    void deliver(final String action, final LightBundle args, final int domain, final String msg, final boolean resolved) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                answer(AbstractViewState.this, action, args, domain, msg, resolved);
                // The field is read once, so the annotated methods and the Promise calls all reach
                // the same receiver even if unBind clears it during this run.
                Object target = receiver;
                if (target != null) {
                    answer(target, action, args, domain, msg, resolved);
                    if (target instanceof Promise) {
                        if (resolved) {
                            ((Promise) target).resolve(action, args);
                        } else {
                            ((Promise) target).reject(action, domain, msg);
                        }
                    }
                }
            }
        };
        // On the main thread the answer runs before deliver returns; from any other thread it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            MAIN.post(delivery);
        }
    }

    private static void answer(Object target, String action, LightBundle args, int domain, String msg, boolean resolved) {
        // Unlike run, this calls every matching method, not just the first.
        for (Method method : target.getClass().getMethods()) {
            if (resolved) {
                ActionResolve annotation = method.getAnnotation(ActionResolve.class);
                if (annotation != null && annotation.value().equals(action)) {
                    invoke(method, target, args);
                }
            } else {
                ActionReject annotation = method.getAnnotation(ActionReject.class);
                if (annotation != null && annotation.value().equals(action)) {
                    invoke(method, target, domain, msg);
                }
            }
        }
    }

    /**
     * The handler's own RuntimeException is rethrown unwrapped. Any other cause, checked exception
     * or Error alike, is wrapped in a RuntimeException.
     */
    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
