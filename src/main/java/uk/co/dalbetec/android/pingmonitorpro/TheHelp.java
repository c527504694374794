/*
 * Shows a fixed help text in a dialog with a single OK button. It saves nothing, so every call to
 * show() displays the dialog again, unlike the once-per-version licence dialog.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

public class TheHelp {
    /**
     * The activity used as the dialog's context.
     */
    private Activity mActivity;

    public TheHelp(Activity context) {
        mActivity = context;
    }


    public void show() {
        // Written as HTML, with line breaks as br tags, because Html.fromHtml treats plain
        // newlines as ordinary whitespace and would run the paragraphs together.
        String message =
                    "Ping Monitor Pro gives you an immediate traffic light view of the status of hosts you choose to monitor. It has been designed to provide a " +
                    "simple easy to read interface with additional verbose information if required. It uses a traffic light dashboard displaying the currently " +
                    "monitored hosts. Green = Up. Red = Down. Amber = Missed One Ping. Clear = DNS, Host or Network Error or Not Configured.<br><br>" +
                            "Instructions for use…<br><br>" +
                            "1. Configure the first host by long pressing the first displayed entry and entering the new host description and hostname or IP address.<br><br>" +
                            "2. Configure additional options if required (timeout / packet size) or leave as default.<br><br>" +
                            "3. Press ‘Save’.<br><br>" +
                            "4. Add more hosts by selecting the menu button from the main app menu and pressing ‘Add Host’.<br><br>" +
                            "5. Single tap any host in your list for more detailed information.<br><br>" +
                            "6. Long press any host and select ‘Verbose Ping’ to execute a repeating ping against a single host with verbose information.<br><br>" +
                            "7. Select general settings from the main app menu to set the main display text size.<br><br>" +
                            "This app is totally free with no adverts. It does not collect your data or ask anything in return for using it. <br><br>Enjoy";

                // The message passes through Html.fromHtml so the br tags become real line breaks
                // in the dialog text.
                new AlertDialog.Builder(mActivity)

                        .setTitle("Help")
                        .setMessage(Html.fromHtml(message))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // OK only dismisses the dialog; there is no negative button and no
                            // state is changed.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();


            }
}
