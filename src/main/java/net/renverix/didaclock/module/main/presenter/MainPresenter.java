/*
 * Connects the main screen to its model. start loads the user's style and always gives the view
 * something to show, building a default style from app resources when the fetch fails. report
 * uploads an accumulated learn time and, on success, tells the view so it can clear its stored
 * total.
 */
package net.renverix.didaclock.module.main.presenter;

import android.content.ContentResolver;
import android.content.res.Resources;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.LearnTime;
import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.StyleContract;

public class MainPresenter extends BasePresenter<StyleContract.StyleView, StyleContract.StyleModel> implements StyleContract.LearnTimeReporter {

    public MainPresenter(StyleContract.StyleView view, StyleContract.StyleModel model) {
        super(view, model);
    }

    @Override
    public void start() {
        model.fetchStyle(new ResultCallback<UserStyle>() {
            @Override
            public void onSuccess(UserStyle userStyle) {
                applyStyle(userStyle);
            }

            @Override
            public void onError(Throwable t) {
                applyStyle(null);
            }
        });
    }

    private void applyStyle(UserStyle userStyle) {
        // No style available: fall back to the default background and motto
        if (userStyle == null) {
            userStyle = new UserStyle();
            Resources resources = view.getContext().getResources();
            userStyle.setBgUrl(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + view.getContext().getPackageName() + "/" + R.mipmap.main_bg_default);
            userStyle.setMottoTitle(resources.getString(R.string.motto_title_default));
            userStyle.setMottoDesc(resources.getString(R.string.motto_desc_default));
        }
        view.showStyle(userStyle);
    }

    @Override
    public void report(long totalLearnTime) {
        // The total is sent as its decimal string; for example, 25 becomes "25".
        model.saveLearnTime(new LearnTime(String.valueOf(totalLearnTime)),
                new ResultCallback<OptionResult>() {
                    @Override
                    public void onSuccess(OptionResult result) {
                        view.onLearnTimeReported();
                    }

                    // Failures are ignored, so the view is not told and its stored total stays in
                    // place for a later report.
                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }
}
