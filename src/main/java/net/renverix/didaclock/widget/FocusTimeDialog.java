/*
 * Shows a single-choice list of fixed minute lengths with the stored one checked. The tapped
 * length is stored under focus_time before the dialog closes.
 */
package net.renverix.didaclock.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.renverix.didaclock.R;
import net.renverix.didaclock.util.SpUtils;

/**
 * Lets the user pick the focus length; the chosen minutes are saved as "focus_time", which the
 * next countdown uses.
 */
public class FocusTimeDialog {
    private static final int[] MINUTES = {1, 5, 10, 15, 20, 25, 30, 45, 60};

    private Context context;

    public FocusTimeDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // With nothing stored yet, 1 minute is checked; a stored value not in MINUTES, such as 40,
        // leaves checked at -1 and no row ticked.
        int current = SpUtils.getInt(context, "focus_time", 1);
        String[] labels = new String[MINUTES.length];
        int checked = -1;
        for (int i = 0; i < MINUTES.length; i++) {
            labels[i] = String.format(context.getString(R.string.format_minute), MINUTES[i]);
            // For example, a stored 25 checks row 5.
            if (MINUTES[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, so it maps straight back into MINUTES.
                        SpUtils.putInt(context, "focus_time", MINUTES[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
