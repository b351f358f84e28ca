/*
 * Builds a themed confirm dialog from a layout with a title and two text buttons. The Builder
 * records texts, listeners, cancel visibility and a dismiss listener. create() then inflates the
 * layout, finds the views, fills their texts and wires the clicks, in that order. Each button runs
 * its optional listener and then dismisses the dialog, which also fires the dismiss listener.
 */
package net.renverix.didaclock.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.renverix.didaclock.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Texts, visibility and the dismiss listener are applied only in create(). The click listeners
     * are read from the builder at click time, so changing them after create() still takes effect.
     */
    public static class Builder {
        private String titleText;
        private Context context;
        private String confirmText;
        private String cancelText;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private TextView titleView;
        private TextView confirmView;
        private TextView cancelView;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Left at 0 it equals View.VISIBLE, so the cancel button shows unless it is hidden
         * explicitly.
         */
        private int cancelVisibility;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelVisibility(int visibility) {
            this.cancelVisibility = visibility;
            return this;
        }

        public ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.CommonDialogTheme);
            // The title feature must be requested before setContentView, so this call comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
            dialog.setContentView(contentView);
            // bindViews must run before fillTexts and bindListeners, because both use the views it
            // finds.
            bindViews(contentView);
            fillTexts();
            bindListeners(contentView, dialog);
            return dialog;
        }

        /**
         * Each button calls its listener before dismiss, and dismisses even when no listener is
         * set.
         */
        private void bindListeners(View contentView, final ConfirmDialog dialog) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (confirmListener != null) {
                        confirmListener.onClick(view);
                    }
                    dialog.dismiss();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelListener != null) {
                        cancelListener.onClick(view);
                    }
                    dialog.dismiss();
                }
            });
            // Fires for every dismissal, including those the buttons trigger.
            dialog.setOnDismissListener(dismissListener);
        }

        private void fillTexts() {
            // Unset texts are null, which a TextView shows as empty.
            titleView.setText(titleText);
            confirmView.setText(confirmText);
            cancelView.setText(cancelText);
        }

        private void bindViews(View contentView) {
            titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
            confirmView = (TextView) contentView.findViewById(R.id.tv_dialog_confirm);
            cancelView = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
            cancelView.setVisibility(cancelVisibility);
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }
    }

}
