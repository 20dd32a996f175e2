/*
 * Header card for one member: face image, name, an identity badge, FaceID and archive links, and a
 * short horizontal tag strip. Both constructors build the two-type tag adapter first and run
 * initialize only when a member object is given, so a null member leaves the views as laid out
 * with no tags attached. initialize fills the views, lets VipBoHelper pick which registration-type
 * callback adjusts the badge and links, and applies compact mode last. Tag items, whether real
 * tags or the add placeholder, open the tag screen, which needs the member id.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.membership.activity.MemberShipBasicPhotoActivity;
import com.dallalix.teldatro.membership.activity.MemberShipRegisterCustomActivity;
import com.dallalix.teldatro.membership.activity.MemberShipTagActivity;
import com.dallalix.teldatro.membership.helper.VipBoHelper;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberShipCustomerHeadView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_face_id_tv)
    TextView mFaceIdTv;

    @Bind(R.id.view_member_ship_customer_archives_tv)
    TextView mArchivesTv;

    @Bind(R.id.view_member_ship_customer_similar_face_tv)
    TextView mSimilarTv;

    @Bind(R.id.view_member_ship_customer_head_iv)
    ImageView mHeadIv;

    @Bind(R.id.view_member_ship_customer_identity_tv)
    TextView mIdentityTv;

    @Bind(R.id.view_member_ship_customer_name_tv)
    TextView mNameTv;

    @Bind(R.id.view_member_ship_customer_tags_rv)
    RecyclerView mTagsRv;

    @Bind(R.id.view_member_ship_customer_archives_layout)
    RelativeLayout mArchivesRl;

    @Bind(R.id.item_member_ship_customer_add_tag_iv)
    ImageView mAddIv;

    /**
     * Shared list handed to the adapter; updateTags clears and refills it, so it holds at most
     * three tags or the single add placeholder.
     */
    private DelegateRecyclerAdapter<VipTags> tagAdapter;
    private List<VipTags> tagList = new ArrayList<>();

    private VipBo vipInfo;

    /**
     * Read only in initialize, so it must be set before initialize runs.
     */
    private boolean compactMode = false;

    public MemberShipCustomerHeadView(Activity activity, VipBo vipBo) {
        super(activity);
        vipInfo = vipBo;
        initTagAdapter();
        if (vipInfo != null) {
            initialize();
        }
    }

    public MemberShipCustomerHeadView(Activity activity, VipBo vipBo, boolean compactMode) {
        super(activity);
        // Set before initialize, which applies compact visibility at its end.
        this.compactMode = compactMode;
        vipInfo = vipBo;
        initTagAdapter();
        if (vipInfo != null) {
            initialize();
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_head;
    }

    private void initTagAdapter() {
        // Two delegates split items by type: 0 renders a tag name and 1 renders the add-tags
        // placeholder. A tag of any other type matches neither delegate.
        tagAdapter = new DelegateRecyclerAdapter<VipTags>(mContext, new ItemViewDelegate<VipTags>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_customer_tags;
            }

            @Override
            public boolean isForViewType(VipTags vipTags, int position) {
                return vipTags.getType() == 0;
            }

            @Override
            public void convert(RecyclerViewHolder holder, VipTags vipTags, int position) {
                holder.setText(R.id.item_member_ship_customer_tag_name_tv, (CharSequence) vipTags.getName());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTagScreen();
                    }
                });
            }
        }, new ItemViewDelegate<VipTags>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_customer_add;
            }

            @Override
            public boolean isForViewType(VipTags vipTags, int position) {
                return vipTags.getType() == 1;
            }

            @Override
            public void convert(RecyclerViewHolder holder, VipTags vipTags, int position) {
                holder.setText(R.id.item_member_ship_customer_add_tag_name_tv, (CharSequence) vipTags.getName());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTagScreen();
                    }
                });

            }
        });
    }

    /**
     * Both a tag and the "add tags" item open the tag screen for the member.
     */
    private void openTagScreen() {
        Bundle intent = new Bundle();
        // IS_CREATE_MEMBER is put as false only when the member already has tags; with no tags the
        // key is left out of the bundle.
        if (!CollectionUtils.isEmpty(vipInfo.getTagList())) {
            intent.putBoolean("IS_CREATE_MEMBER", false);
        }
        // Without an id the tag screen cannot be opened, so a toast reports incomplete member info
        // instead. vipInfo is non-null here because only initialize attaches the adapter, and it
        // runs only for a non-null member.
        if (vipInfo.getId() != null) {
            intent.putInt("MEMBER_ID", vipInfo.getId());
            intent.putSerializable("SELECTED_TAGS", (Serializable) vipInfo.getTagList());
            IntentLauncher.startActivityForResult(mActivity, MemberShipTagActivity.class, intent, 21);
        } else {
            ToastUtils.showToast(mContext, mContext.getString(R.string.member_ship_customer_user_info_defect));
        }
    }

    @Override
    protected void initialize() {
        // Every line below dereferences vipInfo, which the constructors guarantee is non-null.
        ImageLoader.loadImage(mContext, vipInfo.getFaceUrl(), mHeadIv);
        mNameTv.setText(vipInfo.getName());
        mTagsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTagsRv.setAdapter(tagAdapter);
        // The adapter is attached before updateTags, so setData fills an adapter the list already
        // shows.
        updateTags(vipInfo.getTagList());
        // VipBoHelper decides from the member which callbacks run; only the member, new-customer
        // and basic-info callbacks change anything here.
        VipBoHelper.dispatchRegType(mContext, vipInfo, new VipBoHelper.RegTypeCallback() {
            @Override
            public void onBlackList(VipBo vipBo) {

            }

            @Override
            public void onRegTypeTwo(VipBo vipBo) {

            }

            @Override
            public void onRegTypeOne(final VipBo vipBo) {
                // For a registered member the FaceID is hidden while the archive and similar-face
                // links appear; the FaceID text is still filled in even though its view is hidden.
                mFaceIdTv.setVisibility(View.GONE);
                mArchivesTv.setVisibility(View.VISIBLE);
                mSimilarTv.setVisibility(View.VISIBLE);
                mSimilarTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INTENT_VIP_ID", vipBo);
                        IntentLauncher.startActivity(mActivity, MemberShipBasicPhotoActivity.class, bundle);
                    }
                });
                mFaceIdTv.setText(String.format("FaceID  %s", vipInfo.getFaceCustomerId()));
                mIdentityTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drw_view_customer_member));
                mIdentityTv.setText(mContext.getString(R.string.member_ship_customer_member));
                mArchivesTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens registration with 2 as the first argument plus the member's vip id
                        // and face URL, both taken from the callback's vipBo rather than the
                        // field.
                        mActivity.startActivity(MemberShipRegisterCustomActivity.createIntent(mContext, 2, vipBo.getVipId(), vipBo.getFaceUrl()));
                    }
                });
            }

            @Override
            public void onRegTypeFour(VipBo vipBo) {

            }

            @Override
            public void onRegularCustomer(VipBo vipBo) {

            }

            @Override
            public void onNewCustomer(VipBo vipBo) {
                mFaceIdTv.setVisibility(View.VISIBLE);
                mFaceIdTv.setText(String.format("FaceID  %s", vipInfo.getFaceCustomerId()));
                mIdentityTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drw_view_customer_new_member));
                mIdentityTv.setText(mContext.getString(R.string.membership_new_member));
            }

            @Override
            public void onUnknownType(VipBo vipBo) {

            }

            @Override
            public void onBasicInfo(VipBo vipBo) {
                // Tapping the avatar opens the full face image only when a face URL exists; with
                // an empty URL the tap does nothing.
                mHeadIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(vipInfo.getFaceUrl())) {
                            IntentLauncher.showImage(mActivity, mHeadIv, vipInfo.getFaceUrl(), false);
                        }
                    }
                });
            }
        });
        // Applied last, so it overrides any visibility a callback set during the dispatch call.
        // The tags, similar-face link and add icon keep their space but are hidden, and the
        // archive link is removed. FaceID is shown with the formatted resource string when an id
        // exists.
        if (compactMode) {
            mTagsRv.setVisibility(View.INVISIBLE);
            mArchivesTv.setVisibility(View.GONE);
            mSimilarTv.setVisibility(View.INVISIBLE);
            mAddIv.setVisibility(View.INVISIBLE);
            if (vipInfo.getFaceCustomerId() != null) {
                mFaceIdTv.setVisibility(View.VISIBLE);
                mFaceIdTv.setText(mActivity.getString(R.string.item_member_ship_face_id, vipInfo.getFaceCustomerId()));
            }

        }
    }

    /**
     * Builds the strip: null or empty gives one add placeholder of type 1, and 1 to 3 tags are
     * shown as given. Four or more are cut to the first three, e.g. 5 tags show tags 0 to 2.
     */
    private void updateTags(List<VipTags> list) {
        tagList.clear();
        VipTags tag = new VipTags();
        if (list == null || list.size() == 0) {
            tag.setType(1);
            tag.setName(mContext.getString(R.string.member_ship_customer_add_tags));
            tagList.add(tag);
        } else {
            if (list.size() < 4) {
                tagList.addAll(list);
            } else if (list.size() >= 4) {
                tagList.addAll(list.subList(0, 3));
            }
        }
        // Guards calls made before the adapter exists; both constructors create it before
        // initialize, so this path always has an adapter.
        if (tagAdapter != null) {
            tagAdapter.setData(tagList);
        }
    }

    @Override
    protected void dealClickAction(View v) {
    }

    /**
     * Returns the view itself; click handling lives in the listeners set in initialize, not in
     * dealClickAction.
     */
    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }


}
