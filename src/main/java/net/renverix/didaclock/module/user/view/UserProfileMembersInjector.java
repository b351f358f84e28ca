/*
 * Assigns a UserProfileActivity's presenter field from a Provider of ShopContract.Refreshable. The
 * provider is held from construction. Each injectMembers call throws on a null activity and
 * otherwise stores one value from the provider in the field.
 */
package net.renverix.didaclock.module.user.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.ShopContract;

public final class UserProfileMembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<ShopContract.Refreshable> presenterProvider;

  public UserProfileMembersInjector(Provider<ShopContract.Refreshable> presenterProvider) {
    // Effective only with JVM assertions on; otherwise a null provider slips through until
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserProfileActivity> create(Provider<ShopContract.Refreshable> presenterProvider) {
    return new UserProfileMembersInjector(presenterProvider);
  }


  @Override
  public void injectMembers(UserProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // This calls get() on every injection, so instance sharing is decided by the provider's
      // binding.
      instance.presenter = presenterProvider.get();
  }


}
