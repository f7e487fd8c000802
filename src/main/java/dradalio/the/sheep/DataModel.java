/*
 * Holds one stored measurement row: its database id, the date string, body measures, the bmi, whtr
 * and bmr values, energy, and an answered flag used only by the list UI. All fields are read and
 * written through plain getters and setters with no checks.
 */
package dradalio.the.sheep;

public class DataModel {
	private int id;
	/**
	 * CustomAdapter parses this string as epoch milliseconds.
	 */
	private String mdate;
	private int height;
	private int weight;
	private int waist;
	private int age;
	private double bmi;
	private double whtr;
	private double bmr;
	private int energy;
	/**
	 * Not set by the constructor, so it starts false until setAnswered is called.
	 */
	private boolean answered;

	/**
	 * Takes every field except answered, in the same order as the columns EditActivity reads.
	 */
	public DataModel(int id, String date, int height, int weight, int waist, int age, double bmi, double whtr, double bmr, int energy) {
		this.id = id;
		this.mdate = date;
		this.height = height;
		this.weight = weight;
		this.waist = waist;
		this.age = age;
		this.bmi = bmi;
		this.whtr = whtr;
		this.bmr = bmr;
		this.energy = energy;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return this.mdate;
	}
	
	public void setAnswered(boolean answered) {
		this.answered = answered;
	}
	
	public boolean isAnswered() {
		return answered;
	}
	
	public void setWHTR(double whtr) {
		this.whtr = whtr;
	}
	
	public void setBMI(double bmi) {
		this.bmi = bmi;
	}
	
	public void setBMR(double bmr) {
		this.bmr = bmr;
	}
	
	public void setAge(int age) {
		this.age = age;
	}
	
	public void setWaist(int waist) {
		this.waist = waist;
	}
	
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	
	public void setDate(String date) {
		this.mdate = date;
	}

	public int getHeight() {
		return this.height;
	}
	
	public int getWeight() {
		return this.weight;
	}
	
	public int getWaist() {
		return this.waist;
	}
	
	public double getWHTR() {
		return this.whtr;
	}
	
	public double getBMI() {
		return this.bmi;
	}
	
	public double getBMR() {
		return this.bmr;
	}
	
	public int getAge() {
		return this.age;
	}
	
	public int getId() {
		return this.id;
	}
	
	public int getEnergy() {
		return this.energy;
	}
}
