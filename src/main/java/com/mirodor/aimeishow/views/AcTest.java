/*
 * Shows the a_lo_test layout on top of BaseActivity and builds a Baidu map manager bound to this
 * activity when the instance is constructed.
 */
package com.mirodor.aimeishow.views;

import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;

public class AcTest extends BaseActivity
{
	private BMapManager mapManager = new BMapManager(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_lo_test);
	}
}
