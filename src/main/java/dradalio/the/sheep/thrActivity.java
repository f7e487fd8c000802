/*
 * Shows an HTML result message passed in the launching intent, loads a banner ad, and, when the
 * mtype extra is 2, adds a weight-history line chart. For that chart, drawChart first counts the
 * rows of the constants table and then reads them in mdate order. It builds the chart points and a
 * matching array of dates, and the x-axis label formatter uses that array to turn point indexes
 * back into dates. The imperial extra must be read before drawChart runs, and drawChart must
 * finish before its graph is added to the layout.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class thrActivity extends Activity {
	/**
	 * Opened by drawChart and closed there after both queries have been read.
	 */
	private DatabaseHelper db = null;
	private Cursor constantsCursor = null;
	private Resources res;
	private GraphView graphView;
	/**
	 * When true, drawChart plots stored weights converted to pounds, and the y-axis bound is taken
	 * from the converted values.
	 */
	private Boolean imperial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thr_result);

		Bundle extras = getIntent().getExtras();
		res = getResources();
		String message = extras.getString("message");
		int mtype = extras.getInt("mtype");
		imperial = extras.getBoolean("imperial");

		TextView thrResult = (TextView) findViewById(R.id.thrText);
		thrResult.setText(Html.fromHtml(message));

		SharedPreferences settings = getSharedPreferences("HealthCalcPrefs",
				MODE_PRIVATE);
		// The "hint" counter defaults to 0 and is only read here; the info dialog shows while it
		// is below 2.
		int launchCount = settings.getInt("hint", 0);
		AdView adView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		if (mtype == 2) {
			if (launchCount < 2) {
				DialogFragment dialog = new InfoDialog();
				Bundle args = new Bundle();
				args.putString("title", "Info");
				args.putString("message", res.getString(R.string.idealweightinfo));
				dialog.setArguments(args);
				dialog.show(getFragmentManager(), "tag");
			}
			// drawChart assigns graphView, so it has to run before addView below.
			drawChart();
			LinearLayout layout = (LinearLayout) findViewById(R.id.graph2);

			// Converts 200 dp to pixels for the screen density, e.g. 400 px at density 2.0.
			final int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			lp.rightMargin = 10;
			layout.setLayoutParams(lp);

			TextView Label = (TextView) findViewById(R.id.Label1);
			Label.setText(R.string.weight_history_graph);
			layout.addView(graphView);
		}

	}

	public void bannerClick(View view) {

		try {
			// A market: URI needs an installed store app; without one, ActivityNotFoundException
			// sends the same listing to a browser instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
					"market://details?id=com.example.bannerapp")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
					"http://play.google.com/store/apps/details?id=com.example.bannerapp")));
		}

	}

	public void drawChart() {
		db = new DatabaseHelper(this);
		double maxVal = 0;
		final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
		final Calendar c = Calendar.getInstance();

		// This query only sizes the arrays; the fallback of 10 is used only if the cursor has no
		// row or column.
		constantsCursor = db.getReadableDatabase().rawQuery(
				"SELECT COUNT(*) FROM constants", null);
		constantsCursor.moveToFirst();
		int num;
		if (constantsCursor.getCount() > 0 && constantsCursor.getColumnCount() > 0) {
			num = constantsCursor.getInt(0);
		} else {
			num = 10;
		}

		constantsCursor.close();
		constantsCursor = db.getReadableDatabase().rawQuery(
				"SELECT _ID, mdate,weight FROM constants ORDER BY mdate ASC", null);
		constantsCursor.moveToFirst();
		final long[] EntriesDates = new long[num];

		GraphView.GraphViewData[] data = new GraphView.GraphViewData[num];
		if (constantsCursor.getCount() > 0) {
			// X positions are plain indexes 0 to num-1, not timestamps; the real dates are kept
			// apart for the labels.
			for (int cnt = 0; cnt < num; cnt++) {
				c.setTimeInMillis(constantsCursor.getLong(1));
				EntriesDates[cnt] = c.getTimeInMillis();
				double weight_db = constantsCursor.getDouble(2);
				if (imperial) {
					// kilograms to pounds
					data[cnt] = new GraphView.GraphViewData(cnt, weight_db * 2.20462262185);
					// maxVal tracks the largest value in the plotted unit, e.g. 80 kg gives 176.37
					// lb.
					if (maxVal < (weight_db * 2.20462262185))
						maxVal = weight_db * 2.20462262185;
				} else {
					if (maxVal < weight_db) {
						maxVal = weight_db;
					}
					data[cnt] = new GraphView.GraphViewData(cnt, weight_db);
				}
				constantsCursor.moveToNext();
			}

		}
		constantsCursor.close();
		db.close();

		String graphTitle = res.getString(R.string.swipeleftright);
		GraphViewSeries.GraphViewSeriesStyle seriesStyle = new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(52, 152, 216), 10);
		GraphViewSeries series = new GraphViewSeries("aaa", seriesStyle, data);

		graphView =
				new LineGraphView(
						this
						, graphTitle
						);
		((LineGraphView) graphView).setDrawBackground(true);
		graphView.setBackgroundColor(Color.argb(28, 99, 168, 212));

		graphView.addSeries(series);
		// With more than 10 points, the viewport starts at num-11 and is 10 wide, e.g. num 25
		// shows x 14 to 24, the latest entries.
		if (num > 10) {
			graphView.setViewPort(num - 11, 10);
			graphView.setScrollable(true);
		}

		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				if (isValueX) {
					long val;
					try {
						// The cast truncates the label position to an index; when it falls outside
						// the array, the calendar's last set time is reused.
						val = EntriesDates[(int) value];
					} catch (IndexOutOfBoundsException e) {
						val = c.getTimeInMillis();
					}
					c.setTimeInMillis(val);
					Date d = c.getTime();
					return dateFormat.format(d);
				} else {
					return null;
				}
			}
		});

		maxVal = roundTens(maxVal);
		graphView.getGraphViewStyle().setNumVerticalLabels(5);
		// The top bound is the maximum rounded up to tens plus 20, and the bottom is fixed at 30,
		// e.g. 176.37 becomes 180, giving bounds of 200 and 30.
		graphView.setManualYAxisBounds(20 + maxVal, 30);
		graphView.getGraphViewStyle().setTextSize(20);
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setNumHorizontalLabels(4);

	}

	/**
	 * Rounds up to a multiple of ten: 176.37 becomes 17.637, ceil gives 18, and the result is 180.
	 * Exact multiples stay unchanged, and negatives move toward zero, e.g. -15 becomes -10.
	 */
	public int roundTens(double val) {
		val = val / 10;
		return (int) (Math.ceil(val) * 10);
	}

}
