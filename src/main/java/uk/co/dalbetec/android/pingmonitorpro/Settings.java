/*
 * Shows the general settings screen. onResume loads the saved text size, ping interval and two
 * checkbox flags from the private "natsappsettings" preferences into the controls, and SaveClick
 * writes the control values back under the same keys before closing. The interval is stored in
 * milliseconds but shown in whole seconds, so loading divides by 1000 and saving multiplies by
 * 1000. The preferences handle is a field set in onResume and reused by SaveClick, which runs only
 * after the activity has resumed.
 */
package uk.co.dalbetec.android.pingmonitorpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

public class Settings extends AppCompatActivity{
    /**
     * Set in onResume and read by SaveClick; it is null until the activity first resumes.
     */
    SharedPreferences natsappsettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so the controls show the last committed values whenever the
        // screen returns.
        natsappsettings = getSharedPreferences( "natsappsettings", Context.MODE_PRIVATE);
        Boolean theval = false;
        Integer theint = 18;
        Integer interr = 4;
        //Get reference to control for text size.
        NumberPicker view = (NumberPicker) findViewById(R.id.textsizenp);
        // Text size range is 6 to 30; with wrapping off the wheel stops at the ends instead of
        // cycling from 30 back to 6.
        view.setMinValue(6);
        view.setMaxValue(30);
        view.setWrapSelectorWheel(false);
        final NumberPicker view2 = (NumberPicker) findViewById(R.id.intervalnp);
        // Interval range is 4 to 60, in the seconds units produced by the division below.
        view2.setMinValue(4);
        view2.setMaxValue(60);
        view2.setWrapSelectorWheel(false);
        //Set the value of the number picker to whatever has been saved to settings.
        if (natsappsettings.contains("TextSize")){
            theint = (natsappsettings.getInt("TextSize", 18));
        }
        if (natsappsettings.contains("timerinterval")){
            // The stored value is in milliseconds; integer division gives seconds, e.g. 15000
            // becomes 15.
            interr = (natsappsettings.getInt("timerinterval", 4)) / 1000;
        }else{
            interr = interr / 1000;
        }
        // Text size falls back to 18 when no value has been saved.
        view.setValue(theint);
        view2.setValue(interr);
        //Set the value of the checkbox to whatever has been saved to settings.
        theval = true;
        // Each checkbox is set only when its key exists; otherwise it keeps the state given by the
        // layout.
        if (natsappsettings.contains("showverboseinfo")){
            theval = (natsappsettings.getBoolean("showverboseinfo", true));
            final CheckBox verbosecheckbox = (CheckBox)findViewById(R.id.verbosecheckBox);
            verbosecheckbox.setChecked(theval);
        }
        theval = false;
        if (natsappsettings.contains("keepscreenon")){
            theval = (natsappsettings.getBoolean("keepscreenon", true));
            final CheckBox keepscreenoncheckbox = (CheckBox)findViewById(R.id.screenoncheckbox);
            keepscreenoncheckbox.setChecked(theval);
        }

    }

    //Method to create action when save button clicked.
    public void SaveClick(View view) {

        final NumberPicker np = (NumberPicker)findViewById(R.id.textsizenp);
        final NumberPicker np2 = (NumberPicker)findViewById(R.id.intervalnp);
        final CheckBox verbosecheckbox = (CheckBox)findViewById(R.id.verbosecheckBox);
        final CheckBox keepscreenoncheckbox = (CheckBox)findViewById(R.id.screenoncheckbox);
        // All four keys go through one editor, and commit() writes synchronously, so the values
        // are stored before finish() closes the screen.
        SharedPreferences.Editor editor = natsappsettings.edit();
        //Store values from the pickers and checkboxes
        editor.putInt("TextSize", np.getValue());
        editor.commit();
        editor.putBoolean("showverboseinfo", verbosecheckbox.isChecked());
        editor.commit();
        editor.putBoolean("keepscreenon", keepscreenoncheckbox.isChecked());
        editor.commit();
        // Seconds are converted back to milliseconds, e.g. a picker value of 15 is stored as
        // 15000.
        editor.putInt("timerinterval", (np2.getValue() * 1000));
        editor.commit();
        Settings.this.finish();
    }
    //Method to create action when close button clicked.
    public void CloseClick(View view) {
        // Closes without writing anything, so unsaved picker and checkbox changes are dropped.
        Settings.this.finish();
    }
}
