/*
 * Lets the user choose member tags as a multiple-choice list. Row 0 is "all" and row i+1 is
 * tags[i]. The presenter loads the tags, and showTags fills the adapter and restores the checks
 * from the selection passed in. Tapping row 0 sets every tag row to its state, and unchecking a
 * tag clears row 0. Confirm reads the tag rows back through the same +1 offset and posts a
 * TagJsonModel on the event bus.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.membership.presenter.MemberShipTagPresenter;
import com.dallalix.teldatro.membership.view.MemberTagView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag filter of the member search: the enterprise's member tags as a checked list, the first row
 * being "all". The selection handed in under MESSAGE_SELECT_TAG is checked first; confirm posts
 * the new selection as a TagJsonModel and closes.
 */
public class MemberShipSelectTagActivity extends BaseMvpActivity<MemberShipTagPresenter, MemberTagView> implements MemberTagView {

    private TextView mHeaderTv;
    private ListView mTagLv;
    private TextView mEmptyTv;
    private Button mConfirmBtn;

    /**
     * May be null, and then nothing is checked when the tags load.
     */
    private TagJsonModel selected;
    /**
     * Entry i is shown in list row i+1.
     */
    private final List<VipTags> tags = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public Presenter createPresenter() {
        return new MemberShipTagPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_header_list;
    }

    @Override
    protected void initParams(Bundle extras) {
        selected = (TagJsonModel) extras.getSerializable(MemberShipMessageSearchActivity.MESSAGE_SELECT_TAG);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.membership_add_tag_title);
        mHeaderTv = (TextView) findViewById(R.id.member_ship_list_header_tv);
        mTagLv = (ListView) findViewById(R.id.member_ship_list_lv);
        mEmptyTv = (TextView) findViewById(R.id.member_ship_list_empty_tv);
        mConfirmBtn = (Button) findViewById(R.id.member_ship_list_confirm_btn);
        mHeaderTv.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mTagLv.setAdapter(adapter);
        mTagLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initEvents() {
        mTagLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view has already toggled the row, so isItemChecked gives the new state.
                if (position == 0) {
                    // "All" checks or clears every tag.
                    boolean all = mTagLv.isItemChecked(0);
                    for (int i = 1; i < adapter.getCount(); i++) {
                        mTagLv.setItemChecked(i, all);
                    }
                } else if (!mTagLv.isItemChecked(position)) {
                    mTagLv.setItemChecked(0, false);
                }
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagJsonModel result = new TagJsonModel();
                List<VipTags> content = new ArrayList<>();
                SparseBooleanArray checked = mTagLv.getCheckedItemPositions();
                // Row 0 is never read, because the loop reads row i+1 for tag i.
                for (int i = 0; i < tags.size(); i++) {
                    if (checked.get(i + 1)) {
                        content.add(tags.get(i));
                    }
                }
                result.setContent(content);
                // Example: three tags all checked give true, two of three give false, and an empty
                // tag list always gives false.
                result.setSelectAll(!tags.isEmpty() && content.size() == tags.size());
                EventBus.getDefault().post(result);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        getPresenter().loadTags(this);
    }

    @Override
    public void showTags(TagJsonModel model) {
        tags.clear();
        if (model != null && model.getContent() != null) {
            tags.addAll(model.getContent());
        }
        List<String> names = new ArrayList<>();
        // Row 0 is always present; with no tags only it remains and the empty text shows.
        names.add(getString(R.string.text_all));
        for (VipTags tag : tags) {
            names.add(tag.getName());
        }
        adapter.clear();
        adapter.addAll(names);
        mEmptyTv.setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
        // A selection marked as all checks every row without comparing ids. Otherwise a row is
        // checked when a selected tag with a non-null id equals its id. Example: selected ids 4
        // and 9 against list ids 2, 4 and 7 check only row 2.
        boolean all = selected != null && selected.isSelectAll();
        mTagLv.setItemChecked(0, all);
        for (int i = 0; i < tags.size(); i++) {
            boolean check = all;
            if (!all && selected != null && selected.getContent() != null) {
                for (VipTags tag : selected.getContent()) {
                    if (tag.getId() != null && tag.getId().equals(tags.get(i).getId())) {
                        check = true;
                    }
                }
            }
            mTagLv.setItemChecked(i + 1, check);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(this, message);
    }
}
