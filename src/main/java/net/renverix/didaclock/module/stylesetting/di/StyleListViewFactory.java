/*
 * Supplies the StyleSaveView stored in a StyleListModule, reading the module's field again on
 * every get().
 */
package net.renverix.didaclock.module.stylesetting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.StyleSaveContract;

public final class StyleListViewFactory implements Factory<StyleSaveContract.StyleSaveView> {
  private final StyleListModule module;

  public StyleListViewFactory(StyleListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StyleSaveContract.StyleSaveView get() {
    // A module built with a null view makes this throw NullPointerException at the first request
    // for the view.
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StyleSaveContract.StyleSaveView> create(StyleListModule module) {
    return new StyleListViewFactory(module);
  }
}
