/*
 * Supplies the view stored in a MainBgModule, reading the module's field again on every get().
 */
package net.renverix.didaclock.module.stylesetting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.BackgroundContract;

public final class MainBgViewFactory implements Factory<BackgroundContract.BackgroundView> {
  private final MainBgModule module;

  public MainBgViewFactory(MainBgModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BackgroundContract.BackgroundView get() {
    // A module built with a null view makes this throw NullPointerException at the first request
    // for the view.
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackgroundContract.BackgroundView> create(MainBgModule module) {
    return new MainBgViewFactory(module);
  }
}
