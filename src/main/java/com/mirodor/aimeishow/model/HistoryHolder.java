package com.mirodor.aimeishow.model;

import java.util.ArrayList;
import java.util.List;

public class HistoryHolder {
	public List items = new ArrayList();
	public List selected = new ArrayList();
	public long timeMillis;
}
