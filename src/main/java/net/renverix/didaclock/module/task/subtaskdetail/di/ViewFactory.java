/*
 * Supplies the view stored in SubTaskDetailModule as a Dagger Factory and refuses a null one.
 */
package net.renverix.didaclock.module.task.subtaskdetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.SubTaskContract;

public final class ViewFactory implements Factory<SubTaskContract.SubTaskView> {

    private final SubTaskDetailModule module;

    public ViewFactory(SubTaskDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SubTaskContract.SubTaskView get() {
        return createView();
    }


    /**
     * Proxies {@link SubTaskDetailModule#getView()}
     */
    public SubTaskContract.SubTaskView createView() {
        // The module's view field is public and is read on every call of this method, so a view
        // set to null after construction fails here with a NullPointerException.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only wraps the module; nothing is read until get is called.
     */
    public static Factory<SubTaskContract.SubTaskView> create(SubTaskDetailModule module) {
        return new ViewFactory(module);
    }
}
