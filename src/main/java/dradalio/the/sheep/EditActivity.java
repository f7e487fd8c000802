/*
 * Loads every row of the constants table into a CustomAdapter and shows them in the list_data
 * ListView. onCreate first reads the row count, then runs a second query and copies its rows one
 * by one into DataModel objects. After that the cursor and helper are closed and the adapter is
 * attached. OnCalculate opens MainActivity.
 */
package dradalio.the.sheep;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

public class EditActivity extends Activity {
	private DatabaseHelper db=null;
	private Cursor constantsCursor=null;
	DataModel dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		ListView listView = (ListView) findViewById(R.id.list_data);
		// Placeholder model passed to the adapter constructor; it is not one of the listed rows.
		dm = new DataModel(0, "", 0, 0, 0, 0, 0, 0, 0, 0);
		CustomAdapter customAdapter = new CustomAdapter(dm);


		db=new DatabaseHelper(this);

		constantsCursor=db.getReadableDatabase()
						  .rawQuery("SELECT COUNT(*) FROM constants",
									null);
		constantsCursor.moveToFirst();
		int size = 0;

		// Guards the read so an empty or column-less result leaves the count at zero.
		if (constantsCursor.getCount() > 0 && constantsCursor.getColumnCount() > 0){
			size = constantsCursor.getInt(0);
		}

		constantsCursor.close();
		// The column order here fixes the indices 0 to 9 used in the loop below.
		constantsCursor=db.getReadableDatabase()
				.rawQuery("SELECT _ID, mdate,height,weight,waist,age,bmi, whtr, bmr,energy  FROM constants ORDER BY mdate",
						null);

		int num = constantsCursor.getCount();
		constantsCursor.moveToFirst();
		if (constantsCursor.getCount() > 0) {

			// Runs once per result row; moveToNext at the end moves the cursor on for the next
			// pass.
			for (int cnt=0; cnt < num; cnt++)
			{
				int id = constantsCursor.getInt(0);
				String mdate = constantsCursor.getString(1);
				int height = constantsCursor.getInt(2);
				int weight = constantsCursor.getInt(3);
				int waist = constantsCursor.getInt(4);
				int age = constantsCursor.getInt(5);
				double bmi = constantsCursor.getDouble(6);
				double whtr = constantsCursor.getDouble(7);
				double bmr = constantsCursor.getDouble(8);
				int energy = constantsCursor.getInt(9);
				
				customAdapter.insertItem(id, mdate, height, weight, waist, age, bmi, whtr, bmr, energy);
				constantsCursor.moveToNext();
			}
		}
		// The values were already copied into the adapter, so closing the cursor and database
		// leaves the list intact.
		constantsCursor.close();
		db.close();
		listView.setAdapter(customAdapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void OnCalculate(View view) {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
	}

}
