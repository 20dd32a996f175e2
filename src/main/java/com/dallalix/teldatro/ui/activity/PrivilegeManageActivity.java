/*
 * Shows a paged list of sign-up users awaiting audit and opens the audit screen for a tapped user.
 * loadData sets up the pull-to-refresh list and starts a refresh when a user is logged in;
 * otherwise it goes to the login screen and finishes. Pulling down resets to the first page, and
 * pulling up asks loadUsers for the next page. The request callback stores totalCount and the
 * received page in fields, then posts a message code. dispatchMessage reads those fields to fill
 * the adapter, choose the pull modes and show either the content or an empty view.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.UserAuditRefreshEvent;
import com.dallalix.teldatro.model.UncheckedSignUsers;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.PrivilegeManageAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * User audit
 * 
 */
public class PrivilegeManageActivity extends ToolbarActivity {

	/**
	 * Bundle key under which the tapped user is passed to UserAuditActivity.
	 */
	public static final String INTENT_USER_AUDIT = "INTENT_USERAUDIT";

	@Bind(R.id.privilegemanage_invitation_friend)
	ImageView img_invitationFriend;
	@Bind(R.id.privilegemanage_user_list)
	PullToRefreshListView ptr_userList;
	@Bind(R.id.privilegemanage_user_pg)
	ProgressTypeLayout prg_content;

	public PrivilegeManageAdapter adapter;
	public String tag = PrivilegeManageActivity.class.getSimpleName();

	private ListView listView = null;

	/**
	 * Together these give the request offset as pageSize*pageIndex. pageIndex counts pages already
	 * loaded, and totalCount is the server's total, which decides when pulling up is turned off.
	 */
	private int pageSize = 15;
	private int pageIndex = 0;
	private int totalCount = 0;

	/**
	 * Holds only the most recently received page, written by the request callback and read by
	 * dispatchMessage.
	 */
	private List<UncheckedSignUsers> users = new ArrayList<>();

	@Override
	public void initViews() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {
	}

	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		// first page loaded
		case 4097:
			adapter.refresh(users);
			ptr_userList.onRefreshComplete();

			// Pulling up stays enabled only while fewer users are shown than the server reports.
			// For example, 15 shown of 20 gives BOTH, and 20 of 20 gives pull-from-start only.
			if (adapter.getCount() >= totalCount) {
				ptr_userList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				ptr_userList.setMode(PullToRefreshBase.Mode.BOTH);
			}

			// An empty first page replaces the list with an empty-state view instead of showing a
			// blank list.
			if (adapter.getCount() == 0) {
				prg_content.showEmpty(
						getResources().getDrawable(R.drawable.error_no_file), null, getString(R.string.no_audit_user));
			} else {
				prg_content.showContent();
			}
			break;
		// request failed
		case 4099:
			// The failure view is shown whether or not a list was already on screen.
			prg_content.showEmpty(
					getResources().getDrawable(R.drawable.error_no_file), null,
					getString(R.string.load_failed_drop_refresh));
			break;
		// next page loaded
		case 4098:
			adapter.load(users);
			ptr_userList.onRefreshComplete();
			// This case only ever narrows the mode; the mode is already BOTH when pulling up was
			// possible.
			if (adapter.getCount() >= totalCount) {
				ptr_userList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			break;

		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_privilegemanage;
	}

	@Override
	protected void initEvents() {
		img_invitationFriend.setOnClickListener(this);
		ptr_userList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down starts again from offset 0, so the reloaded first page replaces what
				// was there.
				pageIndex = 0;
				loadUsers(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadUsers(false);
			}
		});

		ptr_userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Bundle bundle = new Bundle();
				// The list position is reduced by one before it indexes the adapter's list, so
				// position n selects entry n-1.
				bundle.putParcelable(INTENT_USER_AUDIT, adapter.getList().get(position - 1));
				startActivityWithBundle(UserAuditActivity.class, bundle);
			}
		});
	}

	@Override
	protected void loadData() {
		setTitle(R.string.privilege_manage);

		ptr_userList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ptr_userList.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getNowTime());
		ptr_userList.setPullToRefreshOverScrollEnabled(false);

		listView = ptr_userList.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setFadingEdgeLength(0);

		adapter = new PrivilegeManageAdapter(this);
		listView.setAdapter(adapter);

		// Without a current user there is no token to send, so the screen goes to login instead of
		// loading.
		if (getCurrentUser() != null) {
			ptr_userList.setRefreshing();
		} else {
			startActivityAndFinish(LoginActivity.class);
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserAuditRefreshEvent refresh){
		// Another screen can post this event to make the list reload from the top.
		ptr_userList.setRefreshing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.privilegemanage_invitation_friend:
				startActivity2(InvitationActivity.class);
				break;
		}
	}
	
	public void loadUsers(final boolean refresh) {
		RequestParams params = new RequestParams();
		if (getCurrentUser() != null) {
			params.put("token", getCurrentUser().getToken());
			params.put("num", pageSize);
			// Offset of the first user to return. For example, pageIndex 2 with pageSize 15 gives
			// index 30 and asks for users 30 to 44.
			params.put("index",pageSize*pageIndex);
			// The enterprise id comes from shared preferences and falls back to "-1" when none is
			// stored.
			params.put("enterpriseId", (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(this,
					"SUPER_MANAGER_USER", "-1"));
			HttpRequestHelper.post("service/getUncheckedSignUsers.action", params, new HttpResponseCallback() {
				@Override
				public void onSuccess(Object o) {
					handlerResponse((String) o);
				}

				@Override
				public void onFailure(int i, String s) {
					Logger.debug(tag, "code --> " + i + " msg --> " + s);
					// The message code is posted to the handler so that dispatchMessage shows the
					// failure view; the refresh spinner is also stopped here.
					handler.sendEmptyMessage(4099);
					ptr_userList.onRefreshComplete();
				}

				@Override
				public void onStart() {
				}

				public void handlerResponse(String s){
					Logger.debug(tag, s);
					ApiResponse<UncheckedSignUsers> result = ResponseParser.getInstance().parseUncheckedSignUsers(PrivilegeManageActivity.this, s);
					// 24577 marks a successful response
					if (result.getCode() == ApiResponse.CODE_SUCCESS) {
						totalCount = result.getData().getTotalCount();
						users = result.getData().getList();
						// The same flag chosen by the pull direction picks whether dispatchMessage
						// replaces the list or loads more into it.
						if (refresh) {
							handler.sendEmptyMessage(4097);
						} else {
							handler.sendEmptyMessage(4098);
						}
						// The page counter advances only after a successful response, so a failed
						// pull-up retries the same offset.
						pageIndex++;
					} else {
						// On a non-success code the server's message is shown and the spinner
						// stopped. The list, totalCount and pageIndex are left as they were.
						ToastUtils.showToast(PrivilegeManageActivity.this, result.getData().getMessage());
						ptr_userList.onRefreshComplete();
					}
				}
			});
		}
	}
}
