/*
 * Declares the one method that fills a MainBgActivity's dependencies.
 */
package net.renverix.didaclock.module.stylesetting.di;

import net.renverix.didaclock.module.stylesetting.view.MainBgActivity;

public interface MainBgInjector {

  void inject(MainBgActivity mainBgActivity);
}
