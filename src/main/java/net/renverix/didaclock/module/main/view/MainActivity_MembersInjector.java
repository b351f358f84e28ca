package net.renverix.didaclock.module.main.view;

import net.renverix.didaclock.mvp.contract.StyleContract;

public final class MainActivity_MembersInjector implements a.a_2<MainActivity> {
  private final b.a.a_2<StyleContract.LearnTimeReporter>
      presenterProvider;
  
  public MainActivity_MembersInjector(
      b.a.a_2<StyleContract.LearnTimeReporter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  public static a.a_2<MainActivity> create(
      b.a.a_2<StyleContract.LearnTimeReporter> presenterProvider) {  
    return new MainActivity_MembersInjector(presenterProvider);
  }
  
  @Override
  public void a(MainActivity instance) {  
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.presenter = presenterProvider.a();
  }
}
