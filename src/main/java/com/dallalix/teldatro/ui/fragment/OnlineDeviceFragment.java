/*
 * A placeholder fragment that inflates fragment_onlinedevice once and returns the same view each
 * time a view is requested; all other lifecycle and base-class hooks are empty.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.teldatro.framework.network.NetworkResponse;

public class OnlineDeviceFragment extends BaseSwipeFragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_onlinedevice, container, false);
		}
		// A view that still has a parent cannot be added to a new container (Android throws
		// IllegalStateException), so the cached view is detached first.
		ViewGroup parent =(ViewGroup)rootView.getParent();
		if(parent !=null){
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void handleMessage2(Message msg) {

	}

	@Override
	public void onHttpResult(NetworkResponse.NetworkError netError) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onFragmentVisible() {

	}

	@Override
	protected void onFragmentInvisible() {

	}

	@Override
	public void loadData() {

	}

}
