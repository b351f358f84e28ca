/*
 * Connects the product screen to the shop model. loadProducts asks the model for the product list
 * and passes it to the view. createOrder submits an order and reports the returned String together
 * with the order's type. Both work through ResultCallbacks that the model invokes on the main
 * thread, and failures go straight to view.onError.
 */
package net.renverix.didaclock.module.user.presenter;

import java.util.List;

import net.renverix.didaclock.bean.OrderInfo;
import net.renverix.didaclock.bean.ProductInfo;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;

public class ProductOrderPresenter
        extends BasePresenter<ShopContract.ProductView, ShopContract.ShopModel>
        implements ShopContract.PaymentPresenter {

    public ProductOrderPresenter(ShopContract.ProductView view, ShopContract.ShopModel model) {
        super(view, model);
    }

    @Override
    public void loadProducts() {
        model.fetchProducts(new ResultCallback<List<ProductInfo>>() {
            @Override
            public void onSuccess(List<ProductInfo> result) {
                if (result.isEmpty()) {
                    view.showLoading();
                } else {
                    view.hideLoading();
                    view.showProducts(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }
        });
    }

    @Override
    public void createOrder(final OrderInfo orderInfo) {
        // orderInfo is final so the callback can read its type after the request returns; the type
        // comes from this same object, not from the server reply.
        model.placeOrder(orderInfo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.showOrderCreated(result, orderInfo.getType());
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }
        });
    }
}
