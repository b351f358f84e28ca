/*
 * Wires the subtask detail screen's objects together. A Builder takes a SubTaskDetailModule and an
 * AppComponent, build() refuses to go on without either, and initialize creates the providers in
 * dependency order. The view and presenter providers are wrapped in DoubleCheck, so each yields
 * one instance for the life of this component, while the ApiService provider asks the AppComponent
 * afresh on every get. inject then fills the activity's members from the presenter provider.
 */
package net.renverix.didaclock.module.task.subtaskdetail.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivity;
import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivityMembersInjector;
import net.renverix.didaclock.mvp.contract.SubTaskContract;
import net.renverix.didaclock.network.ApiService;

public final class DaggerSubTaskDetailComponent implements SubTaskDetailComponent {
    private Provider<SubTaskContract.SubTaskView> viewProvider;

    private Provider<ApiService> apiServiceProvider;

    private Provider<SubTaskContract.SubTaskPresenter> presenterProvider;

    private MembersInjector<SubTaskDetailActivity> injector;

    private DaggerSubTaskDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static DaggerSubTaskDetailComponent.Builder builder() {
        return new DaggerSubTaskDetailComponent.Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck keeps the first value, so the presenter and any later user get the same view
        // object.
        this.viewProvider = DoubleCheck.provider(ViewFactory.create(builder.subTaskDetailModule));

        // Not cached: each get calls appComponent.getApiService() and throws if it returns null.
        this.apiServiceProvider =
                new Factory<ApiService>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiService get() {
                        return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must follow the two assignments above, because ModelFactory stores these providers; the
        // presenter is built on the first get and then reused.
        this.presenterProvider = DoubleCheck.provider(ModelFactory.create(builder.subTaskDetailModule, viewProvider, apiServiceProvider));

        this.injector = SubTaskDetailActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(SubTaskDetailActivity subTaskActivity) {
        injector.injectMembers(subTaskActivity);
    }

    public static final class Builder {
        private SubTaskDetailModule subTaskDetailModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails with an IllegalStateException naming whichever of the two parts is still unset,
         * and the module is checked first.
         */
        public SubTaskDetailComponent build() {
            if (subTaskDetailModule == null) {
                throw new IllegalStateException(SubTaskDetailModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSubTaskDetailComponent(this);
        }

        /**
         * A null module is rejected here, at once, instead of at build().
         */
        public DaggerSubTaskDetailComponent.Builder subTaskDetailModule(SubTaskDetailModule module) {
            this.subTaskDetailModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerSubTaskDetailComponent.Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
