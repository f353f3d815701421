/*
 * Orders views by left edge, ascending, letting getPagerCurrentView index ViewPager children by
 * on-screen position.
 */
package com.mirodor.aimeishow.utils;

import android.view.View;

import java.util.Comparator;

class ViewLeftComparator implements Comparator<View>{

	@Override
	public int compare(View lhs, View rhs) {
		
		return compareByLeft(lhs, rhs);		
		
	}
	
	
	
	public int compareByLeft(View  v1,View v2){
		if(v1.getLeft()>v2.getLeft()){
			return 1;
		}else if(v1.getLeft()<v2.getLeft()){
			return -1;
		}
		return 0;
	}

}
