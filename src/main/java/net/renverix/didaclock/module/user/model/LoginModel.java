/*
 * Sends an AppUser to the backend login endpoint through ApiService and hands the reply to a
 * ResultCallback. The request runs on the RxJava io scheduler and is observed on the Android main
 * thread, so the callback can update views directly.
 */
package net.renverix.didaclock.module.user.model;

import net.renverix.didaclock.bean.AppUser;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel extends BaseModel implements ShopContract.LoginModel {

    public LoginModel(ApiService apiService) {
        super(apiService);
    }

    @Override
    public void login(AppUser user, final ResultCallback<AppUser> callback) {
        apiService.login(user)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<AppUser>() {
                      // Completion is ignored, so a stream that completes without emitting a user
                      // never calls the callback at all.
                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(e);
                      }

                      @Override
                      public void onNext(AppUser result) {
                          callback.onSuccess(result);
                      }
                  });
    }
}
