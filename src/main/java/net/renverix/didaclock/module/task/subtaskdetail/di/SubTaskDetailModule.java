/*
 * Carries the screen's view and builds the presenter on top of a new SubTaskModelImpl.
 */
package net.renverix.didaclock.module.task.subtaskdetail.di;

import net.renverix.didaclock.module.task.subtaskdetail.model.SubTaskModelImpl;
import net.renverix.didaclock.module.task.subtaskdetail.presenter.SubTaskPresenterImpl;
import net.renverix.didaclock.mvp.contract.SubTaskContract;
import net.renverix.didaclock.network.ApiService;

public class SubTaskDetailModule {

    public SubTaskContract.SubTaskView view;

    public SubTaskDetailModule(SubTaskContract.SubTaskView view) {
        this.view = view;
    }

    /**
     * A null returned here makes ViewFactory throw.
     */
    public SubTaskContract.SubTaskView getView() {
        return view;
    }

    /**
     * Makes a new model and presenter on every call; reuse comes only from the DoubleCheck wrapper
     * in the component.
     */
    public SubTaskContract.SubTaskPresenter providePresenter(SubTaskContract.SubTaskView view,
                                                             ApiService apiService) {
        return new SubTaskPresenterImpl(view, new SubTaskModelImpl(apiService));
    }
}
