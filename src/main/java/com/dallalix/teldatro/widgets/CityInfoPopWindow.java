/*
 * A full-screen popup for picking a province and then one of its cities, with the list fetched
 * from the server for a user token. The constructor inflates the layout, and init wires the two
 * lists, back button, retry and dismiss callbacks before starting getFullCity. On success, each
 * province gets an "all" city prepended, and a nationwide province is inserted at position 0.
 * Tapping a province swaps the city list. Tapping a city builds a City for the listener and closes
 * the popup. cityList, the province selection and zipCode are shared by the adapters and the
 * refreshShow methods.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.support.v7.widget.DividerItemDecoration;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.util.PopupHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.City;
import com.dallalix.teldatro.result.FullXzqhObj;
import com.dallalix.teldatro.result.obj.CityFrom;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CityInfoPopWindow {

	private Activity activity;

	private PopupWindow popupWindow;

	private RecyclerView province;
	private RecyclerView city;

	private ProvinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;

	private StateView mStateview;

	private String token;

	/**
	 * Provinces from the last successful load, with the nationwide entry at index 0. Province
	 * adapter positions index directly into this list.
	 */
	private List<FullXzqhObj> cityList = new ArrayList<>();

	private IPopWindowActionListener listener;
	/**
	 * The city id highlighted in the city list; it stays -1 until the three-argument refreshShow
	 * sets it.
	 */
	private int zipCode = -1;

	/**
	 * 选项卡监听回调接口
	 * 
	 */
	public interface IPopWindowActionListener {
		/**
		 * 点击item响应
		 */
		void onGetInfoItem(City city);

		/**
		 * popwindow dismiss 事件回调
		 */
		void onDismiss();
	}

	public CityInfoPopWindow(Activity activity, String token, IPopWindowActionListener listener) {
		this.activity = activity;
		this.token = token;

		this.listener = listener;
		View popupWindowView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_city_list, null);
		// The popup fills the parent and is focusable, the last constructor argument.
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// init ends by calling getFullCity, so constructing the popup already starts a request.
		init(popupWindowView);
	}

	/**
	 * 初始化View
	 */
	private void init(View view) {
		mStateview = (StateView) view.findViewById(R.id.city_list_layout_stateView);
		province = (RecyclerView) view.findViewById(R.id.city_list_province);
		city = (RecyclerView) view.findViewById(R.id.city_list_city);

		DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);

		province.setLayoutManager(new LinearLayoutManager(activity));
		province.addItemDecoration(divider);
		// A tap on the already selected row returns early. Otherwise only the new and old rows are
		// rebound to move the highlight, for example taps going from 0 to 3 refresh rows 3 and 0.
		// The city list is then replaced by that province's cities.
		provinceAdapter = new ProvinceAdapter(activity, new IParentTouchCallBack() {
			@Override
			public void onClickItem(int position) {
				if(position == provinceAdapter.getSelection()) {
					return;
				}
				int oldSelection = provinceAdapter.getSelection();

				provinceAdapter.setSelection(position);
				provinceAdapter.notifyItemChanged(position);
				provinceAdapter.notifyItemChanged(oldSelection);
				if (cityAdapter != null) {
					cityAdapter.clearList();
					cityAdapter.setList(cityList.get(position).getCities());
					cityAdapter.notifyDataSetChanged();
				}
			}
		});
		province.setHasFixedSize(true);
		province.setAdapter(provinceAdapter);

		city.setLayoutManager(new LinearLayoutManager(activity));
		// The same divider instance decorates both lists.
		city.addItemDecoration(divider);
		city.setHasFixedSize(true);
		cityAdapter = new CityAdapter(activity);

		city.setAdapter(cityAdapter);

		view.findViewById(R.id.city_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mStateview.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				getFullCity();
			}
		});

		// OnDismissLinstener事件监听
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});

		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);

		getFullCity();
	}

	/**
	 * The token check is null-safe and ignores case. A new token always refetches, and an
	 * unchanged one refetches only when nothing is loaded. The fetch is asynchronous, so the popup
	 * is shown while the state view shows loading. Storing zipCode and rebinding the city list
	 * makes the highlight match it.
	 */
	public void refreshShow(View view, String token, int zipCode) {
		if (this.token == null ? token != null : !this.token.equalsIgnoreCase(token)) {
			this.token = token;

			getFullCity();
		} else {
			if (CollectionUtils.isEmpty(cityList)) {
				getFullCity();
			}
		}
		this.zipCode = zipCode;
		cityAdapter.notifyDataSetChanged();
		show(view);
	}

	/**
	 * With an unchanged token and loaded data, this resets the view to the nationwide province and
	 * its cities. zipCode is left as it was.
	 */
	public void refreshShow(View view, String token) {
		if (this.token == null ? token != null : !this.token.equalsIgnoreCase(token)) {
			this.token = token;

			getFullCity();
		} else {
			if (!CollectionUtils.isEmpty(cityList)) {
				provinceAdapter.setSelection(0);
				provinceAdapter.notifyDataSetChanged();

				cityAdapter.clearList();
				cityAdapter.setList(cityList.get(0).getCities());
				cityAdapter.notifyDataSetChanged();
			} else {
				if (CollectionUtils.isEmpty(cityList)) {
					getFullCity();
				}
			}
		}

		show(view);
	}

	/**
	 * 消失
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 是否正在显示
	 */
	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * pop Show
	 */
	public void show(View view) {
		// Passes the anchor view with x offset 0 and y offset 5 to the helper.
		PopupHelper.showAsDropDownCompat(popupWindow, view, 0, 5);
	}

	/**
	 * 根据用户信息获取省份城市信息
	 */
	private void getFullCity() {
		RequestParams params = new RequestParams();
		// The token parameter is sent only when one is set.
		if (token != null) {
			params.put("token", token);
		}

		HttpRequestHelper.post("service/getFullXzqhDataByUser.action", params, new HttpResponseCallback<String>() {
			@Override
			public void onStart() {
				super.onStart();
				mStateview.showLoading();
			}

			@Override
			protected void onSuccess(String response) {
				super.onSuccess(response);
				try {
					// The TypeReference keeps the nested generic types so fastjson builds
					// FullXzqhObj elements. Content is shown before the result is checked, and a
					// failed result then replaces it with the empty message.
					BaseNetData<BaseNetListData<FullXzqhObj>> results = JSON.parseObject(response,
							new TypeReference<BaseNetData<BaseNetListData<FullXzqhObj>>>() {
							});
					mStateview.showContent();
					if (results != null && StringUtils.isSuccess(results.getResult())) {
						// The response list is changed in place. Each province gets an "all" city
						// at index 0 whose id and provinceId equal the province id. For example,
						// province 12 with cities [A, B] becomes [all(12), A, B].
						cityList = results.getData().getData();
						for (FullXzqhObj cityFrom : cityList) {
							CityFrom cityFrom1 = new CityFrom();
							cityFrom1.setId(cityFrom.getId());
							cityFrom1.setName(activity.getString(R.string.all));
							cityFrom1.setProvinceId(cityFrom.getId());
							cityFrom.getCities().add(0, cityFrom1);
						}

						// 手动构造全国项
						FullXzqhObj allCountry = new FullXzqhObj();
						// The nationwide province uses id -1 and holds a single city made from -1,
						// -1 and the nationwide label.
						allCountry.setId(-1);
						allCountry.setIndexId(0);
						allCountry.setProvinceName(activity.getString(R.string.all_country));

						List<CityFrom> countryList = new ArrayList<>();
						countryList.add(new CityFrom(-1, -1, activity.getString(R.string.all_country)));
						allCountry.setCities(countryList);

						cityList.add(0, allCountry);

						provinceAdapter.clearList();
						// Selection resets to 0, so the nationwide entry and its city show first
						// after every load.
						provinceAdapter.setSelection(0);
						provinceAdapter.setList(cityList);
						provinceAdapter.notifyDataSetChanged();

						cityAdapter.clearList();
						cityAdapter.setList(cityList.get(0).getCities());
						cityAdapter.notifyDataSetChanged();

					} else {
						mStateview.showEmptyWithMsg(activity.getString(R.string.no_query_city_information));
					}
				} catch (Exception e) {
					// Parse errors are only printed, and the state view is left showing content.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String errorMsg) {
				super.onFailure(statusCode, errorMsg);
				// The retry button calls getFullCity again.
				mStateview.showRetry();
			}
		});
	}

	/**
	 * 链表必须实现的接口，实现回调
	 * 
	 */
	interface IParentTouchCallBack {
		void onClickItem(int position);
	}

	private class ProvinceAdapter extends ClickableRecyclerAdapter<FullXzqhObj> {

		/**
		 * The highlighted province position, compared against each bound row.
		 */
		private int mSelectedPos = 0;
		private IParentTouchCallBack callBack;

		public ProvinceAdapter(Activity activity, IParentTouchCallBack callBack) {
			super(activity);
			this.callBack = callBack;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_window_list, parent, false);
			return new ParentViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
			final ParentViewHolder holder = (ParentViewHolder) holder1;
			final FullXzqhObj xzqhObj = mList.get(position);
			if (xzqhObj != null) {
				holder.mName.setText(xzqhObj.getProvinceName());
				// The selected row gets a white background and yellow text, and the others get the
				// main background and black text.
				if (position == mSelectedPos) {
					holder.mName.setBackgroundResource(R.color.white);
					holder.mName.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
				} else {
					holder.mName.setBackgroundResource(R.color.main_bg_color);
					holder.mName.setTextColor(mActivity.getResources().getColor(R.color.main_text_black_color));
				}
				holder.mName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callBack != null) {
							// The position is read at click time, so it reflects any moves since
							// the row was bound.
							callBack.onClickItem(holder.getAdapterPosition());
						}
					}
				});
			}
		}

		public void setSelection(int position) {
			mSelectedPos = position;
		}

		public int getSelection() {
			return mSelectedPos;
		}

		class ParentViewHolder extends RecyclerView.ViewHolder {
			TextView mName;

			public ParentViewHolder(View itemView) {
				super(itemView);
				mName = (TextView) itemView.findViewById(R.id.item_info_list_item);
			}
		}
	}

	private class CityAdapter extends ClickableRecyclerAdapter<CityFrom> {

		public CityAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_window_list, parent, false);
			return new ParentViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final ParentViewHolder holder1 = (ParentViewHolder) holder;
			final CityFrom depart = mList.get(position);
			if (depart != null) {
				holder1.mName.setText(depart.getName());
				// A row is highlighted when its city id equals zipCode.
				if (depart.getId() == zipCode) {
					holder1.mName.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
				} else {
					holder1.mName.setTextColor(mActivity.getResources().getColor(R.color.main_text_black_color));
				}
				holder1.mName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						City city = new City();
						// An "all" or nationwide row is recognised by its name containing either
						// label. It reports its provinceId and the selected province's name, so
						// "all" in province 12 gives id 12. Any other row reports its own id and
						// name. dismiss then fires onDismiss as well.
						if (depart.getName().contains(activity.getString(R.string.all_country)) || depart.getName().contains(activity.getString(R.string.all))) {
							city.setId(depart.getProvinceId());
							city.setText(cityList.get(provinceAdapter.getSelection()).getProvinceName());
						} else {
							city.setId(depart.getId());
							city.setText(depart.getName());
						}
						if (listener != null) {
							listener.onGetInfoItem(city);
						}
						dismiss();
					}
				});
			}
		}

		class ParentViewHolder extends RecyclerView.ViewHolder {
			TextView mName;

			public ParentViewHolder(View itemView) {
				super(itemView);
				mName = (TextView) itemView.findViewById(R.id.item_info_list_item);
			}
		}
	}
}
