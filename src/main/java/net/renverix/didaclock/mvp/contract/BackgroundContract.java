/*
 * Contract for choosing a background: the presenter's loadBackgrounds asks the model for the list
 * of strings served by getbglist, and the view receives that list in showBackgrounds.
 */
package net.renverix.didaclock.mvp.contract;

import java.util.List;

import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseView;

public interface BackgroundContract {

    interface BackgroundModel {
        void requestBackgrounds(ResultCallback<List<String>> callback);
    }

    interface BackgroundView extends BaseView {
        void showBackgrounds(List<String> backgrounds);
    }

    interface BackgroundPresenter {
        void loadBackgrounds();
    }
}
