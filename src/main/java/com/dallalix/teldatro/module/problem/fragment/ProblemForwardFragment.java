/*
 * Shows a form for forwarding a problem: the user picks one forward target and optional copy
 * recipients through ContactLauncher, types a comment, then presses forward. Picker results come
 * back through updateContacts, which stores the chosen users in lists and saves their joined ids
 * as tags on the two name TextViews. The forward button reads those tags back and hands the ids
 * and the comment to the ForwardCallback. initData attaches listeners to the bound views, so it
 * relies on the view binding having already run.
 */
package com.dallalix.teldatro.module.problem.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.EmojiUtil;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProblemForwardFragment extends BaseSwipeFragment {
	
	/**
	 * Passed to the picker as its current selection, and replaced by the list the picker returns.
	 */
	private List<User> forwardUsers = new ArrayList<>();
	
	private List<User> copyUsers = new ArrayList<>();
	
	/**
	 * Set only by newInstance; while it is null, cancel and forward just hide the keyboard.
	 */
	private ForwardCallback forwardCallback;
	
	private String forwardUserIds;
	
	/**
	 * Assigned only when the copy tag is non-null, so it keeps its last value between clicks and
	 * starts as null.
	 */
	private String copyUserIds;
	
	@Bind(R.id.pop_window_problem_forward_cancel)
    ImageView cancel;
	
	@Bind(R.id.pop_window_problem_forward_name_layout)
	LinearLayout mOperateNameLayout;
	
	@Bind(R.id.pop_window_problem_forward_copy_name_layout)
	LinearLayout mCopyNameLayout;
	
	@Bind(R.id.pop_window_problem_forward_name)
	TextView mOperateName;
	
	@Bind(R.id.pop_window_problem_forward_copy_name)
	TextView mCopyName;
	
	@Bind(R.id.pop_window_problem_forward_comment_edit)
    EditText editText;
	
    @Bind(R.id.problem_operate_bt_forwarding)
    Button forward;
    
    public static ProblemForwardFragment newInstance(ForwardCallback forwardCallback){
    	ProblemForwardFragment fragment = new ProblemForwardFragment();
    	fragment.forwardCallback = forwardCallback;
    	return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.pop_window_problem_forward, container, false);
    }
    
    /**
     * Each listener first hides the soft keyboard from the comment field before doing its own
     * work.
     */
    @Override
	protected void initData() {
    	cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.hideSoftInput(getActivity(), editText);
				if (null != forwardCallback) {
					forwardCallback.onCancel();
				}
			}
		});
    	
    	mOperateNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.hideSoftInput(getActivity(), editText);
				// This type string also decides which branch of updateContacts handles the
				// picker's result.
				String contactType = "CONTACT_SINGLE";
				ContactLauncher.start(getActivity(), contactType, false , false, true, forwardUsers, new UserListCallback() {
					@Override
					public void onUsersLoaded(String contactType, List<User> users, boolean isAtAll, int contacts) {
						updateContacts(contactType, users, isAtAll);
					}
				});
			}
		});
    	
    	mCopyNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.hideSoftInput(getActivity(), editText);
				String contactType = "CONTACT_MUTI";
				// True only when the copy tag is the literal "all", set by updateContacts after an
				// everyone selection.
				boolean showAtAll = null != mCopyName.getTag() && mCopyName.getTag().equals("all") ? true : false;
				ContactLauncher.start(getActivity(), contactType, showAtAll, true, false, copyUsers, new UserListCallback() {
					@Override
					public void onUsersLoaded(String contactType, List<User> users, boolean isAtAll, int contacts) {
						updateContacts(contactType, users, isAtAll);
					}
				});
			}
		});
    	
    	forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.hideSoftInput(getActivity(), editText);
				if (null != forwardCallback) {
					// The tag holds the joined ids from updateContacts; null or empty means no
					// target was chosen, so a toast is shown and nothing is sent.
					forwardUserIds = (String) mOperateName.getTag();
					if (StringUtils.isEmpty((CharSequence) forwardUserIds)) {
						ToastUtils.showToast(getActivity(), getString(R.string.choose_forward_person));// 选择转发人不可为空
						return;
					}
					if (null != mCopyName.getTag()) {
						copyUserIds = (String) mCopyName.getTag();
					}
					// The comment text is passed through EmojiUtil.replaceEmojiImages before it
					// reaches the callback.
					forwardCallback.onForward(forwardUserIds, copyUserIds, EmojiUtil.replaceEmojiImages(editText.getText()));
				}
			}
		});
    	
	}
    
    /**
     * isAtAll takes precedence over contactType: the copy list is emptied, the tag becomes "all"
     * and the label shows the everyone text.
     */
    public void updateContacts(String contactType, List<User> users, boolean isAtAll) {
    	if (isAtAll) {
    		copyUsers.clear();
    		mCopyName.setTag("all");
    		mCopyName.setText(R.string.contact_at_all);
    		return;
    	}
    	// An empty result clears that selection; clearing the forward target also hides the copy
    	// row, so copies are offered only once a target exists.
    	if (CollectionUtils.isEmpty(users)) {
			switch (contactType) {
				case "CONTACT_SINGLE":
					forwardUsers.clear();
					mOperateName.setTag(null);
					mOperateName.setText("");
					mCopyNameLayout.setVisibility(View.GONE);
					break;
				case "CONTACT_MUTI":
					copyUsers.clear();
					mCopyName.setTag(null);
					mCopyName.setText("");
					break;
			}
			return;
		}
    	int size = users.size();
		switch (contactType) {
    		case "CONTACT_SINGLE":
    			forwardUsers = users;
    			mOperateName.setTag(ContactUtils.joinUserIds(forwardUsers));
    			// Only the first user's name is shown, although the tag joins the ids of every
    			// returned user.
    			mOperateName.setText(users.get(0).getShowName());
    			mCopyNameLayout.setVisibility(View.VISIBLE);
    			break;
    		case "CONTACT_MUTI":
    			copyUsers = users;
    			mCopyName.setTag(ContactUtils.joinUserIds(copyUsers));
    			// Names are joined with ";" and no trailing separator, so A, B, C become "A;B;C".
    			StringBuilder sb = new StringBuilder();
    			for (int i = 0 ; i < size; i++) {
    				sb.append(users.get(i).getShowName());
    				if (i != size - 1) {
    					sb.append(";");
    				}
    			}
    			mCopyName.setText(sb.toString().trim());
    			break;
		}
	}
    
	/**
	 * The base-class hooks below are left empty; this fragment does no loading or message handling
	 * of its own.
	 */
	@Override
	protected void handleMessage2(Message msg) {
	
	}
	
	@Override
	protected void initListeners() {
	
	}

	@Override
	public void loadData() {
	
	}
	
	@Override
	protected void onFragmentVisible() {
	
	}
	
	@Override
	protected void onFragmentInvisible() {
	
	}
	
	@Override
	public void onClick(View v) {
	
	}
	
	@Override
	public void onHttpResult(NetworkResponse.NetworkError error) {

	}
    
    /**
     * onForward receives the joined forward ids, the copy ids (null if none were ever read) and
     * the processed comment.
     */
    public interface ForwardCallback {
    	void onForward(String forwardUserIds, String copyUserIds, String content);
    	void onCancel();
    }

}
