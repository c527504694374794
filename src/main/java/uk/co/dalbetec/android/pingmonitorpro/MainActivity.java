/*
 * Shows a table of hosts that are pinged over and over, colouring each row by recent results and
 * counting replies and drops. Host settings live in the private natsappsettings preferences under
 * 1-based keys and are loaded into parallel lists. onResume loads them, builds the rows and starts
 * the timers, and onPause stops the timers. Each tick of the ping timer starts one thread per host
 * to run the system ping command, and the result is posted back to the UI thread, which updates
 * the row found by its view ID. A second timer counts elapsed seconds when verbose info is on, and
 * tapping a row runs a one-off ping whose output is shown in a toast.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.dalbetec.android.pingmonitorpro.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity {

    private AppBarConfiguration appBarConfiguration;
    private ActivityMainBinding binding;

    /**
     * Number of host rows. It is taken from NumberOfRows and bounds every loop over the lists
     * below and the view IDs built from them.
     */
    Integer hostcount = 1;
    Integer TextSize = 18;
    Integer CounterTextSize = 12;
    Integer TimerCount = 0;
    TextView timercounttv;

    /**
     * Parallel lists indexed 0 to hostcount-1. Index i holds the settings stored under key suffix
     * i+1, so index 0 comes from PINGIP1, NAME1 and so on. They are refilled by loadthearrays and
     * read by the ping threads.
     */
    ArrayList<String> hostarray = new ArrayList<String>();
    ArrayList<String> hostnamearray = new ArrayList<String>();
    ArrayList<Integer> timeoutarray = new ArrayList<Integer>();
    ArrayList<Integer> packetsizearray = new ArrayList<Integer>();
    ArrayList<Integer> successarray = new ArrayList<Integer>();
    ArrayList<Integer> failarray = new ArrayList<Integer>();
    /**
     * 2 after a reply, lowered by one on each failure down to 0. This picks green, amber or red
     * for the row.
     */
    ArrayList<Integer> livesarray = new ArrayList<Integer>();
    ArrayList<Boolean> audioalarmarray = new ArrayList<Boolean>();
    ArrayList<Boolean> showaudioalarmcancelarray = new ArrayList<Boolean>();

    /**
     * When true, the table gets the elapsed-time row, a counter button per host and the latency or
     * loss text. Counters are only kept up to date in this mode.
     */
    Boolean showverboseinfo = true;
    Boolean keepscreenon = false;

    SharedPreferences natsappsettings;

    Timer timer;
    TimerTask myTimerTask;
    Timer clocktimer;
    TimerTask myClockTimerTask;
    /**
     * Milliseconds between ping rounds. It is replaced by the timerinterval preference when one is
     * saved.
     */
    Integer timerinterval = 4000;
    /**
     * One notification ringtone shared by all hosts. playalarm does not restart it while it is
     * still playing.
     */
    Ringtone r;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings are read again on every resume, so changes made in the Settings or
        // ButtonSettings screens take effect when the user returns here.
        natsappsettings = getSharedPreferences("natsappsettings", Context.MODE_PRIVATE);

        // The elapsed-time clock starts again from zero each time the screen comes back.
        TimerCount = 0;

        if (natsappsettings.contains("keepscreenon")) {
            keepscreenon = natsappsettings.getBoolean("keepscreenon", false);
        }

        if (keepscreenon) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        // One-off conversion of settings saved by older versions, which stored
        // timeout and packet size as strings
        if (natsappsettings.contains("Upgrade") == false) {
            // The Upgrade marker is committed before tryupgrade runs, so the conversion is tried
            // at most once, even if it fails part way.
            SharedPreferences.Editor settings = natsappsettings.edit();
            settings.putString("Upgrade", "done");
            settings.commit();

            if (natsappsettings.contains("timeout1")) {
                tryupgrade();
            }
        }

        if (natsappsettings.contains("showverboseinfo")) {
            showverboseinfo = natsappsettings.getBoolean("showverboseinfo", true);
        }

        // The order matters. The lists and hostcount must be loaded before the rows are built from
        // them, and the rows must exist before the timers start posting results to them by view
        // ID.
        loadthearrays();

        AddAllTheButtons();

        if (natsappsettings.contains("timerinterval")) {
            timerinterval = natsappsettings.getInt("timerinterval", 4000);
        }

        StartTimers();

        // ShowTip is written before the tip is shown, so the tip appears only on the first resume
        // that finds the key missing.
        if (natsappsettings.contains("ShowTip") == false) {
            SharedPreferences.Editor settings = natsappsettings.edit();
            settings.putBoolean("ShowTip", false);
            settings.commit();

            TheTip theTip = new TheTip(this);
            theTip.show();
        }

        SimpleEula setmeup = new SimpleEula(this);
        setmeup.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_addhost) {
            // Stopped before hostcount grows, so no ping round reads past the end of the lists.
            // onResume reloads them and starts the timers again.
            StopTimers();
            // The new row goes at the end. For example, hostcount 2 becomes 3, NumberOfRows is
            // saved as 3 and ButtonSettings gets index 2, which matches key suffix 3.
            hostcount = hostcount + 1;
            SharedPreferences.Editor settings = natsappsettings.edit();
            settings.putInt("NumberOfRows", hostcount);
            settings.commit();
            int arraynumber = hostcount - 1;
            Intent myIntent = new Intent(getApplicationContext(), ButtonSettings.class);
            myIntent.putExtra("arraynumber", arraynumber);
            startActivity(myIntent);
            return true;
        }

        //Settings

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, Settings.class));
            return true;
        }

        // Reloading from preferences sets every count and life back to zero and rebuilds the rows.
        if (id == R.id.action_resetstats) {
            resetcountarrays();
            return true;
        }
        if (id == R.id.action_showhelp) {
            TheHelp theHelp = new TheHelp(this);
            theHelp.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Rebuilds every list from preferences, filling in defaults for missing keys: empty host,
     * timeout 2, packet size 56 and no alarm. Any exception is shown as a short toast, and the
     * lists may then be shorter than hostcount.
     */
    public void loadthearrays() {
        hostarray.clear();
        hostnamearray.clear();
        timeoutarray.clear();
        packetsizearray.clear();
        successarray.clear();
        failarray.clear();
        livesarray.clear();
        audioalarmarray.clear();
        showaudioalarmcancelarray.clear();

        natsappsettings = getSharedPreferences("natsappsettings", Context.MODE_PRIVATE);

        try {

            if (natsappsettings.contains("NumberOfRows")) {
                hostcount = natsappsettings.getInt("NumberOfRows", 1);
            }

            if (natsappsettings.contains("TextSize")) {
                TextSize = natsappsettings.getInt("TextSize", 18);
                // The counter text is two thirds of the main size. For example, 18 gives 12.0 and
                // 20 gives 13.33, which rounds to 13.
                Double t = (double) TextSize / 1.5;
                CounterTextSize = (int) Math.round(t);
            }

            for (int ii = 0; ii < hostcount; ii++) {
                // Preference keys are 1-based, so list index ii reads keys ending in ii+1.
                int i = ii + 1;
                String x = Integer.toString(i);

                if (natsappsettings.contains("PINGIP" + x)) {
                    String ip = natsappsettings.getString("PINGIP" + x, "");
                    hostarray.add(ip);
                } else {
                    hostarray.add("");
                }

                if (natsappsettings.contains("NAME" + x)) {
                    String name = natsappsettings.getString("NAME" + x, "");
                    hostnamearray.add(name);
                } else {
                    //LOGIC SAYS: ONLY prompt in the text box if there no entries so far
                    if (hostcount == 1) {
                        // The edit hint is shown only when there is a single row and it has no
                        // saved name.
                        hostnamearray.add("Long press me to edit settings");
                    } else {
                        hostnamearray.add("");
                    }

                }

                if (natsappsettings.contains("timeout" + x)) {
                    int timeout = natsappsettings.getInt("timeout" + x, 2);
                    timeoutarray.add(timeout);
                } else {
                    timeoutarray.add(2);
                }

                if (natsappsettings.contains("packetsize" + x)) {
                    int packetsize = natsappsettings.getInt("packetsize" + x, 56);
                    packetsizearray.add(packetsize);
                } else {
                    packetsizearray.add(56);
                }
                // Counts and lives always start at zero after a load, so a reload also clears the
                // statistics.
                successarray.add(0);
                failarray.add(0);
                livesarray.add(0);

                showaudioalarmcancelarray.add(false);

                if (natsappsettings.contains("alarm" + x)) {
                    audioalarmarray.add(natsappsettings.getBoolean("alarm" + x, false));
                    // The ringtone is fetched only if at least one host has its alarm on.
                    // Otherwise r keeps any earlier value.
                    if (natsappsettings.getBoolean("alarm" + x, false) == true) {
                        try {
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    audioalarmarray.add(false);
                }

            }
        } catch (Exception e) {

            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The timers are stopped first so no ping round runs while the lists are being cleared and
     * refilled, then they are started again with fresh rows.
     */
    public void resetcountarrays() {
        StopTimers();

        loadthearrays();
        AddAllTheButtons();

        StartTimers();
    }


    /**
     * Rebuilds the table from hostnamearray and hostcount. Each host gets a row with a name button
     * and, in verbose mode, a counter button, followed by an empty spacer row.
     */
    public void AddAllTheButtons() {

        TableLayout ll = (TableLayout) findViewById(R.id.MainTableLayout);

        // Clearing the table first keeps a rebuild from adding a second copy of every row.
        ll.removeAllViews();


        // The elapsed-time row exists only in verbose mode. timercounttv is assigned only here and
        // is then updated by ClockTimerTask.
        if (showverboseinfo) {
            TableRow style = new TableRow(this);
            style.setGravity(Gravity.LEFT);

            timercounttv = new TextView(this);

            timercounttv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize - 2);
            timercounttv.setTextColor(Color.parseColor("#FFFFFF"));
            timercounttv.setText("Time Elapsed 00:00");
            timercounttv.setPadding(20, 0, 0, 25);

            style.addView(timercounttv);
            ll.addView(style);
        }

        // Each name button uses full width, wrapped height and a layout weight of 3 within its
        // row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 3);
        params.setMargins(0, 0, 0, 0);


        for (int i = 0; i < hostcount; i++) {


            TableRow style = new TableRow(this);
            TableRow style2 = new TableRow(this);
            style.setGravity(Gravity.CENTER);

            Button temp = new Button(this);
            // The view IDs encode the list index. Name button 1001+i, counter button 2001+i and
            // row 3001+i, so index 2 gives 1003, 2003 and 3003. The ping code finds the counter
            // and row by adding 1000 and 2000 to the name button ID.
            temp.setId(1001 + i);

            style.setId(3001 + i);


            temp.setTextColor(Color.parseColor("#FFFFFF"));

            temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);

            if (showverboseinfo) {
                temp.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            } else {
                temp.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            }
            temp.setBackgroundColor(Color.parseColor("#00FFFFFF")); // transparent button

            if (hostnamearray.get(i).equals("")) {
                temp.setText("    No Description Set");
            } else {
                temp.setText("    " + hostnamearray.get(i));
            }
            temp.setSingleLine(true);
            temp.setOnClickListener(mGlobal_OnClickListener);
            temp.setOnLongClickListener(mGlobal_OnLONGClickListener);
            temp.setLayoutParams(params);

            style.addView(temp);

            if (showverboseinfo == true) {
                Button temp2 = new Button(this);
                temp2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CounterTextSize);
                temp2.setText("#Rcv:0\n#Drp:0");
                temp2.setTextColor(Color.parseColor("#FFFFFF"));
                temp2.setBackgroundColor(Color.parseColor("#00FFFFFF")); // transparent button
                temp2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                temp2.setId(i + 2001);
                style.addView(temp2);
            }

            style.setBackgroundResource(R.drawable.btn_greybutton);

            ll.addView(style);

            // The padded empty row only adds space between host rows.
            style2.setPadding(0, 20, 0, 0);

            ll.addView(style2);
        }
    }

    final View.OnClickListener mGlobal_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                // The list index is recovered from the button ID: 1003 % 1000 - 1 = 2. This holds
                // while the ID stays below 2000.
                final int arraynumber = (v.getId() % 1000 - 1);
                // The ping runs on its own thread because it starts a process and blocks until it
                // ends. SinglePing posts its toast back to the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        SinglePing(hostarray.get(arraynumber), timeoutarray.get(arraynumber), packetsizearray.get(arraynumber));
                    }
                }).start();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }
    };

    final View.OnLongClickListener mGlobal_OnLONGClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            try {

                // The same ID-to-index mapping as the click handler. The long press opens
                // ButtonSettings for that host.
                final int arraynumber = (v.getId() % 1000 - 1);

                Intent myIntent = new Intent(getApplicationContext(), ButtonSettings.class);
                myIntent.putExtra("arraynumber", arraynumber);
                startActivity(myIntent);

            } catch (Exception e) {
                //Do Nothing
            }
            //Return true here to indicate that we have handled this, ie - no other handler/listener will be called
            return true;
        }
    };

    /**
     * Stopping the timers here means no ping rounds run while the screen is not shown. onResume
     * starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        StopTimers();
    }

    /**
     * Runs one ping for a host and updates its row on the UI thread. thebuttonnumber is the name
     * button ID, 1001 plus the list index, so index = thebuttonnumber - 1001. Empty output or an
     * IOException counts as an error (grey row), "0 received" as a loss, and "1 received" as a
     * reply with its time.
     */
    public void PingSomething(final String hostname, final Integer thebuttonnumber, Integer timeout, Integer packetsize) {
        // Resolve the host to an IP address; "noip" is left when it cannot be resolved

        String ip = "noip";

        try {
            InetAddress inet = InetAddress.getByName(hostname);
            ip = inet.getHostAddress();
        } catch (UnknownHostException e) {
            //Nothing to do here
        }

        // This asks for one packet with a payload of packetsize bytes and waits up to timeout
        // seconds. If resolution failed, the literal noip is passed as the host.
        String command = "ping -c 1 -s " + packetsize + " -W " + timeout + "  " + ip;


        try {

            Process pro = Runtime.getRuntime().exec(command);

            BufferedReader stdInput = new BufferedReader(new InputStreamReader(pro.getInputStream()));

            String temppingresults = "";

            String s = "";
            Boolean gotsuccess = false;
            Boolean gotfailure = false;

            // The whole output is collected before it is parsed. readLine returns null once the
            // process closes its output.
            while ((s = stdInput.readLine()) != null) {

                // code to capture and display the result of the ping
                temppingresults = temppingresults + s + "\n";

            }

            // With -c 1 the summary says either 0 or 1 received, so at most one of these two flags
            // is set.
            if (temppingresults.contains("0 received")) {
                gotfailure = true;
            }

            if (temppingresults.contains("1 received")) {
                gotsuccess = true;
            }

            String temptimeinms = "";

            if (gotsuccess) {

                // The time is cut from the first time= field up to and including ms. For a reply
                // line ending "time=12.3 ms", this takes "12.3 ms".
                int timeposn = temppingresults.indexOf("time");
                temptimeinms = temppingresults.substring(timeposn + 5, temppingresults.indexOf("ms", timeposn) + 2);
            }

            // temppingresults still holds its starting literal only when ping printed nothing, so
            // this branch covers empty output.
            if (temppingresults == "") {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            final Button theloggingbutton = (Button) findViewById(thebuttonnumber);

                            final Button theloggingbutton2 = (Button) findViewById(thebuttonnumber + 1000);

                            final TableRow therow = (TableRow) findViewById(thebuttonnumber + 2000);

                            if (showverboseinfo) {
                                // The name index is thebuttonnumber % 1000 - 1, which is the same
                                // as thebuttonnumber - 1001 for IDs between 1001 and 1999.
                                if (hostnamearray.get((thebuttonnumber % 1000) - 1).equals("")) {
                                    theloggingbutton.setText("    No Description Set" + " " + " :  " + "Error");
                                } else if (hostnamearray.get((thebuttonnumber % 1000) - 1).contains("Long press me to edit settings")) {
                                    //LOGIC SAYS: Keep the prompt text so the user still sees it

                                } else {
                                    theloggingbutton.setText("    " + hostnamearray.get((thebuttonnumber % 1000) - 1) + "  :  " + "Error");
                                }

                            }

                            therow.setBackgroundResource(R.drawable.btn_greybutton);

                            // The counter button exists only in verbose mode, so the drop count
                            // and its label are updated only then.
                            if (showverboseinfo) {
                                failarray.set(thebuttonnumber - 1001, failarray.get(thebuttonnumber - 1001) + 1);
                                theloggingbutton2.setText("#Rcv:" + successarray.get(thebuttonnumber - 1001).toString() + "\n#Drp:" + failarray.get(thebuttonnumber - 1001).toString());

                            }

                            // The alarm sounds on an error as well as on a loss, but not on a
                            // reply.
                            if (audioalarmarray.get(thebuttonnumber - 1001)) {
                                //play the default notification sound
                                playalarm();

                            }

                        } catch (Exception e) {
                        }

                    }
                });
            }

            // Loss keeps the row coloured by lives. Lives 2 become 1 and the row turns amber, 1
            // becomes 0 and it turns red, and 0 stays 0 and stays red.
            if (gotfailure) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            final Button theloggingbutton = (Button) findViewById(thebuttonnumber);

                            final Button theloggingbutton2 = (Button) findViewById(thebuttonnumber + 1000);

                            final TableRow therow = (TableRow) findViewById(thebuttonnumber + 2000);

                            if (showverboseinfo) {
                                theloggingbutton.setText("    " + hostnamearray.get((thebuttonnumber % 1000) - 1) + " " + " :  100% Loss");
                            }

                            if (livesarray.get(thebuttonnumber - 1001) != 0) {
                                livesarray.set(thebuttonnumber - 1001, livesarray.get(thebuttonnumber - 1001) - 1);
                            }

                            // There is no case for 2. Lives are already below 2 after the step
                            // above, so the colour always changes here.
                            switch (livesarray.get(thebuttonnumber - 1001)) {
                                case 0:
                                    therow.setBackgroundResource(R.drawable.btn_redbutton);
                                    break;

                                case 1:
                                    therow.setBackgroundResource(R.drawable.btn_amberbuttonone);
                                    break;
                            }

                            if (showverboseinfo) {
                                failarray.set(thebuttonnumber - 1001, failarray.get(thebuttonnumber - 1001) + 1);
                                theloggingbutton2.setText("#Rcv:" + successarray.get(thebuttonnumber - 1001).toString() + "\n#Drp:" + failarray.get(thebuttonnumber - 1001).toString());
                            }

                            if (audioalarmarray.get(thebuttonnumber - 1001)) {
                                //play the default notification sound
                                playalarm();

                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            if (gotsuccess) {
                // A final copy is needed so the Runnable can read the parsed time.
                final String temptimeinms2 = temptimeinms;
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            final Button theloggingbutton = (Button) findViewById(thebuttonnumber);

                            final Button theloggingbutton2 = (Button) findViewById(thebuttonnumber + 1000);

                            final TableRow therow = (TableRow) findViewById(thebuttonnumber + 2000);

                            if (showverboseinfo) {
                                theloggingbutton.setText("    " + hostnamearray.get((thebuttonnumber % 1000) - 1) + "  :  " + temptimeinms2);
                            }

                            // Any reply refills lives to 2, so it takes two losses in a row before
                            // the row turns red.
                            livesarray.set(thebuttonnumber - 1001, 2);
                            therow.setBackgroundResource(R.drawable.btn_greenbutton);

                            if (showverboseinfo) {
                                successarray.set(thebuttonnumber - 1001, successarray.get(thebuttonnumber - 1001) + 1);
                                theloggingbutton2.setText("#Rcv:" + successarray.get(thebuttonnumber - 1001).toString() + "\n#Drp:" + failarray.get(thebuttonnumber - 1001).toString());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // The reader is closed and the process ended only after all the result Runnables have
            // been posted.
            stdInput.close();
            pro.destroy();

        } catch (IOException e) {

            // An IOException from starting the process or reading its output is shown like empty
            // output: grey row, one more drop and the alarm if enabled.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (thebuttonnumber != null) {

                        final Button theloggingbutton = (Button) findViewById(thebuttonnumber);
                        final Button theloggingbutton2 = (Button) findViewById(thebuttonnumber + 1000);

                        final TableRow therow = (TableRow) findViewById(thebuttonnumber + 2000);

                        if (showverboseinfo) {
                            if (hostnamearray.get((thebuttonnumber % 1000) - 1).equals("")) {
                                theloggingbutton.setText("    No Description Set" + "  :  " + "Error");
                            } else {
                                theloggingbutton.setText("    " + hostnamearray.get((thebuttonnumber % 1000) - 1) + "  :  " + "Error");
                            }
                        }

                        therow.setBackgroundResource(R.drawable.btn_greybutton);

                        if (showverboseinfo) {
                            failarray.set(thebuttonnumber - 1001, failarray.get(thebuttonnumber - 1001) + 1);
                            theloggingbutton2.setText("#Rcv:" + successarray.get(thebuttonnumber - 1001).toString() + "\n#Drp:" + failarray.get(thebuttonnumber - 1001).toString());
                        }

                        if (audioalarmarray.get(thebuttonnumber - 1001)) {
                            //play the default notification sound
                            playalarm();

                        }

                    }
                }
            });

        }
    }

    /**
     * Runs one ping like PingSomething but changes no counters or rows. The raw output, or an
     * error message, is shown in a long toast in the middle of the screen.
     */
    public void SinglePing(String hostname, Integer timeout, Integer packetsize) {
        // Resolve the host to an IP address; "noip" is left when it cannot be resolved

        String ip = "noip";

        try {
            InetAddress inet = InetAddress.getByName(hostname);
            ip = inet.getHostAddress();
        } catch (UnknownHostException e) {
            //Nothing to do here
        }

        String command = "ping -c 1 -s " + packetsize + " -W " + timeout + "  " + ip;


        try {

            Process pro = Runtime.getRuntime().exec(command);

            BufferedReader stdInput = new BufferedReader(new InputStreamReader(pro.getInputStream()));

            String temppingresults = "";

            String s = "";

            while ((s = stdInput.readLine()) != null) {

                // code to capture and display the result of the ping
                temppingresults = temppingresults + s + "\n";

            }

            // A final copy of the output is needed so the UI Runnable can read it.
            final String finalpingresults = temppingresults;

            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        String tempoutputstring = finalpingresults;
                        // As in PingSomething, this holds only when ping printed no lines.
                        if (finalpingresults == "") {
                            tempoutputstring = "Ping Error - check your settings, network and DNS";
                        }

                        Toast toast = Toast.makeText(getApplicationContext(), tempoutputstring, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } catch (Exception e) {
                    }
                }
            });


            stdInput.close();
            pro.destroy();

        } catch (IOException e) {

            runOnUiThread(new Runnable() {
                public void run() {

                    Toast toast = Toast.makeText(getApplicationContext(), "Ping Error", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            });

        }

    }

    /**
     * Inflates the custom_toast layout, puts the prompt in its text view and shows it as a long
     * toast in the middle of the screen.
     */
    public void ShowToast(String ThePrompt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(ThePrompt);


        try {

            Toast foundToast = null;

            if (foundToast.getView().getWindowVisibility() != View.VISIBLE) {
                Toast toast = Toast.makeText(getApplicationContext(), ThePrompt, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(layout);
                toast.show();
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), ThePrompt, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            toast.show();

        }

    }

    /**
     * One ping round: a new thread for each host, numbered 1 to hostcount, passing ID
     * tempentry+1000 so the result finds that host's row.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            for (int tempentry = 1; tempentry < hostcount + 1; tempentry++) {
                final int tempentry3 = tempentry;
                new Thread(new Runnable() {
                    public void run() {
                        // The lists are read on this worker thread while the UI thread also reads
                        // and changes them. This is why callers stop the timers before the lists
                        // are reloaded or hostcount changes.
                        PingSomething(hostarray.get(tempentry3 - 1), tempentry3 + 1000, timeoutarray.get(tempentry3 - 1), packetsizearray.get(tempentry3 - 1));
                    }
                }).start();
            }
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so each start cancels any old one and makes a
     * new one.
     */
    public void StartTimers() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();

        //Set the schedule function and rate
        myTimerTask = new MyTimerTask();
        // The first round starts after 100 ms, and each later round starts timerinterval ms after
        // the last one began, as a fixed-delay schedule.
        timer.schedule(myTimerTask, 100, timerinterval);

        // The clock only runs in verbose mode, because timercounttv is created only then.
        if (showverboseinfo) {
            if (clocktimer != null) {
                clocktimer.cancel();
            }

            clocktimer = new Timer();

            //Set the schedule function and rate
            myClockTimerTask = new ClockTimerTask();
            clocktimer.schedule(myClockTimerTask, 1000, 1000);
        }

    }

    /**
     * Both timers are cancelled, but ping threads that have already started still finish and post
     * their results.
     */
    public void StopTimers() {
        if (timer != null) {
            timer.cancel();
        }

        if (clocktimer != null) {
            clocktimer.cancel();
        }
    }

    /**
     * Counts seconds since the last resume and shows them as elapsed time. For example, 75 is
     * formatted as 01:15.
     */
    class ClockTimerTask extends TimerTask {
        @Override
        public void run() {
            TimerCount = TimerCount + 1;

            runOnUiThread(new Runnable() {
                public void run() {
                    timercounttv.setText("Time Elapsed " + DateUtils.formatElapsedTime(TimerCount));
                }
            });
        }
    }

    /**
     * Rewrites each host's timeout and packet size from string values to ints. For example, the
     * string "2" under timeout1 becomes the int 2. Each key has its own try, so a failure on one
     * key does not stop the others or the other hosts.
     */
    public void tryupgrade() {
        natsappsettings = getSharedPreferences("natsappsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor settings = natsappsettings.edit();

        try {
            if (natsappsettings.contains("NumberOfRows")) {
                hostcount = natsappsettings.getInt("NumberOfRows", 1);
            }

            for (int ii = 0; ii < hostcount; ii++) {
                int i = ii + 1;
                String x = Integer.toString(i);

                try {
                    if (natsappsettings.contains("timeout" + x)) {
                        // getString throws if the stored value is not a string, and the catch then
                        // leaves the key unchanged.
                        String oldvalue = natsappsettings.getString("timeout" + x, "");
                        // The removal is committed before the int is written. If parseInt then
                        // fails, the key stays removed and loadthearrays falls back to its
                        // default.
                        settings.remove("timeout" + x).commit();

                        settings.putInt("timeout" + x, Integer.parseInt(oldvalue));
                        settings.commit();
                    }
                } catch (Exception e) {
                }

                try {
                    if (natsappsettings.contains("packetsize" + x)) {
                        String oldvalue = natsappsettings.getString("packetsize" + x, "");
                        settings.remove("packetsize" + x).commit();

                        settings.putInt("packetsize" + x, Integer.parseInt(oldvalue));
                        settings.commit();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * r is set only in loadthearrays. The check on isPlaying keeps alarms from several hosts in
     * one round from restarting the sound, and any exception is only printed.
     */
    public void playalarm() {
        try {
            if (!r.isPlaying()) {
                r.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
