/*
 * Groups an ad list and a keyword list, both starting empty, with a dateline value.
 */
package com.mirodor.aimeishow.model;

import java.util.ArrayList;
import java.util.List;

public class HistoryHolder {
	public List ads = new ArrayList();
	public List keywords = new ArrayList();
	public long dateline;
}
