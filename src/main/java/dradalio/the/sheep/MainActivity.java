/*
 * Collects age, sex, height, weight, waist, wrist and activity level through pickers and spinners,
 * converts them to kg and cm, and derives BMI, waist-to-height ratio, daily energy need, protein
 * range, ideal weight, maximum heart rate and a caffeine limit, which it sends to ResultActivity.
 * Inputs persist two ways: config.txt, a set of key=value| pairs written on each calculation and
 * read in onCreate, and the instance-state bundle written in onSaveInstanceState and applied by
 * restoreMe after the file. setImperial and setMetric set picker ranges, labels and the wrist list
 * and reset values to defaults, so stored values must be applied after them. Each calculation also
 * inserts a row into the constants table through DatabaseHelper.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as its own click listener: onClick runs the whole calculation from the current picker and
 * spinner state.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra key under which onClick sends the BMI category text.
     */
    public static final String BMI_MESSAGE = "dradalio.the.sheep.BMI";
    /**
     * True when radioButton1 is checked; true selects the male BMI and waist tables and the male
     * energy and ideal-weight formulas.
     */
    boolean gender;
    /**
     * Current unit mode; set by setImperial and setMetric and read by every conversion in onClick
     * and when saving state.
     */
    boolean imperial = false;
    Button calculateButton;
    android.widget.NumberPicker ageText;
    android.widget.NumberPicker heightText;
    android.widget.NumberPicker weightText;
    android.widget.NumberPicker waistText;
    /**
     * Waist as text: when loaded from config.txt it is the raw picker value parsed in onCreate;
     * onClick overwrites it with the waist in cm, such as "90.0", and parses it back for the
     * ratio.
     */
    String waist = "100";
    RadioButton genderRadio;
    Spinner wristSpinner, wristTenthsSpinner;
    /**
     * Factors to metric, all 1 in metric mode; poundConvert turns the kg ideal weight back into
     * pounds in imperial mode.
     */
    double kgConvert, cmConvert, poundConvert;
    TextView txt, weightUnit, heightUnit, waistUnit, wristUnit;
    RadioGroup radioGroup1;
    RadioButton radioButtonM, radioButtonI;
    double height;
    double weight;
    double caffeine;
    /**
     * Whole-unit wrist value, not a spinner position; 14 is the first metric item.
     */
    int wrist1 = 14;
    /**
     * Tenths digit of the wrist; since the tenths list holds 0 to 9, the digit is also its spinner
     * position.
     */
    int wrist2 = 0;
    int years = 0;
    double activityLevel;
    Spinner activitySpinner;
    ArrayAdapter<Integer> wristAdapter;
    /**
     * Whole-unit wrist choices, 4 to 8 inches or 14 to 22 cm; the shared wristAdapter holds one of
     * them at a time.
     */
    List<Integer> imperialWrists, metricWrists;
    private DatabaseHelper db = null;
    /**
     * Returns the wrist value loaded from config.txt, or 14 when none was stored.
     */
    private int getWrist1() {
        return wrist1;
    }

    /**
     * Returns the stored tenths digit, 0 when none was stored.
     */
    private int getWrist2() {
        return wrist2;
    }

    /**
     * Private app file holding the last inputs, written by onClick and read by onCreate.
     */
    private static final String CFG = "config.txt";
    /**
     * Builds the form in a fixed order: bind views, count the launch, load config.txt, set gender
     * and units, queue the wrist selections, apply the loaded picker values, maybe show the info
     * dialog, then let restoreMe lay any saved instance state over all of it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Resources res = getResources();
        radioButtonM = (RadioButton) findViewById(R.id.radioButton3);
        radioButtonM.setOnClickListener(radioClick);
        radioButtonI = (RadioButton) findViewById(R.id.radioButton4);
        radioButtonI.setOnClickListener(radioClick);

        weightUnit = (TextView) findViewById(R.id.textView2);
        heightUnit = (TextView) findViewById(R.id.textView3);
        waistUnit = (TextView) findViewById(R.id.textView4);
        wristUnit = (TextView) findViewById(R.id.textViewLeftSpinner);

        weightText = (android.widget.NumberPicker) findViewById(R.id.editText2);
        waistText = (android.widget.NumberPicker) findViewById(R.id.editText3);
        heightText = (android.widget.NumberPicker) findViewById(R.id.timeText);
        ageText = (android.widget.NumberPicker) findViewById(R.id.editText4);

        activitySpinner = (Spinner) findViewById(R.id.spinner1);
        wristSpinner = (Spinner) findViewById(R.id.spinner2);
        wristTenthsSpinner = (Spinner) findViewById(R.id.spinner3);
        genderRadio = (RadioButton) findViewById(R.id.radioButton1);
        // Starts empty; filled with the metric list below and refilled on each unit switch.
        wristAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item);
        imperialWrists = new ArrayList<Integer>(Arrays.asList(4, 5, 6, 7, 8));
        metricWrists = new ArrayList<Integer>(Arrays.asList(14, 15, 16, 17, 18, 19, 20, 21, 22));
        // launch counter; the info dialog shows on the fifth launch
        SharedPreferences settings = getSharedPreferences("HealthCalcPrefs", MODE_PRIVATE);
        // The count rises on every onCreate, so a recreated activity also counts; commit writes it
        // before the check near the end of onCreate.
        final int launchCount = settings.getInt("hint", 0) + 1;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("hint", launchCount);
        editor.commit();
        // Defaults kept when config.txt is missing or lacks the key.
        int age = 20;
        int weightVal = 80;
        int heightVal = 180;
        wristAdapter.addAll(metricWrists);
        wristAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        wristSpinner.setAdapter(wristAdapter);
        List<Integer> wristTenths = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
        ArrayAdapter<Integer> wristTenthsAdapter = new ArrayAdapter<Integer>(this,
                android.R.layout.simple_spinner_item, wristTenths);
        wristTenthsAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        wristTenthsSpinner.setAdapter(wristTenthsAdapter);

        // On first launch the file does not exist, so FileNotFoundException is ignored and
        // defaults stay; any other error, such as a value that is not a number, shows a toast and
        // keeps the keys parsed before it.
        try {
            InputStream in = openFileInput(CFG);
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str;
                StringBuilder buf = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    buf.append(str + "\n");
                }
                in.close();
                // The file holds "key=value|" pairs. The "\n" added after the last line becomes a
                // final segment with no "=", which matches no key, so pair[1] is never read for it.
                String[] pairs = buf.toString().split("\\|");
                for (int i = 0; i < pairs.length; i++) {
                    String[] pair = pairs[i].split("=");
                    if (pair[0].equals("weight"))
                        weightVal = Integer.parseInt(pair[1]);
                    if (pair[0].equals("height"))
                        heightVal = Integer.parseInt(pair[1]);
                    if (pair[0].equals("waist"))
                        waist = pair[1];
                    if (pair[0].equals("gender"))
                        gender = Boolean.parseBoolean(pair[1]);
                    if (pair[0].equals("age"))
                        age = Integer.parseInt(pair[1]);
                    if (pair[0].equals("imperial"))
                        imperial = Boolean.parseBoolean(pair[1]);
                    if (pair[0].equals("wrist1"))
                        wrist1 = Integer.parseInt(pair[1]);
                    if (pair[0].equals("wrist2"))
                        wrist2 = Integer.parseInt(pair[1]);
                    // Activity is stored as a spinner position and applied directly; setImperial
                    // and setMetric leave this spinner alone.
                    if (pair[0].equals("activity"))
                        activitySpinner.setSelection(Integer.parseInt(pair[1]));
                }
            }
        }
        catch (FileNotFoundException e) {
        } catch (Throwable t) {
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
        }

        if (gender) {
            ((RadioButton) this.findViewById(R.id.radioButton1)).setChecked(true);
        }
        else {
            ((RadioButton) this.findViewById(R.id.radioButton2)).setChecked(true);
        }

        // Units are set before the loaded values below, because setImperial and setMetric set each
        // picker's range and reset its value to a default.
        if (imperial == true) {
            radioButtonI.setChecked(true);
            setImperial();
        }
        else {
            radioButtonM.setChecked(true);
            setMetric();
        }

        // Posted to the message queue, so the selection runs after onCreate returns; restoreMe
        // posts its own selections later, so on recreation those run after these.
        wristSpinner.post(new Runnable() {
            public void run() {
                // wrist1 is stored as the item value, not its position, so it is looked up in the
                // list in force: metric 16 and imperial 6 both select position 2.
                wristSpinner.setSelection(wristAdapter.getPosition(getWrist1()));
            }
        });

        wristTenthsSpinner.post(new Runnable() {
            public void run() {
                wristTenthsSpinner.setSelection(getWrist2());
            }
        });


        // Raw picker values from the file, in the units of the mode just restored; an imperial
        // height is an index into the feet-and-inches labels.
        weightText.setValue(weightVal);
        waistText.setValue(Integer.parseInt(waist));
        heightText.setValue(heightVal);
        // The age range is set before the stored age is applied.
        ageText.setMaxValue(120);
        ageText.setMinValue(7);
        ageText.setValue(25);
        ageText.setValue(age);

        if (launchCount == 5) {
            // OKDialog receives its title and message through the arguments bundle.
            DialogFragment frag = new OKDialog();
            Bundle args = new Bundle();
            args.putString("title", "Info");
            args.putString("message", res.getString(R.string.rateme));
            frag.setArguments(args);
            frag.show(getFragmentManager(), "tag");
        }
        // Runs last so a saved bundle, present after recreation, overrides the file values; a null
        // bundle changes nothing.
        restoreMe(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (imperial == true) {
            kgConvert = .453592;
            cmConvert = 2.54;
            poundConvert = 2.20462;
        } else {
            kgConvert = 1;
            cmConvert = 1;
            poundConvert = 1;
        }
        years = ageText.getValue();
        int wght = weightText.getValue();
        int hght = heightText.getValue();
        int wst = waistText.getValue();
        int activ = activitySpinner.getSelectedItemPosition();
        // Refreshes the gender field from the radio button so the saved flag matches what is
        // shown.
        gender = genderRadio.isChecked();
        int wrist1 = wristSpinner.getSelectedItemPosition();
        int wrist2 = wristTenthsSpinner.getSelectedItemPosition();

        state.putInt("years", years);
        state.putInt("wght", wght);
        state.putInt("hght", hght);
        state.putInt("wst", wst);
        state.putInt("activ", activ);
        state.putBoolean("gender", gender);
        state.putBoolean("imperial", imperial);
        state.putInt("wrist1", wrist1);
        state.putInt("wrist2", wrist2);
    }

    /**
     * Reapplies the bundle from onSaveInstanceState. Units go first because they reset the
     * pickers; then each number is applied only when nonzero, so a zero leaves the value that
     * onCreate set.
     */
    private void restoreMe(Bundle state) {
        if (state != null) {

            years = state.getInt("years");
            int wght = state.getInt("wght");
            int hght = state.getInt("hght");
            int wst = state.getInt("wst");
            int activ = state.getInt("activ");
            gender = state.getBoolean("gender");
            imperial = state.getBoolean("imperial");
            int wrist1 = state.getInt("wrist1");
            int wrist2 = state.getInt("wrist2");
            if (imperial == true) {
                radioButtonI.setChecked(true);
                setImperial();
            } else {
                setMetric();
            }
            if (years != 0) {
                ageText.setValue(years);
            }
            if (wght != 0) {
                weightText.setValue(wght);
            }
            if (hght != 0) {
                heightText.setValue(hght);
            }
            if (wst != 0) {
                waistText.setValue(wst);
            }
            if (activ != 0) {
                activitySpinner.setSelection(activ);
            }

            // Positions restore directly, since the wrist list in force matches the mode just
            // applied.
            wristSpinner.post(new Runnable() {
                public void run() {
                    wristSpinner.setSelection(wrist1);
                }
            });

            wristTenthsSpinner.post(new Runnable() {
                public void run() {
                    wristTenthsSpinner.setSelection(wrist2);
                }
            });
            if (gender) {
                genderRadio.setChecked(true);
            }
        }
    }

    /**
     * Opens EditActivity; the View parameter lets it serve as a click handler.
     */
    public void EditClick(View v) {
            Intent intent = new Intent(this, EditActivity.class);
            startActivity(intent);
        }


    /**
     * Switching units does not convert entries: the pickers take the new mode's ranges and default
     * values.
     */
    private View.OnClickListener radioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radioButton3:
                    setMetric();
                    break;
                case R.id.radioButton4:
                    setImperial();
                    break;
            }
        }
    };

    /**
     * Height values 0 to 30 index labels from 4'8 to 7'2, one inch per step, so value 10 shows 5'6
     * and onClick reads it as 10 * 2.54 + 142.24 = 167.64 cm.
     */
    private void setImperial() {
        String[] imperialHeights = {"4'8", "4'9", "4'10", "4'11", "5'0", "5'1", "5'2", "5'3", "5'4", "5'5", "5'6",
                "5'7", "5'8", "5'9", "5'10", "5'11", "6'0", "6'1", "6'2", "6'3", "6'4", "6'5", "6'6",
                "6'7", "6'8", "6'9", "6'10", "6'11", "7'0", "7'1", "7'2"};
        int maxVal = heightText.getMaxValue();
        // A max of 0 is taken to mean the picker has not been configured yet.
        if (maxVal == 0) {
            heightText.setMaxValue(125);
            heightText.setMinValue(0);
            heightText.setMaxValue(imperialHeights.length - 1);
            heightText.setMinValue(0);
            heightText.setDisplayedValues(imperialHeights);
            heightText.setValue(10);
        } else {
            // Coming from metric, the 221 metric labels are still installed, so the range is
            // narrowed to 0..30 before the 31 imperial labels go in; the picker needs at least max
            // - min + 1 labels.
            heightText.setValue(10);
            heightText.setMaxValue(220);
            heightText.setMinValue(0);
            heightText.setMaxValue(imperialHeights.length - 1);
            heightText.setMinValue(0);
            heightText.setDisplayedValues(imperialHeights);
            heightText.setValue(10);
        }
        // Imperial ranges: waist 8 to 98 inches, weight 88 to 600 pounds, defaulting to 30 and
        // 176.
        waistText.setMaxValue(98);
        waistText.setMinValue(8);
        waistText.setValue(30);
        weightText.setMaxValue(600);
        weightText.setMinValue(88);
        weightText.setValue(176);
        weightUnit.setText(R.string.pound);
        heightUnit.setText(R.string.feet);
        waistUnit.setText(R.string.inch);
        wristUnit.setText(R.string.inch);
        imperial = true;
        // Swaps the wrist list to inches; setting the adapter again moves the spinner back to its
        // first item.
        wristAdapter.clear();
        wristAdapter.addAll(imperialWrists);
        wristSpinner.setAdapter(wristAdapter);
    }
    private void setMetric() {
        String[] metricHeights = new String[221];
        // Label i is i + 30. With min 30 the picker shows metricHeights[value - 30], so value 180
        // shows "180" and the value is the height in cm, 30..220.
        for (int i = 0; i <= 220; i++) {
            metricHeights[i] = Integer.toString(i + 30);
        }
        // The longer label array goes in before the range widens to 30..220, so the labels are
        // never fewer than the range needs, even when the 31 imperial labels were installed
        // before.
        heightText.setDisplayedValues(metricHeights);
        heightText.setMaxValue(metricHeights.length - 1);
        heightText.setMinValue(30);
        heightText.setValue(180);
        // Metric ranges: waist 20 to 250 cm, weight 40 to 300 kg, defaulting to 70 and 80.
        waistText.setMaxValue(250);
        waistText.setMinValue(20);
        waistText.setValue(70);
        weightText.setMaxValue(300);
        weightText.setMinValue(40);
        weightText.setValue(80);
        weightUnit.setText(R.string.kg);
        heightUnit.setText(R.string.cm);
        waistUnit.setText(R.string.cm);
        wristUnit.setText(R.string.cm);
        imperial = false;
        wristAdapter.clear();
        wristAdapter.addAll(metricWrists);
        wristSpinner.setAdapter(wristAdapter);
    }

    @Override
    public void onClick(View v) {
        // Ascending band limits; the number of limits a value exceeds picks the string from the
        // matching resource array.
        final double[] maleBMI = {20.7, 26.4, 27.8, 31.1, 45.4, 90.0};
        final double[] femaleBMI = {19.1, 25.8, 27.3, 32.2, 44.8, 90.0};
        // Waist-to-height limits by sex for ages 16 to 40, one shared set for under 16, and a base
        // set for 41 and over that is shifted up with age.
        final double[] maleWHtR = {.35, .43, .46, .54, .58, .63, 5.0};
        final double[] femaleWHtR = {.35, .42, .46, .49, .54, .58, 5.0};
        final double[] WHtRunder16 = {.34, .46, .52, .63, 5.0};
        final double[] WHtR41to51 = {.4, .51, .57, 5.0};

        final Resources res = getResources();
        final String[] BMIstrings = res.getStringArray(R.array.BMI_array);
        final String[] WHtRstrings = res.getStringArray(R.array.WHtR_array);
        final String[] WHtRyoungOldStrings = res.getStringArray(R.array.WHtR_young_old_array);
        calculateButton = (Button) findViewById(R.id.buttonMinus);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        // Healthy waist range, reported in inches or cm to match the display unit.
        double lowWaist =0, highWaist =0;
        String len;

        if (imperial == true) {
            kgConvert = .453592;
            cmConvert = 2.54;
            poundConvert = 2.20462;
            // the imperial picker counts inches above 4'8" (142.24 cm)
            height = heightText.getValue() * cmConvert + 142.24;
            len = res.getString(R.string.inches);
        } else {
            kgConvert = 1;
            cmConvert = 1;
            poundConvert = 1;
            height = heightText.getValue() * cmConvert;
            len = res.getString(R.string.cm);
        }
        db = new DatabaseHelper(this);
        years = ageText.getValue();
        // Weight and waist become kg and cm here; waist is kept as text and parsed back for the
        // ratio.
        weight = weightText.getValue() * kgConvert;
        waist = String.valueOf(waistText.getValue() * cmConvert);
        final int activ = activitySpinner.getSelectedItemPosition();
        // Positions 0 to 4 map to multipliers 1.2 to 1.9 applied to BMR; any other position, such
        // as -1 when nothing is selected, leaves BMR unscaled.
        switch (activ) {
            case 0:
                activityLevel = 1.2;
                break;
            case 1:
                activityLevel = 1.375;
                break;
            case 2:
                activityLevel = 1.55;
                break;
            case 3:
                activityLevel = 1.725;
                break;
            case 4:
                activityLevel = 1.9;
                break;
            default:
                activityLevel = 1;
        }
        // Kg over metres squared: 80 kg at 180 cm gives 80 / 3.24 = 24.7.
        float BMI = (float) weight / (((float) height / 100) * ((float) height / 100));
        // Waist over height, both in cm: 90 / 180 = 0.5.
        float WHtR = Float.parseFloat(waist) / (float) height;
        String whtrMessage = "";
        final double lowProtein, highProtein, protein;
        final double idealWeight, MHR;
        double BMR;
        double wristSize, frameSize = 0;
        int band = 0;

        gender = ((RadioButton) this.findViewById(R.id.radioButton1)).isChecked();
        // Resting energy from kg, cm and years: a male of 80 kg, 180 cm and 25 years gives 800 +
        // 1125 - 125 + 5 = 1805, and activity position 2 makes it about 2798.
        if (gender)
            BMR = 10 * weight + 6.25 * height - 5 * years + 5;
        else
            BMR = 10 * weight + 6.25 * height - 5 * years - 161;
        BMR = BMR * activityLevel;

        if (gender) {
            // band counts the thresholds BMI exceeds: a male BMI of 28 passes 20.7, 26.4 and 27.8,
            // so band = 3. The band < 5 limit stops at the last string, and the 90.0 end value is
            // only read, never passed.
            while (BMI > maleBMI[band] && band < 5)
                band++;
        } else {
            while (BMI > (femaleBMI[band]) && band < 5)
                band++;
        }


        String bmiMessage = BMIstrings[band];
        // Women with a BMI of 18 to 21 get an extra line joined with a <br> break.
        if (!gender && BMI >= 18 && BMI <= 21)
            bmiMessage += "<br>" + res.getString(R.string.attractive_woman);
        // band is reused for the waist ratio; its cap differs by age group: 4, 6 or 3.
        band = 0;
        // Under 16 uses one table for both sexes: a ratio of 0.5 passes 0.34 and 0.46, giving band
        // 2. The healthy waist is 34% to 46% of height, divided by cmConvert to show inches in
        // imperial mode.
        if (years < 16) {
            while (WHtR > WHtRunder16[band] && band < 4)
                band++;
            whtrMessage = WHtRyoungOldStrings[band];
            lowWaist = Math.round(height * .34 / cmConvert);
            highWaist = Math.round(height * .46 / cmConvert);

        } else if (years >= 16 && years < 41) {
            if (gender) {
                while (WHtR > (maleWHtR[band]) && band < 6)
                    band++;
                whtrMessage = WHtRstrings[band];
                lowWaist = Math.round(height * .43 / cmConvert);
                highWaist = Math.round(height * .54 / cmConvert);
            } else {
                while (WHtR > (femaleWHtR[band]) && band < 6)
                    band++;
                whtrMessage = WHtRstrings[band];
                lowWaist = Math.round(height * .42 / cmConvert);
                highWaist = Math.round(height * .49 / cmConvert);
            }
        } else if (years >= 41 && years <= 50) {
            while (WHtR > WHtR41to51[band] + .01 * (years - 40) && band < 3)
                band++;
            whtrMessage = WHtRyoungOldStrings[band];
            lowWaist = Math.round(height * (.4 + .01 * (years - 40)) / cmConvert);
            highWaist = Math.round(height * (.5 + .01 * (years - 40)) / cmConvert);
        } else if (years > 50) {
            while (WHtR > WHtR41to51[band] + .11 && band < 3)
                band++;
            whtrMessage = WHtRyoungOldStrings[band];
            lowWaist = Math.round(height * .51 / cmConvert);
            highWaist = Math.round(height * .61 / cmConvert);
        }
        // Protein bounds in grams per kg: 80 kg gives 64 to 144.
        lowProtein = .8 * weight;
        highProtein = 1.8 * weight;
        // 0.8 g per kg plus 0.2 g per kg for each activity level: 80 kg at position 2 gives 96.
        protein = (.8 + activ * .2) * weight;
        // Age 25 gives 208 - 17.5 = 190.5.
        MHR = 208 - .7 * years;
        // Whole spinner item plus tenths, then to cm: 6 and 5 in imperial mode give 6.5 * 2.54 =
        // 16.51 cm.
        wristSize = Double.parseDouble(String.valueOf(wristSpinner.getSelectedItem()))
                + Double.parseDouble(String.valueOf(wristTenthsSpinner.getSelectedItem())) / 10;
        wristSize = wristSize * cmConvert;

        // Frame factor 0.9, 1 or 1.1 from the wrist in cm. Male limits are 16.5 and 19.0; female
        // limits rise across three height brackets split at 157.48 and 165.1 cm, and every bracket
        // sets the factor, so it never stays 0.
        if (gender) {
            if (wristSize < 16.5)
                frameSize = .9;
            else if (wristSize < 19.0)
                frameSize = 1;
            else frameSize = 1.1;
        } else {
            if (height <= 157.48) {
                if (wristSize < 13.97)
                    frameSize = .9;
                else if (wristSize < 14.605)
                    frameSize = 1;
                else frameSize = 1.1;
            }
            if (height > 157.48 && height <= 165.1) {
                if (wristSize < 15.24)
                    frameSize = .9;
                else if (wristSize < 15.875)
                    frameSize = 1;
                else frameSize = 1.1;
            }
            if (height > 165.1) {
                if (wristSize < 15.875)
                    frameSize = .9;
                else if (wristSize < 16.51)
                    frameSize = 1;
                else frameSize = 1.1;
            }
        }

        // (height - 152.4) * 0.393701 is inches above 5 feet; a base plus an amount per inch in
        // kg, scaled by frame and turned into pounds in imperial mode. A 180 cm man with factor 1
        // gets 48.1 + 10.87 * 2.7215 = 77.7 kg.
        if (gender) {
            idealWeight = (48.1 + (height - 152.4) * (.393701) * 2.7215) * frameSize * poundConvert;
        } else {
            idealWeight = (45.360 + (height - 152.4) * (.393701) * 2.26796) * frameSize * poundConvert;
        }
        // Above 17 a fixed 600; otherwise 2.5 per kg, so 50 kg gives 125.
        if (years > 17) caffeine = 600;
        else caffeine = weight * 2.5;
        Calendar date = new GregorianCalendar();
        long now = date.getTimeInMillis();
        // The 2 is only an initial capacity; nine values are added. Stored values are metric, with
        // the time in milliseconds.
        ContentValues values = new ContentValues(2);
        values.put("weight", weight);
        values.put("mdate", now);
        values.put("imperial", imperial);
        values.put("height", height);
        values.put("waist", waist);
        values.put("age", years);
        values.put("bmi", BMI);
        values.put("whtr", WHtR);
        values.put("bmr", BMR);
        // Each calculation adds a row to the constants table; title is the column insert fills
        // with null only when the values are empty.
        db.getWritableDatabase().insert("constants", "title", values); try {
            // MODE_PRIVATE replaces the file. Height is written as the raw picker value, either an
            // imperial index or cm, and is read back together with the imperial flag.
            OutputStreamWriter out = new OutputStreamWriter(openFileOutput(CFG, MODE_PRIVATE));
            // Raw picker values are written, so weight is in pounds and waist in inches in
            // imperial mode; onCreate restores them after switching to the saved mode.
            out.write("weight=" + weightText.getValue() + "|");
            out.write("age=" + ageText.getValue() + "|");
            out.write("height=" + heightText.getValue() + "|");
            out.write("waist=" + waistText.getValue() + "|");
            out.write("gender=" + gender + "|");
            // Item values are written here, matching the lookup of getWrist1() in onCreate.
            out.write("wrist1=" + wristSpinner.getSelectedItem() + "|");
            out.write("wrist2=" + wristTenthsSpinner.getSelectedItem() + "|");
            out.write("imperial=" + imperial + "|");
            out.write("activity=" + activ + "|");
            out.close();
        } catch (Throwable t) {
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
        }
        db.close();
        // Results go out in metric except ideal weight, lowWaist and highWaist, which follow the
        // display unit; the imperial flag and the len unit name are sent with them.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("BMI", BMI);
        intent.putExtra(BMI_MESSAGE, bmiMessage);
        intent.putExtra("WHtR", WHtR);
        intent.putExtra("WHtR_MESSAGE", whtrMessage);
        intent.putExtra("gender", gender);
        intent.putExtra("BMR", BMR);
        intent.putExtra("active", activ);
        intent.putExtra("lowProtein", lowProtein);
        intent.putExtra("highProtein", highProtein);
        intent.putExtra("protein", protein);
        intent.putExtra("imperial", imperial);
        intent.putExtra("lowWaist", lowWaist);
        intent.putExtra("highWaist", highWaist);
        intent.putExtra("len", len);
        intent.putExtra("idealWeight", idealWeight);
        intent.putExtra("mhr", MHR);
        intent.putExtra("weight", weight);
        intent.putExtra("caffeine", caffeine);
        intent.putExtra("years", years);
        intent.putExtra("activityLevel", activityLevel);
        startActivity(intent);
    }
}
