/*
 * Pager adapter with two fixed pages whose fragments are built once in the constructor and handed
 * back by getItem: position 0 gives the HelpPowerTodayFrament, position 1 the HelpPowerMyFrament.
 */
package com.selmenex.studentfooddiscount.view.helppower;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HelpPowerAdpter extends FragmentPagerAdapter {

	private HelpPowerTodayFrament helpPowerTodayFrament;
	private HelpPowerMyFrament helpPowerMyFrament;
	
	
	public HelpPowerAdpter(FragmentManager fm) {
		super(fm);
		
		helpPowerTodayFrament = new HelpPowerTodayFrament();
		helpPowerMyFrament = new HelpPowerMyFrament();
		
	}

	@Override
	public Fragment getItem(int position) {
		if(null != helpPowerTodayFrament && 0 == position){
			return helpPowerTodayFrament;
		}else if(null != helpPowerMyFrament && 1 == position){
			return helpPowerMyFrament;
		}
		// Any position other than 0 or 1 yields null, and getCount keeps the pager within those
		// two.
		return null;
	}

	@Override
	public int getCount() {
		
		return 2;
	}
}
