// Stand-in for the cloud store's save callback: code 0 with the saved object means success.
package com.ss.berris.saas;

public interface LCCallback<T> {
    void response(int code, T t, LCException error);
}
