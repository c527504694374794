/*
 * Shows a change log and licence dialog once per app version code, recording acceptance in the
 * default shared preferences under a key built from that version. show() reads the version through
 * getPackageInfo, builds the key, and builds and displays the dialog only when the key is not yet
 * true. Accepting writes the key, so later calls for the same version do nothing. Cancelling
 * finishes the owning activity without writing the key, so the dialog returns on the next call.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Keeps only the activity it was built with; all acceptance state lives in preferences, not in
 * this object.
 */
public class SimpleEula {
    static final Integer READ_EXST = 4;
    /**
     * Prefix for the per-version acceptance key; with version code 7 the key would be "eula_7".
     */
    private String EULA_PREFIX = "eula_";
    /**
     * Supplies the package manager, strings and preferences, hosts the dialog, and is finished if
     * the user declines.
     */
    private Activity mActivity;

    public SimpleEula(Activity context) {
        mActivity = context;
    }

    /**
     * Looks up this app's own package; GET_ACTIVITIES adds activity details that show() does not
     * read, since it uses only versionCode and versionName. If the lookup throws
     * NameNotFoundException, the stack trace is printed and null is returned.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = mActivity.getPackageManager().getPackageInfo( mActivity.getPackageName(), PackageManager.GET_ACTIVITIES );

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Each call checks the stored flag first, so repeated calls show the dialog only until it has
     * been accepted for the current version code.
     */
    public void show() {
        PackageInfo versionInfo = getPackageInfo();
        // The eulaKey changes every time you increment the version number in the AndroidManifest.xml
        final String eulaKey = EULA_PREFIX + versionInfo.versionCode;
        // Uses the app-wide default preferences rather than the "natsappsettings" file used by
        // Settings, so the acceptance flags are kept apart from the user settings.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( mActivity );
        // A missing key reads as false, so a fresh install or a new version code leads to the
        // dialog being shown.
        boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
        if (hasBeenShown == false) {
            //Include the current Version Name and Version Code in the Dialog Title
            String title = mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName;
            // Show the Eula
            String message =
                    "\nChange Log\n\n" +
                            "v7 - Fixed issue with the night theme and added audible alarms.\n" +
                            "v6 - Added ability to change ping interval, timer and ping stats plus new theme.\n" +
                            "v5 - Fixed issue on Android 7.\n" +
                            "v4 - Alpha release only.\n" +
                            "v3 - Added response time to main display.\n" +
                            "v2 - Compatability with Android 12, updated verbose ping, new theme, ability to move hosts up and down the list.\n" +
                            "\n\n\nEnd-User License Agreement\n\n" +

                            "This End-User License Agreement (EULA) is a legal agreement between you (either an individual or a single entity) and the mentioned" +
                            " owner (EXAMPLE-SOFTWARE Ltd) of this Software for the software product identified above, which includes the computer software itself and may include associated" +
                            " media, printed materials, and “online” or electronic documentation. \n\n" +

                            "The software is provided free of charge. By installing, copying, or otherwise using the software product 'Ping Monitor Pro', you agree to be bounded by" +
                            " the terms of this EULA.\n" +
                            "If you do not agree to the terms of this EULA, do not install or use the software product.\n\n" +

                            "SOFTWARE PRODUCT LICENSE\n" +
                            "a) 'Ping Monitor Pro' is being distributed as software for personal, non-profit organization and educational purposes.\n\n" +

                            "1. GRANT OF LICENSE. This EULA grants you the following rights: Installation and Use. You may install and use this product as per the Google market market place" +
                            " terms and conditions and as per the conditions set out in this EULA.\n\n" +

                            "Reproduction and Distribution. You may not reproduce and distribute the software product in any form or by any method.\n\n" +

                            "2. DESCRIPTION OF OTHER RIGHTS AND LIMITATIONS.\n" +
                            "Limitations on Reverse Engineering, Decompilation, Disassembly and change (add,delete or modify) of the resources in the compiled assembly." +
                            " You may not reverse engineer, decompile, or disassemble the software product, except and only to the extent that such activity is expressly permitted by applicable" +
                            " law notwithstanding this limitation.\n\n" +

                            "Update and Maintenance\n" +
                            "Upgrades and continued development are at the authors discretion and no guarantees of future updates, maintenance packages or bug fixes are included or" +
                            " should be assumed. \n\n" +

                            "Separation of Components.\n" +
                            "The software product is licensed as a single product.\n\n" +

                            "Termination.\n" +
                            "Without prejudice to any other rights, the Author of this Software may terminate this EULA if you fail to comply with the terms and conditions of this EULA." +
                            " In such event, you must destroy all copies of the software product and all of its component parts.\n\n" +

                            "3. COPYRIGHT.\n" +
                            "All title and copyrights in and to the software product (including but not limited to any images, code, and examples incorporated into the software)," +
                            " the accompanying printed materials, and any copies of the software are owned by the Author of this Software. The software product is protected by copyright laws" +
                            " and international treaty provisions. Therefore, you must treat the software product like any other copyrighted material.\n\n" +

                            "LIMITED WARRANTY\n\n" +

                            "NO WARRANTIES.\n" +
                            "The Author of this Software expressly disclaims any warranty for the software product. The software product and any related documentation is provided “as is”" +
                            " without warranty of any kind, either express or implied, including, without limitation, the implied warranties or merchantability, fitness for a particular" +
                            " purpose, or noninfringement. The entire risk arising out of use or performance of the software product remains with you.\n\n" +

                            "NO LIABILITY FOR DAMAGES.\n" +
                            "In no event shall the author of this software product be liable for any special, consequential, incidental or indirect damages whatsoever (including, without limitation," +
                            " damages for loss of business profits, business interruption, loss of business information, or any other pecuniary loss) arising out of the use of or inability to use" +
                            " this product, even if the Author of this Software is aware of the possibility of such damages and known defects.\n\n\n";
            // show() returns at once and acceptance is recorded later from the button callback, so
            // code after show() cannot assume the user has accepted. The dialog keeps the default
            // cancelable behaviour. Dismissing it with Back runs neither listener and leaves the
            // key unset, so it appears again on the next call.
            new AlertDialog.Builder(mActivity)

                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("I Accept", new DialogInterface.OnClickListener() {
                        // Runs when the positive button is tapped; eulaKey and prefs are the final
                        // locals captured from show().
                        public void onClick(DialogInterface dialog, int which) {
                            // Mark this version as read.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(eulaKey, true);
                            // commit() writes synchronously, so the flag is stored before the
                            // dialog is dismissed.
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        // Declining writes nothing and finishes the activity given to the
                        // constructor, so the same version asks again the next time show() is
                        // called.
                        public void onClick(DialogInterface dialog, int which) {
                            // Close the activity as they have declined the EULA
                            mActivity.finish();
                        }

                    })
                    .create()
                    .show();


        }

    }
}
