/*
 * Wraps two ApiService requests, fetching the product list and submitting an order to the pay
 * endpoint, and turns each RxJava result into one ResultCallback call. Both subscribe on the io
 * scheduler and deliver on the Android main thread, so presenters receive results on the UI
 * thread. Errors pass through unchanged, and onCompleted does nothing.
 */
package net.renverix.didaclock.module.user.model;

import java.util.List;

import net.renverix.didaclock.bean.OrderInfo;
import net.renverix.didaclock.bean.ProductInfo;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderModel extends BaseModel implements ShopContract.ShopModel {

    public OrderModel(ApiService apiService) {
        super(apiService);
    }

    @Override
    public void fetchProducts(final ResultCallback<List<ProductInfo>> callback) {
        // Every list the stream emits becomes one onSuccess call, so the caller gets the list
        // exactly as the service returned it, empty lists included.
        apiService.fetchProductList()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<List<ProductInfo>>() {
                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(e);
                      }

                      @Override
                      public void onNext(List<ProductInfo> products) {
                          callback.onSuccess(products);
                      }
                  });
    }

    @Override
    public void placeOrder(OrderInfo orderInfo, final ResultCallback<String> callback) {
        // The String emitted by the pay call is forwarded as it is; ProductOrderPresenter hands it
        // to the view together with the order's type.
        apiService.pay(orderInfo)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<String>() {
                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(e);
                      }

                      @Override
                      public void onNext(String s) {
                          callback.onSuccess(s);
                      }
                  });
    }
}
