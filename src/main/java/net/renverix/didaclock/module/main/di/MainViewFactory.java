/*
 * Exposes the view held by a MainModule as a provider, without creating anything itself.
 */
package net.renverix.didaclock.module.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.StyleContract;

public final class MainViewFactory implements Factory<StyleContract.StyleView> {
  private final MainModule module;

  public MainViewFactory(MainModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public StyleContract.StyleView get() {  
    // A module built with a null view fails here, during injection, with a NullPointerException,
    // rather than later inside the presenter.
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StyleContract.StyleView> create(MainModule module) {  
    return new MainViewFactory(module);
  }
}
