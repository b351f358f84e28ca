/*
 * Holds the donate list view and creates the shop model and payment presenter for it.
 * DonateListComponentImpl reads the view through getView and passes it back into providePresenter.
 */
package net.renverix.didaclock.module.user.di;

import net.renverix.didaclock.module.user.model.OrderModel;
import net.renverix.didaclock.module.user.presenter.ProductOrderPresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

public class DonateListModule {
    private ShopContract.ProductView view;

    public DonateListModule(ShopContract.ProductView view) {
        this.view = view;
    }

    public ShopContract.ProductView getView() {
        return view;
    }

    /**
     * Creates a new OrderModel on every call; sharing one instance is left to the caller's
     * provider.
     */
    public ShopContract.ShopModel provideDataSource(ApiService apiService) {
        return new OrderModel(apiService);
    }

    /**
     * When wired through DonateListComponentImpl, the view argument is the same view that
     * getView returns.
     */
    public ShopContract.PaymentPresenter providePresenter(ShopContract.ProductView view, ShopContract.ShopModel dataSource) {
        return new ProductOrderPresenter(view, dataSource);
    }
}
