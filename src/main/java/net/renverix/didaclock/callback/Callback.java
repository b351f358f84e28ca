/*
 * Listener with one no-argument method that signals that work has finished.
 */
package net.renverix.didaclock.callback;

public interface Callback {
    void onComplete();
}
