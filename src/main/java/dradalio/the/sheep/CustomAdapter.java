/*
 * Shows stored measurement rows in a ListView, one DataModel per row, filled through insertItem
 * before the adapter is attached. getView puts each row's date and numbers into single_list_item
 * and wires up its button. A click marks the model answered, refreshes the list so the button
 * greys out, and deletes the matching row from the constants table by its _id. The deleted row
 * stays in listArray, so it remains on screen until the list is rebuilt.
 */
package dradalio.the.sheep;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomAdapter extends BaseAdapter {
	private static final String TAG = CustomAdapter.class.getSimpleName();
	ArrayList<DataModel> listArray;
	private DatabaseHelper db = null;
	DataModel dm;

	public CustomAdapter(DataModel dataModel) {
		dm = dataModel;
		// 36 is only an initial capacity; the list starts empty and grows past it as needed.
		listArray = new ArrayList<DataModel>(36);
	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public Object getItem(int position) {
		return listArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs change when rows are added or reordered.
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// A null view means nothing can be recycled, so a new row is inflated; otherwise the old
		// row's widgets are reused and overwritten below.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			view = inflater
					.inflate(R.layout.single_list_item, parent, false);
		}

		final DataModel dataModel = listArray.get(index);
		final TextView textDate = (TextView) view.findViewById(R.id.tv_string_data);
		final TextView textHeight = (TextView) view.findViewById(R.id.tv_string_data2);
		final TextView textWeight = (TextView) view.findViewById(R.id.tv_string_data3);
		final TextView textWaist = (TextView) view.findViewById(R.id.tv_string_data4);
		final TextView textAge = (TextView) view.findViewById(R.id.tv_string_data5);
		final TextView textEnergy = (TextView) view.findViewById(R.id.tv_string_data6);
		
		// The stored date is a string of epoch milliseconds; Long.parseLong throws
		// NumberFormatException if it holds anything other than digits.
		Date date = new Date(Long.parseLong(dataModel.getDate()));
		// The pattern gives a two-digit day, an unpadded month, a two-digit year and 24-hour time
		// in the device time zone.
		SimpleDateFormat dateformat = new SimpleDateFormat("dd-M-yy HH:mm");
		textDate.setText(dateformat.format(date));
		textHeight.setText(String.valueOf(dataModel.getHeight()));
		textWeight.setText(String.valueOf(dataModel.getWeight()));
		textWaist.setText(String.valueOf(dataModel.getWaist()));
		textAge.setText(String.valueOf(dataModel.getAge()));
		textEnergy.setText(String.valueOf(dataModel.getEnergy()));

		Button button = (Button) view.findViewById(R.id.btn_number_data);

		// Both branches are needed because a recycled view keeps the enabled state of the row it
		// last showed.
		if (dataModel.isAnswered()) {
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
		}

		// The listener is replaced on every bind so it acts on this row's model, not the one the
		// recycled view showed before.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d(TAG, "string: " + dataModel.getDate());
				// Setting the flag before notifyDataSetChanged makes the redraw run getView again
				// and disable this button.
				dataModel.setAnswered(true);
				notifyDataSetChanged();
				db = new DatabaseHelper(view.getContext());
				// delete item from SQLite
				db.getWritableDatabase().delete("constants", "_id="+ dataModel.getId(), null);
				db.close();
			}
		});

		return view;
	}
	
	public void insertItem(int id, String mdate, int height, int weight, int waist, int age, double bmi, double whtr, double bmr, int energy) {
		listArray.add(new DataModel(id, mdate, height, weight, waist, age, bmi, whtr, bmr, energy));
	}
}
