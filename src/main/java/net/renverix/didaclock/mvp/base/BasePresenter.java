/*
 * Base presenter that holds the view and model passed in; MODEL has no type bound.
 */
package net.renverix.didaclock.mvp.base;

public abstract class BasePresenter<VIEW extends BaseView, MODEL> {
    protected VIEW view;
    protected MODEL model;

    public BasePresenter(VIEW view, MODEL model) {
        this.view = view;
        this.model = model;
    }

}
