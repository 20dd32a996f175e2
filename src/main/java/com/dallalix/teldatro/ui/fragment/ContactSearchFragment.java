/*
 * Displays contact search results handed in from outside and reports taps and retry presses back
 * to an OnSearchListener. newInstance stores the keyword, the checkable flag and the listener
 * directly on the instance. initListeners builds the list and its adapter and starts in an empty
 * retry state. showSearchResult, clearResult and refreshList then update the list and the
 * StateView that overlays it. The load, message and visibility hooks inherited from
 * BaseSwipeFragment are left empty.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.adapter.UserSearchAdapter;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class ContactSearchFragment extends BaseSwipeFragment {
    
    private String keyword;
    private boolean checkable = false;
    /**
     * May be null. Every callback checks it before use.
     */
    private OnSearchListener listener;
    
    private UserSearchAdapter adapter;
    
    @Bind(R.id.fragment_contact_search_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.fragment_contact_search_list_bg)
    StateView mStateView;
    
    public interface OnSearchListener {
        
        /**
         * Receives the adapter's click position minus one, together with the checked state.
         */
        void onClick(int position, boolean checked);
        
        void onRetry();
        
    }
    
    public static ContactSearchFragment newInstance(String keyword, boolean checkable, OnSearchListener listener) {
        ContactSearchFragment fragment = new ContactSearchFragment();
        fragment.keyword = keyword;
        fragment.checkable = checkable;
        fragment.listener = listener;
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, which is passed only for layout parameters.
        return inflater.inflate(R.layout.fragment_contact_search, container, false);
    }
    
    @Override
    protected void initData() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (null != listener) {
                    listener.onRetry();
                }
            }
        });
    }
    
    @Override
    protected void initListeners() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 1 is vertical, which draws a divider line between rows of the vertical list.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), 1);
        
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(divider);
        
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        
        adapter = new UserSearchAdapter(getActivity(), keyword, new UserSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean checked) {
                if (null != listener) {
                    // Shifts the position down by one, so adapter position 1 reaches the listener
                    // as 0.
                    listener.onClick(position - 1, checked);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setSelectionDisabled(checkable);
        // Starts in the retry state with an empty message until a result arrives.
        mStateView.showRetryWithMsg("");
    }
    
    /**
     * 搜索成功后展示结果
     */
    public void showSearchResult(String keyword, List<User> list, int userGroup) {
        // A null or empty list shows a not-found message with the keyword wrapped in a coloured
        // font tag, then returns and leaves the adapter's previous list in place. Otherwise the
        // view switches to content, and the adapter is cleared, given the new keyword and list,
        // and fully redrawn. Any exception is printed and swallowed.
        try {
            if (CollectionUtils.isEmpty(list)) {
                String msg = getString(R.string.contact_search_not_find) + "<font color=" + "\"#04BBFF\"" + ">" + keyword + "</font>" + getString(R.string.contact_search_not_find_about);
                mStateView.showRetryWithMsg(msg);
                return;
            }
            mStateView.showContent();
            adapter.clearList();
            adapter.setKeyword(keyword);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 清除搜索结果
     */
    public void clearResult() {
        try {
            // Returns to the same empty-message retry state used at setup, then empties the
            // adapter.
            mStateView.showRetryWithMsg("");
            adapter.clearList();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void refreshList() {
        try {
            // Redraws every row from the adapter's current list without changing it. Exceptions
            // are printed, not thrown.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void loadData() {
        
    }
    
    @Override
    protected void handleMessage2(Message msg) {
        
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
}
