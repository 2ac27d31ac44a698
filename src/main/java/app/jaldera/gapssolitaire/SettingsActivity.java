/*
 * Binds three check boxes and a spinner to the shared "preferences" file. Each control opens
 * showing the stored value, or its default, and its listener commits every change at once. The
 * check boxes default to unchecked and the spinner to position 2. bindCheckBox writes through the
 * same sharedPreferences field, so onCreate must assign that field before any binding.
 */
package app.jaldera.gapssolitaire;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

/**
 * Shows and stores the settings that GameView.readPreferences reads, each change as it is made.
 */
public class SettingsActivity extends Activity {

    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sharedPreferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        bindCheckBox(R.id.enable_reshuffles, "enable_reshuffles");
        bindCheckBox(R.id.enable_hints, "enable_hints");
        bindCheckBox(R.id.cropped_cards, "cropped_cards");

        // Positions 0 to 3 stand for 0, 3, 5 and 10 reshuffles
        Spinner spinner = findViewById(R.id.reshuffle_spinner);
        // Position 2 is used when nothing is stored, as on a first run, so the game starts with 5
        // reshuffles.
        spinner.setSelection(sharedPreferences.getInt("reshuffle_spinner_item", 2));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                prefsEditor.putInt("reshuffle_spinner_item", position);
                // commit() writes synchronously before it returns, so whoever opens the file next
                // already sees the new position.
                prefsEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void bindCheckBox(int viewId, final String key) {
        CheckBox checkBox = findViewById(viewId);
        // An absent key reads as false, so on a first run all three boxes start unchecked.
        checkBox.setChecked(sharedPreferences.getBoolean(key, false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                prefsEditor.putBoolean(key, isChecked);
                // Each box writes only under its own key, captured when it was bound, so the three
                // listeners never overwrite one another.
                prefsEditor.commit();
            }
        });
    }
}
