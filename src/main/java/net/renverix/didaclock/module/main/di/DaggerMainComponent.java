package net.renverix.didaclock.module.main.di;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.main.view.MainActivity;
import net.renverix.didaclock.module.main.view.MainActivity_MembersInjector;
import net.renverix.didaclock.mvp.contract.StyleContract;
import net.renverix.didaclock.network.ApiService;

public final class DaggerMainComponent implements MainComponent {
  private b.a.a_2<StyleContract.StyleView> viewProvider;
  private b.a.a_2<ApiService> modelProvider;
  private b.a.a_2<StyleContract.LearnTimeReporter> presenterProvider;
  private a.a_2<MainActivity>
      injector;
  
  private DaggerMainComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
   private void initialize(final Builder builder) {  
    
    this.viewProvider = ((a.a.a_2) null)
      .a(MainViewFactory.create(builder.mainModule));
    
    this.modelProvider = new a.a.b_2<ApiService>() {
      @Override
      public ApiService a() {
        return apiService();
      }

      private final AppComponent appComponent = builder.appComponent;

      public ApiService apiService() {
      return a.a.c.a(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    
    this.presenterProvider = ((a.a.a_2) null)
      .a(
      MainPresenterFactory.create(
          builder.mainModule, viewProvider, modelProvider));
    
    this.injector =
      MainActivity_MembersInjector.create(
          presenterProvider
          );
  }
  
  @Override
  public void inject(MainActivity activity) {  
    injector.a(activity);
  }
  
  public static final class Builder {
    private MainModule mainModule;
    private AppComponent appComponent;
    
    private Builder() {  }
    
    public MainComponent build() {    
      if (mainModule == null) {    
          throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");  
        }
      if (appComponent == null) {    
          throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");  
        }
      return new DaggerMainComponent(this);  
    }
    
    public Builder mainModule(MainModule mainModule) {    
      this.mainModule = a.a.c.a(mainModule);
      return this;  
    }
    
    public Builder appComponent(AppComponent appComponent) {    
      this.appComponent = a.a.c.a(appComponent);
      return this;  
    }
  }
}
