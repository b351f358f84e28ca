/*
 * Supplies the LoginView that UserModule stores as profileView, read through getProfileView. A
 * module created with another constructor has it null, so get throws a NullPointerException.
 */
package net.renverix.didaclock.module.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;

public final class RegisterApiFactory implements Factory<ShopContract.LoginView> {
  private final UserModule module;

  public RegisterApiFactory(UserModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopContract.LoginView get() {  
    return Preconditions.checkNotNull(
        module.getProfileView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.LoginView> create(UserModule module) {  
    return new RegisterApiFactory(module);
  }
}
