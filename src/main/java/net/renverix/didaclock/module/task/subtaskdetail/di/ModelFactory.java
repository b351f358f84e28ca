package net.renverix.didaclock.module.task.subtaskdetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.renverix.didaclock.mvp.contract.SubTaskContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Produces the presenter by giving the module the current view and ApiService.
 */
public final class ModelFactory implements Factory<SubTaskContract.SubTaskPresenter> {

    private final SubTaskDetailModule module;

    private final Provider<SubTaskContract.SubTaskView> viewProvider;

    private final Provider<ApiService> appComponentProvider;

    public ModelFactory(
            SubTaskDetailModule module,
            Provider<SubTaskContract.SubTaskView> viewProvider,
            Provider<ApiService> appComponentProvider) {

        // Asserts run only when enabled, so null arguments usually get past here and fail later at
        // get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
    }

    @Override
    public SubTaskContract.SubTaskPresenter get() {
        return providePresenter();
    }

    /**
     * Proxies {@link SubTaskDetailModule#providePresenter(SubTaskContract.SubTaskView, ApiService)}
     */
    public SubTaskContract.SubTaskPresenter providePresenter() {
        // Both providers are resolved on every call. A null presenter from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), appComponentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SubTaskContract.SubTaskPresenter> create(
            SubTaskDetailModule module,
            Provider<SubTaskContract.SubTaskView> view,
            Provider<ApiService> model) {
        return new ModelFactory(module, view, model);
    }
}
