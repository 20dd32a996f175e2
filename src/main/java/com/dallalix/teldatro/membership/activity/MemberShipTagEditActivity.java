/*
 * Reuses the create form for an existing tag. initViews sets the title, reads the tag object and
 * fills in the name. onMembersShown checks the members who already carry the tag, once the
 * department's rows exist. buildSaveParams adds the tag id to the save request.
 */
package com.dallalix.teldatro.membership.activity;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.VipTagsEnterpriseVo;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.oblaria.okhttplib.okhttp.RequestParams;

import java.util.List;

/**
 * An existing tag of the shop ("TAG_ID" holds the tag, "TAG_NAME" its name): the same form as a
 * new tag, with the name filled in and the members who carry the tag checked.
 */
public class MemberShipTagEditActivity extends MemberShipTagCreateActivity {

    private VipTagsEnterpriseVo tag;

    @Override
    public void initViews() {
        // The parent's initViews does nothing. mNameEt must already be found by initFields before
        // this line runs.
        super.initViews();
        setTitle(getString(R.string.member_ship_tag_change_title));
        tag = (VipTagsEnterpriseVo) getIntent().getSerializableExtra("TAG_ID");
        mNameEt.setText(getIntent().getStringExtra("TAG_NAME"));
    }

    @Override
    protected void onMembersShown() {
        // With no tag or no tag id, no member is checked in advance.
        if (tag == null || tag.getVipTagId() == null) {
            return;
        }
        // Uses deptId, which loadData has already set, because this hook runs from the member-load
        // callback.
        VipApi.getInstance().getVipBoByVipTagsId(VipApiParams.idDepartment(this, tag.getVipTagId(), deptId), new LoadingCallback<List<VipBo>>() {
            @Override
            protected void onSuccess(List<VipBo> tagged) {
                super.onSuccess(tagged);
                // Compares every loaded member with every tagged member by vip id. Null ids are
                // skipped, and a null list checks nothing.
                for (int i = 0; tagged != null && i < members.size(); i++) {
                    for (VipBo vip : tagged) {
                        if (vip.getVipId() != null && vip.getVipId().equals(members.get(i).getVipId())) {
                            mMembersLv.setItemChecked(i, true);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected RequestParams buildSaveParams(String name, String userIds) {
        RequestParams params = super.buildSaveParams(name, userIds);
        // Without a tag, the params are sent exactly as the create screen builds them.
        if (tag != null) {
            params.put("vipTagId", tag.getVipTagId());
        }
        return params;
    }
}
