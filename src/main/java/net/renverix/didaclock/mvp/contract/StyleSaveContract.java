/*
 * Style save contract: submitStyle hands a UserStyle to the model, whose saveStyle matches
 * ApiService.updateStyle and answers with an OptionResult; the view adds nothing to BaseView.
 */
package net.renverix.didaclock.mvp.contract;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseView;

public interface StyleSaveContract {
    interface StyleSavePresenter{
        void submitStyle(UserStyle style);
    }

    interface StyleSaveModel{
        void saveStyle(UserStyle style, ResultCallback<OptionResult> callback);
    }

    interface StyleSaveView extends BaseView{

    }
}
