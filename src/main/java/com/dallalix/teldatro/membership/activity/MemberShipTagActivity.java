/*
 * Edits one member's tags. It shows the member's selected tags and the full tag list as checkable
 * chips, and keeps the two in step by tag name. A click updates `selectedTags` and the check flags
 * in `allTags`, then posts message 100, whose handler rebuilds both adapters. The full list is
 * fetched on every resume and arrives in `showTags`. The save menu sends `memberId` and
 * `selectedTags` through the presenter. `hideLoading` returns the selection to the caller under
 * `SELECTED_TAGS` and finishes.
 */
package com.dallalix.teldatro.membership.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.membership.presenter.VipTagContentPresenter;
import com.dallalix.teldatro.membership.view.VipTagView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberShipTagActivity extends BaseMvpActivity implements VipTagView {

    @Bind(R.id.ay_member_tag_member_tag_fl)
    TagFlowLayout mMemberTagFl;
    @Bind(R.id.ay_member_tag_all_tag_tfl)
    TagFlowLayout mAllTagTfl;
    @Bind(R.id.ay_member_tag_member_edit_tv)
    TextView mEidtTv;

    private TagAdapter<VipTags> memberTagAdapter;
    private TagAdapter<VipTags> allTagAdapter;
    /**
     * Replaced in `initView` by the caller's `SELECTED_TAGS` extra. Entries are matched to
     * `allTags` by name, not by identity.
     */
    private List<VipTags> selectedTags = new ArrayList<VipTags>();
    /**
     * Starts empty and is replaced by the fetched list in `showTags`.
     */
    private List<VipTags> allTags = new ArrayList<VipTags>();

    /**
     * -1 marks a missing `MEMBER_ID` extra, and `initView` then calls `finish`.
     */
    private int memberId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_tag;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setMenuEnabled(true);
        setTitle(getString(R.string.membership_add_tag_title));

        memberId = getIntent().getIntExtra("MEMBER_ID", -1);

        Serializable extra = getIntent().getSerializableExtra("SELECTED_TAGS");
        selectedTags = ((List<VipTags>) extra);

        if (memberId == -1) {
            finish();
        }

        // Every incoming tag is marked checked so the member chips render checked.
        for (VipTags vipTags: selectedTags) {
            vipTags.setCheck(true);
        }

        bindMemberTags();

        mEidtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(MemberShipTagChangeActivity.class);
            }
        });
    }

    /**
     * Member chips start checked. A click flips the flag, and when it becomes unchecked the tag is
     * removed from the selection and unchecked in the full list.
     */
    private void bindMemberTags() {
        memberTagAdapter = new TagAdapter<VipTags>(selectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, final VipTags tags) {
                CheckBox tv = (CheckBox) getLayoutInflater().inflate(R.layout.item_member_tag_all, parent, false);
                tv.setText(tags.getName());
                tv.setChecked(tags.isCheck());

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tags.setCheck(!tags.isCheck());

                        if (!tags.isCheck()) {
                            removeTag(tags);

                            // Both flow layouts are rebuilt from `handleMessage` rather than
                            // inside this listener.
                            handler.sendEmptyMessage(100);
                        }
                    }
                });

                return tv;
            }
        };
        mMemberTagFl.setAdapter(memberTagAdapter);
        memberTagAdapter.notifyDataChanged();
    }

    /**
     * Any click on a full-list chip flips its flag, syncs the selection through `toggleTag` and
     * posts a rebuild.
     */
    private void bindAllTags() {
        allTagAdapter = new TagAdapter<VipTags>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, final VipTags tags) {
                CheckBox tv = (CheckBox) getLayoutInflater().inflate(R.layout.item_member_tag_all, parent, false);
                tv.setText(tags.getName());
                tv.setChecked(tags.isCheck());

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tags.setCheck(!tags.isCheck());

                        toggleTag(tags);

                        handler.sendEmptyMessage(100);
                    }
                });

                return tv;
            }
        };
        mAllTagTfl.setAdapter(allTagAdapter);
        allTagAdapter.notifyDataChanged();
    }

    /*
     * 在所有标签中切换标签是否被选中
     */
    private void toggleTag(VipTags vipTags) {
        // Checking appends the clicked object itself. Unchecking removes every selected entry with
        // the same name: unchecking A from `[A, B, A]` leaves `[B]`. The same-named entries in
        // `allTags` then take the new flag.
        if (vipTags.isCheck()) {
            selectedTags.add(vipTags);
        } else {
            Iterator<VipTags> iterator = selectedTags.iterator();
            while (iterator.hasNext()) {
                VipTags next = iterator.next();
                if (next.getName().equals(vipTags.getName())) {
                    iterator.remove();
                }
            }
        }

        for (VipTags allTag : allTags) {
            if (vipTags.getName().equals(allTag.getName())) {
                allTag.setCheck(vipTags.isCheck());
            }
        }
    }

    /*
     * 移除指定标签
     */
    private void removeTag(VipTags vipTags) {
        // Removes all same-named entries, then unchecks any same-named tag in the full list so
        // both views agree.
        Iterator<VipTags> iterator = selectedTags.iterator();
        while (iterator.hasNext()) {
            VipTags next = iterator.next();
            if (next.getName().equals(vipTags.getName())) {
                iterator.remove();
            }
        }

        for (VipTags allTag : allTags) {
            if (allTag.getName().equals(vipTags.getName())) {
                allTag.setCheck(false);
            }
        }
    }

    @Override
    protected void initEvents(View rootView) {

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 100 is the only code handled here. It rebuilds the full list first, then the member
        // list, from the current state.
        if (msg.what == 100) {
            bindAllTags();

            bindMemberTags();
        }
    }

    @Override
    protected void onInitComplete() {

    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public VipTagContentPresenter newPresenter() {
        return new VipTagContentPresenter();
    }

    /**
     * Fetches the full tag list on each resume, so it is loaded again after returning from
     * `MemberShipTagChangeActivity`.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((VipTagContentPresenter) getPresenter()).loadTagContent((RequestContext) this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);

        // The shared right-hand menu is reused, with its commit item retitled to save.
        menu.findItem(R.id.action_commit).setTitle(getString(R.string.save));

        return true;
    }

    /**
     * Shows progress and sends `memberId` with the current selection. `showMessage`,
     * `hideLoading`, `showLoading` and `showEmpty` each close this dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showProgressDialog(getString(R.string.waiting));

        ((VipTagContentPresenter) getPresenter()).updateVipTags(this, memberId, selectedTags);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks fetched tags whose names match a selected tag as checked. For example, selected `{A}`
     * and fetched `{A, B, C}` leaves only A checked. The full-list chips are then rebuilt.
     */
    @Override
    public void showTags(List<VipTags> tags) {
        hideProgressDialog();

        allTags = tags;

        for (VipTags allTag : allTags) {
            for (VipTags selectedTag : selectedTags) {
                if (selectedTag.getName().equals(allTag.getName())) {
                    allTag.setCheck(true);
                }
            }
        }

        bindAllTags();
    }

    @Override
    public void onError(NetworkResponse.NetworkError error) {

    }

    @Override
    public void showMessage(String msg) {
        hideProgressDialog();
    }

    /**
     * Returns the edited selection under the same `SELECTED_TAGS` key it arrived with, sets
     * `RESULT_OK` and closes the screen.
     */
    @Override
    public void hideLoading() {
        hideProgressDialog();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_TAGS", ((Serializable) selectedTags));
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        // Closes the dialog and shows the retry toast, as `showEmpty` does.
        hideProgressDialog();

        ToastUtils.showToast(context, getString(R.string.error_please_again));
    }

    @Override
    public void showEmpty() {
        hideProgressDialog();

        ToastUtils.showToast(context, getString(R.string.error_please_again));
    }

    @Override
    public void onRetry() {

    }
}
