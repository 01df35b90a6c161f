package com.tmail.common.archframework.avs;

/**
 * The receiver of a bound ViewState's results; its @ActionResolve / @ActionReject methods get them too.
 */
public interface Promise {

    void resolve(String action, LightBundle args);

    void reject(String action, int domain, String msg);
}
