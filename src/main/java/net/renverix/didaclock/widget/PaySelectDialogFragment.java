/*
 * Shows the two pay methods as a plain list and reports the tapped one through the listener the
 * caller set.
 */
package net.renverix.didaclock.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import net.renverix.didaclock.R;

/**
 * Asks how to pay: type 1 is Alipay, type 2 WeChat.
 */
public class PaySelectDialogFragment extends DialogFragment {

    private OnPaySelectedListener listener;

    public interface OnPaySelectedListener {
        void onPaySelected(int type);
    }

    public static PaySelectDialogFragment newInstance() {
        return new PaySelectDialogFragment();
    }

    /**
     * Returns this, so creating the dialog and setting its listener chain in one expression.
     */
    public PaySelectDialogFragment setOnPaySelectedListener(OnPaySelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] types = {getString(R.string.alipay), getString(R.string.wechat_pay)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.choose_pay_type)
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Row 0 becomes 1 and row 1 becomes 2, matching the type OrderInfo
                            // carries; with no listener, the tap only closes the dialog, since
                            // setItems lists dismiss on click.
                            listener.onPaySelected(which + 1);
                        }
                    }
                })
                .create();
    }
}
