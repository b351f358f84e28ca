/*
 * Assigns a RegisterActivity's presenter field from a Provider of ShopContract.OnSubmitListener.
 * The provider is captured at construction. Every injectMembers call then throws on a null
 * activity, or otherwise copies one value from the provider into the activity.
 */
package net.renverix.didaclock.module.user.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.ShopContract;

public final class RegisterMembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<ShopContract.OnSubmitListener> presenterProvider;

  public RegisterMembersInjector(Provider<ShopContract.OnSubmitListener> presenterProvider) {
    // This is enforced only when assertions are enabled at runtime; otherwise a null provider is
    // kept silently.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<ShopContract.OnSubmitListener> presenterProvider) {
    return new RegisterMembersInjector(presenterProvider);
  }


  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // A fresh get() happens on every injection, so scoping of the binding decides whether
      // instances are shared.
      instance.presenter = presenterProvider.get();
  }


}
