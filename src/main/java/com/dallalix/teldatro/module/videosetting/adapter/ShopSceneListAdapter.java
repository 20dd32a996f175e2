/*
 * Shows one row per ShopSceneModel with the scene name and a colored configuration state, and
 * reports row clicks to a ViewItemClickListener. onCreateViewHolder inflates item_shop_scene_list,
 * and onBindViewHolder passes each holder to bindSceneItem, which sets both texts and attaches the
 * click handler.
 */
package com.dallalix.teldatro.module.videosetting.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ViewItemClickListener;
import com.dallalix.teldatro.module.videosetting.model.ShopSceneModel;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.StringUtils;

public class ShopSceneListAdapter extends BaseRecyclerAdapter<ShopSceneModel> {

    /**
     * May be null, in which case row clicks are ignored.
     */
    private ViewItemClickListener listener;

    public ShopSceneListAdapter(Activity activity, ViewItemClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSceneViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSceneItem((ShopSceneListViewHolder) holder, position);
    }

    public ShopSceneListViewHolder createSceneViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_scene_list, parent, false);
        return new ShopSceneListViewHolder(view);
    }

    class ShopSceneListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_shop_scene_list_layout)
        RelativeLayout mLayout;

        @Bind(R.id.item_shop_scene_list_name)
        TextView mName;

        @Bind(R.id.item_shop_scene_list_type)
        TextView mType;

        ShopSceneListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null model leaves the recycled holder as it was, including its listener.
     */
    public void bindSceneItem(final ShopSceneListViewHolder holder, int position) {
        ShopSceneModel model = mList.get(position);
        if (model != null) {
            // When StringUtils.isEmpty reports the scene name empty, the
            // problem_operate_content_nothing string is shown instead.
            if (!StringUtils.isEmpty(model.getSceneName())) {
                holder.mName.setText(model.getSceneName());
            } else {
                holder.mName.setText(mActivity.getString(R.string.problem_operate_content_nothing));
            }
            // hasConfig -1 gives gray not-applicable text, 0 or null gives red not-configured
            // text, and 1 gives green text. The getColor calls read colors from the activity's
            // resources.
            if (model.getHasConfig() != null) {
                switch (model.getHasConfig()) {
                    case -1:
                        //不适用
                        holder.mType.setText(R.string.not_applicable);
                        holder.mType.setTextColor(mActivity.getResources().getColor(R.color.main_text_gray_color));
                        break;
                    case 0:
                        //未配置
                        holder.mType.setText(R.string.not_configured);
                        holder.mType.setTextColor(mActivity.getResources().getColor(R.color.message_red));
                        break;
                    // Within the configured state, isExtended 1 shows person_upload; any other
                    // value, including null, shows has_configured.
                    case 1:
                        //已配置
                        if (model.getIsExtended() != null && model.getIsExtended() == 1) {
                            holder.mType.setText(R.string.person_upload);
                        } else {
                            holder.mType.setText(R.string.has_configured);
                        }
                        holder.mType.setTextColor(mActivity.getResources().getColor(R.color.message_green));
                        break;
                }
            } else {
                //未配置
                holder.mType.setText(R.string.not_configured);
                holder.mType.setTextColor(mActivity.getResources().getColor(R.color.message_red));
            }

            // The listener receives the clicked layout view and the holder's position at click
            // time, which may be RecyclerView.NO_POSITION (-1) while the row is being removed.
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

}
