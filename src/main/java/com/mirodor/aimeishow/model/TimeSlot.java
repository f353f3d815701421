package com.mirodor.aimeishow.model;

public class TimeSlot {
	private long startTime;
	private long endTime;
	private String label;
	
	public long getStartTime() {
		return startTime;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public String getLabel() {
		return label;
	}
}
