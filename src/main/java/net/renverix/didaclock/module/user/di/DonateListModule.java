package net.renverix.didaclock.module.user.di;

import net.renverix.didaclock.module.user.model.OrderModel;
import net.renverix.didaclock.module.user.presenter.ProductOrderPresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Holds the view passed in and builds the order model and presenter around it.
 */
public class DonateListModule {
    private ShopContract.ProductView repository;

    public DonateListModule(ShopContract.ProductView repository) {
        this.repository = repository;
    }

    public ShopContract.ProductView getRepository() {
        return repository;
    }

    public ShopContract.ShopModel provideDataSource(ApiService apiService) {
        return new OrderModel(apiService);
    }

    /**
     * When wired through DonateListComponentImpl, the repository argument is the same view that
     * getRepository returns.
     */
    public ShopContract.PaymentPresenter provideInteractor(ShopContract.ProductView repository, ShopContract.ShopModel dataSource) {
        return new ProductOrderPresenter(repository, dataSource);
    }
}
