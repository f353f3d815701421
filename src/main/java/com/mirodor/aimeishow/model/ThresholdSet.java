/*
 * Holds four integer prices (cut, perm, dye, care) and four static label sets that each split a
 * price scale into four ranges. copy and clone build independent instances through the
 * constructor.
 */
package com.mirodor.aimeishow.model;

public class ThresholdSet {
	private int cut;
	private int perm;
	private int dye;
	private int care;
	
	/**
	 * Each label array has four entries from lowest to highest range, so index 0 to 3 can address
	 * one bucket.
	 */
	public static final String[] rangeLabelsLow = { "小于50", "50-100", "100-200",
			"大于200" };
	public static final String[] rangeLabelsMid = { "小于150", "150-300", "300-600",
			"大于600" };
	public static final String[] rangeLabelsHigh = { "小于150", "150-300",
			"300-600", "大于600" };
	public static final String[] rangeLabelsTop = { "小于50", "50-150", "150-300",
			"大于300" };
	
	public ThresholdSet(final int cut, final int perm, final int dye,
			final int care) {
		setCut(cut);
		setPerm(perm);
		setDye(dye);
		setCare(care);
	}
	
	/**
	 * Returns a new instance with the same four values; since all fields are ints, changing the
	 * copy never affects the source.
	 */
	public ThresholdSet copy() {
		return new ThresholdSet(getCut(), getPerm(), getDye(),
				getCare());
	}
	
	public void setCut(final int cut) {
		this.cut = cut;
	}
	
	public int getCut() {
		return cut;
	}
	
	public void setPerm(final int perm) {
		this.perm = perm;
	}
	
	public int getPerm() {
		return perm;
	}
	
	public void setDye(final int dye) {
		this.dye = dye;
	}
	
	public int getDye() {
		return dye;
	}
	
	/**
	 * Delegates to copy instead of super.clone, so it needs no Cloneable and never throws
	 * CloneNotSupportedException.
	 */
	@Override
	public Object clone() {
		return copy();
	}
	
	public void setCare(final int care) {
		this.care = care;
	}
	
	public int getCare() {
		return care;
	}
}
