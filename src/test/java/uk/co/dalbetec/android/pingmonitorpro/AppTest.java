package uk.co.dalbetec.android.pingmonitorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as its launcher does and walks from screen to screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> main;

    /**
     * Tests seed and read the app's settings through this file. The name and mode 0 (MODE_PRIVATE)
     * must match what the app opens, or the app never sees the seeded values.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("natsappsettings", 0);
    }

    /** Stores hosts at positions 1, 2, ... as name/host pairs. */
    static void storeHosts(String... nameHost) {
        // Keys count from 1 while the array pairs count from 0. For example, four arguments give
        // NumberOfRows 2, NAME1/PINGIP1 and NAME2/PINGIP2. An odd last argument is dropped by the
        // division.
        SharedPreferences.Editor e = prefs().edit().putInt("NumberOfRows", nameHost.length / 2);
        for (int i = 0; i < nameHost.length / 2; i++) {
            e.putString("NAME" + (i + 1), nameHost[2 * i]).putString("PINGIP" + (i + 1), nameHost[2 * i + 1]);
        }
        // commit writes synchronously, so the values are in place before the activity reads them
        // at launch.
        e.commit();
    }

    /** Launches the launcher activity of the manifest; the licence dialog is left open. */
    MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry no longer names MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    /** Launches the app and accepts the licence through its own button. */
    MainActivity start() {
        MainActivity activity = launch();
        accept();
        return activity;
    }

    /** Presses "I Accept" on the licence dialog that is showing, and returns that dialog. */
    AlertDialog accept() {
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        // The licence title is the app name plus " v7", so changing that suffix breaks every test
        // that starts the app.
        assertEquals(main.get().getString(R.string.app_name) + " v7", shadowOf(eula).getTitle().toString());
        assertEquals("I Accept", eula.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return eula;
    }

    @After
    public void stopTimers() {
        if (main != null) {
            // The ping timers run on real threads. Without this they keep pinging and posting into
            // the next test.
            main.get().StopTimers();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the timers' threads run for real, running what they post, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 400 times with 50 ms between tries, which is about 20 s before giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checks once more so that a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    static boolean menu(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        boolean done = toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
        return done;
    }

    /** Builds the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Long presses host row index (0-based) and opens its ButtonSettings over the dashboard. */
    ButtonSettings editHost(int index) {
        // Host rows have view ids 1001 plus their 0-based index.
        assertTrue(main.get().findViewById(1001 + index).performLongClick());
        // Pauses first, as the system would, so the dashboard's timers are stopped while the
        // settings screen is open.
        main.pause();
        return next(main.get(), ButtonSettings.class);
    }

    /** Comes back to the dashboard. */
    void back() {
        main.resume();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows this word. */
    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match only. If no view shows the word, get(0) throws.
        assertTrue(found.get(0).performClick());
        idle();
    }

    static int backgroundOf(Activity activity, int index) {
        // Background views have ids 3001 plus the index. This returns the drawable resource the
        // background was made from.
        return shadowOf(activity.findViewById(3001 + index).getBackground()).getCreatedFromResId();
    }
}
