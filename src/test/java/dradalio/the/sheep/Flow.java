package dradalio.the.sheep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: from MainActivity, through real clicks.
 */
final class Flow {
	private Flow() {
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static NumberPicker picker(Activity activity, int id) {
		return (NumberPicker) activity.findViewById(id);
	}

	static Spinner spinner(Activity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	/** Picks the gender and sets weight, height, waist and age as the pickers count them. */
	static void fill(MainActivity main, boolean male, int weight, int height, int waist, int age) {
		main.findViewById(male ? R.id.radioButton1 : R.id.radioButton2).performClick();
		picker(main, R.id.editText2).setValue(weight);
		picker(main, R.id.timeText).setValue(height);
		picker(main, R.id.editText3).setValue(waist);
		picker(main, R.id.editText4).setValue(age);
	}

	/** Clicks the view and returns the intent of the screen it started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Metric form, first activity level, Calculate: the results summary it opens. */
	static ResultActivity results(MainActivity main, boolean male, int weight, int height, int waist, int age) {
		fill(main, male, weight, height, waist, age);
		// a minute apart, so that each stored row has its own date
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		return open(ResultActivity.class, click(main, R.id.buttonMinus));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The one series of the chart a screen put in graph2, as the chart stand-in holds it. */
	static GraphViewSeries series(Activity activity) throws Exception {
		GraphView chart = (GraphView) ((ViewGroup) activity.findViewById(R.id.graph2)).getChildAt(0);
		Field series = GraphView.class.getDeclaredField("series");
		series.setAccessible(true);
		return ((List<GraphViewSeries>) series.get(chart)).get(0);
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Clicks the one view that shows this text and returns the intent of the screen it started. */
	static Intent clickText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
