/*
 * Adapts SubTaskDetailModule.providePresenter to a Dagger Factory: on each get it pulls the view
 * and the ApiService from their providers and passes them to the module.
 */
package net.renverix.didaclock.module.task.subtaskdetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.renverix.didaclock.mvp.contract.SubTaskContract;
import net.renverix.didaclock.network.ApiService;

public final class ModelFactory implements Factory<SubTaskContract.SubTaskPresenter> {

    private final SubTaskDetailModule module;

    private final Provider<SubTaskContract.SubTaskView> viewProvider;

    private final Provider<ApiService> apiServiceProvider;

    public ModelFactory(
            SubTaskDetailModule module,
            Provider<SubTaskContract.SubTaskView> viewProvider,
            Provider<ApiService> apiServiceProvider) {

        // These asserts run only when the JVM enables assertions; otherwise a null argument is
        // stored and fails on the first get.
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SubTaskContract.SubTaskPresenter get() {
        return providePresenter();
    }

    /**
     * Proxies {@link SubTaskDetailModule#providePresenter(SubTaskContract.SubTaskView, ApiService)}
     */
    public SubTaskContract.SubTaskPresenter providePresenter() {
        // Each call reads both providers again and asks the module for a new presenter; a null
        // from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The static entry the component uses; it only stores its arguments.
     */
    public static Factory<SubTaskContract.SubTaskPresenter> create(
            SubTaskDetailModule module,
            Provider<SubTaskContract.SubTaskView> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        return new ModelFactory(module, viewProvider, apiServiceProvider);
    }
}
