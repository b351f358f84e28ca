/*
 * Submits a UserStyle through the model's saveStyle and reports failures to the view. The view and
 * model fields come from BasePresenter.
 */
package net.renverix.didaclock.module.stylesetting.presenter;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.StyleSaveContract;

public class StyleListPresenter extends BasePresenter<StyleSaveContract.StyleSaveView, StyleSaveContract.StyleSaveModel> implements StyleSaveContract.StyleSavePresenter {
  public StyleListPresenter(StyleSaveContract.StyleSaveView view, StyleSaveContract.StyleSaveModel model) {
    super(view, model);
  }

  @Override
  public void submitStyle(UserStyle style) {
    // The callback runs on whatever thread the model delivers on; StyleOptionModel uses the main
    // thread.
    model.saveStyle(style, new ResultCallback<OptionResult>() {
      @Override
      public void onSuccess(OptionResult result) {

      }

      @Override
      public void onError(Throwable e) {
        // A failed save goes straight to the view's onError, with no retry.
        view.onError(e);
      }
    });
  }
}
