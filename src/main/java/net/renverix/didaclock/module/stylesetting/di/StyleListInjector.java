/*
 * Declares the one method that fills a StyleListActivity's dependencies.
 */
package net.renverix.didaclock.module.stylesetting.di;

import net.renverix.didaclock.module.stylesetting.view.StyleListActivity;

public interface StyleListInjector {

  void inject(StyleListActivity styleListActivity);
}
