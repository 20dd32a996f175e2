/*
 * Shows the user's shops, fetched from the server, as a list grouped under the first pinyin letter
 * of each name, with a side letter bar that jumps to a group, and lets the user tick shops into
 * selectedShops, a map keyed by shop id. A pull-down refresh calls loadShopList, whose response is
 * parsed on a worker thread. The parser reports to handleMessage2 through the handler with 4097 on
 * success or 4099 on failure. 4097 leads to showShopList, which sorts on an io thread and fills
 * the list adapter on the main thread. A search popup and a dialog of selected shops change the
 * same map and call updateShopChecked to keep the main list's checked flags in step. The section
 * lookups read shopList by position, so they depend on shopList being sorted in place into the
 * adapter's order.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.util.PinyinFormatter;
import com.dallalix.teldatro.util.ShopComparator;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.PermissionShopSearchPopWindow;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.widgets.SideBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FragementMenDianPermission extends BaseSwipeFragment {

	private String tag = FragementMenDianPermission.class.getSimpleName();

	@Bind(R.id.shop_header_none)
    View shopHeaderNone;

	@Bind(R.id.fragment_mendian_permission_search_btn)
	AppCompatTextView mSearchBtn;

	@Bind(R.id.fragment_mendian_permission_search_layout)
	LinearLayout mSearchLayout;

	@Bind(R.id.fragment_mendian_permission_p2r_listview)
	PullToRefreshListView mPullToRefreshListView;

	
	@Bind(R.id.fragment_mendian_permission_side_bar)
	SideBar mSideBar;
	
	@Bind(R.id.fragment_mendian_permission_letter_show)
	TextView mLetterShow;
	
	 @Bind(R.id.type_page_progress)
	 ProgressTypeLayout mDataTypeLayout;
	 
	 @Bind(R.id.fragment_mendian_permission_select_shop)
	 LinearLayout mSelectShopLayout;
	 
	 
	 @Bind(R.id.selected_num)
	 TextView mselectedNumTv;
	
	private PermissionShopSearchPopWindow searchPopWindow = null;
	
	private ListView shopListView;
	
	private Dialog shopDialog;
	
	private ProgressTypeLayout dialogProgressLayout;
	
	private TextView selectedCountView;
	
	
	private ShopSectionAdapter<FavorShop> shopAdapter = null;
	private ShopSectionAdapter<FavorShop> dialogShopAdapter = null;
	
	/**
	 * Raw server list. After sortByLetter it is in the same order as shopAdapter's data, which
	 * bindShop, the section lookups and updateShopChecked rely on when they index it by adapter
	 * position.
	 */
	List<FavorShop> shopList = new ArrayList<FavorShop>();
	/**
	 * Currently ticked shops keyed by shop id, shared by the main list, the search popup and the
	 * dialog. Its size is what every selected-count label shows, and a second put for the same id
	 * just replaces the entry.
	 */
	private HashMap<Integer, FavorShop> selectedShops = new HashMap<Integer, FavorShop>();
	
	/**
	 * Reused buffer, rebuilt from selectedShops each time the dialog opens and then copied into
	 * dialogShopAdapter.
	 */
	private ArrayList<FavorShop> selectedShopList = new ArrayList<FavorShop>();
	private List<FavorShop> sortedShopList = new ArrayList<FavorShop>();
	
    private PinyinFormatter characterParser = null;
    
    
	  @Override
	    protected void onFragmentVisible() {
	    }

	    @Override
	    protected void onFragmentInvisible() {
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        View rootView = inflater.inflate(R.layout.fragement_mendianpermission,container,false);
	        ButterKnife.bind(this, rootView);
	        return rootView;
	    }

	    @Override
	    public void loadData() {

	    }
	
	    @Override
	    protected void handleMessage2(Message msg) {
	        switch (msg.what) {
	            case 4097:
	            	// Old rows are dropped only when there are some. The count labels are
	            	// refreshed here because selectedShops survives a reload.
	            	if(shopAdapter != null &&  !shopAdapter.getDataList().isEmpty()) {
	            		shopAdapter.getDataList().clear();
	            		selectedCountView.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
	            		mselectedNumTv.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
	            		shopAdapter.notifyDataSetChanged();
	            	}
	            	
	            	// An empty response shows the empty state and skips sorting, so dataLoaded
	            	// stays false and the letter bar finds no positions.
	            	if( shopList == null || shopList.isEmpty()) {
	            		mDataTypeLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file), null, getString(R.string.no_shop_list));
	            	}else {
	            		mDataTypeLayout.showContent();
	            		showShopList();
	            	}
	            	
	            	
	            	// Restores pull-down as the only refresh gesture after each successful load.
	            	mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	                break;
	            case 4099:
	            	 // The refresh button clears the rows and requests again, going back through
	            	 // the same 4097/4099 path.
	            	 mDataTypeLayout.showError(getResources().getDrawable(R.drawable.error_load_failure), null, getString(R.string.load_failed_click_refresh), getString(R.string.btn_refresh), new View.OnClickListener() {
	     				
	     				@Override
	     				public void onClick(View v) {
	     					shopAdapter.getDataList().clear();
	     					shopAdapter.notifyDataSetChanged();
	     					loadShopList();
	     				}
	     			});
	                break;
	            default:
	                break;
	        }
	    }

		@Override
		public void onHttpResult(NetworkError error) {

		}

		@Override
		protected void initData() {
			// The side bar reports a letter string, and its upper-cased first char is passed as
			// the section index. A letter B asks for section 66, and the list scrolls to the first
			// shop in that group. It stays put when no shop is in that group or the data is still
			// loading.
			mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
				
				@Override
				public void onTouchingLetterChanged(String s) {
					 if(shopAdapter!=null){
						 int position = shopAdapter.getPositionForSection(s.toUpperCase(Locale.getDefault()).charAt(0));
			                if (position != -1) {
			                	shopListView.setSelection(position);
			                }
					 }
				}
			});
			
			// Each pull-down stamps the current time on the loading header and starts a new
			// request; pulling up does nothing.
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.formatCurrentTime());
					loadShopList();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					
				}
			});
			
		}

		 @Override
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		    }

		@Override
		protected void initListeners() {
			// Starts the count at selectedShops' size, which is 0 unless setSelectedShops supplied
			// a filled map first.
			mselectedNumTv.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
			characterParser = PinyinFormatter.getInstance();
			
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.formatCurrentTime());
			mPullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
			// shopListView is the ListView inside the pull-to-refresh wrapper; the letter bar
			// scrolls it via setSelection.
			shopListView = mPullToRefreshListView.getRefreshableView();

			shopListView.setSelector(android.R.color.transparent);
			shopListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			shopListView.setFadingEdgeLength(0);
			shopListView.setDivider(null);
			shopListView.setDividerHeight(0);
			// Main list adapter: each row reads the shared selection state, shows a letter header
			// only on the first row of its group, and toggles selection when tapped.
			shopAdapter = new ShopSectionAdapter<FavorShop>(new ViewHolderFactory<FavorShop>() {
				@Override
				public ViewHolder<FavorShop> createViewHolder() {
					return new ViewHolder<FavorShop>() {
						
						@ViewInject(R.id.list_item_shop_letter)
						TextView letter;
						
						@ViewInject(R.id.list_item_operate_people_select_check_box)
						ImageView checkBox;
						
						@ViewInject(R.id.list_item_operate_people_select_avatar)
						ImageView avatar;
						
						@ViewInject(R.id.list_item_operate_people_select_name)
						TextView name;
						
						@ViewInject(R.id.list_item_operate_people_select_container)
						LinearLayout container;
					
						
						@Override
						public void showData(final int position, FavorShop itemData) {
							bindShop(position, itemData);
						}
						
						public void bindShop(final int position, FavorShop shop) {
							if(shop != null) {
								avatar.setVisibility(View.GONE);
								// Header test, by example: with sorted letters A, A, B, position 2
								// has section 66, and getPositionForSection(66) is 2, so its
								// letter shows. Position 1 has section 65, whose first row is 0,
								// so its letter is hidden. A shop without a letter gets section
								// -1, whose first row is -1 and never a real position.
								int section = shopAdapter.getSectionForPosition(position);
								int headerPos = shopAdapter.getPositionForSection(section);
				                if(position == headerPos){
				                	letter.setVisibility(View.VISIBLE);
				                	letter.setText(shopList.get(position).getSortLetter());
				                } else {
				                    letter.setVisibility(View.GONE);
				                }
								
								// Either the shop's own flag or membership in selectedShops counts
								// as checked, and the flag is then set to match. Shops chosen
								// before a reload therefore show as checked on the newly parsed
								// objects with the same id.
								if(shop.isChecked( ) || selectedShops.get(shop.getId()) != null) {
									checkBox.setSelected(true);
			                    	shop.setChecked(true);
								}else {
									checkBox.setSelected(false);
									shop.setChecked(false);
								} 
								name.setText(shop.getName());
							}
							
							// The listener captures position, so after notifyDataSetChanged
							// rebinds rows, each view carries the index of the item it now shows.
							container.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(shopAdapter ==null || CollectionUtils.isEmpty(shopAdapter.getDataList())){
									 	return;
									}
									
									FavorShop selectShop = shopAdapter.getDataList().get(position);

									boolean isChecked = selectShop.isChecked();
									// Flipping the flag and the map together keeps them consistent
									// for this shop; the redraw then shows the new box state and
									// the label shows the new count.
									selectShop.setChecked(!isChecked);
									if(!isChecked) {
										selectedShops.put(selectShop.getId(), selectShop);
									}else {
										selectedShops.remove(selectShop.getId());
									}

									shopAdapter.notifyDataSetChanged();
									mselectedNumTv.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
									Logger.log(tag, selectedShops.size() + "size");
									
								}
							});
						}
						
						@Override
						public View createView(LayoutInflater layoutInflater) {
							View view = layoutInflater.inflate(R.layout.list_item_operate_people_select, null);
							ViewInjector.inject(this, view);
							return view;
						}
					};
				}
				
			}, hostActivity) {
				// Returns -1 until showShopList has finished, because shopList is replaced by the
				// unsorted response before sorting runs. Otherwise it does a linear scan of
				// shopList for the first sort letter whose char code equals sectionIndex.
				@Override
				public int getPositionForSection(int sectionIndex) {
					
					if(!dataLoaded) {
						return -1;
					}
					
					 int size = shopList.size(); 
				        for (int i = 0; i < size; i++) { 
				        	FavorShop d = shopList.get(i); 
				            char firstChar = d.getSortLetter().toUpperCase(Locale.getDefault()).charAt(0); 
				            if (firstChar == sectionIndex) { 
				                return i; 
				            } 
				        } 
					return -1;
				}

				@Override
				public int getSectionForPosition(int position) {

					if(CollectionUtils.isEmpty(shopList ) || position >= shopList.size()) {
						return -1;
					}
					FavorShop shop = shopList.get(position);
					String letter = shop.getSortLetter();
					if(letter != null && !TextUtils.isEmpty(letter)) {
						return letter.toUpperCase(Locale.getDefault()).charAt(0);
					}
					return -1;
				}

				@Override
				public Object[] getSections() {
					return null;
				}

			};
			
			shopListView.setAdapter(shopAdapter);
			
			mSideBar.setTextView(mLetterShow);
			initExtras();
			setupSelectDialog();
			setupSearchPopWindow();
			mPullToRefreshListView.setRefreshing();
		}

		/**
		 * Builds the dialog's rows off the main thread. The map's values are copied into
		 * selectedShopList and sorted by FavorShop's own ordering. On the main thread they then
		 * replace the dialog adapter's rows and refresh its count label.
		 */
		private void refreshSelectedList() {
			Observable.create(new ObservableOnSubscribe<List<FavorShop>>() {
				
				
				@Override
				public void subscribe( @NonNull ObservableEmitter<List<FavorShop>> e) throws Exception {
					selectedShopList.clear();
					Iterator iter = selectedShops.entrySet().iterator();
					while(iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						FavorShop shop = (FavorShop) entry.getValue();
						selectedShopList.add(shop);
					}

					Collections.sort(selectedShopList);
					e.onNext(selectedShopList);
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
				
				@Override
				public void accept(@NonNull Object t) throws Exception {
					updateCount((List<FavorShop>)t);
				}

				public void updateCount(@NonNull List<FavorShop> t) throws Exception {
					dialogShopAdapter.getDataList().clear();
					dialogShopAdapter.getDataList().addAll(selectedShopList);
					dialogShopAdapter.notifyDataSetChanged();
					selectedCountView.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
				}
			});
			
		}

		

		private void setupSearchPopWindow() {
			// Search results toggle selection through this listener. The map changes here, and
			// updateShopChecked sets the flag on the matching shopList entry, so the main list
			// agrees when redrawn.
			searchPopWindow = new PermissionShopSearchPopWindow(hostActivity);
			searchPopWindow.setListener(new PermissionShopSearchPopWindow.IShopSearchListener() {
				
				@Override
				public void onItemClick(FavorShop shop, boolean isChecked) {
					if(isChecked) {
						selectedShops.put(shop.getId(), shop);
						updateShopChecked(shop.getId(), true);
					}else {
						selectedShops.remove(shop.getId());
						updateShopChecked(shop.getId(), false);
					}
					selectedCountView.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
					shopAdapter.notifyDataSetChanged();
				}
				
				@Override
				public void onDismiss() {
					
				}
			});
		}

		/**
		 * Builds the selected-shops dialog once; onClick shows it later. It hangs from the top
		 * edge, 80dp down, and takes 70 percent of the display height, for example 1344 px on a
		 * 1920 px display.
		 */
		private void setupSelectDialog() {
			shopDialog = new Dialog(hostActivity, R.style.memberdialog);
			shopDialog.setContentView(R.layout.dialog_allmember);

			Window dialogWindow = shopDialog.getWindow();

			WindowManager.LayoutParams dialoglp = dialogWindow.getAttributes();
			Display display = hostActivity.getWindowManager().getDefaultDisplay();

			dialogWindow.setGravity(Gravity.TOP);
			dialoglp.height = (int) (display.getHeight() * 0.7);
			dialoglp.y = DensityUtils.dp2px(hostActivity, 80f);
			dialogWindow.setAttributes(dialoglp);

			final ListView dialogList = (ListView) shopDialog.findViewById(R.id.dialog_allmember_list);
			selectedCountView = (TextView) shopDialog.findViewById(R.id.dialog_allmember_online);
			TextView mNotOLineNumTv = (TextView) shopDialog.findViewById(R.id.dialog_allmember_notnoline);
			
			
			mNotOLineNumTv.setVisibility(View.GONE);
			
			// Starts at zero; refreshSelectedList sets the real count each time the dialog opens.
			selectedCountView.setText(MessageFormat.format(getString(R.string.selected_shop), 0));
			
			dialogProgressLayout = (ProgressTypeLayout) shopDialog
					.findViewById(R.id.type_page_progress);

			Button btDismiss = (Button) shopDialog
					.findViewById(R.id.dialog_allmember_addmember);
			
			btDismiss.setVisibility(View.GONE);
			
		
			// Dialog adapter: rows have no letter headers and no section lookups. A tap only
			// unticks, which removes the shop from the map, clears its flag in the main list and
			// drops the row.
			dialogShopAdapter= new ShopSectionAdapter<FavorShop>(new ViewHolderFactory<FavorShop>() {
				@Override
				public ViewHolder<FavorShop> createViewHolder() {
					return new ViewHolder<FavorShop>() {
						

						@ViewInject(R.id.list_item_operate_people_select_check_box)
						ImageView mCheckBox;

						@ViewInject(R.id.list_item_operate_people_select_avatar)
						ImageView mAvatar;

						@ViewInject(R.id.list_item_operate_people_select_name)
						TextView mName;
						
						@ViewInject(R.id.list_item_operate_people_select_container)
						LinearLayout mContainer;
						
						@ViewInject(R.id.list_item_shop_letter)
						TextView letter;
						
					
						@Override
						public void showData(final int position, FavorShop itemData) {
							bindShop(position, itemData);
						}
						
						public void bindShop(final int position, FavorShop shop) {
							if(shop != null) {
								
								mAvatar.setVisibility(View.GONE);
								letter.setVisibility(View.GONE);			
								if(shop.isChecked() || selectedShops.get(shop.getId()) != null) {
									mCheckBox.setSelected(true);
									shop.setChecked(true);
								}else {
									mCheckBox.setSelected(false);
									shop.setChecked(false);
								} 

								mName.setText(shop.getName());
							}
							
							mContainer.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(dialogShopAdapter ==null || CollectionUtils.isEmpty(dialogShopAdapter.getDataList())){
									 	return;
									}
									
									FavorShop selectShop = dialogShopAdapter.getDataList().get(position);

									boolean isChecked = selectShop.isChecked();
									// Only a checked row reacts. Removing at position shifts later
									// rows up, and the redraw rebinds their captured positions.
									if(isChecked) {
										selectedShops.remove(selectShop.getId());
										updateShopChecked(selectShop.getId(), false);
										dialogShopAdapter.getDataList().remove(position);
										selectedCountView.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
									}

									dialogShopAdapter.notifyDataSetChanged();
									Logger.log(tag, selectedShops.size() + "size");
									
								}
							});
						}
						
						@Override
						public View createView(LayoutInflater layoutInflater) {
							View view = layoutInflater.inflate(R.layout.list_item_operate_people_select, null);
							ViewInjector.inject(this, view);
							return view;
						}
					};
				}
				
			}, hostActivity) {
				@Override
				public int getPositionForSection(int sectionIndex) {

					return -1;
				}

				@Override
				public int getSectionForPosition(int position) {

					return -1;
				}

				@Override
				public Object[] getSections() {
					return null;
				}

			};
			
			dialogShopAdapter.getDataList().addAll(selectedShopList);
			dialogList.setAdapter(dialogShopAdapter);
			
	
		}

		/**
		 * Finds the shop with shopId in shopList on an io thread, sets its flag and emits the
		 * adapter item at the same index. That item is the same shop because shopList was sorted
		 * in place into the adapter's order. If no shop matches, nothing is emitted and the main
		 * list is not redrawn.
		 */
		private void updateShopChecked(final int shopId, final boolean checked) {
			Observable.create(new ObservableOnSubscribe<FavorShop>() {
				

				@Override
				public void subscribe( @NonNull ObservableEmitter<FavorShop> e) throws Exception {
					int size = shopList.size();
					for(int position=0; position < size; position ++) {
						if(shopId == shopList.get(position).getId() ) {
							FavorShop updateShop = shopList.get(position);
							updateShop.setChecked(checked);
							e.onNext(shopAdapter.getDataList().get(position));
							break;
						}
					}					
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
				
				@Override
				public void accept(@NonNull Object t) throws Exception {
					onShopUpdated((FavorShop)t);
				}
				
				public void onShopUpdated(@NonNull FavorShop updateShop) throws Exception {

               	 mselectedNumTv.setText(MessageFormat.format(getString(R.string.selected_shop), String.valueOf(selectedShops.size())));
                 shopAdapter.notifyDataSetChanged();
				}
			});
			
			
			
		}

		 @Override
		    public void onDestroyView() {
		        super.onDestroyView();
		        // Clears the nine bound view fields so the fragment does not hold on to the
		        // destroyed layout.
		        ButterKnife.unbind(this);
		    }
		/**
		 * False from the start of each request until showShopList has put the sorted rows into
		 * shopAdapter; getPositionForSection returns -1 while it is false.
		 */
		boolean dataLoaded = false;
		@OnClick({R.id.fragment_mendian_permission_search_layout, R.id.fragment_mendian_permission_p2r_listview, R.id.fragment_mendian_permission_letter_show, R.id.fragment_mendian_permission_search_btn, R.id.fragment_mendian_permission_side_bar, R.id.fragment_mendian_permission_select_shop})
			@Override
			public void onClick(View v) {
				// Six views are routed here, but only the search button and the select-shop layout
				// act; clicks on the other four fall through the switch.
				switch (v.getId()) {
				case R.id.fragment_mendian_permission_search_btn:{
					
					// With no shops loaded, the search button does nothing, since the popup would
					// have nothing to search.
					if(!CollectionUtils.isEmpty(shopList)) {
						searchPopWindow.setList(shopList);
						searchPopWindow.show(shopHeaderNone);
					}
				}
					   break;
				case R.id.fragment_mendian_permission_select_shop: 
					
				    // The dialog is shown first and refreshSelectedList fills its rows
				    // asynchronously, so until then it still holds the rows from its last opening.
				    shopDialog.show();
					
					refreshSelectedList();

					
					break;
				}
			}
		
		private void loadShopList() {
			RequestParams params = new RequestParams();
	        // The token is sent only when getCurrentUser returns a user; containDevice is always
	        // 0.
	        if (getCurrentUser() != null) {
	            params.put("token", getCurrentUser().getToken());
	        }
	        params.put("containDevice", 0);
	     
	      
	        Logger.log(tag, "kaishi zhixing huoqu");

	        HttpRequestHelper.request("service/getUserShopList.action", params, new HttpResponseCallback() {

	            @Override
	            protected void onSuccess(Object t) {
	                super.onSuccess((String) t);
	                final String response = (String) t;
	                // Parsing runs on a new thread, and the result reaches the UI only through the
	                // handler messages.
	                new Thread(new Runnable() {

	                    @Override
	                    public void run() {
	                    	Logger.log(tag, "kaishi zhixing huoqudao");
	                        ApiResponse<FavorShop> apiResponse = ResponseParser.getInstance().parseFavorShopList(getActivity(), response);
	                        // If the activity is gone or finishing, no message is sent and the
	                        // list is left as it was.
	                        if (getActivity() == null || getActivity().isFinishing()) {
	                            return;
	                        }

	                        if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
	                            // shopList is replaced with the unsorted parsed list. dataLoaded
	                            // is already false, so the section lookups ignore it until sorting
	                            // ends.
	                            shopList = apiResponse.getData().getList();
	                            Logger.log(tag, "kaishi zhixing jiexiwancheng" + shopList.size());
	                            handler.sendEmptyMessage(4097);
	                        } else {
	                            handler.sendEmptyMessage(4099);
	 
	                        }
	                    }
	                }).start();
	            }

	            @Override
	            public void onFailure(int errorNo, String strMsg) {
	                super.onFailure(errorNo, strMsg);
	                Logger.log(tag, "code --> " + errorNo + " msg --> " + strMsg);
	                ToastUtils2.show(getActivity(), strMsg);
	                handler.sendEmptyMessage(4099);
	            }

	            @Override
	            public void onStart() {
	            	// Marks data as not loaded before the request runs, so letter jumps are
	            	// ignored during a refresh.
	            	dataLoaded = false;
	                super.onStart();
	            }
	        });
		}
		
		
	    /**
	     * Assigns each shop a sort letter and returns a sorted copy. The input list itself is also
	     * sorted in place, which keeps shopList aligned with the adapter. Null or empty input
	     * gives an empty list. A ConcurrentModificationException or IndexOutOfBoundsException
	     * thrown before the copy is printed, and an empty list is returned.
	     */
	    private ArrayList<FavorShop> sortByLetter(List<FavorShop> list) {
	        ArrayList<FavorShop> sortList = new ArrayList<FavorShop>();
	        try {
	            if (list == null || list.isEmpty()) {
	                return sortList;
	            }

	            for (FavorShop shop : list) {
	                String pinyin = characterParser.getPinyin(shop.getName());
	                // The first pinyin char decides the group; anything outside A–Z is put under
	                // "#", as is an empty name.
	                String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
	                if (sortString.matches("[A-Z]")) {
	                	shop.setSortLetter(sortString.toUpperCase(Locale.getDefault()));
	                } else {
	                	shop.setSortLetter("#");
	                }
	            }

	          
	            // Sorting the caller's list instead of a copy means shopList ends up in the same
	            // order as the returned list.
	            Collections.sort(list, new ShopComparator());
	            sortList.addAll(list);
	        } catch (ConcurrentModificationException e) {
	            e.printStackTrace();
	        } catch (IndexOutOfBoundsException e) {
	            e.printStackTrace();
	        }
	        return sortList;
	    }

	    /**
	     * Sorts on an io thread. On the main thread it then swaps the adapter rows for the sorted
	     * list, ends the refresh animation and sets dataLoaded, which enables letter jumps and
	     * header rows.
	     */
	    private void showShopList() {
	        Observable.create(new ObservableOnSubscribe<List<FavorShop>>() {

	            @Override
	            public void subscribe(@NonNull ObservableEmitter<List<FavorShop>> e) throws Exception {
	                sortedShopList = sortByLetter(shopList);
	               
	                e.onNext(sortedShopList);
	            }
	        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {

	            @Override
	            public void accept(@NonNull Object t) throws Exception {
	                onSortedShops((List<FavorShop>) t);
	            }

	            public void onSortedShops(@NonNull List<FavorShop> t) throws Exception {
	                 if (t != null) {
	                     shopAdapter.getDataList().clear();
	                	 shopAdapter.getDataList().addAll(sortedShopList);
	                	 shopAdapter.notifyDataSetChanged();
	                	 mPullToRefreshListView.onRefreshComplete();
	                	 dataLoaded = true;
	                 }
	            }
	        });
	    }
	
	    /**
	     * Pairs the list adapter with SectionIndexer so the letter lookups can be called on it;
	     * each instance supplies getPositionForSection, getSectionForPosition and getSections. As
	     * an inner class, its anonymous subclasses read the fragment's shopList and dataLoaded
	     * directly.
	     */
	    public abstract class ShopSectionAdapter<T> extends ViewHolderListAdapter<T> implements SectionIndexer {

	        public ShopSectionAdapter(ViewHolderFactory<T> holderFactory, Context context) {
	            super(holderFactory, context);
	        }
	    }

	    private void initExtras() {
		}

	    /**
	     * Returns the live map itself, so changes made through it show up in the list and counts
	     * on the next redraw.
	     */
	    public HashMap<Integer, FavorShop> getSelectedShops() {
			return selectedShops;
		}

		/**
		 * Replaces the map that every list, popup and dialog handler reads; the count labels
		 * change only at their next update.
		 */
		public void setSelectedShops(HashMap<Integer, FavorShop> selectedShops) {
			this.selectedShops = selectedShops;
		}
}
