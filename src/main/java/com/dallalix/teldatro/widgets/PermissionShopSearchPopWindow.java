/*
 * Shows a full-screen popup that searches a shop list set through setList and lets the user check
 * or uncheck the matches. The constructor inflates the layout, then initViews binds the views and
 * adapter, and only after that addEvents wires the cancel button and the text stream, which needs
 * those views. Each typed query is debounced, stripped of whitespace and matched
 * case-insensitively against shop names. The matches are copied into the adapter and also kept in
 * searchList. A row tap flips the adapter item's checked flag and reports the item at the same
 * position in searchList to the listener.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("deprecation")
public class PermissionShopSearchPopWindow {
	private PopupWindow popupWindow;
	private Activity activity;
	private ListView mListView;
	private XEditText searchEdit;
	private TextView cancel;
	private RelativeLayout loadingLayout;
	private RelativeLayout noneLayout;

	@SuppressWarnings("rawtypes")
	private MySectionAdapter<FavorShop> adapter = null;

	private IShopSearchListener listener;

	/**
	 * The whole set that searchShop scans; setList replaces this reference rather than copying it.
	 */
	private List<FavorShop> list = new ArrayList<FavorShop>();

	/**
	 * The last non-empty result, in the same order as the adapter data, so a row position also
	 * indexes this list; an empty search leaves it unchanged.
	 */
	private List<FavorShop> searchList = new ArrayList<FavorShop>();

	public PermissionShopSearchPopWindow(Activity activity) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.info_shop_search, null);
		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Must run before addEvents, which uses cancel and searchEdit as assigned here.
		initViews(v);
		addEvents();
	}

	@SuppressWarnings({
			"rawtypes", "unchecked" })
	private void onBack() {
		if (searchEdit != null) {
			ToastUtils.hideSoftInput(activity, searchEdit.getXEditText());
		}
		// Clearing the rows first means a reopened popup never shows stale matches; dismiss then
		// also fires the listener's onDismiss through the dismiss listener.
		adapter.getDataList().clear();
		adapter.notifyDataSetChanged();
		dismiss();
	}

	/**
	 * 按名称搜索门店
	 */
	@SuppressWarnings("rawtypes")
	private List<FavorShop> searchShop(String keyString, List<FavorShop> fixOrders) {
		List<FavorShop> searchSuggests = new ArrayList<FavorShop>();
		// An empty key or empty source list returns an empty list, which the subscriber turns into
		// the "none" view.
		if (!StringUtils.isEmpty(keyString) && !CollectionUtils.isEmpty(fixOrders)) {
			// Shows the loading view during the scan; the subscriber hides it again once the
			// result arrives.
			loadingLayout.setVisibility(View.VISIBLE);
			noneLayout.setVisibility(View.GONE);
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				FavorShop shop = (FavorShop) iterator.next();
				// 小写匹配
				if (shop.getName().toLowerCase().contains(keyString.toLowerCase())) {
					searchSuggests.add(shop);
				}
			}
		}
		return searchSuggests;
	}

	@SuppressWarnings({
			"unchecked", "rawtypes" })
	protected void addEvents() {
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});

		searchEdit.getXEditText().requestFocus();
		// 输入停顿后去掉空白再搜索
		RxTextView.textChanges(searchEdit.getXEditText()).debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
				.filter(new Predicate<CharSequence>() {

					@Override
					public boolean test(@NonNull CharSequence charSequence) throws Exception {
						// Runs on every debounced emission, including blank ones, so old rows are
						// cleared before the text is checked and a blank query leaves an empty
						// list.
						if (adapter != null) {
							adapter.getDataList().clear();
							adapter.notifyDataSetChanged();
							loadingLayout.setVisibility(View.GONE);
							noneLayout.setVisibility(View.GONE);
						}
						// The pattern removes every whitespace run, including inner ones: typing "
						// a b " searches for "ab", so a shop named "a b" does not match.
						String temp = charSequence.toString().replaceAll("\\s*", "");
						return !StringUtils.isEmpty(temp);
					}

				}).subscribeOn(AndroidSchedulers.mainThread()).switchMap(new Function<CharSequence, ObservableSource<List<FavorShop>>>() {

					@Override
					public ObservableSource<List<FavorShop>> apply(@NonNull CharSequence charSequence) throws Exception {
						// Recomputes the stripped key, because the filter passes on only the
						// original text.
						final String temp = charSequence.toString().replaceAll("\\s*", "");
						return Observable.create(new ObservableOnSubscribe<List<FavorShop>>() {

							@Override
							public void subscribe(@NonNull ObservableEmitter<List<FavorShop>> e) throws Exception {
								// Emits one result synchronously on the main thread; switchMap
								// drops this inner source when newer text arrives.
								e.onNext(searchShop(temp, list));
							}

						}).subscribeOn(AndroidSchedulers.mainThread());
					}

				}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FavorShop>>() {
					@Override
					public void accept(@NonNull List<FavorShop> list) throws Exception {
						// An empty result shows the "none" view and leaves searchList unchanged.
						if (!CollectionUtils.isEmpty(list)) {
							if (adapter != null) {
								searchList = list;
								adapter.getDataList().clear();
								// The rows are a copy of the result, while searchList keeps the
								// emitted list itself.
								adapter.getDataList().addAll(searchList);
								adapter.notifyDataSetChanged();
								loadingLayout.setVisibility(View.GONE);
								noneLayout.setVisibility(View.GONE);
							}
						} else {
							loadingLayout.setVisibility(View.GONE);
							noneLayout.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Does nothing when the popup is not showing, so it can be called repeatedly.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	@SuppressWarnings({
			"unchecked", "rawtypes" })
	protected void initViews(View v) {
		mListView = (ListView) v.findViewById(R.id.shop_search_list);
		searchEdit = (XEditText) v.findViewById(R.id.shop_search_edit);
		cancel = (TextView) v.findViewById(R.id.shop_search_cancel);
		loadingLayout = (RelativeLayout) v.findViewById(R.id.search_loading_layout);
		noneLayout = (RelativeLayout) v.findViewById(R.id.search_none_layout);

		adapter = new MySectionAdapter<FavorShop>(new ViewHolderFactory<FavorShop>() {

			@Override
			public ViewHolder<FavorShop> createViewHolder() {
				return new ViewHolder<FavorShop>() {

					// These fields are filled by ViewInjector.inject in createView, before
					// showData runs.
					@ViewInject(R.id.list_item_operate_people_select_container)
					private LinearLayout mContainer;
					@ViewInject(R.id.list_item_operate_people_select_name)
					private TextView mName;
					@ViewInject(R.id.list_item_operate_people_select_check_box)
					private ImageView mCheckBox;
					@ViewInject(R.id.list_item_operate_people_select_avatar)
					private ImageView mAvatar;
					@ViewInject(R.id.list_item_shop_letter)
					TextView letter;

					@SuppressWarnings("rawtypes")
					@Override
					public void showData(final int position, FavorShop favorShop) {
						// A null item skips binding, but the click listener below is still
						// attached.
						if (favorShop != null) {
							mAvatar.setVisibility(View.GONE);
							letter.setVisibility(View.GONE);

							if (favorShop.isChecked()) {
								mCheckBox.setSelected(true);
							} else {
								mCheckBox.setSelected(false);
							}

							mName.setText(favorShop.getName());

						}
						// Example: tapping unchecked row 2 sets item 2 to checked and reports
						// searchList.get(2) with true; the refresh then redraws the check box as
						// selected.
						mContainer.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								boolean isChecked = adapter.getDataList().get(position).isChecked();
								adapter.getDataList().get(position).setChecked(!isChecked);
								if (listener != null) {
									listener.onItemClick(searchList.get(position), !isChecked);
								}
								adapter.notifyDataSetChanged();
							}
						});

					}

					@Override
					public View createView(LayoutInflater inflater) {
						View convertView = inflater.inflate(R.layout.list_item_operate_people_select, null);
						ViewInjector.inject(this, convertView);
						return convertView;
					}
				};
			}

		}, activity) {

			// Returning null and -1 means the list has no index sections.
			@Override
			public Object[] getSections() {
				return null;
			}
			

			@Override
			public int getPositionForSection(int arg0) {
				return -1;
			}

			@Override
			public int getSectionForPosition(int arg0) {
				return -1;
			}

		};

		mListView.setAdapter(adapter);

		// Fires for every dismissal, whether from cancel, onBack or outside touch, and forwards it
		// to the listener.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
	}

	/**
	 * 选择商户匹配结果列表监听器
	 */
	public interface IShopSearchListener {

		/**
		 * checked is the item's new state after the toggle.
		 */
		void onItemClick(FavorShop shop, boolean checked);

		void onDismiss();
	}

	/**
	 * 自定义ListAdapter
	 */
	public abstract class MySectionAdapter<T> extends ViewHolderListAdapter<T> implements SectionIndexer {

		/**
		 * Abstract so each instance supplies its own SectionIndexer methods, as initViews does.
		 */
		public MySectionAdapter(ViewHolderFactory<T> factory, Context context) {
			super(factory, context);

		}

	}

	public IShopSearchListener getListener() {
		return listener;
	}

	public void setListener(IShopSearchListener listener) {
		this.listener = listener;
	}

	public List<FavorShop> getList() {
		return list;
	}

	/**
	 * Takes effect on the next search, because searchShop reads this field at search time.
	 */
	public void setList(List<FavorShop> list) {
		this.list = list;
	}

	@SuppressWarnings({
			"unchecked", "rawtypes" })
	public void show(View view) {
		loadingLayout.setVisibility(View.GONE);
		noneLayout.setVisibility(View.GONE);
		if (searchEdit != null) {
			// Clearing the text also emits through the debounced stream, where the filter clears
			// the rows and stops the blank query.
			searchEdit.setXEditTextContent("");
			// The keyboard is requested after a 200 ms delay.
			searchEdit.postDelayed(new Runnable() {

				@Override
				public void run() {
					ToastUtils.showSoftInput(activity, searchEdit.getXEditText());
				}
			}, 200);
		}
		if (adapter != null) {
			adapter.getDataList().clear();
			adapter.notifyDataSetChanged();
		}
		popupWindow.update();
		// Anchored to the given view; it is full size because of the MATCH_PARENT size set in the
		// constructor.
		popupWindow.showAsDropDown(view);
	}

}
