package com.dallalix.teldatro.ui.base;

import android.content.Context;

/**
 * Tab item for the tab layout: getTabTitle() returns the title, getTabSelectedIcon() the selected
 * icon, getTabUnselectedIcon() the unselected icon.
 */
public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
	private String title;
	private int    selectedIcon;
	private int    unselectedIcon;

	public TabEntity(String title){
		this.title = title;
	}

	public TabEntity(Context context,int resId){
		// Resolves the string once at construction, so later locale changes do not update the
		// title.
		this.title = context.getResources().getString(resId);
	}

	public TabEntity(String title, int selectedIcon, int unselectedIcon) {
		this.title = title;
		this.selectedIcon = selectedIcon;
		this.unselectedIcon = unselectedIcon;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unselectedIcon;
	}
}
