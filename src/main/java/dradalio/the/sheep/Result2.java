/*
 * Shows a caffeine result screen. It loads a banner ad, then reads a caffeine amount, a gender
 * flag and an imperial flag from the launching intent's extras. It fills an HTML drinks table with
 * serving sizes in either imperial or metric units and shows it in a WebView. A gender-specific,
 * HTML-formatted message with the caffeine value goes into a TextView.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Result2 extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result2);
        AdView adView = (AdView) findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		// Bundle getters return 0.0 or false when a key is absent.
		Bundle extras = getIntent().getExtras();
		
		Resources res = getResources();
		double caffeine = extras.getDouble("caffeine");
		boolean gender = extras.getBoolean("gender");
		boolean imperial = extras.getBoolean("imperial");
		
		TextView caffeineTextView = (TextView)findViewById(R.id.caffeineText);
		String drinksTable;

		//Set caffeine
		if(imperial){
		// The arguments are twelve amount-and-unit pairs in a fixed drink order, followed by two
		// "%" strings that the template inserts through placeholders. Both branches must keep the
		// same order and count to match the caffeine3 template.
		drinksTable = String.format(res.getString(R.string.caffeine3),7.0,
				res.getString(R.string.fluidOunce),7.0,
				res.getString(R.string.fluidOunce),1.75,
				res.getString(R.string.fluidOunce),6.0,
				res.getString(R.string.fluidOunce),12.0,
				res.getString(R.string.fluidOunce),8.50,
				res.getString(R.string.fluidOunce),7.0,
				res.getString(R.string.fluidOunce),7.0,
				res.getString(R.string.fluidOunce),7.0,
				res.getString(R.string.fluidOunce),7.0,
				res.getString(R.string.fluidOunce),3.52,
				res.getString(R.string.ounces),8.50,
				res.getString(R.string.fluidOunce),"%","%");
		}else{
			// Metric amounts for the same drinks in the same positions, for example 207.0 mL where
			// the imperial branch has 7.0 fl oz.
			drinksTable = String.format(res.getString(R.string.caffeine3),207.0,
					res.getString(R.string.mL),207.0,
					res.getString(R.string.mL),50.0,
					res.getString(R.string.mL),177.0,
					res.getString(R.string.mL),355.0,
					res.getString(R.string.mL),250.0,
					res.getString(R.string.mL),200.0,
					res.getString(R.string.mL),200.0,
					res.getString(R.string.mL),200.0,
					res.getString(R.string.mL),200.0,
					res.getString(R.string.mL),100.0,
					res.getString(R.string.grams),250.0,
					res.getString(R.string.mL),"%","%");
		}
		WebView webview = (WebView)findViewById(R.id.webView1);
		// The table is passed as an in-memory HTML string with no base URL.
		webview.loadDataWithBaseURL(null, drinksTable , "text/html", "utf-8", null);
	
		// True selects the caffeine1 template and false selects caffeine2. The double is formatted
		// in, then rendered as HTML.
		if(gender){
			caffeineTextView.setText(Html.fromHtml(String.format(res.getString(R.string.caffeine1),caffeine)));
		}else{
			caffeineTextView.setText(Html.fromHtml(String.format(res.getString(R.string.caffeine2),caffeine)));
		}
    }
}
