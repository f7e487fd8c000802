/*
 * Drives MainActivity under Robolectric to check the input screen and the figures that Calculate
 * (buttonMinus) produces. Each test starts activities through the Flow helpers, and several later
 * starts in one test see what earlier ones saved: config.txt, the constants table and the count
 * behind the fifth-start note. Calculate stores a row, writes config.txt and launches the results
 * with the figures as Intent extras. Tests read those extras from the launched intent, or read the
 * text of the ResultActivity that Flow.results opens. Expected figures are worked by hand from the
 * inputs given to fill.
 */
package dradalio.the.sheep;

import static dradalio.the.sheep.Flow.click;
import static dradalio.the.sheep.Flow.fill;
import static dradalio.the.sheep.Flow.picker;
import static dradalio.the.sheep.Flow.spinner;
import static dradalio.the.sheep.Flow.start;
import static dradalio.the.sheep.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/** Units, Calculate, remembered inputs, the fifth-start note, the summary. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	@Test
	public void switchingUnitsResetsPickersLabelsAndWristList() {
		MainActivity main = start();
		// radioButton4 switches to imperial units. The weight picker then shows 176 with a floor
		// of 88, and the height picker shows feet-and-inch labels instead of plain numbers.
		main.findViewById(R.id.radioButton4).performClick();
		assertEquals(176, picker(main, R.id.editText2).getValue());
		assertEquals(88, picker(main, R.id.editText2).getMinValue());
		// In imperial mode the height picker's value is only an index into its displayed labels,
		// so the label at that index is what gets compared.
		assertEquals("5'6", picker(main, R.id.timeText).getDisplayedValues()[picker(main, R.id.timeText).getValue()]);
		assertEquals(30, picker(main, R.id.editText3).getValue());
		assertEquals("lb ft in in", text(main, R.id.textView2) + " " + text(main, R.id.textView3) + " "
				+ text(main, R.id.textView4) + " " + text(main, R.id.textViewLeftSpinner));
		// The imperial wrist list has 5 whole-inch entries starting at 4. The metric list checked
		// below has 9 entries starting at 14.
		assertEquals(5, spinner(main, R.id.spinner2).getCount());
		assertEquals(4, spinner(main, R.id.spinner2).getItemAtPosition(0));

		// radioButton3 switches back to metric, and the pickers return to 80 kg and 180 cm.
		main.findViewById(R.id.radioButton3).performClick();
		assertEquals(80, picker(main, R.id.editText2).getValue());
		assertEquals(180, picker(main, R.id.timeText).getValue());
		assertEquals("kg", text(main, R.id.textView2));
		assertEquals(9, spinner(main, R.id.spinner2).getCount());
		assertEquals(14, spinner(main, R.id.spinner2).getItemAtPosition(0));
	}

	@Test
	public void calculateStoresRowWritesConfigAndShowsTheSummary() throws Exception {
		MainActivity main = start();
		// Flow.results fills in a male, 80 kg, 180 cm, 90 cm waist and age 25, clicks Calculate
		// and opens the summary.
		ResultActivity result = Flow.results(main, true, 80, 180, 90, 25);

		// Expect one row per Calculate. BMI is 80 / 1.8² ≈ 24.69 and WHtR is 90 / 180 = 0.5. The
		// bmr column holds 2166, which is 1.2 times the resting 1805 that EnergyTest works from.
		Cursor row = new DatabaseHelper(main).getReadableDatabase()
				.rawQuery("SELECT weight, height, age, bmi, whtr, bmr, imperial FROM constants", null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals(80, row.getDouble(0), 1e-9);
		assertEquals(180, row.getDouble(1), 1e-9);
		assertEquals(25, row.getInt(2));
		assertEquals(24.69, row.getDouble(3), 0.01);
		assertEquals(0.5, row.getDouble(4), 0.001);
		assertEquals(2166, row.getDouble(5), 0.01);
		assertEquals(0, row.getInt(6));
		row.close();
		// config.txt is a single line of key=value pairs, each ended by "|". wrist1=14 and
		// wrist2=0 come from the untouched wrist spinners, and activity=0 is the first activity
		// level.
		String config = new BufferedReader(new InputStreamReader(main.openFileInput("config.txt"))).readLine();
		assertEquals("weight=80|age=25|height=180|waist=90|gender=true|wrist1=14|wrist2=0|imperial=false|activity=0|", config);

		assertEquals("BMI: 24.69", text(result, R.id.BMIresult));
		assertEquals("Calories: 2166 kcal a day", text(result, R.id.BMRText));
		assertEquals("Waist to height ratio: 0.50", text(result, R.id.WHtRresult));
		assertEquals("Heart rate: 67 to 103 bpm", text(result, R.id.thrText));
		assertEquals("Ideal weight: 69.9 to 76.9 kg", text(result, R.id.idealWeightText));
		assertEquals("Sleep: 7 to 9 hours", text(result, R.id.buttonSleep));
		assertEquals("Caffeine: up to 600 mg a day", text(result, R.id.buttonCaffeine));
		assertEquals("Nutrients", text(result, R.id.Nutrients));
		assertEquals("Vitamins and minerals", text(result, R.id.buttonVitMin));
		assertEquals("Calories burned", text(result, R.id.energyBtn));
		// The summary screen enables the action bar's up arrow.
		assertTrue((result.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void nextStartRestoresMetricAndImperialInputs() {
		MainActivity main = start();
		// fill takes gender, weight, height, waist and age in that order.
		fill(main, true, 70, 175, 85, 33);
		// Metric spinner2 starts at 14, so position 2 is 16. spinner3 holds the tenths, and
		// spinner1 is the activity level.
		spinner(main, R.id.spinner2).setSelection(2);
		spinner(main, R.id.spinner3).setSelection(5);
		spinner(main, R.id.spinner1).setSelection(1);
		click(main, R.id.buttonMinus);
		// This second start reads back the config.txt that the Calculate click above wrote.
		MainActivity next = start();
		// radioButton3 is metric and radioButton1 is male, matching the saved imperial=false and
		// gender=true.
		assertTrue(((RadioButton) next.findViewById(R.id.radioButton3)).isChecked());
		assertTrue(((RadioButton) next.findViewById(R.id.radioButton1)).isChecked());
		assertEquals(70, picker(next, R.id.editText2).getValue());
		assertEquals(175, picker(next, R.id.timeText).getValue());
		assertEquals(85, picker(next, R.id.editText3).getValue());
		assertEquals(33, picker(next, R.id.editText4).getValue());
		assertEquals(16, spinner(next, R.id.spinner2).getSelectedItem());
		assertEquals(5, spinner(next, R.id.spinner3).getSelectedItem());
		assertEquals(1, spinner(next, R.id.spinner1).getSelectedItemPosition());

		// The second round is imperial and female. Here spinner2 position 2 is 6, because the
		// imperial wrist list starts at 4.
		next.findViewById(R.id.radioButton4).performClick();
		fill(next, false, 200, 15, 34, 40);
		spinner(next, R.id.spinner2).setSelection(2);
		spinner(next, R.id.spinner1).setSelection(3);
		click(next, R.id.buttonMinus);
		MainActivity third = start();
		assertTrue(((RadioButton) third.findViewById(R.id.radioButton4)).isChecked());
		assertTrue(((RadioButton) third.findViewById(R.id.radioButton2)).isChecked());
		// The imperial height picker stores the index 15, not inches.
		assertEquals(200, picker(third, R.id.editText2).getValue());
		assertEquals(15, picker(third, R.id.timeText).getValue());
		assertEquals(34, picker(third, R.id.editText3).getValue());
		assertEquals(6, spinner(third, R.id.spinner2).getSelectedItem());
		assertEquals(3, spinner(third, R.id.spinner1).getSelectedItemPosition());
	}

	@Test
	public void rotationKeepsTheInputs() {
		// A controller is used so that recreate() rebuilds this same activity, as a rotation
		// would, instead of making a new start.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		fill(controller.get(), true, 95, 170, 88, 50);
		spinner(controller.get(), R.id.spinner2).setSelection(4);
		spinner(controller.get(), R.id.spinner1).setSelection(2);
		MainActivity rotated = controller.recreate().get();
		assertEquals(95, picker(rotated, R.id.editText2).getValue());
		assertEquals(170, picker(rotated, R.id.timeText).getValue());
		assertEquals(88, picker(rotated, R.id.editText3).getValue());
		assertEquals(50, picker(rotated, R.id.editText4).getValue());
		// Position 4 of the metric wrist list is 18.
		assertEquals(18, spinner(rotated, R.id.spinner2).getSelectedItem());
		assertEquals(2, spinner(rotated, R.id.spinner1).getSelectedItemPosition());
		assertTrue(((RadioButton) rotated.findViewById(R.id.radioButton1)).isChecked());
	}

	@Test
	public void aBadNumberInTheConfigStopsTheReadBack() throws Exception {
		// Writes config.txt before any start, so the first start reads it. Mode 0 is
		// Context.MODE_PRIVATE.
		OutputStreamWriter out = new OutputStreamWriter(
				org.robolectric.RuntimeEnvironment.getApplication().openFileOutput("config.txt", 0));
		out.write("weight=90|age=x|height=170|");
		out.close();
		MainActivity main = start();
		// weight=90 is applied, then age=x fails to parse and ends the read-back. height=170 is
		// never reached, so the height picker keeps its 180 default, and the failure is reported
		// in a toast beginning "Exception: ".
		assertEquals(90, picker(main, R.id.editText2).getValue());
		assertEquals(180, picker(main, R.id.timeText).getValue());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: "));
	}

	@Test
	public void fifthStartShowsTheRateNote() {
		// Starts one to four inside this test must not add the note fragment under tag "tag".
		for (int i = 1; i < 5; i++) {
			assertNull(start().getFragmentManager().findFragmentByTag("tag"));
		}
		// The fifth start adds an OKDialog whose AlertDialog is already showing.
		Fragment note = start().getFragmentManager().findFragmentByTag("tag");
		assertTrue(note instanceof OKDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Thank you for using this calculator. If you like it, please rate it in the store.",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The OK click dismisses the dialog. Idling the main looper runs any posted work before
		// the dialog's state is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(!dialog.isShowing());
	}

	/**
	 * Gives each case a fresh start, fills the inputs, clicks Calculate and returns the extras of
	 * the launched intent.
	 */
	private static Bundle calculate(boolean male, int weight, int height, int waist, int age) {
		MainActivity main = start();
		fill(main, male, weight, height, waist, age);
		return click(main, R.id.buttonMinus).getExtras();
	}

	@Test
	public void bmiAndWhtrBandsFollowGenderAndAge() {
		// 58 / 1.7² ≈ 20.1 falls in the 20 to 27 normal band, and for a woman the message gains an
		// extra sentence.
		Bundle woman = calculate(false, 58, 170, 70, 25);
		assertEquals("Normal weight<br>This range is often seen as the most attractive for women.",
				woman.getString(MainActivity.BMI_MESSAGE));
		// 91 / 1.8² ≈ 28.1 falls in the 27 to 30 band. A 99 cm waist gives 99 / 180 = 0.55, which
		// rates Overweight at age 30.
		Bundle man = calculate(true, 91, 180, 99, 30);
		assertEquals("Overweight", man.getString(MainActivity.BMI_MESSAGE));
		assertEquals("Overweight", man.getString("WHtR_MESSAGE"));
		// the same ratio, 0.55, at 45 and at 60, where the thresholds have moved up
		Bundle middleAged = calculate(true, 91, 180, 99, 45);
		assertEquals("Healthy", middleAged.getString("WHtR_MESSAGE"));
		assertEquals(81.0, middleAged.getDouble("lowWaist"), 0);
		assertEquals("Healthy", calculate(true, 91, 180, 99, 60).getString("WHtR_MESSAGE"));
		// At age 12, a waist-to-height ratio of 80 / 150 ≈ 0.53 rates Very overweight, and the
		// upper waist limit comes back as 69.
		Bundle child = calculate(false, 45, 150, 80, 12);
		assertEquals("Very overweight", child.getString("WHtR_MESSAGE"));
		assertEquals(69.0, child.getDouble("highWaist"), 0);
		// under 18 the caffeine limit is 2.5 mg per kg
		assertEquals(45 * 2.5, child.getDouble("caffeine"), 1e-9);
	}

	@Test
	public void imperialInputsAreConvertedToMetric() {
		MainActivity main = start();
		// The imperial height index 10 stands for 5'6, which is 66 in. The ratio 30 / 66 = 0.4545
		// confirms this, and 176 lb ≈ 79.832 kg over 1.6764² m gives BMI ≈ 28.41.
		main.findViewById(R.id.radioButton4).performClick();
		fill(main, true, 176, 10, 30, 20);
		spinner(main, R.id.spinner1).setSelection(2);
		Bundle extras = click(main, R.id.buttonMinus).getExtras();
		assertEquals(79.832, extras.getDouble("weight"), 0.001);
		// 0.8 g of protein per kg, and 0.2 g/kg more for each activity level
		assertEquals(79.832 * 1.2, extras.getDouble("protein"), 0.001);
		assertEquals(28.41, extras.getFloat("BMI"), 0.01);
		assertEquals(0.4545, extras.getFloat("WHtR"), 0.001);
		// "len" names the length unit. lowWaist and highWaist come back in that unit, here inches.
		assertEquals("inches", extras.getString("len"));
		assertEquals(28.0, extras.getDouble("lowWaist"), 0);
		assertEquals(36.0, extras.getDouble("highWaist"), 0);
		// wrist 4.0 in is a small frame; the ideal weight is in pounds
		assertEquals(64.429 * 0.9 * 2.20462, extras.getDouble("idealWeight"), 0.01);
	}

	/**
	 * Weight 70, waist 80 and age 30 stay fixed, so only gender, height and wrist vary. Since the
	 * metric wrist list starts at 14 cm, the whole-cm value minus 14 gives its position.
	 */
	private static double idealWeight(boolean male, int height, int wristWhole, int wristTenths) {
		MainActivity main = start();
		fill(main, male, 70, height, 80, 30);
		spinner(main, R.id.spinner2).setSelection(wristWhole - 14);
		spinner(main, R.id.spinner3).setSelection(wristTenths);
		return click(main, R.id.buttonMinus).getDoubleExtra("idealWeight", 0);
	}

	@Test
	public void frameSizeFromTheWristScalesTheIdealWeight() {
		// For a 180 cm man, wrists of 16.4, 16.5 and 19.0 cm give the small (0.9), medium (1.0)
		// and large (1.1) factors. For a 170 cm woman, 15.8, 16.0 and 16.6 cm give the same three
		// factors.
		assertEquals(77.672 * 0.9, idealWeight(true, 180, 16, 4), 0.01);
		assertEquals(77.672, idealWeight(true, 180, 16, 5), 0.01);
		assertEquals(77.672 * 1.1, idealWeight(true, 180, 19, 0), 0.01);
		assertEquals(61.075 * 0.9, idealWeight(false, 170, 15, 8), 0.01);
		assertEquals(61.075, idealWeight(false, 170, 16, 0), 0.01);
		assertEquals(61.075 * 1.1, idealWeight(false, 170, 16, 6), 0.01);
	}
}
