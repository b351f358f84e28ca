/*
 * Assigns a DonateListActivity's presenter field from a Provider of ShopContract.PaymentPresenter.
 * The provider is fixed at construction. Each injectMembers call rejects a null activity and then
 * copies one provider value into the field.
 */
package net.renverix.didaclock.module.user.view.donate;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.ShopContract;

public final class DonateListMembersInjector implements MembersInjector<DonateListActivity> {
  private final Provider<ShopContract.PaymentPresenter> presenterProvider;

  public DonateListMembersInjector(Provider<ShopContract.PaymentPresenter> presenterProvider) {
    // This runs only with JVM assertions enabled, so a null provider is otherwise stored and fails
    // at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DonateListActivity> create(Provider<ShopContract.PaymentPresenter> presenterProvider) {
    return new DonateListMembersInjector(presenterProvider);
  }


  @Override
  public void injectMembers(DonateListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // This asks the provider on every call; the binding's scope decides whether activities share
      // one presenter.
      instance.presenter = presenterProvider.get();
  }


}
