package dradalio.the.sheep;

/**
 * One activity with its coefficient and the time spent on it.
 */
public class EnergyModel {
    private int id;
   private  String activity;
   private double coefficient;
   private int time;
    /**
     * The constructor never sets this flag, so it starts false until setAnswered is called.
     */
    private boolean answered;

	/**
     * EnergyModel constructor
     *
     * @param aId   id of activity
     * @param anActivity String name of activity
     * @param aCoeff    double coeficient of activity
     * @param aTime    int time which we spent on activity
     */
	public EnergyModel(int aId, String anActivity, double aCoeff, int aTime) {
		id = aId;
		activity = anActivity;
		coefficient = aCoeff;
		// The answered flag is left at its default here.
		time = aTime;
	}
	
	public void setId(int aId) {
		id = aId;
	}
	public String getActivity() {
		return activity;
	}
	/**
	 * Set activity
	 *
	 * @param anActivity String name of activity
	 */
	public void setActivity(String anActivity) {
		activity = anActivity;
	}
	
	public void setAnswered(boolean aAnswered) {
		answered = aAnswered;
	}
	
	public boolean isAnswered() {
		return answered;
	}
	
	public double getCoefficient() {
		return coefficient;
	}
	/**
	 * Set coefficient
	 *
	 * @param aCoefficient double coefficient of activity
	 */
	public void setCoefficient(double aCoefficient) {
		coefficient = aCoefficient;
	}
	
	public int getTime() {
		return time;
	}
	/**
	 * Set time
	 *
	 * @param aTime int time we spent on activity
	 */
	public void setTime(int aTime) {
		time = aTime;
	}
	
	public int getId() {
		return id;
	}

}
