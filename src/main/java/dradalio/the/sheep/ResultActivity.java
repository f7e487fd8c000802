/*
 * Builds the results screen from health values computed earlier. onCreate reads them from the
 * launching intent's extras and converts protein and nutrient amounts to ounces when imperial is
 * set. It then fills each button with a short HTML summary and keeps the longer texts in fields.
 * Each click handler forwards those fields and raw values to a detail activity in a new intent, so
 * every handler depends on onCreate having run first. thrActivity serves three handlers, told
 * apart by the mtype extra, and progressBarActivity serves two, told apart by dataType.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class ResultActivity extends Activity{
    double BMR;
    Button BMIresult,WHtRresult,BMRtext,thrtext,idealWeighttext,
            vitaminsButton,nutrientsButton,caffeineButton,burnedcalsButton,sleepButton;
    String bmiString2,bmiString1, nutrientUnit, Proteintext,Carbtext;
    String whtrString1,whtrString2,idealWeightMessage,thrMessage,sleepMessage,sleepButtonMessage;
    Resources res;
    boolean gender,imperial;
    double weight,caffeine,mhr,idealWeight,activityLevel;
    float BMI,WHtR;
    int active,years;
    /**
     * weightConvert turns grams into ounces (1 or 0.035274) and kg2pound scales weight for the
     * nutrients screen (1 or 2.2046). Both are set by the unit branch in onCreate and are read
     * later by onNutrientsClick.
     */
    double weightConvert, kg2pound;

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        AdView mAdView = (AdView) findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        res=getResources();
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry extras, since getExtras returns null when none were
        // added. Any key left out of the bundle reads as 0, false or null.
        Bundle extras = getIntent().getExtras();
        //get all data passed from the previous activity
        //and use them in this activity
        //BMI information
        String  BMImessage=extras.getString(MainActivity.BMI_MESSAGE);
        BMI=extras.getFloat("BMI");

        //WHtR  information
        String  WHtRmessage=extras.getString("WHtR_MESSAGE");
        WHtR=extras.getFloat("WHtR");

        //gender information
        gender=extras.getBoolean("gender");

        //user metabolism information
        BMR=extras.getDouble("BMR");
        active=extras.getInt("active");

        //suggested metabolism values information
        years=extras.getInt("years");
        double lowProtein=	extras.getDouble("lowProtein");
        double highProtein=	extras.getDouble("highProtein");

        //unit system information
        imperial =	extras.getBoolean("imperial");
        mhr=		extras.getDouble("mhr");

        //waist to height ratio
        double lowWaist=	extras.getDouble("lowWaist");
        double highWaist=	extras.getDouble("highWaist");
        // len is passed through unchanged as the last argument of the ideal waist text.
        String len=		 	extras.getString("len");

        //ideal weight information
        idealWeight=extras.getDouble("idealWeight");
        weight=		extras.getDouble("weight");

        //caffeine
        caffeine=	extras.getDouble("caffeine");

        //energy
        activityLevel=extras.getDouble("activityLevel");



        String weightUnit;
        // Metric keeps every factor at 1. Imperial multiplies the protein bounds by 0.035274 to
        // turn grams into ounces, so 50 g becomes about 1.76 oz.
        if(!imperial)
        {
            nutrientUnit= res.getString(R.string.grams);
            weightUnit=		res.getString(R.string.kg);
            weightConvert=1;
            kg2pound=1;
        }
        else
        {
            lowProtein*=0.035274;
            highProtein*=0.035274;
            nutrientUnit= res.getString(R.string.ounces);
            weightUnit=		res.getString(R.string.pound);
            weightConvert=0.035274;
            kg2pound=2.2046;
        }

        // Formats with at most two decimals and drops trailing zeros, so a BMI of 24.666 shows as
        // 24.67 and 25.0 shows as 25.
        DecimalFormat df=new DecimalFormat("#.##");
        //----------------------------------------------------------------------------------------------------------------
        BMIresult = (Button) findViewById(R.id.BMIresult);

        BMRtext = (Button) findViewById(R.id.BMRText);

        nutrientsButton = (Button) findViewById(R.id.Nutrients);


        nutrientsButton.setText(Html.fromHtml("<b>"+res.getString(R.string.nutrients)+"</b>"));


        vitaminsButton = (Button) findViewById(R.id.buttonVitMin);

        vitaminsButton.setText(Html.fromHtml("<b>"+res.getString(R.string.vitamins)+"</b>"));


        burnedcalsButton = (Button) findViewById(R.id.energyBtn);

        burnedcalsButton.setText(Html.fromHtml("<b>"+res.getString(R.string.calburned)+"</b>"));

        thrtext = (Button) findViewById(R.id.thrText);
        caffeineButton = (Button) findViewById(R.id.buttonCaffeine);
        // The carbohydrate values come from BMR alone. BMR 1500 gives 150 and 40, and the second
        // value is scaled by weightConvert to about 1.41 when imperial.
        Carbtext = "<b>"+res.getString(R.string.carbs)+"</b><br>"
                + String.format(
                res.getString(R.string.LCHD22),
                BMR / 10,
                (BMR / 37.5)*weightConvert,
                nutrientUnit
        );



        BMRtext.setText(	Html.fromHtml(String.format(res.getString(R.string.BMR,BMR))));


        // bmiString1 is kept for the BMI detail screen, while the button gets a shorter text below
        // with only the label and value.
        bmiString1=
                "<b>"+
                        res.getString(R.string.BMI)
                        +"=</b>"
                        +df.format(BMI)+"<br />"
                        +BMImessage;
        BMIresult.setText(	Html.fromHtml("<b>"+res.getString(R.string.BMI)+ ":</b> "+ df.format(BMI)));

        // This first test is a separate if, so the chain below still runs, but for BMI under 20
        // none of its branches match and BMIdescription0 stays. A BMI of 22 takes BMIdescription1,
        // 28 takes the second, 35 the third and 45 the fourth. A negative BMI matches no branch
        // and leaves bmiString2 unset.
        if (BMI >= 0 && BMI < 20)
        {
            bmiString2=res.getString(R.string.BMIdescription0);
        }
        if (BMI >= 20 && BMI < 27)
        {
            bmiString2=res.getString(R.string.BMIdescription1);
        }
        else if (BMI >= 27 && BMI < 30)
        {
            bmiString2=res.getString(R.string.BMIdescription2);
        }
        else if (BMI >= 30 && BMI < 40)
        {
            bmiString2=res.getString(R.string.BMIdescription3);
        }
        else if (BMI >= 40)
        {
            bmiString2=res.getString(R.string.BMIdescription4);
        }

        //WHtR
        WHtRresult=(Button)findViewById(R.id.WHtRresult);
        WHtRresult.setText(Html.fromHtml(String.format(
                        res.getString(R.string.WHtR),
                        WHtR
                )
        ));
        // The ideal waist text combines the WHtR message, the waist bounds from the extras and
        // len, with no unit conversion applied here.
        whtrString2=String.format(
                res.getString(R.string.idealWaist22),
                WHtRmessage,
                lowWaist,
                highWaist,
                len
        );
        whtrString1=String.format(
                res.getString(R.string.WHtR),
                WHtR
        );

        Proteintext =
                "<b>"+ res.getString(R.string.proteins)+"</b><br>"
                        +String.format(
                        res.getString(R.string.ProteinText22),
                        lowProtein,
                        highProtein,
                        nutrientUnit
                );
        // The button shows only the lower range, 35 to 54 percent of mhr, so mhr 190 gives 66.5 to
        // 102.6.
        thrtext.setText(Html.fromHtml(String.format(
                        res.getString(R.string.thr),
                        mhr* 0.35,
                        mhr* 0.54
                )
        ));

        idealWeighttext=(Button)findViewById(R.id.idealWeightText);
        // The upper bound is 10% above idealWeight, so 60 gives 60 to 66 in weightUnit.
        idealWeighttext.setText(	Html.fromHtml(
                                        String.format(
                                                res.getString(R.string.IdealWeight2),
                                                idealWeight,
                                                idealWeight*1.1,
                                                weightUnit
                                        )
                        )
        );
        idealWeightMessage=
                String.format(
                        res.getString(R.string.IdealWeight),
                        idealWeight,
                        idealWeight*1.1,
                        weightUnit
                );

        // The full message adds a second range at 55 to 69 percent, so mhr 190 gives 104.5 to
        // 131.1 after 66.5 to 102.6.
        thrMessage=String.format(
                res.getString(R.string.thr22),
                mhr* 0.35,
                mhr* 0.54,
                mhr* 0.55,
                mhr* 0.69
        );

        //sleep time
        int sleepTimeMin=0;
        int sleepTimeMax=0;

        // Ages 6 to 13 get 9 to 11, ages 14 to 17 get 8 to 10, and ages over 17 get 7 to 9.
        // Anything under 6, including a missing extra, keeps both bounds at 0.
        if(years>=6 && years<=13)
        {
            sleepTimeMin=9;
            sleepTimeMax=11;
        }
        else if(years>=14 && years<=17)
        {
            sleepTimeMin=8;
            sleepTimeMax=10;
        }
        else if(years>17)
        {
            sleepTimeMin=7;
            sleepTimeMax=9;
        }
        sleepButton=(Button)findViewById(R.id.buttonSleep);

        // The short form goes on the button and the long form is kept for onSleepClick.
        sleepButtonMessage=String.format(res.getString(R.string.sleepinfoshort),sleepTimeMin,sleepTimeMax);
        sleepMessage=String.format(res.getString(R.string.sleepinfo),sleepTimeMin,sleepTimeMax);
        sleepButton.setText(Html.fromHtml(sleepButtonMessage));
        Spanned caffeineString=Html.fromHtml(String.format(res.getString(R.string.caffeine), caffeine));
        caffeineButton.setText(caffeineString);



    }



    /**
     * Sends the two-range message with mtype 1. The same activity receives mtype 2 from
     * onIdealWeightClick and mtype 3 from onSleepClick.
     */
    public void onThrClick(View v){
        Intent intent = new Intent(this, thrActivity.class);
        intent.putExtra("message",thrMessage);
        intent.putExtra("mtype",1);
        startActivity(intent);

    }
    public void onIdealWeightClick(View v){
        Intent intent = new Intent(this, thrActivity.class);
        intent.putExtra("message",idealWeightMessage);
        intent.putExtra("imperial",imperial);
        intent.putExtra("mtype",2);
        startActivity(intent);

    }

    /**
     * Forwards the prebuilt carb and protein texts together with the unit name and factor. weight
     * is multiplied by kg2pound, so 70 stays 70 in metric and becomes about 154.3 in imperial,
     * while BMR and idealWeight go unchanged.
     */
    public void onNutrientsClick(View v){
        Intent intent = new Intent(this, nutrientsActivity.class);
        intent.putExtra("carbs",Carbtext);
        intent.putExtra("protein",Proteintext);
        intent.putExtra("BMR",BMR);
        intent.putExtra("we",nutrientUnit);
        intent.putExtra("weightConvert",weightConvert);
        intent.putExtra("idealWeight",idealWeight);
        intent.putExtra("weight",(weight * kg2pound));
        startActivity(intent);

    }

    /**
     * Passes weight exactly as read from the extras, without kg2pound, along with the imperial
     * flag and the activity level.
     */
    public void onBMRClick(View v){
        Intent intent = new Intent(this, bmr_result.class);
        intent.putExtra("BMR",BMR);
        intent.putExtra("weight",weight);
        intent.putExtra("idealWeight",idealWeight);
        intent.putExtra("imperial",imperial);
        intent.putExtra("active",active);

        startActivity(intent);

    }

    public void onBMIClick(View v){
        Intent intent = new Intent(this, progressBarActivity.class);
        intent.putExtra("dataType",1);
        intent.putExtra("index",BMI);
        // The bar runs 0 to 100 for BMI 0 to 50; the product is cast, so BMI 24.7 gives 49.
        intent.putExtra("progressValue",(int)(BMI*2));
        intent.putExtra("resultString1",bmiString1);
        intent.putExtra("resultString2",bmiString2);

        startActivity(intent);

    }

    /**
     * Maps WHtR onto the bar with a line chosen by gender and truncates the result toward zero.
     * WHtR 0.5 gives 51 when gender is true and 65 otherwise, and a low ratio such as 0.3 gives
     * -15 on the first line.
     */
    public void onWHtRClick(View v){
        Intent intent = new Intent(this, progressBarActivity.class);
        intent.putExtra("dataType",2);
        intent.putExtra("index",WHtR);
        int progressValue;
        if(gender)
        {
            progressValue=(int)(333f*WHtR-115f);
        }
        else
        {
            progressValue=(int)(434f*WHtR-152f);
        }
        intent.putExtra("progressValue",progressValue);

        intent.putExtra("resultString1",whtrString1);
        intent.putExtra("resultString2",whtrString2);

        startActivity(intent);

    }

    /**
     * Forwards the caffeine amount unchanged along with gender and the unit flag.
     */
    public void onCaffeineButtonClick(View v){
        Intent intent = new Intent(this, Result2.class);
        intent.putExtra("caffeine",caffeine);
        intent.putExtra("gender",gender);
        intent.putExtra("imperial",imperial);
        startActivity(intent);

    }

    /**
     * Only age and gender are sent, because the vitamin screen picks its values from its own
     * tables using them.
     */
    public void onVitaminesButtonClick(View v){
        Intent intent = new Intent(this, ResultActivity3.class);
        intent.putExtra("years",years);
        intent.putExtra("gender",gender);
        startActivity(intent);

    }


    /**
     * BMR and activityLevel are passed exactly as read from the extras.
     */
    public void onEnergyClick(View v){
        Intent intent = new Intent(this, Energy2Activity.class);
        intent.putExtra("BMR",BMR);
        intent.putExtra("activityLevel", activityLevel);
        startActivity(intent);

    }

    public void onSleepClick(View v){
        Intent intent = new Intent(this, thrActivity.class);
        intent.putExtra("mtype",3);
        intent.putExtra("message",sleepMessage);
        startActivity(intent);

    }




}
