/*
 * Displays a result passed in the starting Intent: two HTML strings, a read-only SeekBar set to
 * progressValue, and a bar chart of the latest saved entries from the constants table. dataType
 * picks the plotted column, and each bar is colored by its own value. onCreate must call drawChart
 * before adding graphView to the graph2 layout, since drawChart creates that view. EditClick opens
 * EditActivity.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.ValueDependentColor;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class progressBarActivity extends Activity {

	private DatabaseHelper mydb=null;
	private Cursor constantsCursor=null;
	private GraphView graphView;
	/**
	 * Set from the dataType extra in onCreate before drawChart reads it.
	 */
	private int dtype;
	private SeekBar mProgress;
	TextView resultText;
	TextView detailsText;
	TextView infoText;

	private Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pbar_result);

		Bundle extras = getIntent().getExtras(); 
		res = getResources();

		mProgress = (SeekBar) findViewById(R.id.progress_bar);

		resultText= (TextView) findViewById(R.id.Indexresult);
		detailsText=(TextView)findViewById(R.id.Details1);

		int progressValue=extras.getInt("progressValue");
		dtype=extras.getInt("dataType");

		String resultString1=extras.getString("resultString1");

		String resultString2=extras.getString("resultString2");



		resultText.setText(Html.fromHtml(resultString1));

		detailsText.setText(Html.fromHtml(resultString2));				

		// Disabled so the bar only displays progressValue and cannot be dragged.
		mProgress.setEnabled(false);
		mProgress.setProgress(progressValue);

		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		

		// Shown while the stored hint count is below 2 or absent; this class only reads the count
		// and never writes it.
		SharedPreferences prefs =  getSharedPreferences("HealthCalcPrefs", MODE_PRIVATE);
		int launchCount=prefs.getInt("hint",0);
		if (launchCount<2){
			DialogFragment dialog = new InfoDialog();
			Bundle b=new Bundle();
			b.putString("title", "Info");
			b.putString("message", res.getString(R.string.bmiinfo));
			dialog.setArguments(b);
			dialog.show(getFragmentManager(), "tag");
		}
		drawChart();
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph2);
		layout.addView(graphView);
	} // end onCreate


	public void drawChart(){

		mydb = new DatabaseHelper(this);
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
		// Reads the ten latest rows by mdate through OFFSET num-10. With fewer than ten rows the
		// offset is negative, which SQLite treats as 0, so every row comes back in ascending date
		// order.
		constantsCursor = mydb.getReadableDatabase().rawQuery("SELECT _ID, mdate,height,weight,waist,age,bmi, whtr, bmr "+ 
				" FROM constants ORDER BY mdate ASC "+
				"LIMIT 10 OFFSET "+Integer.toString(num-10),null);	
		// num is reset to the rows actually returned, so the data array and the loop match the
		// query result rather than the table count.
		num=constantsCursor.getCount();
		constantsCursor.moveToFirst();
		String graphTitle=res.getString(R.string.history_graph);

		GraphView.GraphViewData[] data = new GraphView.GraphViewData [num];
		final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");

		int cnt=0;
		String[] hozLabels={" "," "," "};
		int labelcnt=0; 
		if (constantsCursor.getCount() > 0) { 

			while(cnt<num){

				// A java.sql.Date is built from the stored mdate milliseconds; dateFormat prints
				// it as month and day.
				Date date=new Date(constantsCursor.getLong(1));
			
				double bmi_db = constantsCursor.getDouble(6);
				double whtr_db = constantsCursor.getDouble(7);
	

				// dtype 1 plots bmi from column 6; any other value plots whtr from column 7.
				if(dtype==1){
					data[cnt]=new GraphView.GraphViewData(cnt, bmi_db);
				} else{
					data[cnt]=new GraphView.GraphViewData(cnt, whtr_db);
				}

				// Only the first, middle and last bars get dates, so at most three hozLabels slots
				// are filled. Ten rows label bars 0, 5 and 9. One row passes all three tests at
				// once and fills a single slot, and unfilled slots stay a single space.
				if(cnt==0 || cnt==num/2 || cnt==num-1){
					hozLabels[labelcnt]=dateFormat.format(date);
					labelcnt++;
				}
				constantsCursor.moveToNext();
				cnt++;
			}
		}
		constantsCursor.close();
		mydb.close();
		GraphViewSeries.GraphViewSeriesStyle seriesStyle= new GraphViewSeries.GraphViewSeriesStyle();
		// Bands are checked top to bottom. Values up to 0.98 fall in the ratio bands, values above
		// 0.98 up to 50 in the index bands, and anything else, including negatives and values over
		// 50, is black. For example, 0.5 is green, 24 bright green, 28 amber and 55 black.
		seriesStyle.setValueDependentColor(new ValueDependentColor() {

			@Override
			public int get(GraphViewDataInterface data) {
				if (data.getY()>= 0 && data.getY()<=.35){
					return Color.rgb(255, 23, 23);  //  scariest
				}

				if (data.getY()> .35 && data.getY()<= .43){
					return Color.rgb(227, 255, 30); // caution 
				}

				if (data.getY()> .43 && data.getY()<= .46){
					return Color.rgb(201, 255, 30); // ok / pretty good
				}

				if (data.getY()> .46 && data.getY()<= .54){
					return Color.rgb(26, 234, 30);   //  good

				}
				if (data.getY()> .54 && data.getY()<= .58){
					return Color.rgb(253, 166, 23);    // Should get worried

				}
				if (data.getY()> .58  && data.getY()<= 0.98){
					return Color.RED; // scary red / oh no!
				}
				if (data.getY() <= 20 && data.getY() > 0.98){
					return Color.rgb(255, 23, 23);  //  scariest / underweight
				}

				if (data.getY()> 20.0 && data.getY()<= 27.0){
					return Color.rgb(75, 255, 0);   //  good

				}
				if (data.getY()> 27.0 && data.getY()<= 30.0){
					return Color.rgb(253, 199, 27);    // Should get worried

				}
				if (data.getY()> 30.0 && data.getY()<= 40.0){
					return Color.rgb(255, 65, 75);    // Should get really worried

				}
				if (data.getY()> 40.0  && data.getY()<= 50.0){
					return Color.RED; // scary red / oh no!
				}

				return Color.BLACK;
			}
		});
		GraphViewSeries series = new GraphViewSeries("aaa",seriesStyle, data);
		graphView = new BarGraphView(this,graphTitle);	

		graphView.setBackgroundColor(Color.WHITE);

		graphView.getGraphViewStyle().setTextSize(30);

		//Change Colors
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		graphView.getGraphViewStyle().setNumHorizontalLabels(3);
		graphView.setHorizontalLabels(hozLabels);


		graphView.addSeries(series);
		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				if (!isValueX) {
					// Y labels show two decimals, so 0.4567 reads 0.46 and 24.3 reads 24.30; x
					// values return null.
					return String.format("%2.2f",value);
				}
				return null;
			}
		});

	}

	/**
	 * Starts EditActivity with no extras; the View parameter gives the signature Android needs for
	 * a layout onClick handler.
	 */
	public void EditClick(View view) {
		// This opens the edit class
		Intent intent = new Intent(this, EditActivity.class);
		startActivity(intent);
	}

}
