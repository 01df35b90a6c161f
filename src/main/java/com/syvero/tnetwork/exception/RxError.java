package com.syvero.tnetwork.exception;

/**
 * A server answer whose meta code is not success, with that code.
 */
public class RxError extends RuntimeException {

    public final int errorCode;
    public final int type;

    public RxError(int errorCode, int type, String message) {
        super(message);
        this.errorCode = errorCode;
        this.type = type;
    }

    public static RxError create(int type, int errorCode) {
        return new RxError(errorCode, type, "error " + errorCode);
    }
}
