/*
 * Supplies the donate list view stored in DonateListModule, turning a null view into a
 * NullPointerException with the message below instead of returning it. Every call reads the module
 * again, and nothing is cached here.
 */
package net.renverix.didaclock.module.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;

public final class DonateRepositoryFactory  implements Factory<ShopContract.ProductView> {
  private final DonateListModule module;

  public DonateRepositoryFactory(DonateListModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopContract.ProductView get() {  
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.ProductView> create(DonateListModule module) {  
    return new DonateRepositoryFactory(module);
  }
}
