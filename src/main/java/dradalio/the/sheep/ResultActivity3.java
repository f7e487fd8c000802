/*
 * Shows daily intake values for the user's age group in a web view below an ad banner. onCreate
 * reads years and gender from the intent extras and maps years to one of six rows. It picks the
 * male or female table by gender and formats that row's values into the vitamin HTML resource.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ResultActivity3 extends Activity {
	/**
	 * Rows are age groups in the order chosen in onCreate, with 9 to 13 first and 71 and over
	 * last. Both tables share the same shape, so one row index works in either.
	 */
	double[][] VitMinMale={
		{	600,45,5,11,60,0.9,0.9,12,1,300,1.8,4,20,375,1300,25,700,2,120,8,240,1.9,34,1250,40,8,4.5,1500,2.3	},
		{	900,75,5,15,75,1.2,1.3,16,1.3,400,2.4,5,25,550,1300,35,890,3,150,11,410,2.2,43,1250,55,11,4.7,1500,2.3	},
		{	900,90,5,15,120,1.2,1.3,16,1.3,400,2.4,5,30,550,1000,35,900,4,150,8,400,2.3,45,700,55,11,4.7,1500,2.3	},
		{	900,90,5,15,120,1.2,1.3,16,1.3,400,2.4,5,30,550,1000,35,900,4,150,8,420,2.3,45,700,55,11,4.7,1500,2.3	},
		{	900,90,10,15,120,1.2,1.3,16,1.7,400,2.4,5,30,550,1200,30,900,4,150,8,400,2.3,45,700,55,11,4.7,1300,2	},
		{	900,90,15,15,120,1.2,1.3,16,1.7,400,2.4,5,30,550,1200,30,900,4,150,8,400,2.3,45,700,55,11,4.7,1200,1.8	}
	};

	double[][] VitMinFemale={
		{	600,45,5,11,60,0.9,0.9,12,1,300,1.8,4,20,375,1300,21,700,2,120,8,240,1.6,34,1250,40,8,4.5,1500,2.3	},
		{	700,65,5,15,75,1,1,14,1.2,400,2.4,5,25,400,1300,24,890,3,150,15,360,1.6,43,1250,55,9,4.7,1500,2.3	},
		{	700,75,5,15,90,1.1,1.1,14,1.3,400,2.4,5,25,425,1000,25,900,3,150,18,310,1.8,45,700,55,8,4.7,1500,2.3	},
		{	700,75,5,15,90,1.1,1.1,14,1.3,400,2.4,5,25,425,1000,25,900,3,150,18,320,1.8,45,700,55,8,4.7,1500,2.3	},
		{	700,75,10,15,90,1.1,1.1,14,1.5,400,2.4,5,25,425,1200,20,900,3,150,8,320,1.8,45,700,55,8,4.7,1300,2	},
		{	700,75,15,15,90,1.1,1.1,14,1.5,400,2.4,5,25,425,1200,20,900,3,150,8,320,1.8,45,700,55,8,4.7,1200,1.8	}
		
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result2);
	
		AdView mAdView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		
		Bundle extras = getIntent().getExtras();
		int row;
		//-------------------------------------
		Resources res=getResources();
		// Missing extras read as 0 and false, which selects row 0 and the female table.
		int years=extras.getInt("years");
		boolean gender=extras.getBoolean("gender");
		
		//-------------------------------------
		TextView vitaminIntro= (TextView) findViewById(R.id.caffeineText);
		vitaminIntro.setText(res.getString(R.string.vitaminText));

		
		WebView webview = (WebView) findViewById(R.id.webView1);
		String summary;
		// pick the age group row of the intake tables
		if(years>=9 && years<=13)
			row=0;
		else if(years>=14 && years<=18)
		row=1;
		else if(years>=19 && years<=30)
		row=2;
		else if(years>=31 && years<=50)
		row=3;
		else if(years>=51 && years<=70)
		row=4;
		else if(years>=71)
		row=5;
		else
		{
			
			// Ages under 9 fall back to the 9 to 13 row. For example, 35 lands in row 3 and 18
			// lands in row 1.
			row=0;
		}
		// A true gender selects the male table and false selects the female one. Both use the same
		// resource, passing columns 0 to 19 in order and then a literal percent sign as the last
		// argument.
		if(gender)
		{
		summary = String.format(
				res.getString(R.string.vitamin),
				VitMinMale[row][0],
				VitMinMale[row][1],
				VitMinMale[row][2],
				VitMinMale[row][3],
				VitMinMale[row][4],
				VitMinMale[row][5],
				VitMinMale[row][6],
				VitMinMale[row][7],
				VitMinMale[row][8],
				VitMinMale[row][9],
				VitMinMale[row][10],
				VitMinMale[row][11],
				VitMinMale[row][12],
				VitMinMale[row][13],
				VitMinMale[row][14],
				VitMinMale[row][15],
				VitMinMale[row][16],
				VitMinMale[row][17],
				VitMinMale[row][18],
				VitMinMale[row][19],
				"%"
		);
		}
		else
		{
			summary = String.format(
					res.getString(R.string.vitamin),
					VitMinFemale[row][0],
					VitMinFemale[row][1],
					VitMinFemale[row][2],
					VitMinFemale[row][3],
					VitMinFemale[row][4],
					VitMinFemale[row][5],
					VitMinFemale[row][6],
					VitMinFemale[row][7],
					VitMinFemale[row][8],
					VitMinFemale[row][9],
					VitMinFemale[row][10],
					VitMinFemale[row][11],
					VitMinFemale[row][12],
					VitMinFemale[row][13],
					VitMinFemale[row][14],
					VitMinFemale[row][15],
					VitMinFemale[row][16],
					VitMinFemale[row][17],
					VitMinFemale[row][18],
					VitMinFemale[row][19],
					"%"
			);
			
		}	
	// The formatted HTML is shown as an in-memory page, declared as UTF-8 text with no base URL.
	webview.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);

	}
}
