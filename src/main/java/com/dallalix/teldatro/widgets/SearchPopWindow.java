/*
 * A full-screen address search popup. Typing in the search field either hands the keyword to the
 * supplied SearchCallback, when range-limited, or asks the AMap input-tips service for
 * suggestions. Those suggestions are converted to PoiItem objects on an IO thread and pushed into
 * the list through setList on the main thread. Tapping a result sends it to the callback as a
 * one-element list and closes the popup, as does cancel. show resets the field, list and status
 * layouts each time, and onBack hides the keyboard and empties the adapter before dismissing.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.activity.LocationSearchActivity;
import com.dallalix.teldatro.ui.adapter.SignAddressAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class SearchPopWindow implements Inputtips.InputtipsListener{
	private PopupWindow popupWindow;
	private ListView mListView;
	private SignAddressAdapter mListAdapter;
	private XEditText searchEdit;
	private Activity activity;
	private TextView cancel;
	private RelativeLayout loadingLayout,noneLayout;
	/**
	 * When true, keyword changes go to the callback instead of the input-tips service; it is set
	 * only in the constructor.
	 */
	private boolean mLimitrange=false;
	private LocationSearchActivity.SearchCallback listener;


	public SearchPopWindow(Activity activity, boolean mLimitrange, LocationSearchActivity.SearchCallback listener) {
		this.activity = activity;
		this.mLimitrange = mLimitrange;
		this.listener = listener;
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mLayoutInflater.inflate(R.layout.info_shop_search, null);
		// The last argument makes the popup focusable so the edit field can take keyboard input.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		// On older Android versions a PopupWindow dismisses on outside touch or back only when it
		// has a background, which this drawable provides.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		initViews(contentView);
		addEvent();
	}

	/**
	 * Null or empty lists are ignored and leave the old rows in place, and so are results that
	 * arrive after the field was cleared, so a late reply cannot refill an emptied list.
	 */
	public void setList(List<PoiItem> list) {
		if(!CollectionUtils.isEmpty(list)&&searchEdit.getXEditText().getText().length()!=0){
			mListAdapter.getList().clear();
			mListAdapter.setList(list);
			mListAdapter.notifyDataSetChanged();
			noneLayout.setVisibility(View.GONE);
		}
	}

	private void initViews(View contentView) {
		mListView = (ListView)contentView.findViewById(R.id.shop_search_list);
		searchEdit = (XEditText) contentView.findViewById(R.id.shop_search_edit);
		cancel = (TextView) contentView.findViewById(R.id.shop_search_cancel);
		loadingLayout = (RelativeLayout)contentView.findViewById(R.id.search_loading_layout);
		noneLayout = (RelativeLayout)contentView.findViewById(R.id.search_none_layout);
		mListAdapter = new SignAddressAdapter(activity);
		mListView.setAdapter(mListAdapter);
	}

	private void addEvent() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		searchEdit.getXEditText().requestFocus();
		searchEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text triggers a search; emptying the field clears the rows and
				// hides the "none" layout instead.
				if (!TextUtils.isEmpty(s.toString())) {
					if(mLimitrange){
						// The "none" layout is shown first; setList hides it again once a
						// non-empty result list arrives.
						noneLayout.setVisibility(View.VISIBLE);
						listener.onKeywordChanged(s.toString());
					}else{
						InputtipsQuery inputquery = new InputtipsQuery(s.toString(), "");
						Inputtips input = new Inputtips(activity, inputquery);
						// One request is made per text change, and each reports back to
						// onGetInputtips.
						input.setInputtipsListener(SearchPopWindow.this);
						input.requestInputtipsAsyn();
					}
				} else {
					noneLayout.setVisibility(View.GONE);
					mListAdapter.clearList();
					mListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mListView.setOnTouchListener(new
				View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent motionEvent) {
						if(searchEdit!=null){
							ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
						}
						// Returning false lets the list still scroll and deliver item clicks after
						// the keyboard is hidden.
						return false;
					}
				});
		mListView.setOnItemClickListener(new
				AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						// The callback takes a list, so the tapped row is wrapped alone, e.g.
						// tapping row 2 yields a list holding only that item.
						List<PoiItem> poiItemList = new ArrayList<>();
						poiItemList.add(0,mListAdapter.getList().get(i));
						listener.onPoiListUpdated(poiItemList);
						onBack();
					}
				}
		);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void show(View v) {
		loadingLayout.setVisibility(View.GONE);
		noneLayout.setVisibility(View.GONE);
		if(searchEdit!=null){
			searchEdit.setXEditTextContent("");
			// The 200 ms delay puts the keyboard request after showAsDropDown below has put the
			// popup on screen.
			searchEdit.postDelayed(new
					Runnable() {
						@Override
						public void run() {
							ToastUtils.showKeyboard(activity, searchEdit.getXEditText());
						}
					}, 200);
		}
		if(mListAdapter!=null){
			mListAdapter.clearList();
			mListAdapter.notifyDataSetChanged();
		}
		popupWindow.setAnimationStyle(R.style.shop_popup_Animation);
		popupWindow.update();
		popupWindow.showAsDropDown(v);
	}

	private void onBack() {
		if(searchEdit!=null){
			ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
		}
		mListAdapter.clearList();
		mListAdapter.notifyDataSetChanged();
		// dismiss only acts when the popup is showing, so calling onBack twice is harmless.
		dismiss();
	}


	public boolean isShowing() {
		return popupWindow.isShowing();
	}
	@Override
	public void onGetInputtips(final List<Tip> tips, int rCode) {
		// Any other result code is ignored and the list keeps its previous rows.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {

			// Convert the tips to POI items in the background, then show them on the main thread
			Flowable.just(tips)
					.subscribeOn(Schedulers.io())
					.map(new Function<List<Tip>, List<PoiItem>>() {
						@Override
						public List<PoiItem> apply(@NonNull List<Tip> search) throws Exception {
							List<PoiItem> poiList = new ArrayList<PoiItem>();
							// This loops over the captured tips, which is the same list
							// Flowable.just emitted as the parameter.
							for(Tip poi : tips){

								PoiItem item = new PoiItem(poi.getPoiID(),poi.getPoint(),poi.getName(),poi.getAddress());
								item.setAdCode(poi.getAdcode());
								// The tip's district is stored as the item's area name, alongside
								// its area code.
								item.setAdName(poi.getDistrict());
								poiList.add(item);
							}
							return poiList;
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<List<PoiItem>>() {
						@Override
						public void accept(@NonNull List<PoiItem> search) throws Exception {
							// This runs on the main thread, and setList still drops empty results
							// or ones arriving after the field was cleared.
							setList(search);
						}
					})
			;

		}
	}
}
