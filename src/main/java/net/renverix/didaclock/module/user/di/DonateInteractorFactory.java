/*
 * Builds the payment presenter for the donate list by resolving the view and the shop model from
 * their providers and passing both to DonateListModule.providePresenter. Caching comes from the
 * DoubleCheck wrapper applied in DonateListComponentImpl, not from this class.
 */
package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;

public final class DonateInteractorFactory implements Factory<ShopContract.PaymentPresenter> {
  private final DonateListModule module;

  private final Provider<ShopContract.ProductView> viewProvider;

  private final Provider<ShopContract.ShopModel> dataSourceProvider;

  public DonateInteractorFactory(
      DonateListModule module,
      Provider<ShopContract.ProductView> viewProvider,
      Provider<ShopContract.ShopModel> dataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ShopContract.PaymentPresenter get() {  
    // Arguments are evaluated left to right, so the view is resolved before the data source and a
    // module without a view fails before any model is built. A null presenter from the module
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.PaymentPresenter> create(
      DonateListModule module,
      Provider<ShopContract.ProductView> viewProvider,
      Provider<ShopContract.ShopModel> dataSourceProvider) {  
    return new DonateInteractorFactory(module, viewProvider, dataSourceProvider);
  }
}
