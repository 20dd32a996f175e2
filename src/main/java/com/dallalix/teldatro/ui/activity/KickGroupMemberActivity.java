/*
 * Shows a sorted list of users, lets the user pick some, and then does one of two things. It
 * either hands the picks back through an EventBus event, or, after a confirmation dialog, removes
 * them from a group through the IM SDK and the app's group API. Callers start it through launch;
 * readArguments unpacks those extras, and loadData wires the main list, a horizontal strip of
 * picked users, a letter side bar and a hidden search fragment. Selection is held twice, in the
 * contact adapter's selected flags and in the strip adapter's list. updateSelection and
 * refreshCommitTitle keep the two in step and show the strip's size in the commit menu title.
 * Typing in the search box runs a debounced filter whose hits appear in the search fragment, and
 * picking a hit toggles the same row a tap in the main list would.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.UserSelectListener;
import com.dallalix.teldatro.event.UserListHolder;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.GroupDialogApi;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.adapter.ContactAdapter;
import com.dallalix.teldatro.ui.adapter.ContactSelectAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.ContactSearchFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.WaveSideBar;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMValueCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class KickGroupMemberActivity extends ToolbarActivity{
	
	
	/**
	 * These keys, together with the literal "list" key, are shared by launch, which writes them,
	 * and readArguments, which reads them; renaming one side alone loses that extra.
	 */
	private static final String KEY_IDENTIFY = "identify";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IS_SINGLE = "isSignle";
    private static final String KEY_IS_NEED_RETURN_SELECT = "isNeedReturnSelect";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_HAS_SELECT_LIST = "hasSelectList";


	@Bind(R.id.contact_select_list)
	RecyclerView mSelectRecyclerView;

	@Bind(R.id.contact_search_layout)
	LinearLayout mSearchLayout;
	@Bind(R.id.contact_search_hint)
	TextView mHint;
	@Bind(R.id.contact_search_edittext)
	EditText mSearchEditText;

	@Bind(R.id.activity_contact_list)
	RecyclerView mRecyclerView;
	@Bind(R.id.activity_contact_side_bar)
	WaveSideBar sideBar;
	@Bind(R.id.activity_contact_stateview)
	StateView mStateView;


	private ContactSearchFragment searchFragment;
	/**
	 * The star entry scrolls to the top, the letters jump to the first contact under that letter,
	 * and the last entry is passed to the adapter like a letter.
	 */
	private String[] sideBarIndexes = {"☆", "A", "B", "C", "D", "E", "F", "G", "H",
	                                   "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
	                                   "T", "U", "V", "W", "X", "Y", "Z", "#"};


	private List<User> users = new ArrayList<>();
	/**
	 * Holds the users to preselect; it is replaced by the launch extra, so it is null when launch
	 * got an empty or null list.
	 */
	private List<User> selectedUsers = new ArrayList<>();
	private ContactAdapter contactAdapter;
	private ContactSelectAdapter selectAdapter;
	private int searchIndex = 0;
	private String contactMode = "CONTACT_MUTI";
	private boolean showCheckBox = false;
	private boolean showSideBar = true;
	private int defaultPosition = -1;
	private int selectListWidth;
	private String groupId = "";
	/**
	 * Stays -1 when launch omitted the limit extra; loadData passes it to the adapter only when
	 * needReturnSelect is set.
	 */
	private int selectLimit = -1;
	private boolean needReturnSelect = false;
	private String title = "";
    private MaterialLoadingDialog loadingDialog2;

    /**
     * Extras are added only when they carry something: a blank group id, a limit of -1 and empty
     * lists are left out, so readArguments falls back to its defaults. A requestCode of -1 starts
     * the screen with FLAG_ACTIVITY_NEW_TASK and no result; any other value starts it for a
     * result.
     */
    public static void launch(Activity context, String title, String groupId, List<User> datas,
                              List<User> hasSelectList, boolean isSignal, boolean isNeedReturnSelect, int CONST_VALUE, int requestCode) {
        Intent intent = new Intent(context, KickGroupMemberActivity.class);
        intent.putExtra(KEY_TITLE, title);
        if (!StringUtils.isBlank(groupId)) {
            intent.putExtra(KEY_IDENTIFY, groupId);
        }
        if (CONST_VALUE != -1) {
            intent.putExtra(KEY_LIMIT, CONST_VALUE);
        }
        intent.putExtra(KEY_IS_SINGLE, isSignal);
        if (!CollectionUtils.isEmpty(datas))
            intent.putExtra("list", (Serializable) datas);
        if (!CollectionUtils.isEmpty(hasSelectList))
            intent.putExtra(KEY_HAS_SELECT_LIST, (Serializable) hasSelectList);
        intent.putExtra(KEY_IS_NEED_RETURN_SELECT, isNeedReturnSelect);
        if (requestCode == -1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Passes a null group id, multi mode, return-selection on and requestCode -1, so the commit
     * only posts the picked users and kickMembers is never reached.
     */
    public static void launchWithSelection(Activity context, String title, List<User> contacts,List<User> selection, int limit) {
        KickGroupMemberActivity.launch(context, title, null, contacts,selection, false, true, limit, -1);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Arguments are read before super.onCreate, so the fields hold the caller's values before
		// the base class's creation step runs.
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			readArguments(intent.getExtras());
		}
		super.onCreate(savedInstanceState);
	}

	public void readArguments(Bundle bundles) {
		groupId = bundles.getString(KEY_IDENTIFY);
		title = bundles.getString(KEY_TITLE);
		selectLimit = bundles.getInt(KEY_LIMIT,-1);
		// This is null when launch got an empty list; the screen then holds an empty one.
		users = (List<User>) bundles.getSerializable("list");
		if (users == null) {
			users = new ArrayList<>();
		}
		selectedUsers = (List<User>) bundles.getSerializable(KEY_HAS_SELECT_LIST);
		needReturnSelect = bundles.getBoolean(KEY_IS_NEED_RETURN_SELECT,false);
		// The mode is always one of the two literals, which updateSelection compares against.
		contactMode = bundles.getBoolean(KEY_IS_SINGLE,false) ? "CONTACT_SINGLE":"CONTACT_MUTI";
		if(!CollectionUtils.isEmpty(users)){
			Collections.sort(users);
		}
	}

	@Override
	protected void onDestroy() {
		// The list is emptied and dropped only when it has entries; an empty list is left as is.
		if (!CollectionUtils.isEmpty(users)) {
			users.clear();
			users = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initEvents() {
		// A new search runs only after the text has been still for 600 ms. Since the debounce
		// emits on the main thread, the inner Observable and filterUsers run there too.
		RxTextView.textChanges(mSearchEditText).debounce(600L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
		          .subscribeOn(AndroidSchedulers.mainThread()).filter(new Predicate<CharSequence>() {
			@Override
			public boolean test(@NonNull CharSequence value) throws Exception {
				// Every debounced change first resets the state view and clears the previous
				// search result, even when the new text is blank and is filtered out below.
				if (mRecyclerView != null && contactAdapter != null && mRecyclerView.getAdapter() != null) {
					mStateView.showContent();
					searchFragment.clearResult();
				}
				// All whitespace is removed before the check, so " a b " searches for "ab" and
				// text made only of spaces starts no search.
				return !StringUtils.isEmpty(value.toString().replaceAll("\\s*", ""));
			}
		}).subscribeOn(Schedulers.computation()).switchMap(new Function<CharSequence, ObservableSource<List<User>>>() {
			@Override
			public ObservableSource<List<User>> apply(@NonNull final CharSequence value) throws Exception {
				final String keyword = value.toString().replaceAll("\\s*", "");
				return Observable.create(new ObservableOnSubscribe<List<User>>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<List<User>> emitter) throws Exception {
						// An RxJava 2 emitter rejects null in onNext, so filterUsers never returns it.
						emitter.onNext(filterUsers(keyword, contactAdapter.getList()));
					}
				});
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<User>>() {
			@Override
			public void accept(@NonNull List<User> value) throws Exception {
				mStateView.showContent();
				List<User> list2 = value;
				// The keyword is read again from the edit text with whitespace stripped, the same
				// form the filter used.
				searchFragment.showSearchResult(mSearchEditText.getText().toString().replaceAll("\\s*", ""), list2,
				                                searchIndex);
			}
		});

		mHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while a search is in progress, and when the fragment is already
				// shown.
				if (mStateView.isShowLoading())
					return;
				if (searchFragment != null) {
					if (!searchFragment.isVisible()) {
						mHint.setVisibility(View.GONE);
						mSearchEditText.setVisibility(View.VISIBLE);
						mSearchEditText.requestFocus();
						ToastUtils.showKeyboard(KickGroupMemberActivity.this, mSearchEditText);
						showFragment(searchFragment);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initViews() {

	}

	@Override
	protected void loadData() {
		setTitle(title);
		// The density is cast to int before multiplying, so a density of 2.75 gives 2 * 40 * 6 =
		// 480 px, the width of six 40-unit slots.
		selectListWidth = (int) getResources().getDisplayMetrics().density * 40 * 6;
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mSelectRecyclerView.setHasFixedSize(true);
		mSelectRecyclerView.setLayoutManager(manager);
		RecyclerView.ItemAnimator animator = mSelectRecyclerView.getItemAnimator();
		((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
		// Removing a user from the strip toggles the same row in the main list, found by dbid; an
		// unknown dbid is ignored.
		selectAdapter = new ContactSelectAdapter(this, new UserSelectListener() {
			@Override
			public void onUserSelected(User user) {
				int position = indexOfDbid(user.getDbid());
				if (position > -1) {
					contactAdapter.onItemSelected(user, position);
					refreshCommitTitle();
				}
			}

			@Override
			public void onUserIndex(int itemCount) {
				// Up to five picks the strip wraps its content. From six on it is fixed at
				// selectListWidth and scrolls horizontally.
				if (itemCount > 5) {
					ViewGroup.LayoutParams params = mSelectRecyclerView.getLayoutParams();
					params.width = selectListWidth;
					mSelectRecyclerView.setLayoutParams(params);
				} else {
					ViewGroup.LayoutParams params = mSelectRecyclerView.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					mSelectRecyclerView.setLayoutParams(params);
				}
			}
		});
		mSelectRecyclerView.setAdapter(selectAdapter);

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		RecyclerView.ItemDecoration item = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		RecyclerView.ItemAnimator animator2 = mRecyclerView.getItemAnimator();
		((SimpleItemAnimator) animator2).setSupportsChangeAnimations(false);
		contactAdapter = new ContactAdapter(this, contactMode, "CONTACT_TAG_NORMAL");
		contactAdapter.setCheckboxHidden(showCheckBox);
		contactAdapter.setExcludeSelf(showSideBar);
		contactAdapter.setShowHeader(false);
		contactAdapter.setList(users);
		final StickyHeaderDecoration stickyDecoration = new StickyHeaderDecoration(contactAdapter);
		mRecyclerView.addItemDecoration(stickyDecoration);
		mRecyclerView.addItemDecoration(item);
		// Only wholesale changes such as notifyDataSetChanged make the sticky headers recompute;
		// item-level notifications leave them as they were.
		contactAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				stickyDecoration.invalidateHeaders();
			}
		});
		if(needReturnSelect){
			contactAdapter.setSelectLimit(selectLimit);
		}
		contactAdapter.setListener(new ContactAdapter.ContactItemListener() {
			@Override
			public void onAvatarClick(int position, User user) {
			}

			@Override
			public void onInfoClick(User user) {
			}

			@Override
			public void onPhoneClick(User user) {
			}

			@Override
			public void onItemClick(String contactTag, boolean isAdd, User user) {
				if ( selectAdapter == null) return;
				updateSelection(isAdd, user);
			}

			@Override
			public void onSelectAllClick() {

			}

			@Override
			public void onOrgClick() {
			}

			@Override
			public void onLabelClick() {

			}

			@Override
			public void onHistoryClick() {

			}
		});
		mRecyclerView.setAdapter(contactAdapter);

		sideBar.setIndexItems(sideBarIndexes);
		sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
			@Override
			public void onSelectIndexItem(String index) {
				// With one item or none there is nothing to jump to, so the index is ignored.
				if (contactAdapter == null || contactAdapter.getItemCount() <= 1) return;
				switch (index) {

					case "☆":
						mRecyclerView.scrollToPosition(0);
						break;
					default:
						// A letter with no contacts returns -1 and the list stays where it is.
						int targetPos = contactAdapter.findPositionByLetter(index);
						if (targetPos != -1) {
							ContactUtils.scrollToPosition(mRecyclerView, linearLayoutManager, targetPos);
						}
						break;
				}
			}
		});

		// The loading state shows the empty-list layout, so while filterUsers runs the content is
		// swapped for that view.
		mStateView.setLoadingResource(R.layout.view_empty);
		mStateView.showContent();
		// Creates the search fragment, which stays null until here; the hint click checks for
		// that.
		requestImSign();

		if (loadingDialog2 == null) {
            loadingDialog2 = new MaterialLoadingDialog(this);
        }
		loadingDialog2.setMessage(getString(R.string.being_deleted))
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
		
		if(CollectionUtils.isEmpty(selectedUsers)){
			return;
		}
		
		// Each preselected user marks every main-list row with the same id as selected and is
		// added to the strip. In single mode each add replaces the last, so only the final user
		// stays in the strip. With ids 7 and 9 in multi mode the strip holds both and the title
		// reads "commit(2)" once the menu exists.
		for (User u : selectedUsers) {
			for (int i = 0; i < users.size(); i++) {
				User uu = users.get(i);
				if(u.getId() == uu.getId()){
					uu.setSelected(true);
				}
			}
			
			updateSelection(true, u);
		}
		// Called after all the flags are set, so the adapter's own selection map and the redrawn
		// rows match the flags.
		contactAdapter.syncSelectedMap();
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * Linear scan over the sorted list that returns the first row with that dbid, or -1.
	 */
	private int indexOfDbid(int dbid) {
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getDbid() == dbid) {
				return i;
			}
		}
		return -1;
	}

	private void requestImSign() {
		searchFragment = ContactSearchFragment.newInstance(contactMode, true, searchListener);
		addFragment(R.id.activity_contact_search_holder, searchFragment, false);
		hideFragment(searchFragment);
	}

	private ContactSearchFragment.OnSearchListener searchListener = new ContactSearchFragment.OnSearchListener() {
		@Override
		public void onClick(int dbid, boolean isAdd) {
			resetSearch();
			int position = indexOfDbid(dbid + 1);
			if (position > -1) {
				contactAdapter.onItemSelected(contactAdapter.getList().get(position), position);
				if (selectAdapter != null) {
					updateSelection(isAdd, contactAdapter.getList().get(position));
				}
			} else {
				Context context = BaseApplication.getAppContext();
				ToastUtils.showToast(context,
				             context.getResources().getString(R.string.user_search_error));
			}
		}

		@Override
		public void onRetry() {
			resetSearch();
		}
	};

	private void resetSearch() {
		ToastUtils.hideKeyboard(this, mSearchEditText);
		mHint.setVisibility(View.VISIBLE);
		mSearchEditText.setVisibility(View.GONE);
		mSearchEditText.setText("");
		hideFragment(searchFragment);
	}

	/**
	 * Matching is a case-insensitive substring test on the show name. The user name is tried only
	 * when the show name is empty, and users with dbid 0 are skipped. For example, "AN" matches
	 * "Joanna".
	 */
	private List<User> filterUsers(String keyword, List<User> list) {
		// Returns an empty list for an empty keyword or list.
		if (StringUtils.isEmpty(keyword) || CollectionUtils.isEmpty(list)) return new ArrayList<>();
		mStateView.showLoading();
		List<User> filteredUsers = new ArrayList<>();
		String lowerCasedKeywords = keyword.toLowerCase();
		for (User u : list) {
			if (u.getShowName().toLowerCase().contains(lowerCasedKeywords)
			    || (StringUtils.isEmpty(u.getShowName())
			        && u.getUserName().toLowerCase().contains(lowerCasedKeywords))) {
				if (u.getDbid() == 0) continue;
				filteredUsers.add(u);
			}
		}
		return filteredUsers;
	}

	private void updateSelection(boolean isAdd, User user) {
		if (isAdd) {
			// Multi mode appends and scrolls the strip to the new last item; single mode replaces
			// the whole strip with this user.
			if (contactMode == "CONTACT_MUTI") {
				selectAdapter.getList().add(user);
				selectAdapter.notifyItemInserted(selectAdapter.getItemCount() - 1);
				mSelectRecyclerView.getLayoutManager().scrollToPosition(selectAdapter.getItemCount() - 1);
			} else if (contactMode == "CONTACT_SINGLE") {
				selectAdapter.getList().clear();
				selectAdapter.getList().add(user);
				selectAdapter.notifyDataSetChanged();
			}
		} else {
			// On removal every strip entry with the same id as the user is removed through the
			// adapter.
			for (int i = 0; i < selectAdapter.getItemCount(); i++) {
				User u = selectAdapter.getList().get(i);
				if (u.getId() == user.getId()) {
					selectAdapter.removeItem(i);
				}
			}
		}

		refreshCommitTitle();

	}

	private void refreshCommitTitle() {
		// The count comes from the strip, not the main adapter: three picks read "commit(3)", and
		// with none the strip is hidden and the plain title returns.
		if (selectAdapter.getItemCount() > 0) {
			mSelectRecyclerView.setVisibility(View.VISIBLE);
			if (commitMenuItem != null)
				commitMenuItem.setTitle(getString(R.string.commit) + "(" + selectAdapter.getItemCount() + ")");
		} else {
			mSelectRecyclerView.setVisibility(View.GONE);
			commitMenuItem.setTitle(getString(R.string.commit));
		}
	}

	/**
	 * Set once the menu is inflated; before that it is null, which the non-empty branch of
	 * refreshCommitTitle checks for.
	 */
	private MenuItem commitMenuItem;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_right, menu);
		commitMenuItem = menu.findItem(R.id.action_commit);
		commitMenuItem.setTitle(R.string.commit);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_commit) {
			if(selectAdapter == null){
				return true;
			}
			
			String memberIds = "";
			String tips = "";
			// The users come from the main adapter's selection, not the strip; with no selection
			// the tap does nothing beyond the super call.
			List<User> selected = contactAdapter.getSelectedUsers();
			if(!CollectionUtils.isEmpty(selected)){
				
				
				if(needReturnSelect){
					//如果需要返回选中的列表，直接发送EventBus事件。
					EventBus.getDefault().post(new UserListHolder(selected));
					finish();
					return true;
				}

				// Builds three things at once: the IM user names to remove, a prompt listing show
				// names joined by "、", and a comma-joined id string. The last separator is cut
				// from both strings, so ids 12 and 34 give "12,34" and the prompt ends in the last
				// name followed by "?".
				List<String> id = new ArrayList<>();
				tips = getString(R.string.are_u_sure_kick_group_members);
				for (User user : selected) {
					id.add(user.getUserName());
					tips = tips+user.getShowName()+"、";
					memberIds += user.getId() + ",";
				}

				tips = tips.substring(0, tips.length()-1);
				memberIds = memberIds.substring(0, memberIds.length() - 1);
				tips+="?";
				final String tmp = memberIds;
				final List<String> names = id;

				ToastUtils.showDialog(this, getString(R.string.message_reminder), tips.trim(), getString(R.string.commit),
				             getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
			                    // The removal runs only on confirming; the cancel button does
			                    // nothing.
			                    kickMembers(names,tmp.trim());
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutId() {
		// This layout supplies every id the view binder looks up.
		return R.layout.activity_contact;
	}
	
	
	
	/**
     * 移除多个联系人
     * 
     * @param identifer
     *        要删除的人
     * @param memberIds
     *        要删除的人的id
     */
    public void kickMembers(List<String> identifer, final String memberIds)
    {
        // Without a group id, as with launchWithSelection, no request is made and no dialog is
        // shown.
        if (StringUtils.isBlank(groupId)) {
            return;
        }

        if (!isFinishing() && loadingDialog2 != null)
        {
            loadingDialog2.show();
        }
        // Removal goes by IM user names. The comma-joined ids are used only after success, for the
        // app's own group API.
        TIMGroupManager.getInstance().deleteGroupMember(groupId, identifer, new TIMValueCallBack<List<TIMGroupMemberResult>>()
        {
            @Override
            public void onError(int code, String desc)
            {
                // The dialog is dismissed only while the activity is still alive, so a late
                // callback doesn't touch a finishing window.
                if (!isFinishing() && loadingDialog2 != null)
                {
                    loadingDialog2.dismiss();
                }
                ToastUtils.showToast(BaseApplication.getAppContext(),
                             getString(R.string.group_member_del_err));
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> result)
            {
                if (!isFinishing() && loadingDialog2 != null)
                {
                    loadingDialog2.dismiss();
                }
                ToastUtils.showToast(BaseApplication.getAppContext(),
                             getString(R.string.group_member_del_succ));
                GroupDialogApi.kickMembers(groupId, memberIds);
                // RESULT_OK reaches a caller that started the screen with a request code, and the
                // screen closes after success.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

	/**
	 * Network errors are ignored on this screen.
	 */
	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {
		
	}
}
