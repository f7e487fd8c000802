package dradalio.the.sheep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Calories burned by activity. The list shows one category at a time; EnergyAdapter keeps the
 * minutes and reports each change through updateTotal and updateTimes.
 */
public class Energy2Activity extends Activity {
	EnergyAdapter adapter;
	TextView fromActivities, totalValue, activityText;
	private DatabaseHelper db = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_new_tab);
		// BMR is the day's need, already multiplied by the activity level; the adapter divides it
		// back to the resting BMR.
		Bundle extras = getIntent().getExtras();
		adapter = new EnergyAdapter(this, extras.getDouble("BMR"), extras.getDouble("activityLevel"));
		fromActivities = (TextView) findViewById(R.id.FromActivities);
		totalValue = (TextView) findViewById(R.id.TotalValue);
		activityText = (TextView) findViewById(R.id.textViewActivity);
		((ListView) findViewById(R.id.bycicleList)).setAdapter(adapter);
		db = new DatabaseHelper(this);
		showTotal(0, 0);
		showCategory("WALK", R.array.walkingList);
	}

	public void categoryClick(View v) {
		switch (v.getId()) {
			case R.id.button1:
				showCategory("WALK", R.array.walkingList);
				break;
			case R.id.button2:
				showCategory("RUN", R.array.runningList);
				break;
			case R.id.button3:
				showCategory("SWIM", R.array.swimmingList);
				break;
			case R.id.button4:
				showCategory("BICYCLE", R.array.bicycleList);
				break;
			case R.id.button5:
				showCategory("SPORT", R.array.sportsList);
				break;
			case R.id.button6:
				showCategory("GYM", R.array.gymList);
				break;
		}
	}

	/**
	 * The adapter compares categories with ==, so activity must be one of its literals. Each array
	 * item is "name|coefficient".
	 */
	private void showCategory(String activity, int listId) {
		adapter.removeAll();
		adapter.setActivity(activity);
		String[] items = getResources().getStringArray(listId);
		for (int i = 0; i < items.length; i++) {
			String[] item = items[i].split("\\|");
			adapter.insertItem(i, item[0], Double.parseDouble(item[1]), 0);
		}
		adapter.sort();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the totals and stores the day's total as the energy of the newest calculation.
	 */
	public void updateTotal(double kcal, int totalTime) {
		double total = showTotal(kcal, totalTime);
		db.getWritableDatabase().execSQL(
				"UPDATE constants SET energy = ? WHERE _id = (SELECT MAX(_id) FROM constants)",
				new Object[] {total});
	}

	/**
	 * The day's total is the resting BMR plus the kcal from activities.
	 */
	private double showTotal(double kcal, int totalTime) {
		double total = adapter.BMR + kcal;
		fromActivities.setText(getString(R.string.froma_act, kcal, totalTime));
		totalValue.setText(getString(R.string.totalcalburned, total));
		return total;
	}

	public void updateTimes(String activity, int time) {
		activityText.setText(activity + ": " + time + " " + getString(R.string.minutes_short));
	}

	public void historyClick(View view) {
		startActivity(new Intent(this, EnergyHistoryActivity.class));
	}
}
