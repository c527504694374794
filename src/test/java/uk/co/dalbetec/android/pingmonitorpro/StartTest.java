/*
 * Checks what a fresh launch shows: the default first row, the licence dialog and both ways out of
 * it, the tip and the toolbar menu titles. Both tests use launch(), which leaves the licence
 * dialog open.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void startShowsTableMenuTipAndLicence() {
        MainActivity activity = launch();
        // With no stored hosts, the first row button holds a placeholder label.
        assertTrue(((Button) activity.findViewById(1001)).getText().toString().startsWith("    Long press me to edit settings"));

        AlertDialog eula = accept();
        assertFalse(eula.isShowing());

        // A pause and resume after accepting must not show more dialogs. Exactly one Tip is among
        // all the dialogs shown, and the licence is still the newest alert, so the tip came before
        // it.
        main.pause().resume();
        idle();
        int tips = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Tip".contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
                tips++;
            }
        }
        assertEquals(1, tips);
        assertEquals(eula, ShadowAlertDialog.getLatestAlertDialog());

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Add Host", menu.findItem(R.id.action_addhost).getTitle().toString());
        assertEquals("General Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertEquals("Reset Stats", menu.findItem(R.id.action_resetstats).getTitle().toString());
        assertEquals("Help", menu.findItem(R.id.action_showhelp).getTitle().toString());
    }

    @Test
    public void cancellingTheLicenceClosesTheApp() {
        MainActivity activity = launch();
        // The negative button declines the licence, and the activity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
