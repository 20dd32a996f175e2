/*
 * Lists the enterprise VIP tags of one department and opens the screens that create or edit a tag.
 * loadData reads DEPT_ID from the launching intent and attaches the adapter. Each onResume calls
 * requestImSign, which depends on deptId and adapter already being set, to fetch the tags through
 * VipApi. The callback refills the shared tags list that the adapter and the item click listener
 * both read. StateView switches between the loading, content and failed states around that
 * request.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipTagsEnterpriseVo;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberShipTagManageActivity extends ToolbarActivity {

    @Bind(R.id.membership_tag_create_layout)
    LinearLayout        mTagLayout;
    @Bind(R.id.membership_tag_create_list)
    ListView            mTagList;
    @Bind(R.id.membership_tag_create_stateview)
    StateView           mStateView;

    /**
     * -1 means no department; loadData overwrites it with the DEPT_ID extra, which is also -1 when
     * the extra is absent.
     */
    private int                       deptId = -1;
    private TagManageAdapter          adapter;
    /**
     * The adapter and the click listener both read this list, so the request refills it and then
     * notifies the adapter.
     */
    private List<VipTagsEnterpriseVo> tags   = new ArrayList<>();

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_tag_manage;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        // The header row opens the create screen, passing the current department under DEPT_ID.
        mTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("DEPT_ID", deptId);
                startActivityWithBundle(MemberShipTagCreateActivity.class, bundle);
            }
        });
        mTagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MemberShipTagManageActivity.this,MemberShipTagEditActivity.class);
                intent.putExtra("DEPT_ID",deptId);
                // The row position indexes straight into tags because the adapter shows tags in
                // list order. The whole tag object is sent under TAG_ID, with its name sent
                // separately under TAG_NAME.
                intent.putExtra("TAG_ID",(Serializable) tags.get(position));
                intent.putExtra("TAG_NAME",tags.get(position).getTagName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a tag created or edited on the next screen appear when
        // the user comes back.
        requestImSign();
    }

    @Override
    protected void loadData() {
        this.enableSlideBack(true);
        this.setTitle(getString(R.string.membership_create_tag_title));
        deptId = getIntent().getIntExtra("DEPT_ID", -1);
        // A launch without DEPT_ID falls back to -1 and requests that the screen close.
        if (deptId == -1) {
            finish();
        }
        adapter = new TagManageAdapter(this);
        mTagList.setAdapter(adapter);
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    private void requestImSign() {
        // Shows the loading state before the request; each callback below then moves it to content
        // or to the empty failure message.
        mStateView.setLoadingResource(R.layout.view_empty);
        mStateView.showLoadingWithMsg(R.string.dialog_load_message);
        VipApi.getInstance().getEnterpriseVipTags(VipApiParams.byDepartment(this, deptId), new LoadingCallback<List<VipTagsEnterpriseVo>>() {
            @Override
            public void onSuccess(List<VipTagsEnterpriseVo> list) {
                super.onSuccess(list);
                if(tags == null){
                    tags = new ArrayList<>();
                }
               // The contents are replaced, not appended. For example, 3 old tags followed by a
               // response of 5 leave exactly 5 rows.
               tags.clear();
               tags.addAll(list);
               adapter.notifyDataSetChanged();
               mStateView.showContent();
            }

            @Override
            protected void onSuccessError(String code, String reason) {
                super.onSuccessError(code, reason);
                mStateView.showEmptyWithMsg(getString(R.string.load_failed));
                ToastUtils.showToast(MemberShipTagManageActivity.this, getString(R.string.membership_current_data_exception));
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                mStateView.showEmptyWithMsg(getString(R.string.load_failed));
                ToastUtils.showToast(MemberShipTagManageActivity.this, getString(R.string.membership_current_data_exception));
            }
        });
    }

    class TagManageAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public TagManageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count follows tags directly, so an empty response gives an empty list.
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across reloads.
            return position;
        }

        class ViewHolder {
            @Bind(R.id.membership_tag_item_tagname)TextView mTagName;
            @Bind(R.id.membership_tag_item_vipnum) TextView mVipNum;

            public ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only a fresh row is inflated and gets a new ViewHolder stored in its tag. A recycled
            // convertView reuses the holder it already carries.
            ViewHolder viewHolder = null;
            try {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_membership_tag_manage, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.mTagName.setText(tags.get(position).getTagName());
                // The VIP count is wrapped in parentheses, for example 12 is shown as "(12)".
                viewHolder.mVipNum.setText("(" + tags.get(position).getVipNum() + ")");
            } catch (Exception e) {
                // Any exception while binding a row shows a toast, and convertView is returned as
                // it stands.
                ToastUtils.showToast(MemberShipTagManageActivity.this, getString(R.string.get_data_exception));
            }
            return convertView;
        }
    }
}
