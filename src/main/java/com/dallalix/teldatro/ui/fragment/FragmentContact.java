/*
 * Shows the signed-in user's contacts as a sticky-header list with a letter side bar and an
 * in-place search. Loading is a chain. loadContacts waits while a background service runs, then
 * loadLocalUsers reads users from the database. If there are any, loadRecentContacts fetches
 * recent contacts from the server, and showRecentContacts cross-links them with local entries and
 * puts them at the front of the shared users list before giving it to the adapter. Typing in the
 * search box filters the adapter's list into a hidden child search fragment. Tapping a contact
 * asks the presenter to check the friendship, and onFriendConfirmed then opens a one-to-one chat.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.TextUsersHolderP;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.adapter.ContactAdapter;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.presenter.FriendCheckPresenter;
import com.dallalix.teldatro.ui.fragment.view.FriendCheckView;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.activity.ChatActivity;
import com.dallalix.teldatro.ui.activity.GroupListActivity;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.TemplateTitle;
import com.dallalix.teldatro.widgets.WaveSideBar;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMConversationType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentContact extends BasePresenterFragment implements FriendCheckView{

	@Bind(R.id.contactTitle)
	TemplateTitle contactTitle;
	@Bind(R.id.contact_search_layout)
	LinearLayout mSearchLayout;
	@Bind(R.id.contact_search_edittext)
	EditText mSearchEditText;
	@Bind(R.id.contact_search_hint)
	TextView mHint;
	@Bind(R.id.activity_contact_list)
	RecyclerView mRecyclerView;
	@Bind(R.id.activity_contact_side_bar)
	WaveSideBar sideBar;
	@Bind(R.id.activity_contact_stateview)
	StateView mStateView;

	/**
	 * Added hidden in initSearchFragment and only shown when the search hint is tapped.
	 */
	private ContactSearchFragment searchFragment;
	private ContactAdapter adapter;
	private MenuItem menuItem;
	private int listHeight;
	/**
	 * The first entry scrolls to the top of the list; every other entry is looked up as a section
	 * letter.
	 */
	private String[] indexItems = new String[]{"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	/**
	 * After loading, holds recentCount recent contacts first, followed by the local users in
	 * database order; showRecentContacts relies on a local user sitting at index dbid - 1 before
	 * the recents are prepended.
	 */
	private List<User> users = new ArrayList<>();
	/**
	 * Number of recent entries at the head of users; passed to the search fragment with each
	 * result.
	 */
	private int recentCount = 0;
	/**
	 * Main-looper handler whose handleMessage does nothing; it serves only to post the delayed
	 * retry in loadContacts.
	 */
	private Handler handler = null;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contact;
	}

	@Override
	public Presenter createPresenter() {
		return createContactPresenter();
	}

	public FriendCheckPresenter createContactPresenter(){
		return new FriendCheckPresenter();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected boolean needsLazyLoad() {
		return false;
	}

	@Override
	protected void initViews() {
		// Created before loadContacts runs below, since that method may post to it straight away.
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {

			}
		};

		contactTitle.setTitleText(getResources().getString(R.string.home_contact_tab));
		contactTitle.setMoreAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                GroupListActivity.start(getActivity(), "Private");
			}
		});

		// The cast applies to density alone, so it is truncated before multiplying: a density of
		// 2.75 gives 2 * 40 * 6 = 480.
		listHeight = (int) getResources().getDisplayMetrics().density * 40 * 6;
		final LinearLayoutManager manager = new LinearLayoutManager(getContext());
		DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setHasFixedSize(true);
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		adapter = new ContactAdapter(getActivity(), "CONTACT_NORMAL", "CONTACT_TAG_NORMAL");
		adapter.setExcludeSelf(false);
		adapter.setShowHeader(false);
		final StickyHeaderDecoration stickyDecoration = new StickyHeaderDecoration(adapter);
		mRecyclerView.addItemDecoration(stickyDecoration);
		mRecyclerView.addItemDecoration(decoration);
		// Sticky headers are rebuilt on every full data change, such as the notifyDataSetChanged
		// in showRecentContacts.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				stickyDecoration.invalidateHeaders();
			}
		});
		// Only the item click does anything: it asks the presenter to check the friendship, and a
		// confirmed check comes back through onFriendConfirmed.
		adapter.setListener(new ContactAdapter.ContactItemListener() {
			@Override
			public void onItemClick(String type, boolean isSelected, User user){
				((FriendCheckPresenter) getPresenter()).checkFriend(user.getUserName(), user.getShowName());
			}

			@Override
			public void onSelectAllClick() {

			}

			@Override
			public void onAvatarClick(int position, User user) {

			}

			@Override
			public void onInfoClick(User user) {
			}

			@Override
			public void onOrgClick() {

			}

			@Override
			public void onPhoneClick(User user) {

			}

			@Override
			public void onLabelClick() {

			}

			@Override
			public void onHistoryClick() {

			}
		});

		sideBar.setIndexItems(indexItems);
		sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
			@Override
			public void onSelectIndexItem(String item) {
				if (adapter != null){
					// With at most one item there is nothing to jump to.
					if (adapter.getItemCount() <= 1){
						return;
					}
					if (mRecyclerView == null){
						return;
					}

					switch (item){
						case "☆":
							mRecyclerView.scrollToPosition(0);
							break;
						default:
							// A result of -1 means no entry starts with that letter, and the list
							// stays where it is.
							int position = adapter.findPositionByLetter(item);
							if (position != -1){
								ContactUtils.scrollToPosition(mRecyclerView, manager, position);
							}
							break;
					}

				}
			}
		});

		// The loading view stays up until showRecentContacts shows the content or loadLocalUsers
		// shows the empty message.
		mStateView.setLoadingResource(R.layout.view_empty);
		mStateView.showLoadingWithMsg(R.string.contact_info_reading);

		loadContacts();
		initSearchFragment();
		// Each text change waits for 600 ms of quiet on the main thread. The filter clears the
		// previous result and drops input that is blank once whitespace is removed. switchMap
		// keeps only the result for the newest keyword.
		RxTextView.textChanges(mSearchEditText)
				.debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.subscribeOn(AndroidSchedulers.mainThread())
				.filter(new Predicate<CharSequence>() {
					@Override
					public boolean test(@NonNull CharSequence charSequence) throws Exception {
						if (mRecyclerView != null && adapter != null && mRecyclerView.getAdapter() != null){
							mStateView.showContent();
							searchFragment.clearResult();
						}
						// The pattern removes all whitespace, so " a b " becomes "ab".
						String input = charSequence.toString().replaceAll("\\s*", "");
						return !StringUtils.isEmpty((CharSequence) input);
					}
				})
				.subscribeOn(Schedulers.computation())
				.switchMap(new Function<CharSequence, ObservableSource<List<User>>>() {
					@Override
					public ObservableSource<List<User>> apply(@NonNull final CharSequence charSequence) throws Exception {
						final String keyword = charSequence.toString().replaceAll("\\s*", "");
						return Observable.create(new ObservableOnSubscribe<List<User>>() {
							@Override
							public void subscribe(@NonNull ObservableEmitter<List<User>> e) throws Exception {
								// Searches the adapter's current list, which includes the recent
								// contacts at the front.
								e.onNext(filterUsers(keyword, adapter.getList()));
							}
						});
					}

				}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<User>>() {
			@Override
			public void accept(@NonNull List<User> list) throws Exception {
				mStateView.showContent();
				searchFragment.showSearchResult(mSearchEditText.getText().toString().replaceAll("\\s*", ""), list, recentCount);
			}
		});


		mHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Search opens only once loading has finished and the search fragment is still
				// hidden, so repeated taps do nothing.
				if (!mStateView.isShowLoading() && searchFragment != null && !searchFragment.isVisible()) {
					mHint.setVisibility(View.GONE);
					mSearchEditText.setVisibility(View.VISIBLE);
					mSearchEditText.requestFocus();
					ToastUtils.showSoftKeyboard(FragmentContact.this.getActivity(), mSearchEditText);
					showFragment(searchFragment);
				}
			}
		});
	}

	private void initSearchFragment() {
		searchFragment = ContactSearchFragment.newInstance("CONTACT_NORMAL", false, new ContactSearchFragment.OnSearchListener() {

			@Override
			public void onClick(int position, boolean isRecent) {
				// The position is used as an index into the users field.
				final User user = users.get(position);
				((FriendCheckPresenter) getPresenter()).checkFriend(user.getUserName(), user.getShowName());
			}

			@Override
			public void onRetry() {
				// A retry from the search fragment simply leaves search mode.
				closeSearch();
			}
		});
		// Added without a back-stack entry and hidden at once, so it sits in its holder until the
		// hint is tapped.
		addFragment(R.id.activity_contact_search_holder, searchFragment, false);
		hideFragment(searchFragment);
	}

	/**
	 * Undoes the hint click. Clearing the text fires one more text change, which the search filter
	 * drops as blank after clearing the result.
	 */
	private void closeSearch() {
		ToastUtils.hideSoftKeyboard(getActivity(), mSearchEditText);
		mHint.setVisibility(View.VISIBLE);
		mSearchEditText.setVisibility(View.GONE);
		mSearchEditText.setText("");
		hideFragment(searchFragment);
	}

	/**
	 * 读取本地缓存的联系人
	 */
	private void loadLocalUsers(){
		//读取DB
		Observable.create(new ObservableOnSubscribe<List<User>>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<List<User>> e) throws Exception {
				// Local list, distinct from the users field it is later appended to.
				List<User> users = new ArrayList<User>();
				List<UserCache> userCaches = DbManager.getInstance(getContext()).getAllUsers();
				if(!CollectionUtils.isEmpty(userCaches)){
					for(UserCache userCache : userCaches){
						// Each cached row is turned into a User by filling its fields from the
						// cache entry.
						User user = BeanReflector.newInstanceFromMap(User.class, userCache);
						users.add(user);
					}
				}

				e.onNext(users);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<User>>() {
					@Override
					public void accept(@NonNull List<User> userList) throws Exception {
						// Appends rather than replaces. An empty result ends loading with the
						// empty message, and the recent contacts are fetched only when there is
						// something to link them to.
						users.addAll(userList);
						if(!CollectionUtils.isEmpty(users)){
							loadRecentContacts();
						}else{
							mStateView.showEmptyWithMsg(getString(R.string.contact_none));
						}
					}
				});
	}


	/**
	 * 服务未更新完人员信息，则等待
	 */
	public void loadContacts() {
		// While the named service is still running, this retries every 2000 ms on the main looper
		// with no limit, and reads the database only after the service has stopped.
		boolean isRunning = ServiceUtils.isServiceRunning(BaseApplication.getAppContext(), "com.dallalix.teldatro.services.GetPeopleService");
		if(isRunning){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadContacts();
				}
			}, 2000);
		}else{
			loadLocalUsers();
		}
	}

	private List<User> filterUsers(String keyword, List<User> datas) {
		// Returns an empty list when the keyword or the data is empty.
		if (StringUtils.isEmpty((CharSequence) keyword) || CollectionUtils.isEmpty(datas)) {
			return new ArrayList<User>();
		}
		// Loading is shown for the duration of the scan; the search subscriber calls showContent
		// once the result arrives.
		mStateView.showLoading();
		// Matching is a case-insensitive substring test: the keyword "Li" matches the show name
		// "Alice".
		keyword = keyword.toLowerCase();
		List<User> list = new ArrayList<>();
		for (User user : datas) {
			// Entries with a dbid of 0 are never search results.
			if (user.getDbid() == 0) {
				continue;
			}
			// The user name is tried only when the show name is empty.
			if (user.getShowName().toLowerCase().contains(keyword) || (StringUtils.isEmpty((CharSequence) user.getShowName()) && user.getUserName().toLowerCase().contains(keyword))) {
				list.add(user);
			}
		}
		return list;
	}

	/**
	 * Delivered on the main thread, as the method name says. Events whose text is
	 * "CONTACT_NORMAL" or that have no users are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TextUsersHolderP holder) {
		// Clears every selection, then re-marks each adapter item whose id is in the event's
		// users, together with its linked twin at the index stored in contactId.
		if (holder != null && !holder.getText().equals("CONTACT_NORMAL") && !CollectionUtils.isEmpty(holder.getUsers())) {
			// Unticks the select-all state and redraws row 0.
			if (adapter.isAllSelected()) {
				adapter.setAllSelected(false);
				adapter.notifyItemChanged(0);
			}

			adapter.getSelectedMap().clear();
			for (int i = 0; i < adapter.getList().size(); i++) {
				adapter.getItem(i).setSelected(false);
				for (User user : holder.getUsers()) {
					if (user.getId() == adapter.getItem(i).getId()) {
						int pos = adapter.getItem(i).getContactId();
						adapter.getItem(i).setSelected(true);
						if (pos != -1) {
							adapter.getItem(pos).setSelected(true);
						}
						// Items at or past the threshold are local entries and go into the map
						// under their own dbid. Recent entries store their linked local twin
						// instead, so each person enters the map once, keyed by local dbid.
						if (i >= adapter.getDbidThreshold()) {
							adapter.getSelectedMap().put(adapter.getItem(i).getDbid(), adapter.getItem(i));
						} else {
							if (pos != -1) {
								adapter.getSelectedMap().put(adapter.getItem(pos).getDbid(), adapter.getItem(pos));
							}
						}
						// Stops at the first matching user; each adapter item is matched at most
						// once.
						break;
					}
				}
			}
		}
	}

	/**
	 * 获取最近联系人
	 */
	private void loadRecentContacts() {
		RequestParams requestParams = new RequestParams(this);
		// The token is sent only when a session user exists.
		if (SessionHelper.getCurrentUser() != null) {
			requestParams.put("token", SessionHelper.getCurrentUser().getToken());
		}
		HttpRequestHelper.request("service/getRecentContactors.action", requestParams,
				new HttpResponseCallback<String>() {
					@Override

					protected void onSuccess(String result) {
						super.onSuccess(result);
						BaseNetData<BaseNetListData<User>> data = JSON.parseObject(result, new TypeReference<BaseNetData<BaseNetListData<User>>>() {
						});
						// A null parse or a non-OK result still calls showRecentContacts, as a
						// failure does, so the list is shown in every case.
						if (data != null && StringUtils.isResultOk(data.getResult())) {
							showRecentContacts(data.getData().getData());
						} else {
							showRecentContacts((List<User>) null);
						}
					}

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						showRecentContacts((List<User>) null);
					}
				});
	}

	private void showRecentContacts(List<User> list) {
		// A null list becomes an empty one, so the subscriber below always runs.
		Flowable.just(list == null ? new ArrayList<User>() : list).map(new Function<List<User>, List<User>>() {

			@Override
			public List<User> apply(@NonNull List<User> users) throws Exception {
				if (!CollectionUtils.isEmpty(users)) {
					for (int i=0; i<users.size(); i++) {
						try {
							// Looks up each recent contact's local record by id. An exception for
							// one entry is printed and only that entry stays unlinked.
							User user = BeanReflector.newInstanceFromMap(User.class, DbManager.getInstance(getContext()).queryUserById(users.get(i).getId()));
							if(user != null) {
								// 最近联系人与本地联系人互相记录对方在列表中的位置
								users.get(i).setContactId(user.getDbid() - 1 + users.size());
								users.get(i).setMyself(user.isMyself());
								// The local entry gets the recent entry's index i, which is
								// unchanged by prepending.
								FragmentContact.this.users.get(user.getDbid() - 1).setContactId(i);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				return users;
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer <List<User>>() {
					@Override
					public void accept(@NonNull List<User> userList) throws Exception {
						mStateView.showContent();
						// Set before the list is built so the search fragment receives the right
						// count.
						recentCount = userList == null ? 0 : userList.size();
						if (!CollectionUtils.isEmpty(userList)) {
							// Recents go in front, and the threshold marks where the local entries
							// begin.
							users.addAll(0, userList);
							adapter.setDbidThreshold(userList.size());
						}
						// The adapter is attached only here, so the side bar and search checks for
						// an adapter see none until loading has finished.
						adapter.setList(users);
						mRecyclerView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Uses the activity's fragment manager. commitAllowingStateLoss does not throw if the state is
	 * already saved, but that commit may be lost.
	 */
	protected void addFragment(int id, Fragment fragment, boolean addToBackStack) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.add(id, fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * Same commit rules as addFragment.
	 */
	public void removeFragment(Fragment fragment) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Used when the search hint is tapped.
	 */
	public void showFragment(Fragment fragment) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Used at setup and when search closes.
	 */
	public void hideFragment(Fragment fragment) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.hide(fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void initEvents(View converView) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onFriendConfirmed(String userName, String showName) {
        ChatActivity.startChat(getActivity(), userName, showName, TIMConversationType.C2C);
	}
}
