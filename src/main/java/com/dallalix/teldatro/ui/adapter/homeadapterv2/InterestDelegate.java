/*
 * Renders the interest card for tag type 14: a two-column grid of the row's getAllTag entries that
 * are not already in the tags list, matched by id. A tap on a grid item and an empty result are
 * both reported as ShopTagHolderAr events on EventBus rather than through callbacks. The holder,
 * row model and position from the last bind are kept so removeTag can drop a tag from the list and
 * redraw the grid in place. The row layout comes from getItemViewLayoutId, and all work happens in
 * bindView, which convert calls. getContentLayoutId and bindContent are therefore left empty.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ShopTagHolderAr;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 首页兴趣点
 */
public class InterestDelegate extends HomeCommonDelegate {


    /**
     * Tags to exclude from the grid; the list is the caller's instance, so removeTag changes it
     * for the caller too.
     */
    private List<UserShopTagModel> tags;

    /**
     * This field, position and holder below record the last bind for removeTag to replay; they
     * stay null or 0 until the first bind.
     */
    private UserShopTagModel currentTag;

    private int position;

    private ViewHolder holder;

    private ShopTagAdapter2 tagAdapter;

    public InterestDelegate(Context context, List<UserShopTagModel> tags) {
        super(context);
        this.tags = tags;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(UserShopTagModel userShopTagModel, int position) {
        return userShopTagModel.getTagType() == 14;
    }


    /**
     * Calls the base bindView first so the arrow icon set here replaces whatever the base set. The
     * grid gets a new ShopTagAdapter2 on every bind.
     */
    @Override
    public void bindView(ViewHolder holder, UserShopTagModel userShopTagModel, int position) {
        super.bindView(holder, userShopTagModel, position);
        try {
            this.holder = holder;
            this.currentTag = userShopTagModel;
            this.position = position;
            LinearLayout change = holder.getView(R.id.interest_root_view);
            arrowView.setImageResource(R.drawable.public_icon_set_g_l);
            change.setVisibility(View.VISIBLE);
            List<UserShopTagModel> models = userShopTagModel.getAllTag();
            List<UserShopTagModel> exactlyModel = new ArrayList<>();
            // A null getAllTag skips building the grid but leaves exactlyModel empty, so the empty
            // event below is still posted.
            if (models != null) {
                for (UserShopTagModel tag:models){
                    if(!containsTag(tag,tags)){
                        exactlyModel.add(tag);
                    }
                }
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.homev2_insterest_recyclerview);
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
                tagAdapter = new ShopTagAdapter2(context, R.layout.item_home_all_tag_adapter, exactlyModel);
                mRecyclerView.setAdapter(tagAdapter);
                tagAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Here position is the tapped grid index, not the field. When exactly one
                        // tag is shown, the event is built with the extra true argument.
                        EventBus.getDefault().post(tagAdapter.getItemCount() == 1 ? new ShopTagHolderAr(tagAdapter.getDatas().get(position), true) : new ShopTagHolderAr(tagAdapter.getDatas().get(position)));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

            }

            // Posted whenever no tag is left to show, whether every tag was excluded or the model
            // had none.
            if (CollectionUtils.isEmpty(exactlyModel)){
                EventBus.getDefault().post(new ShopTagHolderAr(true));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Matches by id only. A null list or tag counts as no match, so when tags is null every model
     * is shown.
     */
    private boolean containsTag(UserShopTagModel tag,List<UserShopTagModel> tags){
        if (tags == null || tag == null){
            return false;
        }
        for (UserShopTagModel item : tags){
            if (tag.getId() == item.getId()){
                return true;
            }
        }
        return false;
    }


    /**
     * Removes the first tag with this id and rebinds the stored row. Returning right after the
     * removal ends the for-each before its iterator sees the changed list, which would otherwise
     * throw ConcurrentModificationException. An unknown id or a null list does nothing.
     */
    public void removeTag(int tagId) {
        if (tags != null) {
            for (UserShopTagModel tag : tags) {
                if (tag.getId() == tagId) {
                    tags.remove(tag);
                    bindView(holder, currentTag, position);
                    return;
                }
            }
        }
    }

    /**
     * Acts on the inherited functionLayout rather than on any view bound in this class.
     */
    public void setVisibility(int visibility) {
        functionLayout.setVisibility(visibility);
    }

    /**
     * Swaps the exclusion list without redrawing; the grid reflects it at the next bind.
     */
    public void setTags(List<UserShopTagModel> tags) {
        this.tags = tags;
    }

    /**
     * Routes through bindView so the stored holder, row and position stay current for removeTag.
     */
    @Override
    public void convert(ViewHolder holder, UserShopTagModel item, int position) {
        bindView(holder,item,position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_interest;
    }

    @Override
    protected void bindContent(ViewHolder holder, UserShopTagModel userShopTagModel, int position) {

    }
}
