/*
 * Pings one stored host repeatedly and shows a timestamped log of condensed results. onResume
 * loads the host, name, timeout and packet size for the intent's position into fields and resets
 * the log header, then starts the Timer unless the user paused it; onPause stops it. Each tick
 * spawns a thread that runs SinglePing with those fields and posts one line to the log on the UI
 * thread. TimerRunning and TimerPaused track the pause button, so a paused screen stays paused
 * across the activity pausing and resuming.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PingRepeat extends AppCompatActivity {

    SharedPreferences natsappsettings;
    /**
     * Zero-based host position; preference keys use arraynumber + 1.
     */
    Integer arraynumber = 1;
    Timer timer;
    TimerTask myTimerTask;
    String TheHost ="";
    String TheName = "";
    Integer timeout;
    Integer packetsize;
    /**
     * TimerRunning tells pauseclick whether to stop or restart; TimerPaused survives onPause so
     * onResume does not undo a user pause.
     */
    Boolean TimerRunning = false;
    Boolean TimerPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_repeat);

    }

    @Override
    public void onResume(){
        super.onResume();

        arraynumber = getIntent().getIntExtra("arraynumber", 1);

        String suffix = Integer.toString(arraynumber + 1);

        natsappsettings = getSharedPreferences("natsappsettings", Context.MODE_PRIVATE);

        if (natsappsettings.contains("PINGIP" + suffix)) {
            TheHost = (natsappsettings.getString("PINGIP" + suffix, ""));
        } else {
            TheHost = "";
        }

        if (natsappsettings.contains("NAME" + suffix)) {
            TheName = (natsappsettings.getString("NAME" + suffix, ""));
        } else {
            TheName = "";
        }

        ActionBar actionbar=getSupportActionBar();

        actionbar.setTitle("Ping " + TheName);

        if (natsappsettings.contains("timeout" + suffix)) {
            timeout = (natsappsettings.getInt("timeout" + suffix, 2));
        }else{
            timeout=2;
        }

        if (natsappsettings.contains("packetsize" + suffix)) {
            packetsize = (natsappsettings.getInt("packetsize" + suffix, 56));
        }else{
            packetsize=56;
        }

        TextView scrolltextview = (TextView) findViewById(R.id.pingresults);

        // Replaces the log with a header showing the command, so results from before a resume are
        // cleared.
        scrolltextview.setText(" ping -c 1 -s " + packetsize + " -W " + timeout + " " + TheHost + "\n\n " + packetsize + " bytes every " + timeout + " seconds...\n\n");

        if (TimerPaused==false) {

            StartTimers();
        }

    }

    public void onPause(){
        super.onPause();
        StopTimers();

    }

    public void CloseClick(View Button1) {
        StopTimers();
        finish();

    }

    /**
     * Does nothing before the first timer exists; otherwise toggles between cancelling and
     * starting a fresh timer.
     */
    public void pauseclick(View Button1){

        if (timer != null) {

            if (TimerRunning) {

                timer.cancel();

                TimerRunning = false;

                TimerPaused = true;

                final Button thepausebutton = (Button) findViewById(R.id.pausebutton);

                thepausebutton.setText("Unpause");

            } else {

                StartTimers();
                TimerRunning = true;

                TimerPaused = false;

                final Button thepausebutton = (Button) findViewById(R.id.pausebutton);

                thepausebutton.setText("Pause");

            }

        }

    }


    public void ClearClick(View Button1){

        TextView scrolltextview = (TextView) findViewById(R.id.pingresults);

        scrolltextview.setText("");

    }

    public void StartTimers(){
        if (timer!=null){

            timer.cancel();
            TimerRunning = false;
        }
        timer = new Timer();
        myTimerTask = new MyTimerTask();

        // The interval is the timeout plus 200 ms: a timeout of 2 gives the first ping after 100
        // ms and then one every 2200 ms, so a ping that waits its full timeout normally ends
        // before the next starts.
        timer.schedule(myTimerTask,100,timeout * 1000 + 200);

        TimerRunning = true;

    }


    public void StopTimers(){
        if (timer != null) {
            TimerRunning = false;
            timer.cancel();

        }

    }


    class MyTimerTask extends TimerTask {
        public void run() {

            new Thread(new Runnable() {
                public void run() {

                    // Uses TheHost, timeout and packetsize as set by the latest onResume.
                    final String pingresult = SinglePing(TheHost,1);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                final TextView t = (TextView) findViewById(R.id.pingresults);
                                Date now = new Date();
                                // "HH" is the 24-hour clock, so 13:05 and 01:05 differ.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                                String dateAsString = simpleDateFormat.format(now);
                                t.setText(t.getText() + "\n" + dateAsString + " " + pingresult);
                                final ScrollView s = (ScrollView) findViewById(R.id.scrollViewpingrepeat);
                                s.fullScroll(ScrollView.FOCUS_DOWN);
                            }catch(Exception e){

                            }

                        }
                    });
                }
            }).start();

        }
    }

    private String SinglePing(String hostname, Integer numpackets){


        // Marker value that is kept only when name lookup fails; the final check compares against
        // this same literal.
        String ip = "noip222222222222222222222222222222222222222453543";

        try {
            ip = InetAddress.getByName(hostname).getHostAddress();

        } catch (UnknownHostException e) {

        }

        String pingcommand= "ping -c " + Integer.toString(numpackets) + " -s "  + packetsize + " -W " + timeout + " " + ip ;

        String finalresult = "";

        try {
            Process process = Runtime.getRuntime().exec(pingcommand);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                finalresult = finalresult + line + "\n";
            }

            reader.close();

            process.destroy();

        } catch (IOException e) {
            //return with an error message
            return "Ping Error - check your settings, network and DNS";

        }
        //check final result and reduse

        //if it says 0 packets received then strip out and say timeout

        if (finalresult.contains("0 received")){
            // With one packet sent, "0 received" means no reply, and the whole output becomes this
            // single line.
            finalresult = "Request timed out 100% packet loss";
        }



        // On a reply, keep only the second output line. Example: "PING h ...\n64 bytes from ...
        // time=12 ms\n..." yields "64 bytes from ... time=12 ms".
        if (finalresult.contains("1 received")){

            int startof = finalresult.indexOf("\n") + 1;

            int endof = finalresult.indexOf("\n", startof);

            finalresult = finalresult.substring(startof,endof);

        }

        // Empty output, when ping wrote nothing to standard output, is reported as an error.
        if (finalresult.equals("")){
            finalresult = "Ping Error - check your settings, network and DNS";
        }

        // The reference comparison holds because ip is still the same interned literal only when
        // lookup failed; in that case any ping output is discarded.
        if (ip !="noip222222222222222222222222222222222222222453543"){
            return(finalresult);
        } else {
            return "Ping Error - check your settings, network and DNS";
        }
    }

}
