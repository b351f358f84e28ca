/*
 * Assigns an EmailLoginActivity's presenter field from a Provider of
 * ShopContract.ThirdPartyCallback. The provider is stored once through create or the constructor.
 * Each injectMembers call then rejects a null activity, pulls a value from the provider and writes
 * it into the field.
 */
package net.renverix.didaclock.module.user.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.ShopContract;

public final class EmailLoginMembersInjector implements MembersInjector<EmailLoginActivity> {
  private final Provider<ShopContract.ThirdPartyCallback> presenterProvider;

  public EmailLoginMembersInjector(Provider<ShopContract.ThirdPartyCallback> presenterProvider) {
    // This check runs only when JVM assertions are enabled; otherwise a null provider is stored
    // and only fails at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmailLoginActivity> create(Provider<ShopContract.ThirdPartyCallback> presenterProvider) {
    return new EmailLoginMembersInjector(presenterProvider);
  }


  @Override
  public void injectMembers(EmailLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // Each call asks the provider again, so whether two activities share a presenter depends on
      // how the provider is bound.
      instance.presenter = presenterProvider.get();
  }


}
