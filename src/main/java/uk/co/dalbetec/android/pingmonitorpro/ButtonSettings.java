/*
 * Edits, tests and reorders the stored settings of one host in a list of hosts. Each host's
 * settings live in the "natsappsettings" preferences under keys made of a field name plus a
 * 1-based position, such as NAME3 or timeout3, while the activity holds the 0-based position in
 * arraynumber, so suffix is set to arraynumber + 1 before use. onResume fills the form from those
 * keys and SaveClick writes it back. The move and delete actions rewrite neighbouring positions
 * directly, and the moves change arraynumber so later saves and pings target the host's new slot.
 * A test-ping dialog drives a Timer whose ticks run SinglePing on worker threads and post the
 * output to the dialog.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class ButtonSettings extends AppCompatActivity {

    /**
     * Opened in onResume; SaveClick and the pings use it without reopening, so they depend on
     * onResume having run first.
     */
    SharedPreferences natsappsettings;
    String suffix;
    /**
     * Zero-based position of the host, taken from the launching intent's "arraynumber" extra
     * (default 1, so a missing extra edits host 2); movedown and moveup shift it.
     */
    Integer arraynumber;
    /**
     * Replaced on each StartTimers call, because a cancelled Timer cannot schedule again.
     */
    Timer timer;
    TimerTask myTimerTask;
    /**
     * Content of the open ping dialog; timer callbacks look up the results text and scroll view
     * inside it.
     */
    View dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_settings);
    }


    @Override
    public void onResume(){
        super.onResume();

        // Read on every resume, so coming back to this screen resets arraynumber to the intent's
        // value.
        arraynumber = getIntent().getIntExtra("arraynumber", 1 );

        TextView generalheadertextview = (TextView) findViewById(R.id.generalheader);
        generalheadertextview.setText("Host " + Integer.toString(arraynumber + 1) + " Settings");

        natsappsettings = getSharedPreferences("natsappsettings", Context.MODE_PRIVATE);

        suffix = Integer.toString(arraynumber + 1);

        Integer timeout;

        Integer packetsize;

        final EditText thebuttonname = (EditText)findViewById(R.id.descriptiontvet);

        final EditText thebuttonhostname = (EditText)findViewById(R.id.hostnameoripet);

        // A missing name clears the field, while a missing host keeps whatever the field already
        // shows.
        if (natsappsettings.contains("NAME" + suffix)) {
            thebuttonname.setText(natsappsettings.getString("NAME" + suffix, ""));
        }else{
            thebuttonname.setText("");
        }

        if (natsappsettings.contains("PINGIP" + suffix)) {
            thebuttonhostname.setText(natsappsettings.getString("PINGIP" + suffix, ""));
        }

        // Timeout picker, 1 to 4, defaulting to 2 when nothing is stored; the saved value becomes
        // ping's -W argument.
        NumberPicker np = (NumberPicker) findViewById(R.id.np);
        np.setMinValue(1);
        np.setMaxValue(4);
        np.setWrapSelectorWheel(false);
        if (natsappsettings.contains("timeout" + suffix)) {
            timeout = (natsappsettings.getInt("timeout" + suffix, 2));
        }else{
            timeout = 2;
        }
        np.setValue(timeout);

        // Packet size picker, 1 to 1472, default 56; the saved value is passed to ping as -s.
        NumberPicker np2 = (NumberPicker) findViewById(R.id.np2);
        np2.setMinValue(1);
        np2.setMaxValue(1472);
        np2.setWrapSelectorWheel(false);
        if (natsappsettings.contains("packetsize" + suffix)) {
            packetsize = (natsappsettings.getInt("packetsize" + suffix, 56));
        }else{
            packetsize = 56;
        }
        np2.setValue(packetsize);

        // With no stored alarm key the box keeps its layout state.
        CheckBox thecheckbox = (CheckBox) findViewById(R.id.alarmcheckbox);

        if (natsappsettings.contains("alarm" + suffix)) {
            Boolean alarm = (natsappsettings.getBoolean("alarm" + suffix, false));
            thecheckbox.setChecked(alarm);
        }

    }


    /**
     * Writes all five fields for the current position and closes the screen. Each commit flushes
     * everything put so far, so the five fields are written one after another.
     */
    public void SaveClick(View Button1) {

        suffix = Integer.toString(arraynumber + 1);

        SharedPreferences.Editor editor = natsappsettings.edit();

        final EditText thebuttonname = (EditText)findViewById(R.id.descriptiontvet);

        editor.putString("NAME" + suffix, thebuttonname.getText().toString());
        editor.commit();

        final EditText thebuttonhostname = (EditText)findViewById(R.id.hostnameoripet);

        editor.putString("PINGIP" + suffix, thebuttonhostname.getText().toString());
        editor.commit();

        NumberPicker np = (NumberPicker) findViewById(R.id.np);

        editor.putInt("timeout" + suffix, np.getValue());
        editor.commit();

        NumberPicker np2 = (NumberPicker) findViewById(R.id.np2);

        editor.putInt("packetsize" + suffix, np2.getValue());
        editor.commit();

        CheckBox thecheckbox = (CheckBox) findViewById(R.id.alarmcheckbox);

        editor.putBoolean("alarm" + suffix, thecheckbox.isChecked());
        editor.commit();

        final Toast toast = Toast.makeText(getApplicationContext(), "Settings Saved", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Returns to the screen that launched this one.
        finish();

   }

    /**
     * Leaves without writing, so edits in the form are discarded.
     */
    public void CloseClick(View Button1) {
        finish();
    }

    /**
     * Shows a full-screen dialog and appends one ping result per timer tick until it is dismissed.
     * Any exception while building the dialog is swallowed, and then no timer starts.
     */
    public void pingfourtimes(View Button1) {

        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);


            // Chain together various setter methods to set the dialog characteristics
            dialogView= getLayoutInflater().inflate(R.layout.pingwindow, null);

            // Recomputed as in SaveClick, because a move changes arraynumber.
            suffix = Integer.toString(arraynumber + 1);

            // The title uses the saved name, not the text currently in the form.
            builder.setTitle("Ping Results\n" + natsappsettings.getString("NAME" + suffix, ""));

            builder.setView(dialogView);


            builder.setNegativeButton(
                    "Stop",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            StopTimers();
                        }
                    }
            );

            // Back, an outside touch or Stop all dismiss the dialog, and each stops the pings.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    StopTimers();
                }
            });

            // Get the AlertDialog from create()
            AlertDialog dialog = builder.create();



            dialog.show();
            // Sizes the dialog window to the display's full pixel width and height.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout(width, height);


            // Pinging starts only after the dialog is shown, so dialogView is in place before the
            // first result arrives after 100 ms.
            StartTimers();
        }catch(Exception e){
        }
    }

    /**
     * Each tick starts a new thread, so a slow ping never holds up the Timer thread; results are
     * appended in completion order, which can differ from start order when pings overlap.
     */
    class MyTimerTask extends TimerTask {
        public void run() {

            new Thread(new Runnable() {
                public void run() {


                    // Uses the host stored for suffix, not the form text, so unsaved edits are not
                    // pinged.
                    final String pingresult = SinglePing(natsappsettings.getString("PINGIP" + suffix, ""),1);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Exceptions while updating the views are ignored, so a failed update
                            // adds nothing and the log keeps going.
                            try {

                                final TextView t = (TextView) dialogView.findViewById(R.id.textView6);
                                // Appends to the existing text, so the log grows for as long as
                                // the dialog stays open.
                                t.setText(t.getText() + "\n" + pingresult);
                                final ScrollView s = (ScrollView) dialogView.findViewById(R.id.thescrollview);
                                s.fullScroll(ScrollView.FOCUS_DOWN);
                            }catch(Exception e){

                            }

                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Resolves the host, runs the system ping command and returns its standard output with lines
     * joined by newlines. Packet size and timeout come from the saved preferences for suffix. It
     * runs on a worker thread, which is why the error toast is posted to the UI thread.
     */
    private String SinglePing(String hostname, Integer numpackets){

        String currentdata = "";

        // If lookup fails, the command is still run with the word noip in place of an address.
        String ip = "noip";
        try {
            //try hostname lookup
            ip = InetAddress.getByName(hostname).getHostAddress();


        }
        catch (UnknownHostException e) {
            ip = "noip";

        }

        // Example: a saved packet size of 56 and timeout of 2 give "ping -c 1 -s 56 -W 2 "
        // followed by the resolved address.
        String pingcommand= "ping -c " + Integer.toString(numpackets) + " -s " + natsappsettings.getInt("packetsize" + suffix, 56) + " -W " + natsappsettings.getInt("timeout" + suffix, 2) + " " + ip ;


        try {
            Process process = Runtime.getRuntime().exec(pingcommand);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Only standard output is read; anything ping writes to standard error is not
            // collected.
            while ((line = reader.readLine()) != null) {
                currentdata = currentdata + line + "\n";
            }

            reader.close();

            process.destroy();

            return(currentdata);

        } catch (IOException e) {

            // On failure to start or read the process, shows a toast and returns whatever output
            // was gathered before the error.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Toast toast = Toast.makeText(getApplicationContext(), "Ping Error", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });

        }

        return(currentdata);
    }

    /**
     * Cancels any earlier timer first, so repeated calls leave a single schedule running.
     */
    public void StartTimers(){
        if (timer!=null){
            timer.cancel();
        }
        timer = new Timer();
        myTimerTask = new MyTimerTask();

        // The first run comes after 100 ms and then every 1100 ms. A ping that waits a full timeout
        // of 2 seconds or more lasts longer than that, so several threads can be running at once.
        timer.schedule(myTimerTask,100,1100);

    }

    /**
     * Cancelling stops future ticks only; threads already pinging still post their lines. timer is
     * not cleared, and cancelling it again has no effect.
     */
    public void StopTimers(){
        if (timer != null) {
            timer.cancel();


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no new pings start once the activity is gone.
        StopTimers();
    }


    /**
     * Asks for confirmation; only Yes reaches actuallydeletesomething, and Cancel just closes the
     * dialog.
     */
    public void deleteanentry(final View Button1) {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Delete Confirmation")
                .setMessage("Are you sure you want to delete this host?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        actuallydeletesomething();

                    }

                })
                .setNegativeButton("Cancel", null)
                .show();



    }

    /**
     * Removes the current position by shifting every later host up one slot and dropping the last
     * slot. Example: with NumberOfRows 4, deleting position 2 copies 3 into 2 and 4 into 3,
     * removes the keys ending in 4 and stores NumberOfRows 3. Position 1 is refused.
     */
    public void actuallydeletesomething() {

        Integer NumberOfRows = 1;

        Integer currentrowdeleting = arraynumber + 1;

        natsappsettings = getSharedPreferences("natsappsettings", Context.MODE_PRIVATE);


        if (natsappsettings.contains("NumberOfRows")) {
            NumberOfRows = (natsappsettings.getInt("NumberOfRows", 1));
        } else {
            NumberOfRows = 1;
        }

        if (currentrowdeleting > 1){

            SharedPreferences.Editor editor = natsappsettings.edit();

            //loop through the rest
            for (int x=currentrowdeleting; x < NumberOfRows; x++) {

                String firstone = Integer.toString(x);

                String secondone = Integer.toString(x+1);

                // A missing host key is filled with the placeholder text rather than an empty
                // string.
                String TheIP = natsappsettings.getString("PINGIP" + secondone, "host_or_IP_here");

                editor.putString("PINGIP" + firstone, TheIP);

                String TheName = natsappsettings.getString("NAME" + secondone, "");

                editor.putString("NAME" + firstone, TheName);

                Integer timeoutint = natsappsettings.getInt("timeout" + secondone, 2);

                editor.putInt("timeout" + firstone, timeoutint);

                Integer packetsizeint = natsappsettings.getInt("packetsize" + secondone, 56);

                editor.putInt("packetsize" + firstone, packetsizeint);

                editor.putBoolean("alarm" + firstone, natsappsettings.getBoolean("alarm" + secondone, false));

            }

            editor.remove("PINGIP" + Integer.toString(NumberOfRows));

            editor.remove("NAME" + Integer.toString(NumberOfRows));

            editor.remove("timeout" + Integer.toString(NumberOfRows));

            editor.remove("packetsize" + Integer.toString(NumberOfRows));

            editor.remove("alarm" + Integer.toString(NumberOfRows));

            editor.putInt("NumberOfRows", NumberOfRows - 1);

            // One commit at the end writes the shift, the removals and the new count together.
            editor.commit();

            // Returns to the list after a successful delete; a refused delete stays on this
            // screen.
            finish();

        } else {
            final Toast toast = Toast.makeText(getApplicationContext(), "The first button cannot be deleted!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }



    /**
     * Swaps the current host with the one at position n - 1, moving it toward the top. Example: at
     * position 3 the keys ending in 3 and 2 swap, the header shows Host 2 and arraynumber goes
     * from 2 to 1.
     */
    public void movedown(View Button1)
    {


        Integer currentrowselected = arraynumber + 1;

        if (currentrowselected > 1){

            SharedPreferences.Editor editor = natsappsettings.edit();

            String firstone = Integer.toString(currentrowselected);

            String secondone = Integer.toString(currentrowselected - 1);


            // Both slots are read from the stored values, which do not see the editor's pending
            // writes, so each put gets the other slot's original value; this also makes the alarm
            // pair below a true swap.
            String TheIP = natsappsettings.getString("PINGIP" + firstone, "");

            String TheIPtwo = natsappsettings.getString("PINGIP" + secondone, "");

            editor.putString("PINGIP" + firstone, TheIPtwo);

            editor.putString("PINGIP" + secondone, TheIP);

            String TheName = natsappsettings.getString("NAME" + firstone, "");

            String TheNametwo = natsappsettings.getString("NAME" + secondone, "");

            editor.putString("NAME" + firstone, TheNametwo);

            editor.putString("NAME" + secondone, TheName);

            // THEBUTTONTYPE keys are swapped here as well, each defaulting to 1.
            Integer thenameplusicon = natsappsettings.getInt("THEBUTTONTYPE" + firstone, 1);

            Integer thenameplusicontwo = natsappsettings.getInt("THEBUTTONTYPE" + secondone, 1);

            editor.putInt("THEBUTTONTYPE" + firstone, thenameplusicontwo);

            editor.putInt("THEBUTTONTYPE" + secondone, thenameplusicon);

            Integer timeoutfirst = natsappsettings.getInt("timeout" + firstone, 2);

            Integer timeoutsecond = natsappsettings.getInt("timeout" + secondone, 2);

            editor.putInt("timeout" + firstone, timeoutsecond);

            editor.putInt("timeout" + secondone, timeoutfirst);

            Integer packetsizefirst = natsappsettings.getInt("packetsize" + firstone, 56);

            Integer packetsizesecond = natsappsettings.getInt("packetsize" + secondone, 56);

            editor.putInt("packetsize" + firstone, packetsizesecond);

            editor.putInt("packetsize" + secondone, packetsizefirst);

            editor.putBoolean("alarm" + firstone, natsappsettings.getBoolean("alarm" + secondone, false));

            editor.putBoolean("alarm" + secondone, natsappsettings.getBoolean("alarm" + firstone, false));

            editor.commit();


            TextView generalheadertextview = (TextView) findViewById(R.id.generalheader);

            generalheadertextview.setText("Host " + secondone +  " Settings");

            // Keeps later saves, pings and moves on the host's new position.
            arraynumber = arraynumber - 1;


        } else {
            final Toast toast = Toast.makeText(getApplicationContext(), "Host is now in position one and cannot be moved further.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }


    /**
     * Swaps position n with n + 1, allowed only while n is below the stored NumberOfRows (default
     * 1). Example: with 4 rows, position 4 cannot move, while position 2 swaps with 3 and
     * arraynumber becomes 2.
     */
    public void moveup(View Button1){

        Integer currentrowselected = arraynumber + 1;

        Integer NumberOfRows = 1;

        natsappsettings = getSharedPreferences("natsappsettings", Context.MODE_PRIVATE);

        if (natsappsettings.contains("NumberOfRows")) {
            NumberOfRows = (natsappsettings.getInt("NumberOfRows", 1));
        } else {
            NumberOfRows = 1;
        }

        if (currentrowselected < NumberOfRows) {

            SharedPreferences.Editor editor = natsappsettings.edit();

            String firstone = Integer.toString(currentrowselected);

            String secondone = Integer.toString(currentrowselected + 1);

            String TheIP = natsappsettings.getString("PINGIP" + firstone, "");

            String TheIPtwo = natsappsettings.getString("PINGIP" + secondone, "");

            editor.putString("PINGIP" + firstone, TheIPtwo);

            editor.putString("PINGIP" + secondone, TheIP);

            String TheName = natsappsettings.getString("NAME" + firstone, "");

            String TheNametwo = natsappsettings.getString("NAME" + secondone, "");

            editor.putString("NAME" + firstone, TheNametwo);

            editor.putString("NAME" + secondone, TheName);

            Integer timeoutfirst = natsappsettings.getInt("timeout" + firstone, 2);

            Integer timeoutsecond = natsappsettings.getInt("timeout" + secondone, 2);

            editor.putInt("timeout" + firstone, timeoutsecond);

            editor.putInt("timeout" + secondone, timeoutfirst);

            Integer packetsizefirst = natsappsettings.getInt("packetsize" + firstone, 56);

            Integer packetsizesecond = natsappsettings.getInt("packetsize" + secondone, 56);

            editor.putInt("packetsize" + firstone, packetsizesecond);

            editor.putInt("packetsize" + secondone, packetsizefirst);

            editor.putBoolean("alarm" + firstone, natsappsettings.getBoolean("alarm" + secondone, false));

            // Reads the stored value from before the commit, so this is a real swap.
            editor.putBoolean("alarm" + secondone, natsappsettings.getBoolean("alarm" + firstone, false));

            TextView generalheadertextview = (TextView) findViewById(R.id.generalheader);

            generalheadertextview.setText("Host " + secondone +  " Settings");

            editor.commit();


            arraynumber = arraynumber + 1;


        } else {
            final Toast toast = Toast.makeText(getApplicationContext(), "Host is now at the end of the list and cannot be moved further.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Opens the continuous ping screen for the current position, including any change made by
     * moves.
     */
    public void pingtoinfiniti(View Button1) {

        Intent myIntent = new Intent(getApplicationContext(), PingRepeat.class);
        myIntent.putExtra("arraynumber", arraynumber);
        startActivity(myIntent);
    }




}
