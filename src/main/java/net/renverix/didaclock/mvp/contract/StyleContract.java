/*
 * Style screen contract: the model fetches the user's UserStyle for showStyle and posts a
 * LearnTime, and the view learns that the post has finished through onLearnTimeReported.
 */
package net.renverix.didaclock.mvp.contract;

import net.renverix.didaclock.bean.LearnTime;
import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseView;

public interface StyleContract {
    interface StyleModel {
        void fetchStyle(ResultCallback<UserStyle> callback);

        /**
         * LearnTime stores its value as a String, so a long count of minutes must be converted
         * before it is saved.
         */
        void saveLearnTime(LearnTime learnTime, ResultCallback<OptionResult> callback);
    }

    interface StyleView extends BaseView {
        void onLearnTimeReported();

        void showStyle(UserStyle style);
    }


    interface LearnTimeReporter{
        void start();
        /**
         * The parameter is the stored total learn time in minutes.
         */
        void report(long minutes);
    }
}
