/*
 * Drives the dashboard, MainActivity, under Robolectric through the AppTest helpers. Each test
 * writes hosts and options to the shared preferences before start(), then reads back row texts,
 * counters, backgrounds, stored values and window flags. Several tests let the real timer threads
 * ping the loopback address and a name under the reserved .invalid domain, polling with waitFor
 * until the UI shows results, so they need replies from a working local ping. Tests that take a
 * snapshot, sleep and compare again check that nothing changes after a pause.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTest {

    @Test
    public void monitoringColoursRowsAndCounts() throws Exception {
        // Row one uses loopback and should answer; row two uses the reserved .invalid domain,
        // which never resolves, so it is the failing case.
        storeHosts("Loop", "127.0.0.1", "Nowhere", "nosuchhost.invalid");
        MainActivity a = start();
        // All five conditions must hold in one poll: a green row one, at least one reply and no
        // drop for it, the Error label and at least one drop for row two, and a clock past 00:00.
        waitFor(() -> backgroundOf(a, 0) == R.drawable.btn_greenbutton
                && text(a, 2001).matches("#Rcv:[1-9]\\d*\\n#Drp:0")
                && text(a, 1002).equals("    Nowhere  :  Error")
                && text(a, 2002).matches("#Rcv:0\\n#Drp:[1-9]\\d*")
                && !a.timercounttv.getText().toString().equals("Time Elapsed 00:00"));
        // The message argument prints the actual row text if it does not match the name, colon,
        // milliseconds format.
        assertTrue(text(a, 1001), text(a, 1001).matches("    Loop  :  [\\d.]+ ms"));
        // After the wait, the failing host shows the grey drawable rather than the green one.
        assertEquals(R.drawable.btn_greybutton, backgroundOf(a, 1));
    }

    @Test
    public void withoutVerboseInfoThereAreNoCountersAndNoClock() {
        // Verbose info is turned off before start, so the table is built without counter views.
        prefs().edit().putBoolean("showverboseinfo", false).commit();
        MainActivity a = start();
        // The table has two children, and there is no view at 2001, the id that the first counter
        // takes when verbose info is on.
        assertEquals(2, ((TableLayout) a.findViewById(R.id.MainTableLayout)).getChildCount());
        assertNull(a.findViewById(2001));
    }

    @Test
    public void tapPingsOnceAndToastsTheOutputOrTheError() throws Exception {
        storeHosts("Loop", "127.0.0.1", "Nowhere", "nosuchhost.invalid");
        MainActivity a = start();
        // A tap runs a single ping in the background and the toast appears later, so waitFor polls
        // for the summary text "1 received".
        a.findViewById(1001).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("1 received"));
        a.findViewById(1002).performClick();
        // The .invalid row gives the fixed error toast instead of ping output.
        waitFor(() -> "Ping Error - check your settings, network and DNS".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addHostAddsARowAndOpensItsSettings() throws Exception {
        // A one-second interval makes a ping round fall due within the 1500 ms sleep below.
        prefs().edit().putInt("timerinterval", 1000).commit();
        MainActivity a = start();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on the timer threads would not fail the test by themselves, so the default
        // handler is swapped for one that collects them. The finally block restores the old
        // handler even when an assertion fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            assertTrue(menu(a, R.id.action_addhost));
            // A ping round falls due before the dashboard pauses.
            Thread.sleep(1500);
            // The dashboard is paused before the editor is built, in the order the system uses;
            // next() reads the intent that the menu action started.
            main.pause();
            ButtonSettings settings = next(a, ButtonSettings.class);
            // Adding to the single default row makes the new one host 2, which matches the
            // NumberOfRows of 2 checked below.
            assertEquals("Host 2 Settings", text(settings, R.id.generalheader));
            // This second wait lets another timer round fall due while the editor is in front; a
            // crash from it would land in the list.
            Thread.sleep(1500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list prints every collected exception if any were caught.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertEquals(2, prefs().getInt("NumberOfRows", 0));
        back();
        // On resume the dashboard rebuilds its rows, so the new host's button, id 1002, exists.
        assertNotNull(a.findViewById(1002));
    }

    @Test
    public void pausingTheDashboardStopsThePingsAndTheClock() throws Exception {
        storeHosts("Loop", "127.0.0.1");
        prefs().edit().putInt("timerinterval", 1000).commit();
        MainActivity a = start();
        // Waits for the first reply so the timers are known to be running before the pause.
        waitFor(() -> text(a, 2001).startsWith("#Rcv:1"));
        main.pause();
        // The short sleep and idle let a round already in flight finish and post its update before
        // the snapshot is taken.
        Thread.sleep(300);
        idle();
        String counts = text(a, 2001);
        String clock = a.timercounttv.getText().toString();
        // 2.5 s spans at least two one-second intervals, so a timer still running would change the
        // counter or the clock.
        Thread.sleep(2500);
        idle();
        assertEquals(counts, text(a, 2001));
        assertEquals(clock, a.timercounttv.getText().toString());
    }

    @Test
    public void generalSettingsAreShownStoredAndUsed() {
        // The interval is stored in milliseconds, but the picker shows seconds: 5000 shows as 5,
        // and picking 10 below is stored as 10000.
        prefs().edit().putInt("TextSize", 20).putInt("timerinterval", 5000).commit();
        MainActivity a = start();
        assertTrue(menu(a, R.id.action_settings));
        main.pause();
        Settings s = next(a, Settings.class);
        NumberPicker size = s.findViewById(R.id.textsizenp);
        NumberPicker interval = s.findViewById(R.id.intervalnp);
        CheckBox verbose = s.findViewById(R.id.verbosecheckBox);
        assertEquals(20, size.getValue());
        assertEquals(5, interval.getValue());
        // Verbose info was never stored here, and the box starts checked.
        assertTrue(verbose.isChecked());

        size.setValue(24);
        interval.setValue(10);
        verbose.setChecked(false);
        ((CheckBox) s.findViewById(R.id.screenoncheckbox)).setChecked(true);
        // click finds the Save button by its text; saving must also finish the settings activity.
        click(s, "Save");
        assertTrue(s.isFinishing());
        assertEquals(24, prefs().getInt("TextSize", 0));
        assertEquals(10000, prefs().getInt("timerinterval", 0));
        assertFalse(prefs().getBoolean("showverboseinfo", true));
        assertTrue(prefs().getBoolean("keepscreenon", false));

        back();
        // getTextSize returns pixels, and at the test display's density the stored 24 reads back
        // as 24, within 0.01.
        assertEquals(24f, ((TextView) a.findViewById(1001)).getTextSize(), 0.01f);
        // After resume the new settings are applied: with verbose off there are no counters, and
        // keep screen on sets the window flag.
        assertNull(a.findViewById(2001));
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void resetStatsSetsTheCountersToZero() throws Exception {
        storeHosts("Loop", "127.0.0.1");
        MainActivity a = start();
        waitFor(() -> text(a, 2001).startsWith("#Rcv:1"));
        assertTrue(menu(a, R.id.action_resetstats));
        // Reset updates the counter text at once, with no wait, to zero received and zero dropped.
        assertEquals("#Rcv:0\n#Drp:0", text(a, 2001));
    }

    @Test
    public void helpShowsTheHelpDialog() {
        MainActivity a = start();
        assertTrue(menu(a, R.id.action_showhelp));
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(help).getTitle().toString());
        // The help dialog's positive button only closes it.
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(help.isShowing());
    }

    @Test
    public void upgradeTurnsStringSettingsIntoInts() {
        // These per-host values are stored as strings. Numeric strings become ints, while "abc",
        // which does not parse, is removed instead of stored.
        prefs().edit().putInt("NumberOfRows", 2)
                .putString("timeout1", "3").putString("packetsize1", "100")
                .putString("timeout2", "abc").putString("packetsize2", "64").commit();
        start();
        assertEquals(3, prefs().getInt("timeout1", 0));
        assertEquals(100, prefs().getInt("packetsize1", 0));
        assertFalse(prefs().contains("timeout2"));
        assertEquals(64, prefs().getInt("packetsize2", 0));
        // The host editor then shows the converted ints in its two pickers.
        ButtonSettings settings = editHost(0);
        assertEquals(3, ((NumberPicker) settings.findViewById(R.id.np)).getValue());
        assertEquals(100, ((NumberPicker) settings.findViewById(R.id.np2)).getValue());
    }
}
