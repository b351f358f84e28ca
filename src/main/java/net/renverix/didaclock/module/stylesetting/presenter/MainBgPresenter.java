/*
 * Asks its model for background entries and hands a non-empty result or any error to the view. The
 * view and model fields come from BasePresenter.
 */
package net.renverix.didaclock.module.stylesetting.presenter;

import java.util.List;

import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.BackgroundContract;

public class MainBgPresenter extends BasePresenter<BackgroundContract.BackgroundView, BackgroundContract.BackgroundModel> implements BackgroundContract.BackgroundPresenter {
  public MainBgPresenter(BackgroundContract.BackgroundView view, BackgroundContract.BackgroundModel model) {
    super(view, model);
  }

  @Override
  public void loadBackgrounds() {
    // The callback runs on whatever thread the model delivers on; BgListModel uses the main
    // thread.
    model.requestBackgrounds(new ResultCallback<List<String>>() {
      @Override
      public void onSuccess(List<String> result) {
        // A null or empty list leaves the view untouched and reports no error; for example, an
        // empty list from the server calls neither showBackgrounds nor onError.
        if (result != null && !result.isEmpty())
          view.showBackgrounds(result);
      }

      @Override
      public void onError(Throwable e) {
        view.onError(e);
      }
    });
  }
}
