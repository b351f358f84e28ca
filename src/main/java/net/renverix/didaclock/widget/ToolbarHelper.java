/*
 * Replaces the support action bar's title with a custom layout. It keeps references to the
 * layout's title, right text and two clickable action containers so callers can set text and click
 * handlers. This happens only when the activity already has a support action bar, so construct it
 * after setSupportActionBar.
 */
package net.renverix.didaclock.widget;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.renverix.didaclock.R;

public class ToolbarHelper {

    private TextView titleView;
    private ImageView rightIcon;
    private ImageView leftIcon;
    private View leftContainer;
    private View rightContainer;
    private TextView rightText;

    public ToolbarHelper(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        // Without an action bar every view field stays null, and each setter below then throws a
        // NullPointerException.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.actionbar_layout, null);
            titleView = (TextView) contentView.findViewById(R.id.tv_actionbar_title);
            rightIcon = (ImageView) contentView.findViewById(R.id.iv_right_action);
            leftIcon = (ImageView) contentView.findViewById(R.id.iv_left_action);
            leftContainer = contentView.findViewById(R.id.left_action_container);
            rightContainer = contentView.findViewById(R.id.right_action_container);
            rightText = (TextView) contentView.findViewById(R.id.tv_right_action);
            actionBar.setCustomView(contentView);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightContainer.setOnClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftContainer.setOnClickListener(listener);
    }

    /**
     * Nothing in this class hides the right text again once it is shown.
     */
    public void setRightText(String title) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(title);
    }
}
