/*
 * Draws a line chart of stored energy values from the constants table, oldest to newest, under a
 * banner ad. onCreate sets up the views and loads the ad, then calls drawChart and adds the
 * resulting graph to the graph2 layout. drawChart first counts the rows to size two arrays. It
 * then fills one slot per row: EntriesDates gets the row's date, and data gets its energy, or its
 * bmr when energy is not above zero. The x-label formatter turns each x index back into a date
 * through EntriesDates.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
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

public class EnergyHistoryActivity extends Activity {

	TextView resultText, detailsText,infoText;
	private DatabaseHelper db=null;
	private Cursor constantsCursor=null;
	private GraphView graphView;
	private Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_history);

		res= getResources();

		resultText = (TextView) findViewById(R.id.Indexresult);
		detailsText = (TextView) findViewById(R.id.Details1);
		


		// (1) Instantiate an AdView view
		AdView adView = (AdView) findViewById(R.id.ad);
		// (2) Request for Ads.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// (3) Load ads into the AdMob banner view
		adView.loadAd(adRequest);

		// graphView is assigned only inside drawChart, so this call has to come before addView
		// below.
		drawChart();

		LinearLayout layout = (LinearLayout) findViewById(R.id.graph2);
		layout.addView(graphView);

		
	}
	public void drawChart() {
		db = new DatabaseHelper(this);
	
		int maxVal = 0;
		long EntriesDates[];
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
		// This Calendar is shared by the reading loop and by the label formatter, which keeps
		// reusing it after drawChart returns.
		Calendar c = Calendar.getInstance();


		// The row count sets the size of both arrays, and it is also the loop bound used below.
		constantsCursor = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM constants" , null);//number of entries

		constantsCursor.moveToFirst();
		int num;
		if (constantsCursor.getCount() > 0 && constantsCursor.getColumnCount() > 0) { 
			num = constantsCursor.getInt(0); 
		} else {    
			// If the count query yields no row, the arrays get ten slots instead.
			num = 10; 	
		} 


		constantsCursor.close();
		constantsCursor = db.getReadableDatabase().rawQuery("SELECT _ID, mdate,energy,bmr FROM constants ORDER BY mdate ASC" , null);
		constantsCursor.moveToFirst();

		// The slot index doubles as the x coordinate, so EntriesDates[i] holds the date plotted at
		// x = i.
		EntriesDates = new long[num];

		GraphView.GraphViewData[] data = new GraphView.GraphViewData[num];//table of GraphViewData

		double energy_db,bmr_db;

		if (constantsCursor.getCount() > 0) {//skip the loop if the table has no entries
			// The loop runs num times, and the cursor advances once per pass.
			for (int cnt = 0; cnt < num; cnt++) {

				c.setTimeInMillis(constantsCursor.getLong(1));
				EntriesDates[cnt] = c.getTimeInMillis();

				

				energy_db =constantsCursor.getDouble(2);			
				bmr_db =constantsCursor.getDouble(3);

				// fall back to the BMR when no energy value was stored
				if(energy_db > 0) {
					data[cnt] = new GraphView.GraphViewData(cnt, energy_db);
					if (energy_db > maxVal) maxVal = (int) energy_db;
				}
				else{
					data[cnt] = new GraphView.GraphViewData(cnt, bmr_db);
					if (bmr_db > maxVal) maxVal = (int) bmr_db;
				}
				constantsCursor.moveToNext();
			}
		}
		constantsCursor.close(); 
		db.close();


		String graphTitle = res.getString(R.string.swipeleftright);// getResources, to use string resources



		//style thin line
		GraphViewSeries.GraphViewSeriesStyle seriesStyle = new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(52, 152, 216), 10);

		GraphViewSeries series = new GraphViewSeries("aaa", seriesStyle, data);


		graphView = new LineGraphView(this, graphTitle);

		// set drawbackground true
		((LineGraphView) graphView).setDrawBackground(true);

		// light blue 
		graphView.setBackgroundColor(Color.argb(28, 99, 168, 212));

		graphView.addSeries(series);// data

		// zoom in the last entries
		if (num > 10) {
			// Shows the last ten positions. For example, with num = 25 the viewport starts at 14,
			// and the user can scroll back to earlier entries.
			graphView.setViewPort((num-11), 10);
			graphView.setScrollable(true);// activate horizontal scrolling
		}

		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				String lab=null;
				if (isValueX) {
					long val;
					// A fractional x is truncated to an index. An index outside the array falls
					// back to whatever time c last held.
					try{val = EntriesDates[(int) value];
					} catch(IndexOutOfBoundsException e) {
						val = c.getTimeInMillis();						
					}
					c.setTimeInMillis(val);
					Date d = c.getTime();
					lab = dateFormat.format(d);

				}

				return lab;
			}
		});


		// With the maximum rounded up, the top y bound lands on a whole thousand plus 200. For
		// example, a maximum of 2350 gives a top of 3200, while the bottom stays fixed at 500.
		maxVal = roundThousand(maxVal);
		graphView.getGraphViewStyle().setNumVerticalLabels(5);


		graphView.setManualYAxisBounds(maxVal + 200, 500);
		graphView.getGraphViewStyle().setTextSize(20);
		// styles for labels
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setNumHorizontalLabels(4);



	}
	public int roundThousand(int val)
	{
		// Rounds up to the next multiple of 1000. For example, 2350 gives 3000, 2000 stays 2000,
		// and 0 stays 0.
		return (int)(Math.ceil(val/1000.0)*1000);
	}


	public void EditClick(View view) {
		Intent intent = new Intent(EnergyHistoryActivity.this, EditActivity.class);
		startActivity(intent);
	}
}
