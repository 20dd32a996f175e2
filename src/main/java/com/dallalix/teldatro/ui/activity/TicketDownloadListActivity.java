/*
 * Shows the ticket download list on two pages, using the same list fragments as the ticket detail
 * screen but with no department, listener or ticket. setupViews sets a fixed title, hides the
 * search box, locks the drawer closed and turns off the pager's scrolling. getFragments puts the
 * Pos page in video mode and the Normal page in offline mode, and both depend on the order in
 * which the pages are added.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseVPMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.SimplePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.ui.fragment.TicketListNormalFragment;
import com.dallalix.teldatro.ui.fragment.TicketListPosFragment;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.widgets.XEditText;
import com.teldatro.framework.xpager.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class TicketDownloadListActivity extends BaseVPMvpActivity implements BaseView {

	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	@Bind(R.id.ticket_search_edittext)
	XEditText mSearch;
	
	@Bind(R.id.ticket_detail_drawer_root)
	DrawerLayout mDrawerRoot;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ticket_list;
	}

	@Override
	public Presenter createPresenter() {
		return newPresenter();
	}
	
	@Override
	protected void initView(View rootView) {

	}

	@Override
	public void onNetworkResult(NetworkResponse.NetworkError error) {
		
		
	}

	public SimplePresenter newPresenter() {
		return new SimplePresenter();
	}


	@Override
	protected void initParams(Bundle parms) {
		
	}

	@Override
	public void initData() {

	}

	@Override
	protected void setListeners() {

		viewPager.setOnPageChangeListener(new XViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				// Switching pages clears the search text, even though setupViews hides the box.
				mSearch.setXEditTextContent("");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		// All three text callbacks are empty, so typing changes nothing from here.
		mSearch.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
						
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	


	@Override
	protected void setupViews() {
		super.setupViews();
		
		// The title is the fixed download list string, not a shop name.
		setTitle(R.string.ticket_download_list);
		((SimplePresenter) getPresenter()).attachContext((Context) this);
		
		mSearch.setVisibility(View.GONE);
		// The drawer stays shut and can't be swiped open on this screen.
		mDrawerRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		viewPager.setEnableScroll(false);
	}

	@Override
	public String[] getTabTitles() {
		return getResources().getStringArray(R.array.ticket_list_titles);
	}

	@Override
	public List<? extends Fragment> getFragments() {
		// The false flag and the empty department, null listener and null ticket give these pages
		// no ticket context. The casts below rely on the Pos page being added first and the Normal
		// page second.
		fragments.add(TicketListPosFragment.newInstance(false, "", null, null));
		fragments.add(TicketListNormalFragment.newInstance(false, "", null, null));
		((TicketListPosFragment) fragments.get(0)).setVideoMode(true);
		((TicketListNormalFragment) fragments.get(1)).setOffline(true);
		return fragments;
	}
}
