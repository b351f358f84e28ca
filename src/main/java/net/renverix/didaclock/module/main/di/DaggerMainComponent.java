/*
 * Wires the main screen's object graph. The builder collects a MainModule and an AppComponent, and
 * it refuses to build without both. initialize then links the providers: the view comes from the
 * module, the ApiService comes from the app component, and the module builds the presenter from
 * both. The view and presenter providers are wrapped in DoubleCheck, so each is created once per
 * component and then reused. The ApiService is fetched again on every get. inject hands the
 * memoized presenter to MainActivity.
 */
package net.renverix.didaclock.module.main.di;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.main.view.MainActivity;
import net.renverix.didaclock.module.main.view.MainActivity_MembersInjector;
import net.renverix.didaclock.mvp.contract.StyleContract;
import net.renverix.didaclock.network.ApiService;

public final class DaggerMainComponent implements MainComponent {
  private Provider<StyleContract.StyleView> viewProvider;
  private Provider<ApiService> apiServiceProvider;
  private Provider<StyleContract.LearnTimeReporter> presenterProvider;
  private MembersInjector<MainActivity>
      injector;
  
  private DaggerMainComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
   private void initialize(final Builder builder) {  
    
    this.viewProvider = DoubleCheck.provider(MainViewFactory.create(builder.mainModule));
    
    // Asks the app component on each call without caching, and throws a NullPointerException if
    // the app component returns null.
    this.apiServiceProvider = new Factory<ApiService>() {
      @Override
      public ApiService get() {
        return apiService();
      }

      private final AppComponent appComponent = builder.appComponent;

      public ApiService apiService() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    
    // Must come after viewProvider and apiServiceProvider are assigned, because the factory
    // captures those references; in any other order it would capture nulls.
    this.presenterProvider = DoubleCheck.provider(
      MainPresenterFactory.create(
          builder.mainModule, viewProvider, apiServiceProvider));
    
    this.injector =
      MainActivity_MembersInjector.create(
          presenterProvider
          );
  }
  
  @Override
  public void inject(MainActivity activity) {  
    injector.injectMembers(activity);
  }
  
  public static final class Builder {
    private MainModule mainModule;
    private AppComponent appComponent;
    
    private Builder() {  }
    
    /**
     * Fails fast with an IllegalStateException naming the missing type, instead of producing a
     * component that would fail later during injection.
     */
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
      // Rejects null at once, so a module that has been set is never null.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;  
    }
    
    public Builder appComponent(AppComponent appComponent) {    
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;  
    }
  }
}
