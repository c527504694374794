/*
 * Builds and shows a modal alert on the activity passed to the constructor, titled "Tip", with a
 * two-line hint about long press and single tap on host rows. Its only button dismisses the
 * dialog, so show() starts nothing else.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a short tip in a dialog on the given activity. MainActivity shows it on the first start.
 */
public class TheTip {
    private Activity mActivity;

    public TheTip(Activity context) {
        mActivity = context;
    }


    /**
     * The builder attaches the dialog to mActivity's window, so this must be called while that
     * activity can still show windows.
     */
    public void show() {
        String message =
                "Long press a host to edit its settings.\n\n" +
                        "Single tap a host for a single ping.";

                new AlertDialog.Builder(mActivity)

                        .setTitle("Tip")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();


            }
}
