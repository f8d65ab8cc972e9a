// Stand-in for the cloud store's error.
package com.ss.berris.saas;

public class LCException extends Exception {
    public LCException(String message) {
        super(message);
    }
}
