package net.renverix.didaclock.module.main.di;

import net.renverix.didaclock.mvp.contract.StyleContract;
import net.renverix.didaclock.network.ApiService;

public final class MainPresenterFactory implements a.a.b_2<StyleContract.LearnTimeReporter> {
  private final MainModule module;

  private final b.a.a_2<StyleContract.StyleView> viewProvider;

  private final b.a.a_2<ApiService> modelProvider;

  public MainPresenterFactory(
      MainModule module,
      b.a.a_2<StyleContract.StyleView> viewProvider,
      b.a.a_2<ApiService> modelProvider) {  
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public StyleContract.LearnTimeReporter a() {  
    return get();
  }

  public StyleContract.LearnTimeReporter get() {  
    return a.a.c.a(
        module.providePresenter(viewProvider.a(), modelProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<StyleContract.LearnTimeReporter> create(
      MainModule module,
      b.a.a_2<StyleContract.StyleView> viewProvider,
      b.a.a_2<ApiService> modelProvider) {  
    return new MainPresenterFactory(module, viewProvider, modelProvider);
  }
}
