/*
 * Dagger members injector that sets StyleListActivity.presenter from its provider on every
 * injectMembers call, so the activity needs it before submitting any style. A null instance raises
 * NullPointerException, and the provider assert only acts when assertions are enabled.
 */
package net.renverix.didaclock.module.stylesetting.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.StyleSaveContract;

public final class StyleListActivity_MembersInjector implements MembersInjector<StyleListActivity> {
    private final Provider<StyleSaveContract.StyleSavePresenter> provider;

    public StyleListActivity_MembersInjector(Provider<StyleSaveContract.StyleSavePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<StyleListActivity> create(Provider<StyleSaveContract.StyleSavePresenter> provider) {
        return new StyleListActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(StyleListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
