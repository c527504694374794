/*
 * Tests ButtonSettings, the per-host editor opened by long pressing a dashboard row, and the
 * PingRepeat screen and ping dialog reached from it. Hosts are stored under numbered preference
 * keys such as NAME1, PINGIP1, timeout1, packetsize1 and alarm1. Each test edits through the
 * editor's buttons and then checks those keys, because slot numbers decide which settings follow a
 * host when it is moved or deleted. The ping tests use loopback and a .invalid name and poll with
 * waitFor until the worker threads post their output.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HostSettingsTest extends AppTest {

    @Test
    public void editShowsTheStoredHostSaveStoresItAndCloseDoesNot() {
        storeHosts("Loop", "127.0.0.1", "Other", "localhost");
        // Non-default values go in slot 2 so the editor has to load them instead of showing its
        // defaults.
        prefs().edit().putInt("timeout2", 3).putInt("packetsize2", 100).commit();
        start();
        ButtonSettings s = editHost(1);
        ((EditText) s.findViewById(R.id.descriptiontvet)).setText("Changed");
        // button2 closes without saving: the edited name is dropped and NAME2 stays "Other".
        s.findViewById(R.id.button2).performClick();
        assertTrue(s.isFinishing());
        assertEquals("Other", prefs().getString("NAME2", null));

        back();
        // back() resumes the dashboard first so that a fresh editor opens on the same row.
        s = editHost(1);
        assertEquals("Host 2 Settings", text(s, R.id.generalheader));
        assertEquals("Other", text(s, R.id.descriptiontvet));
        assertEquals("localhost", text(s, R.id.hostnameoripet));
        NumberPicker timeout = s.findViewById(R.id.np);
        NumberPicker size = s.findViewById(R.id.np2);
        assertEquals(3, timeout.getValue());
        assertEquals(100, size.getValue());
        ((EditText) s.findViewById(R.id.descriptiontvet)).setText("Router");
        ((EditText) s.findViewById(R.id.hostnameoripet)).setText("127.0.0.1");
        timeout.setValue(4);
        size.setValue(64);
        ((CheckBox) s.findViewById(R.id.alarmcheckbox)).setChecked(true);
        // button1 writes every field to the slot-2 keys, and slot 1 must stay untouched.
        s.findViewById(R.id.button1).performClick();
        assertTrue(s.isFinishing());
        assertEquals("Router", prefs().getString("NAME2", null));
        assertEquals("127.0.0.1", prefs().getString("PINGIP2", null));
        assertEquals(4, prefs().getInt("timeout2", 0));
        assertEquals(64, prefs().getInt("packetsize2", 0));
        assertTrue(prefs().getBoolean("alarm2", false));
        assertEquals("Loop", prefs().getString("NAME1", null));
    }

    /**
     * button3 asks for confirmation; the positive button of the newest alert confirms, and idle
     * runs what that posts.
     */
    private void deleteAndConfirm(ButtonSettings s) {
        s.findViewById(R.id.button3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void deleteMovesTheLaterHostsUpButNeverDeletesTheFirst() {
        storeHosts("A", "127.0.0.1", "B", "localhost", "C", "nosuchhost.invalid");
        // These slot-3 values must follow host C when it moves up to slot 2.
        prefs().edit().putInt("timeout3", 3).putBoolean("alarm3", true).commit();
        MainActivity a = start();
        ButtonSettings s = editHost(1);
        // Deleting host 2 of 3 shifts C from slot 3 into slot 2 with its timeout and alarm, clears
        // the old slot-3 keys and lowers the count to 2.
        deleteAndConfirm(s);
        assertTrue(s.isFinishing());
        assertEquals(2, prefs().getInt("NumberOfRows", 0));
        assertEquals("C", prefs().getString("NAME2", null));
        assertEquals("nosuchhost.invalid", prefs().getString("PINGIP2", null));
        assertEquals(3, prefs().getInt("timeout2", 0));
        assertTrue(prefs().getBoolean("alarm2", false));
        assertFalse(prefs().contains("NAME3"));
        assertFalse(prefs().contains("alarm3"));
        back();
        // The dashboard rebuilt on resume has no button for a third row.
        assertNull(a.findViewById(1003));

        s = editHost(0);
        deleteAndConfirm(s);
        // Deleting position one is refused with a toast: the editor stays open, and the count and
        // NAME1 stay the same.
        assertEquals("The first button cannot be deleted!", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        assertEquals(2, prefs().getInt("NumberOfRows", 0));
        assertEquals("A", prefs().getString("NAME1", null));
    }

    @Test
    public void moveSwapsWithTheNeighbourUntilAnEnd() {
        storeHosts("A", "127.0.0.1", "B", "localhost");
        prefs().edit().putInt("timeout1", 3).putBoolean("alarm1", true).commit();
        start();
        ButtonSettings s = editHost(0);
        // button4 swaps the host with the next one down, and the editor follows it, so its header
        // now reads Host 2.
        s.findViewById(R.id.button4).performClick();
        assertEquals("Host 2 Settings", text(s, R.id.generalheader));
        assertEquals("B", prefs().getString("NAME1", null));
        assertEquals("A", prefs().getString("NAME2", null));
        assertEquals("127.0.0.1", prefs().getString("PINGIP2", null));
        assertEquals(3, prefs().getInt("timeout2", 0));
        assertTrue(prefs().getBoolean("alarm2", false));
        // The read uses true as its default, so alarm1 must hold false after the swap, since B had
        // no alarm stored, rather than be absent.
        assertFalse(prefs().getBoolean("alarm1", true));
        // At the last slot, another move down only shows a toast.
        s.findViewById(R.id.button4).performClick();
        assertEquals("Host is now at the end of the list and cannot be moved further.", ShadowToast.getTextOfLatestToast());

        // button5 moves the host up again; A returns to slot 1 with its alarm.
        s.findViewById(R.id.button5).performClick();
        assertEquals("Host 1 Settings", text(s, R.id.generalheader));
        assertEquals("A", prefs().getString("NAME1", null));
        assertTrue(prefs().getBoolean("alarm1", false));
        s.findViewById(R.id.button5).performClick();
        assertEquals("Host is now in position one and cannot be moved further.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verbosePingRepeatsPausesClearsAndCloses() throws Exception {
        storeHosts("Loop", "127.0.0.1");
        start();
        ButtonSettings s = editHost(0);
        // button7 opens PingRepeat for this host; its title uses the host's name.
        s.findViewById(R.id.button7).performClick();
        PingRepeat p = next(s, PingRepeat.class);
        assertEquals("Ping Loop", p.getSupportActionBar().getTitle().toString());
        // Each reply starts on a new line with an hh:mm:ss time stamp. With no stored size it
        // reads 64 bytes, which is ping's default of 56 data bytes plus the 8-byte ICMP header.
        Pattern reply = Pattern.compile("\n\\d\\d:\\d\\d:\\d\\d 64 bytes from 127\\.0\\.0\\.1");
        waitFor(() -> reply.matcher(text(p, R.id.pingresults)).find());

        // While paused, the output must not change across two and a half seconds, after a short
        // wait lets in-flight output land.
        click(p, "Pause");
        assertEquals("Unpause", text(p, R.id.pausebutton));
        Thread.sleep(300);
        idle();
        String paused = text(p, R.id.pingresults);
        Thread.sleep(2500);
        idle();
        assertEquals(paused, text(p, R.id.pingresults));

        // Clear empties the output, and Close finishes the screen.
        click(p, "Clear");
        assertEquals("", text(p, R.id.pingresults));
        click(p, "Close");
        assertTrue(p.isFinishing());
    }

    @Test
    public void pingTestPingsTheStoredHostUntilDismissed() throws Exception {
        storeHosts("Loop", "127.0.0.1");
        prefs().edit().putInt("packetsize1", 100).commit();
        start();
        ButtonSettings s = editHost(0);
        // The handler is called directly with a null view and opens a dialog instead of a new
        // activity.
        s.pingfourtimes(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ping Results\nLoop", shadowOf(dialog).getTitle().toString());
        TextView results = dialog.findViewById(R.id.textView6);
        // A stored size of 100 gives 108-byte replies: 100 data bytes plus the 8-byte ICMP header.
        waitFor(() -> results.getText().toString().contains("108 bytes from 127.0.0.1"));

        // Cancelling must stop the pinging: once in-flight output has landed, the text must stay
        // the same for 1.5 s.
        dialog.cancel();
        idle();
        Thread.sleep(300);
        idle();
        String stopped = results.getText().toString();
        Thread.sleep(1500);
        idle();
        assertEquals(stopped, results.getText().toString());
    }

    @Test
    public void verbosePingOfAnUnknownNameShowsTheError() throws Exception {
        storeHosts("Loop", "127.0.0.1", "Nowhere", "nosuchhost.invalid");
        start();
        ButtonSettings s = editHost(1);
        s.findViewById(R.id.button7).performClick();
        PingRepeat p = next(s, PingRepeat.class);
        try {
            waitFor(() -> text(p, R.id.pingresults).contains("Ping Error - check your settings, network and DNS"));
        } finally {
            // The finally block stops the repeating ping even if the wait fails, because the base
            // class stops only the dashboard's timers.
            p.StopTimers();
        }
    }
}
