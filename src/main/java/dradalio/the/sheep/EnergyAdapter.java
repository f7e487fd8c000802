/*
 * Lists activity rows for the category chosen with setActivity and lets the user add or remove
 * time in 5-minute steps with each row's plus and minus buttons. Each step updates the row's
 * EnergyModel, a per-category map keyed by activity name, the shared totalTime and the energy
 * total kcal, then reports both totals and the row's new time to Energy2Activity. The maps survive
 * removeAll, so when the list is cleared and refilled through insertItem for a category, each
 * activity gets back the time last stored for it. Rows alternate between two layouts by position.
 */
package dradalio.the.sheep;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class EnergyAdapter extends BaseAdapter {
	private static final String TAG = EnergyAdapter.class.getSimpleName();
	ArrayList<EnergyModel> listArray;
	EnergyModel em;
	Energy2Activity energyActivity;
	/**
	 * BMR is the rate, set in the constructor, that each step scales; kcal is the running energy
	 * total across all categories and is never reset here.
	 */
	double BMR, kcal;
	int totalTime;
	String activity;
	/**
	 * One map per category, from activity name to minutes recorded; insertItem reads them and the
	 * button handlers write them.
	 */
	Map<String, Integer> bicycleTimes = new HashMap<String, Integer>();
	Map<String, Integer> walkTimes = new HashMap<String, Integer>();
	Map<String, Integer> runTimes = new HashMap<String, Integer>();
	Map<String, Integer> swimTimes = new HashMap<String, Integer>();
	Map<String, Integer> sportTimes = new HashMap<String, Integer>();
	Map<String, Integer> gymTimes = new HashMap<String, Integer>();

	public EnergyAdapter(Energy2Activity eActivity, double sleepBMR, double coeff) {
		energyActivity = eActivity;
		// Example: sleepBMR 1512 and coeff 0.9 give a BMR of 1680. A coeff of 0 gives infinity
		// rather than an exception, since this is double division.
		BMR = sleepBMR / coeff;
		listArray = new ArrayList<EnergyModel>(36);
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
		return position;
	}
	
    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle even rows only into even rows and odd rows only into
        // odd rows, so each keeps its own layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? 0 : 1;
    }

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater
				.from(parent.getContext());
  	
	  	// The type comes from the position, so a recycled view always has the layout this position
	  	// needs.
	  	final int type = getItemViewType(index);
		if (view == null) {
            if (type == 0) {
			view = inflater
					.inflate(R.layout.energy_list_item, parent, false);
            } else {
            	view = inflater
    					.inflate(R.layout.energy_list_item_odd, parent, false);
            }
		}
		
		final EnergyModel dataModel = listArray.get(index);
		final TextView textTime = (TextView) view.findViewById(R.id.timeCol);
		textTime.setText(String.valueOf(dataModel.getTime()));
		final TextView textTitle = (TextView) view.findViewById(R.id.tv_string_data);
		textTitle.setText(dataModel.getActivity());
		Button minusButton = (Button) view.findViewById(R.id.minusLstButton);
		Button plusButton = (Button) view.findViewById(R.id.plusLstButton);

		// Listeners are set on every bind so they capture this row's model rather than the one a
		// recycled view showed before.
		plusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dataModel.setAnswered(true);
				// Time is raised before the map update, so a missing map entry is seeded with the
				// new time.
				dataModel.setTime(dataModel.getTime() + 5);
				// totalTime and kcal change together; with a BMR of 1680 and a row coefficient of
				// 2, each press adds 5 minutes and 2 × 1680 × 5 / 1440 ≈ 11.67 to kcal.
				totalTime += 5;
		        Integer tmp;
		        // Only the map for the current category is touched; with any other activity value
		        // no map changes, but the totals still do.
		        if (activity == "BICYCLE")
				{
					tmp =  bicycleTimes.get(dataModel.getActivity());
					
					// Example: a row at 0 minutes goes to 5 and no entry exists, so 5 is stored;
					// the next press finds 5 and stores 10, keeping map and row equal.
					if (tmp == null)
						bicycleTimes.put(dataModel.getActivity(), dataModel.getTime());
					else
						bicycleTimes.put(dataModel.getActivity(), tmp.intValue() + 5);
				}

				if (activity == "WALK")
				{
					tmp = walkTimes.get(dataModel.getActivity());
					
					if (tmp == null)
						walkTimes.put(dataModel.getActivity(), dataModel.getTime());
					else
						walkTimes.put(dataModel.getActivity(), tmp.intValue() + 5);
				}
				
				if (activity == "RUN")
				{
					tmp = runTimes.get(dataModel.getActivity());
					
					if (tmp == null)
						runTimes.put(dataModel.getActivity(), dataModel.getTime());
					else
						runTimes.put(dataModel.getActivity(), tmp.intValue() + 5);
				}
				
				if (activity == "SWIM")
				{
					tmp = swimTimes.get(dataModel.getActivity());
					
					if (tmp == null)
						swimTimes.put(dataModel.getActivity(), dataModel.getTime());
					else
						swimTimes.put(dataModel.getActivity(), tmp.intValue() + 5);
				}
				
				if (activity == "SPORT")
				{
					tmp = sportTimes.get(dataModel.getActivity());
					
					if (tmp == null)
						sportTimes.put(dataModel.getActivity(), dataModel.getTime());
					else
						sportTimes.put(dataModel.getActivity(), tmp.intValue() + 5);
				}
				
				if (activity == "GYM")
				{
					tmp = gymTimes.get(dataModel.getActivity());
					
					if (tmp == null)
						gymTimes.put(dataModel.getActivity(), dataModel.getTime());
					else
						gymTimes.put(dataModel.getActivity(), tmp.intValue() + 5);
				}
				// five minutes as a fraction of a day
				kcal += dataModel.getCoefficient() * BMR * 0.003472222222222222;
				// Refreshes the rows so the new time shows, then passes the totals and this
				// activity's time to the activity.
				notifyDataSetChanged();
				energyActivity.updateTotal(kcal, totalTime);
				energyActivity.updateTimes(dataModel.getActivity(), dataModel.getTime());
			}
		});
		minusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d(TAG, "string: " + dataModel.getActivity());
				dataModel.setAnswered(true);

				// Below 5 minutes the press only sets answered, so the row's time never drops
				// below zero here.
				if (dataModel.getTime() >= 5)
				{
					Integer tmp;
					if (activity == "BICYCLE")
					{
						tmp =  bicycleTimes.get(dataModel.getActivity());
						
						// The map is updated before the row time is lowered, so time - 5 is the
						// value after this press; for example, a row at 10 with no entry stores 5.
						if (tmp == null)
							bicycleTimes.put(dataModel.getActivity(), dataModel.getTime() - 5);
						else
							bicycleTimes.put(dataModel.getActivity(), tmp.intValue() - 5);
					}

					if (activity == "WALK")
					{
						tmp = walkTimes.get(dataModel.getActivity());
						
						if (tmp == null)
							walkTimes.put(dataModel.getActivity(), dataModel.getTime() - 5);
						else
							walkTimes.put(dataModel.getActivity(), tmp.intValue() - 5);
					}
					
					if (activity == "RUN")
					{
						tmp = runTimes.get(dataModel.getActivity());
						
						if (tmp == null)
							runTimes.put(dataModel.getActivity(), dataModel.getTime() - 5);
						else
							runTimes.put(dataModel.getActivity(), tmp.intValue() - 5);
					}
					
					if (activity == "SWIM")
					{
						tmp = swimTimes.get(dataModel.getActivity());
						
						if (tmp == null)
							swimTimes.put(dataModel.getActivity(), dataModel.getTime() - 5);
						else
							swimTimes.put(dataModel.getActivity(), tmp.intValue() - 5);
					}
					
					if (activity == "SPORT")
					{
						tmp = sportTimes.get(dataModel.getActivity());
						
						if (tmp == null)
							sportTimes.put(dataModel.getActivity(), dataModel.getTime() - 5);
						else
							sportTimes.put(dataModel.getActivity(), tmp.intValue() - 5);
					}
					
					if (activity == "GYM")
					{
						tmp = gymTimes.get(dataModel.getActivity());
						if (tmp == null)
							gymTimes.put(dataModel.getActivity(), dataModel.getTime() - 5);
						else
							gymTimes.put(dataModel.getActivity(), tmp.intValue() - 5);
					}
					
					dataModel.setTime(dataModel.getTime() - 5);
					
					totalTime -= 5;					
					
					// five minutes as a fraction of a day
					kcal -= dataModel.getCoefficient() * BMR * 0.003472222222222222;
					notifyDataSetChanged();
					energyActivity.updateTotal(kcal, totalTime);
					energyActivity.updateTimes(dataModel.getActivity(), dataModel.getTime());
				}
			}
		});

		return view;
	}
	
	public void removeAll() {
		// Clears only the rows; the category maps, kcal and totalTime are kept, and no change is
		// signalled to the list here.
		listArray.clear();
	}
	
	public void insertItem(int id, String activity, double coefficient, int time) {
		// Stays 0 when the current category matches none of the six, in which case the given time
		// is ignored.
		int tempTime = 0;
		if (this.activity == "BICYCLE")
		{
			// A time stored by earlier presses takes the place of the time passed in.
			if (bicycleTimes.get(activity) != null)
				tempTime = bicycleTimes.get(activity).intValue();
			else tempTime = time;
		}

		if (this.activity == "WALK")
		{
			if (walkTimes.get(activity) != null)
				tempTime = walkTimes.get(activity).intValue();
			else tempTime = time;
		}
		
		if (this.activity == "RUN")
		{
			if (runTimes.get(activity) != null)
				tempTime = runTimes.get(activity).intValue();
			else tempTime = time;
		}
		
		if (this.activity == "SWIM")
		{
			if (swimTimes.get(activity) != null)
				tempTime = swimTimes.get(activity).intValue();
			else tempTime = time;
		}
		
		if (this.activity == "SPORT")
		{
			if (sportTimes.get(activity) != null)
				tempTime = sportTimes.get(activity).intValue();
			else tempTime = time;
		}
		
		if (this.activity == "GYM")
		{
			if (gymTimes.get(activity) != null)
				tempTime = gymTimes.get(activity).intValue();
			else tempTime = time;
		}
		// The row gets whichever time was chosen; this call does not refresh the list.
		listArray.add(new EnergyModel(id, activity, coefficient, tempTime));
	}
	
	public void setActivity(String _activity) {
		// Both insertItem and the button handlers pick their map by this value, so it has to be
		// set before either runs for a category.
		activity = _activity;
	}
	
	public void sort()
	{
        Collections.sort(listArray, new Comparator<EnergyModel>() {
            @Override
            public int compare(EnergyModel e1, EnergyModel e2) {
                // Case-sensitive lexicographic order of activity names; this only reorders the
                // list and requests no redraw.
                return e1.getActivity().compareTo(e2.getActivity());
            }
        });
	}	
}
