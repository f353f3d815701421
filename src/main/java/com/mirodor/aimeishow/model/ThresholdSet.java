package com.mirodor.aimeishow.model;

public class ThresholdSet {
	private int level1;
	private int level2;
	private int level3;
	private int level4;
	
	public static final String[] rangeLabelsLow = { "小于50", "50-100", "100-200",
			"大于200" };
	public static final String[] rangeLabelsMid = { "小于150", "150-300", "300-600",
			"大于600" };
	public static final String[] rangeLabelsHigh = { "小于150", "150-300",
			"300-600", "大于600" };
	public static final String[] rangeLabelsTop = { "小于50", "50-150", "150-300",
			"大于300" };
	
	public ThresholdSet(final int level1, final int level2, final int level3,
			final int level4) {
		setLevel1(level1);
		setLevel2(level2);
		setLevel3(level3);
		setLevel4(level4);
	}
	
	public ThresholdSet copy() {
		return new ThresholdSet(getLevel1(), getLevel2(), getLevel3(),
				getLevel4());
	}
	
	public void setLevel1(final int level1) {
		this.level1 = level1;
	}
	
	public int getLevel1() {
		return level1;
	}
	
	public void setLevel2(final int level2) {
		this.level2 = level2;
	}
	
	public int getLevel2() {
		return level2;
	}
	
	public void setLevel3(final int level3) {
		this.level3 = level3;
	}
	
	public int getLevel3() {
		return level3;
	}
	
	@Override
	public Object clone() {
		return copy();
	}
	
	public void setLevel4(final int level4) {
		this.level4 = level4;
	}
	
	public int getLevel4() {
		return level4;
	}
}
