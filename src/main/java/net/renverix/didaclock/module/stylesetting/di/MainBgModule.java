/*
 * Holds the background screen's view and builds its presenter by pairing a view with a BgListModel
 * over the given ApiService.
 */
package net.renverix.didaclock.module.stylesetting.di;

import net.renverix.didaclock.module.stylesetting.model.BgListModel;
import net.renverix.didaclock.module.stylesetting.presenter.MainBgPresenter;
import net.renverix.didaclock.mvp.contract.BackgroundContract;
import net.renverix.didaclock.network.ApiService;

public class MainBgModule {

  public MainBgModule(BackgroundContract.BackgroundView view) {
    this.view = view;
  }

  /**
   * Public and mutable; the component reads it through getView only when the view is first
   * requested, and keeps that value afterwards.
   */
  public BackgroundContract.BackgroundView view;

  public BackgroundContract.BackgroundView getView() {
    return view;
  }


  /**
   * Uses the view parameter rather than the field, and makes a new BgListModel on each call.
   */
  public BackgroundContract.BackgroundPresenter providePresenter(BackgroundContract.BackgroundView view, ApiService apiService) {
    return new MainBgPresenter(view,new BgListModel(apiService));
  }
}
