/*
 * Holds the style screen's StyleSaveView and builds its save presenter by pairing a view with a
 * StyleOptionModel over the given ApiService.
 */
package net.renverix.didaclock.module.stylesetting.di;

import net.renverix.didaclock.module.stylesetting.model.StyleOptionModel;
import net.renverix.didaclock.module.stylesetting.presenter.StyleListPresenter;
import net.renverix.didaclock.mvp.contract.StyleSaveContract;
import net.renverix.didaclock.network.ApiService;

public class StyleListModule {

  public StyleListModule(StyleSaveContract.StyleSaveView view) {
    this.view = view;
  }

  /**
   * Public and mutable; the component reads it through getView only when the view is first
   * requested, and keeps that value afterwards.
   */
  public StyleSaveContract.StyleSaveView view;

  public StyleSaveContract.StyleSaveView getView() {
    return view;
  }


  /**
   * Uses the view parameter rather than the field, and makes a new StyleOptionModel on each call.
   */
  public StyleSaveContract.StyleSavePresenter providePresenter(StyleSaveContract.StyleSaveView view, ApiService apiService) {
    return new StyleListPresenter(view, new StyleOptionModel(apiService));
  }
}
