/*
 * Common view contract: a Context plus hooks for showing loading, empty and error states.
 */
package net.renverix.didaclock.mvp.base;

import android.content.Context;

public interface BaseView {
    Context getContext();

    void showLoading();

    void hideLoading();

    void showEmpty();

    void onError(Throwable e);
}
