/*
 * Shows daily carbohydrate, protein and fat amounts for a diet picked in a spinner, computed from
 * the BMR, weight, idealWeight, weightConvert and we extras of the starting Intent. onCreate
 * copies those extras into fields, loads an ad, may show an InfoDialog hint, and registers a
 * selection listener. Each selection rewrites the three TextViews and swaps in that diet's pie
 * chart image. The selected spinner position is the shared key into calPercentage and
 * pieChartPics.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class nutrientsActivity extends Activity {

	double BMR;
	double weight;
	double idealWeight;
	/**
	 * Factor applied to every gram figure before display; its value comes only from the Intent.
	 */
	double weightConvert;
	TextView Carbtext;
	TextView Proteintext;
	TextView Fattext;
	/**
	 * Unit label from the we extra, passed as the last format argument of all three texts.
	 */
	String nutrientUnit;
	Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nutrient_result);

		// One row per diet, with columns for the carbohydrate, protein and fat percentages of BMR;
		// each row sums to 100. Row order must match pieChartPics and the spinner entries, because
		// all are indexed by the same selected position.
		final int[][] calPercentage = {
				{25,40,35},
				{10,45,45},
				{10,25,65},
				{50,25,25},
				{55,25,20},
				{40,30,30},
				{60,25,15}};

		Bundle extras = getIntent().getExtras(); 
		res = getResources();

		final String[] pieChartPics = {"lowcarb","keto","atkins","moderate","moderate2","zone","lowfat"};





		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);


		nutrientUnit=extras.getString("we");
		BMR=extras.getDouble("BMR");

		weight = extras.getDouble("weight");
		idealWeight = extras.getDouble("idealWeight");
		weightConvert = extras.getDouble("weightConvert");

		Carbtext = (TextView) findViewById(R.id.carbText);

		Proteintext = (TextView) findViewById(R.id.proteinText);

		Fattext = (TextView) findViewById(R.id.fatText);
		

		

		SharedPreferences prefs =  getSharedPreferences("HealthCalcPrefs", MODE_PRIVATE);
		int launchCount=prefs.getInt("hint",0);
		// The hint dialog appears while the stored "hint" launch count is below 2. A missing value
		// counts as 0, so it is shown.
		if (launchCount<2){
			DialogFragment dialog = new InfoDialog();
			Bundle b=new Bundle();
			b.putString("title", "Info");
			b.putString("message", res.getString(R.string.dietinfo));
			dialog.setArguments(b);
			dialog.show(getFragmentManager(), "tag");
		}

		final Spinner Dietselect = (Spinner) findViewById(R.id.dietSelectSpinner);
		Dietselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View view, int pos, long id) {
				// When idealWeight is below weight, every figure is cut to 90%. With BMR 2000 and
				// row 0, carbs are 25*2000/100 = 500 and 25*2000/375 ≈ 133.3 times weightConvert.
				// Under the cut these become 450 and about 120 times weightConvert.
				if (idealWeight<weight) {    // apply 10% rule
					Carbtext.setText(Html.fromHtml("<b>"+ res.getString(R.string.carbs)+"</b>" +
							"<br>" + String.format (res.getString(R.string.LCHD22), 
							calPercentage[Dietselect.getSelectedItemPosition()][0]*BMR/100*.9,
							calPercentage[Dietselect.getSelectedItemPosition()][0]*BMR/375*weightConvert*.9,nutrientUnit)));

					Proteintext.setText(Html.fromHtml("<b>"+ res.getString(R.string.proteins)+"</b>" +
							"<br>" + String.format (res.getString(R.string.ProteinText22), 
							calPercentage[Dietselect.getSelectedItemPosition()][1]*BMR/100*.9,
							calPercentage[Dietselect.getSelectedItemPosition()][1]*BMR/375*weightConvert*.9,nutrientUnit)));


					// Fat divides by 900 where carbs and protein divide by 375. At BMR 2000, row 0
					// gives fat of 35*2000/900 ≈ 77.8 times weightConvert.
					Fattext.setText(Html.fromHtml("<b>"+res.getString(R.string.fats)+"</b>" +
							"<br>" + String.format (res.getString(R.string.FatText), 
							calPercentage[Dietselect.getSelectedItemPosition()][2]*BMR/100*.9,
							calPercentage[Dietselect.getSelectedItemPosition()][2]*BMR/900*weightConvert*.9,nutrientUnit)));

				} else {   // Do not apply 10% rule

					Carbtext.setText(Html.fromHtml("<b>"+res.getString(R.string.carbs)+"</b>" + "<br>" + 
							String.format (res.getString(R.string.LCHD22), 
									calPercentage[Dietselect.getSelectedItemPosition()][0]*BMR/100,
									calPercentage[Dietselect.getSelectedItemPosition()][0]*BMR/375*weightConvert,
									nutrientUnit)));

					Proteintext.setText(Html.fromHtml("<b>"+res.getString(R.string.proteins)+"</b>" +
							"<br>" + String.format (res.getString(R.string.ProteinText22), 
									calPercentage[Dietselect.getSelectedItemPosition()][1]*BMR/100,
									calPercentage[Dietselect.getSelectedItemPosition()][1]*BMR/375*weightConvert,
									nutrientUnit)));


					Fattext.setText(Html.fromHtml("<b>"+res.getString(R.string.fats)+"</b>" +
							"<br>" + String.format (res.getString(R.string.FatText),
									calPercentage[Dietselect.getSelectedItemPosition()][2]*BMR/100,
									calPercentage[Dietselect.getSelectedItemPosition()][2]*BMR/900*weightConvert,
									nutrientUnit)));
				}



				//  Show PieChart	

				int resourceId = res.getIdentifier(pieChartPics[Dietselect.getSelectedItemPosition()], "drawable", "dradalio.the.sheep");
				// resourceId comes from a lookup by the drawable name at the selected position
				// within the app package. Each pieChartPics entry must therefore name an existing
				// drawable; getIdentifier returns 0 when none matches.
				ImageView pieChartPic =(ImageView) findViewById(R.id.imageView1);
				pieChartPic.setImageResource(resourceId);

			}

			// Nothing is cleared when the selection is lost, so the last figures stay on screen.
			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
	}

}
