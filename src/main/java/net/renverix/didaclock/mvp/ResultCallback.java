/*
 * Async result listener: onSuccess receives the typed data, and onError receives the failure.
 */
package net.renverix.didaclock.mvp;

public interface ResultCallback<DATA> {
    void onSuccess(DATA data);
    void onError(Throwable e);

}
