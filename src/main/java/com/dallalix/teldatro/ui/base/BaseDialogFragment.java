/*
 * Base for full-screen dialog fragments: onCreateView inflates the subclass layout once into the
 * dialog's window, binds views and calls initViews, and onDestroy removes the request task
 * registered under this dialog's key and unbinds.
 */
package com.dallalix.teldatro.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.TaskRegistry;
import com.oblaria.okhttplib.okhttp.RequestContext;

/**
 * BaseDialogFragment.java : Implements the basical dialog.
 */

public abstract class BaseDialogFragment extends DialogFragment implements
		RequestContext {
    private View rootView;

	/**
	 * Built from the instance's hash code, e.g. "HttpTaskKey_12345", so each dialog registers
	 * requests under its own key.
	 */
	protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

	protected abstract void initViews();

	protected abstract int getLayoutId();

	@Override
	public String getHttpTaskKey() {
		return httpTaskKey;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		if (window != null) {
			// The view is kept across calls, so a reused view leaves its old parent before it is
			// returned again.
			if(rootView==null){
				rootView = inflater.inflate(getLayoutId(),
						(ViewGroup) window.findViewById(android.R.id.content),
						false);
			}
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			// The transparent window background lets the layout's own background show, and
			// MATCH_PARENT fills the screen.
			window.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			
		}
		ButterKnife.bind(this, rootView);
		initViews();
		return rootView;
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		TaskRegistry.getInstance().removeTask(httpTaskKey);
		ButterKnife.unbind(this);
	}

}
