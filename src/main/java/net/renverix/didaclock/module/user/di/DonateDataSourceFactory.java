/*
 * Produces the shop model for the donate list by handing the current ApiService to
 * DonateListModule.provideDataSource. It keeps no instance itself; DonateListComponentImpl wraps
 * it in DoubleCheck so the model is built once per component.
 */
package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

public final class DonateDataSourceFactory  implements Factory<ShopContract.ShopModel> {
  private final DonateListModule module;

  private final Provider<ApiService> apiServiceProvider;

  public DonateDataSourceFactory(DonateListModule module, Provider<ApiService> apiServiceProvider) {  
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopContract.ShopModel get() {  
    // The ApiService is resolved on each call before the module runs, and a null result from the
    // module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.ShopModel> create(
      DonateListModule module, Provider<ApiService> apiServiceProvider) {  
    return new DonateDataSourceFactory(module, apiServiceProvider);
  }
}
