package net.renverix.didaclock.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.renverix.didaclock.status.StatusLabels;

/**
 * Lets the user pick one of the three status labels; the label given to setStatus is preselected
 * and the chosen label is reported.
 */
public class StatusPickerDialog {
    private static final String[] STATUSES = {"todo", "doing", "done"};

    private Context context;
    private String status;
    private OnStatusSelectedListener listener;

    public interface OnStatusSelectedListener {
        void onStatusSelected(String status);
    }

    public StatusPickerDialog(Context context) {
        this.context = context;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOnStatusSelectedListener(OnStatusSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Final so the click listener can read it; the listener reports the label from this array,
        // not the key from STATUSES.
        final String[] labels = new String[STATUSES.length];
        int checked = -1;
        for (int i = 0; i < STATUSES.length; i++) {
            labels[i] = StatusLabels.getLabel(STATUSES[i]);
            // status is compared with the labels, so a null or unmatched status leaves checked at
            // -1 and nothing ticked.
            if (labels[i].equals(status)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onStatusSelected(labels[which]);
                        }
                        // Dismissed by hand, because a single-choice list stays open after a tap.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
