/*
 * Assigns the presenter to MainActivity's package-visible presenter field, asking its provider on
 * each injection. DaggerMainComponent wraps that provider in DoubleCheck, so repeated injection
 * through one component yields the same presenter.
 */
package net.renverix.didaclock.module.main.view;

import javax.inject.Provider;
import dagger.MembersInjector;

import net.renverix.didaclock.mvp.contract.StyleContract;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<StyleContract.LearnTimeReporter>
      presenterProvider;
  
  public MainActivity_MembersInjector(
      Provider<StyleContract.LearnTimeReporter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<MainActivity> create(
      Provider<StyleContract.LearnTimeReporter> presenterProvider) {  
    return new MainActivity_MembersInjector(presenterProvider);
  }
  
  @Override
  public void injectMembers(MainActivity instance) {  
    // Injecting into null fails here with an explicit message before the provider is asked.
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.presenter = presenterProvider.get();
  }
}
