// Stand-in for the cloud store's error.
package com.ss.berris.saas;

public class LCException extends Exception {
    public final int code;

    public LCException(int code, String message) {
        super(message);
        this.code = code;
    }
}
