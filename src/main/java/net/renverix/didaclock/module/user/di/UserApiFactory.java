/*
 * Supplies the UpdateView held by UserModule through getLoginView. Only the UpdateView constructor
 * sets it, and a null value makes get throw a NullPointerException.
 */
package net.renverix.didaclock.module.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;

public final class UserApiFactory implements Factory<ShopContract.UpdateView> {
  private final UserModule module;

  public UserApiFactory(UserModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopContract.UpdateView get() {  
    return Preconditions.checkNotNull(
        module.getLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.UpdateView> create(UserModule module) {  
    return new UserApiFactory(module);
  }
}
