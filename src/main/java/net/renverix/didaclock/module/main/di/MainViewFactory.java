package net.renverix.didaclock.module.main.di;

import net.renverix.didaclock.mvp.contract.StyleContract;

public final class MainViewFactory implements a.a.b_2<StyleContract.StyleView> {
  private final MainModule module;

  public MainViewFactory(MainModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public StyleContract.StyleView a() {  
    return get();
  }

  public StyleContract.StyleView get() {  
    return a.a.c.a(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<StyleContract.StyleView> create(MainModule module) {  
    return new MainViewFactory(module);
  }
}
