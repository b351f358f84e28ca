/*
 * Holds the view given at construction. Each providePresenter call builds a new MainPresenter over
 * a new MainModel that wraps the given ApiService.
 */
package net.renverix.didaclock.module.main.di;

import net.renverix.didaclock.module.main.model.MainModel;
import net.renverix.didaclock.module.main.presenter.MainPresenter;
import net.renverix.didaclock.mvp.contract.StyleContract;
import net.renverix.didaclock.network.ApiService;

public class MainModule {

    private StyleContract.StyleView view;

    public MainModule(StyleContract.StyleView view) {
        this.view = view;
    }

    public StyleContract.StyleView getView() {
        return view;
    }

    /**
     * Reached through MainPresenterFactory; keeping a single instance is the job of the
     * component's DoubleCheck wrapper, not of this method.
     */
    public StyleContract.LearnTimeReporter providePresenter(StyleContract.StyleView view, ApiService apiService) {
        return new MainPresenter(view, new MainModel(apiService));
    }
}
