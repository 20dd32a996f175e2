/*
 * Edits the shared list of VIP tags. It loads all tags through VipTagPresenter, lists them with a
 * delete button per row, and adds names typed into an input field. Changes are kept locally in
 * addedTags, for names new in this session, and removedTags, for loaded tags deleted from the
 * list, so adding then deleting, or deleting then re-adding, cancels out. Saving makes two
 * separate presenter calls, and the screen closes only after onTagsSaved has counted two
 * callbacks.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.membership.presenter.VipTagPresenter;
import com.dallalix.teldatro.membership.view.MemberTagEditView;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberShipTagChangeActivity extends BaseMvpActivity implements MemberTagEditView {

    @Bind(R.id.ay_member_ship_tag_change_list_rv)
    RecyclerView mListRv;
    @Bind(R.id.ay_member_ship_tag_change_input_et)
    EditText mInputEt;
    @Bind(R.id.ay_member_ship_tag_change_state_sv)
    StateView mStateSv;
    private DelegateRecyclerAdapter<VipTags> tagAdapter;

    /**
     * Holds only tags created in this session.
     */
    private List<VipTags> addedTags = new ArrayList<>();
    /**
     * Holds the loaded tag objects that were deleted, so re-adding a name restores the same
     * object.
     */
    private List<VipTags> removedTags = new ArrayList<>();

    /**
     * Counts save callbacks. It is reset on every save so two fresh confirmations are needed.
     */
    private int pendingRequests;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public VipTagPresenter newPresenter() {
        return new VipTagPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_tag_change;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        MenuItem item = menu.findItem(R.id.action_commit);
        item.setTitle(getString(R.string.save));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so every menu selection starts the save: one call sends addedTags
        // and one sends removedTags.
        pendingRequests = 0;
        showCancelableLoading(getString(R.string.waiting));
        ((VipTagPresenter) getPresenter()).addVipTags(this, addedTags);
        ((VipTagPresenter) getPresenter()).editVipTags(this, removedTags);
        return true;
    }

    @Override
    protected void initView() {
        setTitle(R.string.member_ship_tag_change_title);
        // Each row shows the tag name. Its delete icon calls removeTag with that row's tag.
        tagAdapter = new DelegateRecyclerAdapter<>(this, R.layout.item_member_ship_tag_change, new ItemConverter<VipTags>() {
            @Override
            public void convert(RecyclerViewHolder holder, final VipTags tags, int position) {
                holder.setText(R.id.item_member_ship_tag_change_name_tv, (CharSequence) tags.getName());
                holder.getView(R.id.item_member_ship_tag_change_delete_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeTag(tags);
                    }
                });
            }
        });
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(tagAdapter);

        // The dialog stays up until showTags or showMessage dismisses it.
        showCancelableLoading(getString(R.string.waiting));
        ((VipTagPresenter) getPresenter()).loadVipTags((RequestContext) this);
    }

    /**
     * A name found in addedTags was never saved, so it is dropped there and not recorded in
     * removedTags. Adding "A" then deleting it leaves both lists as they were before.
     */
    private void removeTag(VipTags tags) {
        boolean wasAdded = false;
        Iterator<VipTags> addedIterator = addedTags.iterator();
        while (addedIterator.hasNext()) {
            if (addedIterator.next().getName().equals(tags.getName())) {
                addedIterator.remove();
                wasAdded = true;
            }
        }

        // Removing through the iterator avoids a concurrent modification error while deleting from
        // the adapter's list in place.
        Iterator<VipTags> dataIterator = tagAdapter.getData().iterator();
        while (dataIterator.hasNext()) {
            VipTags tag = dataIterator.next();
            if (tag.getName().equals(tags.getName())) {
                dataIterator.remove();
                // Every list entry with the matching name that the server already has is moved to
                // removedTags.
                if (!wasAdded) {
                    removedTags.add(tag);
                }
            }
        }
        // Refreshes the whole list, because matches may have been removed at any position.
        tagAdapter.notifyDataSetChanged();
    }


    /**
     * Deleting a loaded "B" and then adding "B" puts the stored object back and drops it from
     * removedTags, so neither save call sends "B".
     */
    private void addTag(String text) {
        VipTags tags = new VipTags();
        tags.setName(text);

        //判断当前的Tag是否已存在于列表中
        for (VipTags localTags : tagAdapter.getData()) {
            // A name already in the list is rejected with a toast, and nothing changes.
            if (localTags.getName().equals(tags.getName())) {
                ToastUtils.showToast(this, getString(R.string.member_ship_tag_change_name_is_has));
                return;
            }
        }

        int index = -1;
        // Without a break, index ends at the last match.
        for (int i = 0; i < removedTags.size(); i++) {
            if (removedTags.get(i).getName().equals(tags.getName())) {
                index = i;
            }
        }
        if (index != -1) {
            tagAdapter.addItem(removedTags.get(index));
            removedTags.remove(index);
        } else {
            tagAdapter.addItem(tags);
            addedTags.add(tags);
        }
    }

    @Override
    protected void onBindView(View view) {

    }

    @Override
    public void showTags(TagJsonModel tagJsonModel) {
        dismissLoadingDialogs();
        // With null or empty content the empty state is shown, and the adapter keeps its previous
        // data.
        if (tagJsonModel == null || tagJsonModel.getContent() == null || tagJsonModel.getContent().size() == 0) {
            mStateSv.showEmpty();
            return;
        }
        mStateSv.showContent();
        tagAdapter.setData(tagJsonModel.getContent());
    }

    @Override
    public void showMessage(String msg) {
        dismissLoadingDialogs();
        mStateSv.showEmpty();
        ToastUtils.showToast(this, msg);
    }

    /**
     * Both save calls report here. The first brings the count to 1 and the second to 2, which
     * shows the toast and closes the screen. Error callbacks do not count.
     */
    @Override
    public void onTagsSaved() {
        pendingRequests++;
        if (pendingRequests == 2) {
            dismissLoadingDialogs();
            ToastUtils.showToast(this, getString(R.string.ok));
            finish();
        }
    }

    @Override
    public void showLoading() {
        // Dismisses the dialog and shows the change-error toast.
        dismissLoadingDialogs();
        ToastUtils.showToast(this, getString(R.string.member_ship_tag_change_error));
    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialogs();
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError event) {

    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.ay_member_ship_tag_change_submit_tv)
    public void onViewClicked() {
        // Empty input is ignored. Otherwise the name is added, the input cleared and the list
        // scrolled to its last row.
        String text = mInputEt.getText().toString();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        addTag(text);
        mInputEt.setText("");
        if (tagAdapter == null) {
            return;
        }
        // With no rows there is nothing to scroll to, and getItemCount() - 1 would be -1.
        if (tagAdapter.getData().size() == 0) {
            return;
        }
        mListRv.scrollToPosition(tagAdapter.getItemCount() - 1);
    }
}
