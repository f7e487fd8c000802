/*
 * Shows a calorie recommendation built from the BMR, weight, idealWeight, imperial and active
 * extras of the starting Intent. It then shows a scrollable line chart of saved history, read from
 * the constants table through DatabaseHelper. onCreate fills the text, sizes the graph container,
 * and calls drawChart, which builds a fully styled LineGraphView and stores it in graphView.
 * onCreate adds whatever graphView holds after drawChart returns. drawChart opens and closes its
 * own helper and reuses constantsCursor for its two queries, and bannerClick opens a store
 * listing.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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

public class bmr_result extends Activity {

	/**
	 * Created afresh on each drawChart call and closed at its end, so it is only valid inside that
	 * method.
	 */
	private DatabaseHelper mydb=null;
	private Cursor constantsCursor=null;
	private GraphView graphView;
	/**
	 * Assigned at the start of onCreate; drawChart reads strings from it, so it must be set before
	 * drawChart runs.
	 */
	Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thr_result);

		Bundle extras = getIntent().getExtras(); 
		res = getResources();


		double BMR=extras.getDouble("BMR");

		double weight = extras.getDouble("weight");
		double idealWeight = extras.getDouble("idealWeight");
		boolean imperial = extras.getBoolean("imperial");
		int active = extras.getInt("active");


		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);


		TextView BMRtext = (TextView) findViewById(R.id.thrText);

		// Share of BMR to cut: 0.15 when active is positive, otherwise 0.1. It sets both the loss
		// figure and the reduced intake BMR-BMR*coefficient shown below.
		double coefficient;
		if (active>0){
			coefficient=.15;
		}
		else{
			coefficient=.1;
		}
		String weightUnit;
		double minusWeight;

		// In imperial mode the divisor is 500 instead of 1000, so the loss figure doubles. With
		// BMR 2000 and active, metric gives 2000*0.15/1000 = 0.3 and imperial gives 2000*0.15/500
		// = 0.6. weight is also scaled by 2.20462 only here, while idealWeight is used as
		// received.
		if(imperial){
			weightUnit=res.getString(R.string.pound);
			minusWeight=BMR*coefficient/500;
			weight*=2.20462;

		} else {
			weightUnit=res.getString(R.string.kg);
			minusWeight=BMR*coefficient/1000;				
		}
		// The reduction text appears only when weight exceeds idealWeight by more than 10%.
		// idealWeight 70 gives a threshold of 77, so 80 takes the BMR3 branch and, at BMR 2000 and
		// coefficient 0.15, shows an intake of 1700. A weight of 77 or less shows only the BMR
		// through BMR22.
		if(weight>(idealWeight*1.1)){
			BMRtext.setText(Html.fromHtml("<b>"+res.getString(R.string.Calories)+" </b>"+"<br> "+
					String.format(res.getString(R.string.BMR3),BMR,minusWeight,weightUnit,BMR-BMR*coefficient)));
		} else {
			BMRtext.setText(Html.fromHtml("<b>"+res.getString(R.string.Calories)+" </b>"+"<br> "+
					String.format(res.getString(R.string.BMR22),BMR)));

		}


		String graphTitle=res.getString(R.string.history_graph);
		graphView = new LineGraphView(this,graphTitle);	
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph2);

		// 200 dp converted to pixels for this screen's density; the container gets this fixed
		// height, full width and a 10 px right margin.
		int height =(int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				200,
				getResources().getDisplayMetrics()
				);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, height);
		lp.rightMargin = 10;

		layout.setLayoutParams(lp);



		// Must run before addView, since addView takes the graphView that drawChart leaves behind.
		drawChart();
		layout.addView(graphView);

	} // end onCreate


	/**
	 * Counts the rows, then reads every row ordered by mdate into EntriesDates and data. Each row
	 * gives one point: energy when it is positive, bmr otherwise. maxVal tracks the highest
	 * plotted value, and the method finishes by styling a LineGraphView stored in graphView.
	 */
	public void drawChart(){
		mydb = new DatabaseHelper(this);

		int maxVal=0; //max value in the chart data

		final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
		final Calendar c=Calendar.getInstance();

		// Get Row Count
		constantsCursor = mydb.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM constants", null);
		constantsCursor.moveToFirst();
		int num;
		if(constantsCursor.getCount()>0 && constantsCursor.getColumnCount()>0){
			num = constantsCursor.getInt(0);
		}
		else{
			
			num=10; // Just in case cursor fails
		}

		
		constantsCursor.close();
		constantsCursor = mydb.getReadableDatabase().rawQuery("SELECT _ID, mdate,energy,bmr FROM constants ORDER BY mdate ASC",null );	
	    constantsCursor.moveToFirst();
	    // Both arrays are sized from the count. Array index cnt doubles as the x value, which lets
	    // the label formatter map an x position back to its date.
	    final long[] EntriesDates=new long[num];
	    GraphView.GraphViewData[] data = new GraphView.GraphViewData [num];
	    if (constantsCursor.getCount() > 0) { 

	    	for (int cnt=0; cnt<num; cnt++){
	    		c.setTimeInMillis(constantsCursor.getLong(1));
	    		EntriesDates[cnt]=c.getTimeInMillis();
	    		double energy_db = constantsCursor.getDouble(2);
	    		double bmr_db = constantsCursor.getDouble(3);
	    		// Rows with energy 0 or below fall back to bmr. maxVal keeps the truncated integer
	    		// of the largest value plotted, so 1850.7 counts as 1850.
	    		if (energy_db>0){
	    			data[cnt]=new GraphView.GraphViewData(cnt, energy_db);
	    			if(energy_db> maxVal) maxVal = (int)energy_db;
	    		}
	    		else{
	    			data[cnt]=new GraphView.GraphViewData(cnt, bmr_db);
	    			if(bmr_db> maxVal) maxVal = (int)bmr_db;
	    		}
	    		constantsCursor.moveToNext();
	    	}

	    }
	    constantsCursor.close();
	    mydb.close();
		
		String graphTitle=res.getString(R.string.swipeleftright);
		GraphViewSeries.GraphViewSeriesStyle seriesStyle= new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(52, 152, 216), 10);
		GraphViewSeries series = new GraphViewSeries("aaa",seriesStyle, data);
		
		
		graphView = new LineGraphView(this,graphTitle);	
		((LineGraphView)graphView).setDrawBackground(true);

		graphView.setBackgroundColor(Color.argb(28, 99, 168, 212 ));
		graphView.addSeries(series);
		
		// With more than ten points, a scrollable window of width 10 starts at num-11. With 25
		// rows the window starts at 14 and covers x 14 to 24, the newest entries.
		if (num > 10){
			graphView.setViewPort(num-11, 10);
			graphView.setScrollable(true);
		}

		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				if (isValueX) {
					long val;
					try{
						// x is truncated to an index. An index outside EntriesDates falls back to
						// the time already held in c, which is the last date set into the shared
						// calendar.
						val=EntriesDates[(int)value];
					} catch(IndexOutOfBoundsException e){

						val= c.getTimeInMillis();
					}
					c.setTimeInMillis(val);
					Date d=c.getTime();
					return dateFormat.format(d);
				}

				return null;
			}
		});

		// The y axis runs from a fixed 500 up to maxVal rounded up to a thousand plus 200. For
		// example, maxVal 2345 rounds to 3000, giving a top of 3200.
		maxVal=roundThousand(maxVal);

		graphView.getGraphViewStyle().setNumVerticalLabels(5);
		graphView.setManualYAxisBounds(maxVal+200, 500);

		graphView.getGraphViewStyle().setTextSize(20);

		//Change Colors
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setNumHorizontalLabels(4);
	}


	/**
	 * Rounds up to the next multiple of 1000 by floating division: 1234 gives 2000, 2000 stays
	 * 2000, and 0 stays 0.
	 */
	public int roundThousand(int val){
		return (int)(Math.ceil(val/1000.0)*1000);
	}

	public void bannerClick(View view) {

		// Tries the market: URI first; if no activity handles it, the ActivityNotFoundException
		// leads to the same listing opened through the web URL.
		try{

			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.artofrealfood")));
		} catch (ActivityNotFoundException anfe) {

			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
					"http://play.google.com/store/apps/details?id=com.artofrealfood")));
		}
	}
}
