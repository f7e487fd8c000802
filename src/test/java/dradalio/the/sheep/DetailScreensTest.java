/*
 * Opens each detail screen that a result on ResultActivity leads to, and checks its text, its
 * chart and the rules behind its numbers. Most tests build their results with twoCalculations, so
 * the database holds an 84 kg row and then an 80 kg row, and history charts show them in that
 * order. calculation() gives one fresh result in metric or imperial units. Chart points are read
 * from the GraphView series by reflection through Flow.series and Flow.field. WebView pages are
 * taken from the HTML last loaded into them, and opening dialogs from Robolectric's latest dialog.
 */
package dradalio.the.sheep;

import static dradalio.the.sheep.Flow.click;
import static dradalio.the.sheep.Flow.clickText;
import static dradalio.the.sheep.Flow.field;
import static dradalio.the.sheep.Flow.open;
import static dradalio.the.sheep.Flow.series;
import static dradalio.the.sheep.Flow.spinner;
import static dradalio.the.sheep.Flow.start;
import static dradalio.the.sheep.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.LineGraphView;
import com.jjoe64.graphview.ValueDependentColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The detail screens the results summary opens, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	/** Two calculations from one start: male, 25 years, 180 cm, 84 kg and then 80 kg. */
	private static ResultActivity twoCalculations() {
		// Both calculations come from one MainActivity, so the 80 kg Calculate adds a second row
		// after the 84 kg one.
		MainActivity main = start();
		Flow.results(main, true, 84, 180, 95, 25);
		return Flow.results(main, true, 80, 180, 90, 25);
	}

	private static ResultActivity calculation(boolean imperial, boolean male, int weight, int height, int age) {
		MainActivity main = start();
		if (imperial) main.findViewById(R.id.radioButton4).performClick();
		// The waist is fixed at 34 in for imperial and 90 cm for metric.
		return Flow.results(main, male, weight, height, imperial ? 34 : 90, age);
	}

	private static String dialogMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private static GraphViewDataInterface[] points(android.app.Activity screen) throws Exception {
		// "values" is the series' point array, read by reflection.
		return (GraphViewDataInterface[]) field(series(screen), "values");
	}

	private static String page(android.app.Activity screen) {
		// Returns the HTML the screen last passed to loadDataWithBaseURL.
		return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void bmiDetailShowsBandBarInfoAndHistory() throws Exception {
		progressBarActivity bmi = open(progressBarActivity.class, click(twoCalculations(), R.id.BMIresult));
		assertEquals("BMI=24.69\nNormal weight", text(bmi, R.id.Indexresult));
		assertEquals("From 20 to 27 your weight is healthy for your height.", text(bmi, R.id.Details1));
		SeekBar bar = (SeekBar) bmi.findViewById(R.id.progress_bar);
		// BMI 24.69 puts the bar at 49. The bar only displays the value and is disabled.
		assertEquals(49, bar.getProgress());
		assertFalse(bar.isEnabled());
		// An explanation dialog opens together with the screen.
		assertTrue(dialogMessage().startsWith("The bar shows"));
		assertTrue(((ViewGroup) bmi.findViewById(R.id.graph2)).getChildAt(0) instanceof BarGraphView);
		GraphViewDataInterface[] points = points(bmi);
		assertEquals(2, points.length);
		// The bar chart follows row order: 84 / 1.8² ≈ 25.93, then 80 / 1.8² ≈ 24.69.
		assertEquals(84 / 3.24, points[0].getY(), 0.01);
		assertEquals(80 / 3.24, points[1].getY(), 0.01);
		assertEquals(EditActivity.class.getName(), clickText(bmi, "History").getComponent().getClassName());
	}

	@Test
	public void bmiBandsAndBarColours() throws Exception {
		String[] bands = new String[5];
		// At 180 cm these weights give BMI ≈ 18.5, 24.7, 28.1, 34.9 and 45.1, one in each band.
		int[] weights = {60, 80, 91, 113, 146};
		for (int i = 0; i < 5; i++) {
			bands[i] = calculation(false, true, weights[i], 180, 30).bmiString2;
		}
		assertEquals("Below 20 your weight may be too low for your height.", bands[0]);
		assertEquals("From 20 to 27 your weight is healthy for your height.", bands[1]);
		assertEquals("From 27 to 30 you are overweight.", bands[2]);
		assertEquals("From 30 to 40 you are obese.", bands[3]);
		assertEquals("At 40 or more you are very obese.", bands[4]);

		// The colour rule is the ValueDependentColor set on the bar series' style, reached by
		// reflection.
		ValueDependentColor colour = (ValueDependentColor) field(field(series(
				open(progressBarActivity.class, click(calculation(false, true, 80, 180, 30), R.id.BMIresult))),
				"style"), "valueDependentColor");
		// The low values lie in the waist-to-height range and the high ones in the BMI range, and
		// the same colour object covers both.
		double[] values = {0.3, 0.4, 0.45, 0.5, 0.56, 0.6, 15, 24, 28, 35, 45, 60};
		int[] colours = {Color.rgb(255, 23, 23), Color.rgb(227, 255, 30), Color.rgb(201, 255, 30),
				Color.rgb(26, 234, 30), Color.rgb(253, 166, 23), Color.rgb(255, 0, 0), Color.rgb(255, 23, 23),
				Color.rgb(75, 255, 0), Color.rgb(253, 199, 27), Color.rgb(255, 65, 75), Color.rgb(255, 0, 0),
				Color.rgb(0, 0, 0)};
		for (int i = 0; i < values.length; i++) {
			assertEquals("y " + values[i], colours[i], colour.get(new GraphView.GraphViewData(0, values[i])));
		}
	}

	@Test
	public void barChartShowsTheLastTenMeasurements() throws Exception {
		MainActivity main = start();
		DatabaseHelper db = new DatabaseHelper(main);
		// Twelve older rows are added first, with only mdate and bmi (1 to 12) set.
		for (int i = 1; i <= 12; i++) {
			ContentValues row = new ContentValues();
			row.put("mdate", 1000L + i);
			row.put("bmi", i);
			db.getWritableDatabase().insert("constants", "title", row);
		}
		// This calculation adds a thirteenth row with BMI 24.69.
		ResultActivity result = Flow.results(main, true, 80, 180, 90, 25);
		GraphViewDataInterface[] points = points(open(progressBarActivity.class, click(result, R.id.BMIresult)));
		// Only the ten newest rows are charted: bmi 4 to 12, then 24.69. So the first point is 4.
		assertEquals(10, points.length);
		assertEquals(4, points[0].getY(), 0);
		assertEquals(24.69, points[9].getY(), 0.01);
	}

	@Test
	public void whtrDetailShowsRatioIdealWaistAndHistory() throws Exception {
		progressBarActivity whtr = open(progressBarActivity.class, click(twoCalculations(), R.id.WHtRresult));
		assertEquals("Waist to height ratio: 0.50", text(whtr, R.id.Indexresult));
		// For 180 cm, the healthy waist range shown is 77 to 97 cm.
		assertEquals("Healthy\nIdeal waist: 77 to 97 cm", text(whtr, R.id.Details1));
		// A man's ratio of 0.50 maps to 51 on the bar. The woman's 0.50 below maps to 65.
		assertEquals(51, ((SeekBar) whtr.findViewById(R.id.progress_bar)).getProgress());
		GraphViewDataInterface[] points = points(whtr);
		// The older row's ratio is 95 / 180 ≈ 0.528.
		assertEquals(95 / 180.0, points[0].getY(), 0.001);
		assertEquals(0.5, points[1].getY(), 0.001);
		// a woman's ratio is mapped with its own slope
		assertEquals(65, ((SeekBar) open(progressBarActivity.class, click(calculation(false, false, 60, 180, 30),
				R.id.WHtRresult)).findViewById(R.id.progress_bar)).getProgress());
	}

	@Test
	public void calorieTargetAndStoredHistory() throws Exception {
		bmr_result screen = open(bmr_result.class, click(twoCalculations(), R.id.BMRText));
		// 80 kg is more than 10% over the 69.9 kg ideal weight, so the target is cut: 2166 × 0.9 ≈
		// 1949.
		assertEquals("Calories \nYou need 2166 kcal a day to keep your weight. To lose 0.2 kg a week, eat 1949 kcal a day.",
				text(screen, R.id.thrText));
		assertTrue(((ViewGroup) screen.findViewById(R.id.graph2)).getChildAt(0) instanceof LineGraphView);
		GraphViewDataInterface[] points = points(screen);
		// The line chart plots each row's bmr: 2214 for the 84 kg row, then 2166.
		assertEquals(2214, points[0].getY(), 0.01);
		assertEquals(2166, points[1].getY(), 0.01);
		// Store opens a market: link for another app.
		assertEquals("market://details?id=com.artofrealfood", clickText(screen, "Store").getDataString());
	}

	@Test
	public void calorieTargetIsCutOnlyMoreThanTenPercentOverIdealWeight() {
		// 76 kg stays under 1.1 × 69.9 ≈ 76.9, so only the keep-weight sentence is shown.
		ResultActivity near = calculation(false, true, 76, 180, 25);
		assertEquals("Calories \nYou need 2118 kcal a day to keep your weight.",
				text(open(bmr_result.class, click(near, R.id.BMRText)), R.id.thrText));
		MainActivity main = start();
		// Activity position 2 is set here and saved by this Calculate, so the imperial start
		// further down also uses it.
		spinner(main, R.id.spinner1).setSelection(2);
		ResultActivity active = Flow.results(main, true, 90, 180, 90, 25);
		assertTrue(text(open(bmr_result.class, click(active, R.id.BMRText)), R.id.thrText)
				.endsWith("To lose 0.4 kg a week, eat 2510 kcal a day."));
		// the next start keeps the active level, so the cut stays at 15%
		ResultActivity imperial = calculation(true, true, 200, 10, 25);
		assertTrue(text(open(bmr_result.class, click(imperial, R.id.BMRText)), R.id.thrText)
				.endsWith("To lose 0.9 lb a week, eat 2418 kcal a day."));
	}

	@Test
	public void heartRateZones() {
		thrActivity thr = open(thrActivity.class, click(twoCalculations(), R.id.thrText));
		assertEquals("Fat burning zone: 67 to 103 bpm\nCardio zone: 105 to 131 bpm", text(thr, R.id.thrText));
		// The heart-rate screen adds no chart to its graph container.
		assertEquals(0, ((ViewGroup) thr.findViewById(R.id.graph2)).getChildCount());
	}

	@Test
	public void idealWeightShowsRangeInfoAndWeightHistory() throws Exception {
		thrActivity screen = open(thrActivity.class, click(twoCalculations(), R.id.idealWeightText));
		assertEquals("Ideal weight: 69.9 to 76.9 kg", text(screen, R.id.thrText));
		assertEquals("Weight history", text(screen, R.id.Label1));
		// The ideal-weight screen opens its own explanation dialog.
		assertTrue(dialogMessage().startsWith("The ideal weight"));
		GraphViewDataInterface[] points = points(screen);
		// The weight history charts the stored weights as they are: 84, then 80.
		assertEquals(84, points[0].getY(), 1e-9);
		assertEquals(80, points[1].getY(), 1e-9);

		// A new imperial start, 176 lb at 5'6, adds a third row after the two from
		// twoCalculations, and its point is 176.
		thrActivity pounds = open(thrActivity.class, click(calculation(true, true, 176, 10, 25), R.id.idealWeightText));
		assertEquals("Ideal weight: 127.8 to 140.6 lb", text(pounds, R.id.thrText));
		assertEquals(176, points(pounds)[2].getY(), 0.01);
	}

	@Test
	public void sleepHoursFollowAge() {
		thrActivity sleep = open(thrActivity.class, click(twoCalculations(), R.id.buttonSleep));
		assertEquals("At your age you need 7 to 9 hours of sleep a night.", text(sleep, R.id.thrText));
		// Age 10 gets 9 to 11 hours and age 15 gets 8 to 10; the results button shows the range
		// directly.
		assertEquals("Sleep: 9 to 11 hours", text(calculation(false, true, 40, 140, 10), R.id.buttonSleep));
		assertEquals("Sleep: 8 to 10 hours", text(calculation(false, true, 60, 170, 15), R.id.buttonSleep));
	}

	/**
	 * Idling the main looper after setSelection lets the spinner's selection callback run before
	 * the test reads the screen.
	 */
	private static nutrientsActivity diet(ResultActivity result, int position) {
		nutrientsActivity screen = open(nutrientsActivity.class, click(result, R.id.Nutrients));
		spinner(screen, R.id.dietSelectSpinner).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void dietSetsNutrientsAndPicture() {
		nutrientsActivity screen = diet(twoCalculations(), 1);
		// A diet-choice dialog opens with the screen.
		assertTrue(dialogMessage().startsWith("Choose a diet"));
		// 80 kg is over the ideal weight, so each figure is 0.9 times the diet's share of 2166 kcal
		assertEquals("Carbohydrates\n195 kcal, 52.0 g a day", text(screen, R.id.carbText));
		// The three shares add up to 195 + 877 + 877 = 1949, the cut target from the calorie test.
		assertEquals("Proteins\n877 kcal, 233.9 g a day", text(screen, R.id.proteinText));
		assertEquals("Fats\n877 kcal, 97.5 g a day", text(screen, R.id.fatText));
		assertEquals(R.drawable.keto,
				shadowOf(((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void dietRowsWithoutTheCutInOunces() {
		// 120 lb at 5'6 gets no cut, so the rows split the full day's need. Position 6 shows the
		// low-fat picture, and weights are given in ounces.
		nutrientsActivity screen = diet(calculation(true, true, 120, 10, 25), 6);
		assertEquals("Carbohydrates\n1060 kcal, 10.0 oz a day", text(screen, R.id.carbText));
		assertEquals("Proteins\n442 kcal, 4.2 oz a day", text(screen, R.id.proteinText));
		assertEquals("Fats\n265 kcal, 1.0 oz a day", text(screen, R.id.fatText));
		assertEquals(R.drawable.lowfat,
				shadowOf(((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void vitaminsForAgeGroupAndGender() {
		// For a 25-year-old man, the page is an HTML table of daily amounts.
		ResultActivity3 screen = open(ResultActivity3.class, click(twoCalculations(), R.id.buttonVitMin));
		assertEquals("Daily amounts for your age and gender:", text(screen, R.id.caffeineText));
		assertTrue(page(screen).contains("Vitamin A</td><td>900 µg"));
		assertTrue(page(screen).contains("Iron</td><td>8 mg"));
		assertTrue(page(screen).contains("width=\"100%\""));
	}

	@Test
	public void vitaminRowsByAge() {
		// Each case is a separate start: a woman of 25, then men aged 8, 16, 60 and 75. Each page
		// shows the row for its group.
		String woman = page(open(ResultActivity3.class, click(calculation(false, false, 60, 165, 25), R.id.buttonVitMin)));
		assertTrue(woman.contains("Iron</td><td>18 mg"));
		String child = page(open(ResultActivity3.class, click(calculation(false, true, 30, 130, 8), R.id.buttonVitMin)));
		assertTrue(child.contains("Vitamin A</td><td>600 µg"));
		String teen = page(open(ResultActivity3.class, click(calculation(false, true, 60, 170, 16), R.id.buttonVitMin)));
		assertTrue(teen.contains("Calcium</td><td>1300 mg"));
		String older = page(open(ResultActivity3.class, click(calculation(false, true, 70, 170, 60), R.id.buttonVitMin)));
		assertTrue(older.contains("Vitamin D</td><td>10 µg"));
		String old = page(open(ResultActivity3.class, click(calculation(false, true, 70, 170, 75), R.id.buttonVitMin)));
		assertTrue(old.contains("Vitamin D</td><td>15 µg"));
	}

	@Test
	public void caffeineLimitAndDrinks() {
		// For a man, the limit is 600 mg, and the page lists drink amounts in metric units.
		Result2 screen = open(Result2.class, click(twoCalculations(), R.id.buttonCaffeine));
		assertEquals("A man can safely take up to 600 mg of caffeine a day.", text(screen, R.id.caffeineText));
		assertTrue(page(screen).contains("Brewed coffee, 207.0 mL"));
		assertTrue(page(screen).contains("Dark chocolate, 100.0 g"));

		// An imperial woman gets the same 600 mg limit, but the amounts are in fl oz and oz.
		Result2 imperial = open(Result2.class, click(calculation(true, false, 140, 10, 25), R.id.buttonCaffeine));
		assertTrue(text(imperial, R.id.caffeineText).startsWith("A woman can safely take up to 600 mg"));
		assertTrue(page(imperial).contains("Brewed coffee, 7.0 fl oz"));
		assertTrue(page(imperial).contains("Dark chocolate, 3.5 oz"));
	}
}
