/*
 * Collects a tag name and a multiple-choice selection of one department's members, then saves them
 * through VipApi. loadData reads the department id and fetches its members into members and the
 * adapter in the same order, so list row i is member i. It then calls onMembersShown. Saving trims
 * and checks the name, joins the ids of the checked rows, and sends the params from
 * buildSaveParams; success closes the screen. Subclasses change the form through the two protected
 * hooks and the protected fields.
 */
package com.dallalix.teldatro.membership.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.VipBoJsonModel;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A new member tag of the shop "DEPT_ID" (from the tag management list): its name and the shop's
 * members who carry it.
 */
public class MemberShipTagCreateActivity extends ToolbarActivity {

    protected EditText mNameEt;
    protected ListView mMembersLv;

    /**
     * Stays -1 until loadData reads the extra, and stays -1 if the extra is missing.
     */
    protected int deptId = -1;
    /**
     * Kept parallel to the adapter rows; onClick and subclasses index both with the same position.
     */
    protected final List<VipBo> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_tag_create;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(getString(R.string.membership_add_tag_title));
        mNameEt = (EditText) findViewById(R.id.member_ship_tag_create_name_et);
        mMembersLv = (ListView) findViewById(R.id.member_ship_tag_create_members_lv);
        // Starts empty; rows are added only when the member request succeeds.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mMembersLv.setAdapter(adapter);
        mMembersLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initEvents() {
        // The activity itself is the listener, so onClick filters by view id.
        findViewById(R.id.member_ship_tag_create_save_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        deptId = getIntent().getIntExtra("DEPT_ID", -1);
        VipApi.getInstance().getVipByDepId(VipApiParams.byDepartment(this, deptId), new LoadingCallback<VipBoJsonModel>() {
            @Override
            protected void onSuccess(VipBoJsonModel model) {
                super.onSuccess(model);
                // Cleared before refilling, so a repeated load does not duplicate members or shift
                // positions.
                members.clear();
                if (model != null && model.getContent() != null) {
                    members.addAll(model.getContent());
                }
                adapter.clear();
                for (VipBo member : members) {
                    // A member with no name still gets a placeholder row, so every member keeps
                    // its position.
                    adapter.add(member.getName() == null ? getString(R.string.membership_current_no_name) : member.getName());
                }
                // Runs only after the rows exist, so a subclass can check them by position.
                onMembersShown();
            }
        });
    }

    /**
     * Hook for the edit screen, which checks the members that already carry the tag.
     */
    protected void onMembersShown() {
    }

    /**
     * The request the save sends; the edit screen adds the tag's id.
     */
    protected RequestParams buildSaveParams(String name, String userIds) {
        return VipApiParams.tagUsers(this, name, userIds);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.member_ship_tag_create_save_btn) {
            return;
        }
        String name = mNameEt.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(this, getString(R.string.member_ship_tag_create_name_hint));
            return;
        }
        StringBuilder userIds = new StringBuilder();
        // Positions missing from the array read as false. For example, rows 0 and 2 checked with
        // ids 7 and 9 give "7,9", and no checked rows gives an empty string.
        SparseBooleanArray checked = mMembersLv.getCheckedItemPositions();
        for (int i = 0; i < members.size(); i++) {
            if (checked.get(i)) {
                if (userIds.length() != 0) {
                    userIds.append(",");
                }
                userIds.append(members.get(i).getVipId());
            }
        }
        // On success it shows a toast and closes the screen. Nothing here runs on failure.
        VipApi.getInstance().saveVipTags(buildSaveParams(name, userIds.toString()), new LoadingCallback<Object>() {
            @Override
            protected void onSuccess(Object result) {
                super.onSuccess(result);
                ToastUtils.show(MemberShipTagCreateActivity.this, getString(R.string.ok));
                finish();
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }
}
