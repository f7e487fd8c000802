/*
 * Checks the calories-burned screen, its energy history chart and the measurement list, all
 * reached from two stored calculations. A press on a row's + or - goes through EnergyAdapter,
 * which calls back into Energy2Activity. That rewrites the totals and stores the day's total in
 * the newest row's energy column, which storedEnergy reads back. Rows are read as the ListView's
 * laid-out child views, so the h900dp qualifier leaves room for a category's rows, and rows()
 * idles the looper before each read.
 */
package dradalio.the.sheep;

import static dradalio.the.sheep.Flow.click;
import static dradalio.the.sheep.Flow.clickText;
import static dradalio.the.sheep.Flow.field;
import static dradalio.the.sheep.Flow.open;
import static dradalio.the.sheep.Flow.series;
import static dradalio.the.sheep.Flow.start;
import static dradalio.the.sheep.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphViewDataInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calories burned, the energy history and the measurement list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class EnergyTest {
	/**
	 * Kept from energyScreen, so later queries and clicks reach the same database and summary
	 * activity.
	 */
	private MainActivity main;

	/** Two calculations (84 kg, then 80 kg; resting BMR 1805) and the calories-burned screen. */
	private Energy2Activity energyScreen() {
		main = start();
		Flow.results(main, true, 84, 180, 95, 25);
		// The energy button on the 80 kg result opens the screen with a day's need of 2166, and
		// 2166 / 1.2 = 1805.
		return open(Energy2Activity.class, click(Flow.results(main, true, 80, 180, 90, 25), R.id.energyBtn));
	}

	private static List<View> rows(Activity screen, int listId) {
		// Idles first, so list changes posted by a click are laid out before the children are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(listId);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
		return rows;
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> names(Energy2Activity screen) {
		List<String> names = new ArrayList<String>();
		for (View row : rows(screen, R.id.bycicleList)) names.add(rowText(row, R.id.tv_string_data));
		return names;
	}

	/** Clicks the + or - of the named activity and returns its minutes. */
	private static String press(Energy2Activity screen, String name, int buttonId) {
		// Rows are found by their shown name because the list is sorted. They are looked up again
		// after the click because the list is re-bound.
		rows(screen, R.id.bycicleList).get(names(screen).indexOf(name)).findViewById(buttonId).performClick();
		return rowText(rows(screen, R.id.bycicleList).get(names(screen).indexOf(name)), R.id.timeCol);
	}

	private List<Double> storedEnergy() {
		// Returns one value per row in insert order. A row whose energy was never set reads back
		// as 0.
		Cursor c = new DatabaseHelper(main).getReadableDatabase().rawQuery("SELECT energy FROM constants ORDER BY _id", null);
		List<Double> energy = new ArrayList<Double>();
		while (c.moveToNext()) energy.add(c.getDouble(0));
		c.close();
		return energy;
	}

	@Test
	public void plusCountsMinutesAndStoresTheDaysTotal() {
		Energy2Activity screen = energyScreen();
		assertEquals("Burned today: 1805 kcal", text(screen, R.id.TotalValue));
		// The walking category is listed in name order.
		assertEquals(Arrays.asList("Hiking", "Walking 5 km/h", "Walking briskly", "Walking slowly"), names(screen));
		press(screen, "Hiking", R.id.plusLstButton);
		// Each + adds 5 minutes, so two presses give 10.
		assertEquals("10", press(screen, "Hiking", R.id.plusLstButton));
		// each step is 6.0 x 1805 x 5/1440 kcal
		assertEquals("From activities: 75 kcal in 10 min", text(screen, R.id.FromActivities));
		assertEquals("Burned today: 1880 kcal", text(screen, R.id.TotalValue));
		assertEquals("Hiking: 10 min", text(screen, R.id.textViewActivity));
		// Only the newest row is updated. The 84 kg row keeps no energy value.
		assertEquals(0, storedEnergy().get(0), 0);
		assertEquals(1805 + 2 * 6.0 * 1805 * 5 / 1440, storedEnergy().get(1), 0.01);
	}

	@Test
	public void minusStopsAtZeroAndEachCategoryKeepsItsMinutes() {
		Energy2Activity screen = energyScreen();
		// Minus at 0 stays at 0 and adds nothing.
		assertEquals("0", press(screen, "Walking slowly", R.id.minusLstButton));
		assertEquals("From activities: 0 kcal in 0 min", text(screen, R.id.FromActivities));
		press(screen, "Hiking", R.id.plusLstButton);
		press(screen, "Hiking", R.id.plusLstButton);
		assertEquals("5", press(screen, "Hiking", R.id.minusLstButton));

		click(screen, R.id.button2);
		assertEquals(Arrays.asList("Jogging", "Running 10 km/h", "Running 12 km/h", "Running 8 km/h"), names(screen));
		// The running list starts from zero and counts separately from walking.
		assertEquals("5", press(screen, "Jogging", R.id.plusLstButton));
		click(screen, R.id.button6);
		assertEquals("0", rowText(rows(screen, R.id.bycicleList).get(0), R.id.timeCol));
		click(screen, R.id.button1);
		// After switching to the gym category and back, Hiking still shows its 5 minutes.
		assertEquals("5", rowText(rows(screen, R.id.bycicleList).get(0), R.id.timeCol));
		// 5 min hiking (6.0) and 5 min jogging (7.0)
		assertEquals("From activities: 81 kcal in 10 min", text(screen, R.id.FromActivities));
	}

	@Test
	public void rowsWithStartingMinutesKeepTheirStepsAcrossCategories() {
		Energy2Activity screen = energyScreen();
		screen.adapter.removeAll();
		// Rows are inserted directly with a starting time of 20 minutes, bypassing showCategory.
		screen.adapter.insertItem(0, "Hiking", 6.0, 20);
		screen.adapter.insertItem(1, "Walking slowly", 2.0, 20);
		screen.adapter.notifyDataSetChanged();
		assertEquals("25", press(screen, "Hiking", R.id.plusLstButton));
		assertEquals("15", press(screen, "Walking slowly", R.id.minusLstButton));
		click(screen, R.id.button2);
		click(screen, R.id.button1);
		// After the round trip, Hiking (first in name order) keeps 25 and Walking slowly (fourth)
		// keeps 15.
		assertEquals("25", rowText(rows(screen, R.id.bycicleList).get(0), R.id.timeCol));
		assertEquals("15", rowText(rows(screen, R.id.bycicleList).get(3), R.id.timeCol));
	}

	@Test
	public void energyHistoryChartsStoredEnergyOrBmr() throws Exception {
		Energy2Activity screen = energyScreen();
		press(screen, "Hiking", R.id.plusLstButton);
		EnergyHistoryActivity history = open(EnergyHistoryActivity.class, click(screen, R.id.buttonHistory));
		GraphViewDataInterface[] points = (GraphViewDataInterface[]) field(series(history), "values");
		// The older row has no stored energy, so its bmr of 2214 is charted. The newer row shows
		// the total stored after one press.
		assertEquals(2214, points[0].getY(), 0.01);
		assertEquals(1805 + 6.0 * 1805 * 5 / 1440, points[1].getY(), 0.01);
		assertEquals(EditActivity.class.getName(), clickText(history, "History").getComponent().getClassName());
	}

	@Test
	public void measurementListShowsRowsAndDeletesOne() {
		energyScreen();
		// History on MainActivity opens EditActivity with one list row per stored calculation.
		EditActivity list = open(EditActivity.class, clickText(main, "History"));
		List<View> rows = rows(list, R.id.list_data);
		assertEquals(2, rows.size());
		// The first row shows height, weight, waist and age, in that order.
		assertEquals("180 84 95 25", rowText(rows.get(0), R.id.tv_string_data2) + " " + rowText(rows.get(0), R.id.tv_string_data3)
				+ " " + rowText(rows.get(0), R.id.tv_string_data4) + " " + rowText(rows.get(0), R.id.tv_string_data5));
		assertEquals("80", rowText(rows.get(1), R.id.tv_string_data3));

		// The first row's button deletes the 84 kg row, and the button is then disabled.
		rows.get(0).findViewById(R.id.btn_number_data).performClick();
		assertFalse(rows(list, R.id.list_data).get(0).findViewById(R.id.btn_number_data).isEnabled());
		assertEquals(1, storedEnergy().size());
		Cursor left = new DatabaseHelper(main).getReadableDatabase().rawQuery("SELECT weight FROM constants", null);
		left.moveToFirst();
		assertEquals(80, left.getDouble(0), 0);
		left.close();

		// Calculate on the list screen leads back to MainActivity.
		assertEquals(MainActivity.class.getName(), clickText(list, "Calculate").getComponent().getClassName());
	}
}
