/*
 * Pager adapter that serves prebuilt fragments from a list supplied by the caller. When a slot
 * holds null it asks the owning BaseFragment to load data and returns that null.
 */
package com.zaldedor.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaldedor.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

	public List<Fragment> mData = new ArrayList<Fragment>();
	private final BaseFragment fragment;

	public TabAdapter(FragmentManager fm, List<Fragment> data, BaseFragment fragment) {
		super(fm);
		// The caller's list object is kept, so later changes to it change the pages.
		this.mData = data;
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment item = mData.get(index);
		if (item == null) {
			fragment.getData();
		}
		return item;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

}
