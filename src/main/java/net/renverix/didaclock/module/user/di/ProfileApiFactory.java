/*
 * Supplies the RegisterView held by UserModule through getRegisterView. The module's other
 * constructors leave it null, which makes get throw a NullPointerException with this message.
 */
package net.renverix.didaclock.module.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;

public final class ProfileApiFactory implements Factory<ShopContract.RegisterView> {
  private final UserModule module;

  public ProfileApiFactory(UserModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopContract.RegisterView get() {  
    return Preconditions.checkNotNull(
        module.getRegisterView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.RegisterView> create(UserModule module) {  
    return new ProfileApiFactory(module);
  }
}
