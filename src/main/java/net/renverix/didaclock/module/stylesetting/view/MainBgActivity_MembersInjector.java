/*
 * Dagger members injector that assigns MainBgActivity.presenter from a provider, asking the
 * provider again on each injectMembers call. A null instance raises NullPointerException, and the
 * assert on the provider only acts when assertions are enabled.
 */
package net.renverix.didaclock.module.stylesetting.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.BackgroundContract;

public final class MainBgActivity_MembersInjector implements MembersInjector<MainBgActivity> {
    private final Provider<BackgroundContract.BackgroundPresenter> provider;

    public MainBgActivity_MembersInjector(Provider<BackgroundContract.BackgroundPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<MainBgActivity> create(Provider<BackgroundContract.BackgroundPresenter> provider) {
        return new MainBgActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(MainBgActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
