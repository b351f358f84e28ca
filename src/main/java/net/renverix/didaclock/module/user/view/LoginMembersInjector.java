/*
 * Assigns a LoginActivity's presenter field from a Provider of ShopContract.ThirdPartyCallback.
 * The provider is kept from construction. Each injectMembers call refuses a null activity and then
 * stores whatever the provider returns into the field.
 */
package net.renverix.didaclock.module.user.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.ShopContract;

public final class LoginMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ShopContract.ThirdPartyCallback> presenterProvider;

  public LoginMembersInjector(Provider<ShopContract.ThirdPartyCallback> presenterProvider) {
    // This only runs with JVM assertions enabled, so normally a null provider is accepted here and
    // surfaces later as a failure in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<ShopContract.ThirdPartyCallback> presenterProvider) {
    return new LoginMembersInjector(presenterProvider);
  }


  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // The field is package-visible, which is what lets this class in the same package write it
      // directly.
      instance.presenter = presenterProvider.get();
  }


}
