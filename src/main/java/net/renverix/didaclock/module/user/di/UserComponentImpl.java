/*
 * Builds, once per component, the providers for the user screens: three view providers read from
 * UserModule, one ApiService provider backed by AppComponent, and three memoized presenters, each
 * built from one view and the ApiService. Each inject method runs the members injector for its
 * screen, which draws from the matching presenter provider. Nothing is resolved while the
 * component is built, so it builds whatever view the module holds. A mismatch shows only when a
 * presenter is first requested.
 */
package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.user.view.EmailLoginActivity;
import net.renverix.didaclock.module.user.view.EmailLoginMembersInjector;
import net.renverix.didaclock.module.user.view.LoginActivity;
import net.renverix.didaclock.module.user.view.LoginMembersInjector;
import net.renverix.didaclock.module.user.view.RegisterActivity;
import net.renverix.didaclock.module.user.view.RegisterMembersInjector;
import net.renverix.didaclock.module.user.view.UserProfileActivity;
import net.renverix.didaclock.module.user.view.UserProfileMembersInjector;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Wires the four user screens. One UserModule supplies the view for every presenter, and
 * AppComponent supplies the API service.
 */
public final class UserComponentImpl implements UserComponent {
  private Provider<ShopContract.UpdateView> loginViewProvider;

  /**
   * Not memoized; all three presenter factories share it, and each call asks AppComponent again.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<ShopContract.ThirdPartyCallback> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityInjector;

  private MembersInjector<EmailLoginActivity> emailLoginActivityInjector;

  /**
   * Holds the RegisterView from getRegisterView, which feeds the OnSubmitListener presenter for
   * RegisterActivity.
   */
  private Provider<ShopContract.RegisterView> registerViewProvider;

  private Provider<ShopContract.OnSubmitListener> registerPresenterProvider;

  private MembersInjector<RegisterActivity> registerActivityInjector;

  /**
   * Holds the LoginView from getProfileView, which feeds the Refreshable presenter injected into
   * UserProfileActivity.
   */
  private Provider<ShopContract.LoginView> profileViewProvider;

  private Provider<ShopContract.Refreshable> profilePresenterProvider;

  private MembersInjector<UserProfileActivity> userProfileActivityInjector;


  /**
   * Private so only Builder.build, after its checks, can create an instance.
   */
  private UserComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Each factory captures the providers assigned before it, so the view and ApiService providers
   * must be set before the presenter that uses them. Reordering would hand a null provider to
   * create.
   */
  private void initialize(final Builder builder) {  
    this.loginViewProvider = DoubleCheck.provider(UserApiFactory.create(builder.userModule));

    this.apiServiceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The first get() builds the presenter from loginViewProvider. A null from getLoginView()
    // throws there, so a module built around another view type cannot serve this path.
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginInteractorFactory.create(builder.userModule, loginViewProvider, apiServiceProvider));

    // Both login screens share this DoubleCheck provider, so within one component they receive the
    // same presenter instance.
    this.loginActivityInjector = LoginMembersInjector.create(loginPresenterProvider);
    this.emailLoginActivityInjector = EmailLoginMembersInjector.create(loginPresenterProvider);
    // The register path has its own DoubleCheck view and presenter providers, so requesting the
    // register presenter never touches the login view provider.
    this.registerViewProvider = DoubleCheck.provider(ProfileApiFactory.create(builder.userModule));

    this.registerPresenterProvider =
        DoubleCheck.provider(
            ProfileInteractorFactory.create(
                builder.userModule, registerViewProvider, apiServiceProvider));

    this.registerActivityInjector = RegisterMembersInjector.create(registerPresenterProvider);
    // Same shape for the profile screen: the LoginView from getProfileView and the shared
    // ApiService build one Refreshable, cached per component.
    this.profileViewProvider =
        DoubleCheck.provider(RegisterApiFactory.create(builder.userModule));

    this.profilePresenterProvider =
        DoubleCheck.provider(
            RegisterInteractorFactory.create(
                builder.userModule, profileViewProvider, apiServiceProvider));

    this.userProfileActivityInjector = UserProfileMembersInjector.create(profilePresenterProvider);
  }

  @Override
  public void inject(LoginActivity activity) {  
    loginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EmailLoginActivity activity) {  
    emailLoginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {  
    registerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserProfileActivity activity) {  
    userProfileActivityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UserModule userModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    public UserComponent build() {  
      // Both inputs are required; a missing one fails here with IllegalStateException, before any
      // provider exists.
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserComponentImpl(this);
    }

    public Builder userModule(UserModule userModule) {  
      // Null is rejected at once through checkNotNull rather than at build.
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
