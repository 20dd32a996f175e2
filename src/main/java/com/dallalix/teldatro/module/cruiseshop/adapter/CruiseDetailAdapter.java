/*
 * Shows each shop entry of a cruise inspection as a card with its name, description, rule list,
 * photo grid, score and a three-way unfit/negative/positive radio choice. Every bind builds new
 * rule and photo adapters and sets the radio group from the item's status while its change
 * listener is detached. It then wires the click handlers. Taps route through applyRadioChoice,
 * which changes the item's status and score in place and reports to the CruiseDetailCallback.
 * Opening pictures builds a Bundle that is handed to the same callback, so the callback owns every
 * request and screen change. The editable flags and extraId are read at bind and click time, so
 * they should be set before the list is shown.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopDBviewListObj;
import com.dallalix.teldatro.result.listobj.CruiseShopParentListPic;
import com.dallalix.teldatro.ui.adapter.PhotoGridAdapter3;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.NoneScrollListView;

import java.util.ArrayList;
import java.util.List;

/*
* 带有图片的适配器
* */
public class CruiseDetailAdapter extends BaseRecyclerAdapter<CruiseShopDBviewListObj> {
    /**
     * Applies to items in negative status (0); it decides whether the score edit button shows and
     * whether score taps reach onScoreEdit. It is set through setScoreEnabled.
     */
    private boolean negativeEditable = false;
    /**
     * The same gate for positive status (1), set through setRuleEnabled.
     */
    private boolean positiveEditable = false;

    /**
     * Used only as the "extra_id" value in the bundle built by openPictures.
     */
    private int extraId;

    /**
     * May be null; every use checks it first, so without a callback taps change the item locally
     * but report nothing.
     */
    private CruiseDetailCallback callback;

    public void setTagType(int extraId) {
        this.extraId = extraId;
    }

    public void setScoreEnabled(boolean negativeEditable) {
        this.negativeEditable = negativeEditable;
    }

    public void setRuleEnabled(boolean positiveEditable) {
        this.positiveEditable = positiveEditable;
    }

    public CruiseDetailAdapter(Activity activity, CruiseDetailCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public CruiseDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cruise_shop_detail_list, parent, false);
        return new CruiseDetailViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates CruiseDetailViewHolder.
        final CruiseDetailViewHolder holder = (CruiseDetailViewHolder) viewHolder;

        final CruiseShopDBviewListObj item = mList.get(position);

        // A null item returns early, so a recycled holder keeps the previous item's text and
        // listeners.
        if (null == item) {
            return;
        }

        holder.mName.setText(item.getViewShopName());
        holder.mContent.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        holder.mContent.setText(item.getDescription());

        // A new rule adapter is built on each bind, so its listener captures this holder and item
        // instead of ones from an earlier binding.
        final CruiseRulesAdapter ruleAdapter = new CruiseRulesAdapter(mActivity);
        ruleAdapter.setListener(new CruiseRulesAdapter.RuleCheckListener() {
            @Override
            public void onRuleToggled(int rulePosition, boolean isChecked) {
                // getAdapterPosition gives the row's current position rather than the bind-time
                // one; it is -1 (NO_POSITION) once the holder is detached from the adapter.
                if (callback != null) {
                    callback.onRuleChecked(holder.getAdapterPosition(), rulePosition, isChecked, item.getViewShopId(), item.getViewShopStatus());
                }

                int lCheckedID = holder.mRadioGroup.getCheckedRadioButtonId();

                // Toggling any rule forces the negative choice. notSendRequest is true here, so
                // the change is reported through onShopStatusSaved instead of onRuleStateChanged.
                // The check() call also fires the group listener set below, which may auto-open
                // pictures.
                if (lCheckedID != R.id.item_cruise_shop_detail_negative) {
                    holder.mRadioGroup.check(R.id.item_cruise_shop_detail_negative);
                    applyRadioChoice(true, ruleAdapter, holder.getAdapterPosition(), R.id.item_cruise_shop_detail_negative, holder.mScore, holder.mScoreEditBtn, item);
                }
            }
        });
        holder.mRuleList.setAdapter(ruleAdapter);
        if (!CollectionUtils.isEmpty(item.getRulesBoList())) {
            holder.mRuleList.setVisibility(View.VISIBLE);
            ruleAdapter.setList(item.getRulesBoList());
            ruleAdapter.notifyDataSetChanged();
        } else {
            holder.mRuleList.setVisibility(View.GONE);
        }

        final PhotoGridAdapter3 photoAdapter = new PhotoGridAdapter3(mActivity, false, 0);
        holder.mPhotoList.setAdapter(photoAdapter);

        if (!CollectionUtils.isEmpty(item.getPictureList())) {
            holder.mPhotoList.setVisibility(View.VISIBLE);
            photoAdapter.setList(item.getPictureList());
            photoAdapter.notifyDataSetChanged();
        } else {
            holder.mPhotoList.setVisibility(View.GONE);
        }

        //如果图片和备注都为空 则无法删除
        holder.mDeleteBtn.setVisibility(CollectionUtils.isEmpty(item.getPictureList()) && TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);

        // The old listener is removed first so that restoring the radio state from data does not
        // call onRadioChanged or open pictures, and so that a recycled holder's listener, which
        // still holds the previous item, cannot fire.
        holder.mRadioGroup.setOnCheckedChangeListener(null);
        // Status 1 checks positive and locks rule selection; 0 checks negative with rules
        // selectable; -1 checks unfit and locks rules. Any other value clears the group with
        // check(-1) and leaves rules selectable.
        switch (item.getViewShopStatus()) {
            default:
                holder.mRadioGroup.check(-1);
                ruleAdapter.setSelectable(true);
                holder.mScoreEditBtn.setVisibility(View.GONE);
                break;
            case 1:
                holder.mRadioGroup.check(R.id.item_cruise_shop_detail_positive);
                ruleAdapter.setSelectable(false);
                holder.mScoreEditBtn.setVisibility(positiveEditable ? View.VISIBLE : View.GONE);
                break;
            case 0:
                holder.mRadioGroup.check(R.id.item_cruise_shop_detail_negative);
                ruleAdapter.setSelectable(true);
                holder.mScoreEditBtn.setVisibility(negativeEditable ? View.VISIBLE : View.GONE);
                break;
            case -1:
                holder.mRadioGroup.check(R.id.item_cruise_shop_detail_unfit);
                ruleAdapter.setSelectable(false);
                holder.mScoreEditBtn.setVisibility(View.GONE);
                break;
        }


        // These click listeners send the status change with notSendRequest false. A click listener
        // runs on every tap, so tapping a button that is already checked still calls
        // applyRadioChoice again.
        holder.unfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyRadioChoice(false, ruleAdapter,holder.getAdapterPosition(), R.id.item_cruise_shop_detail_unfit, holder.mScore, holder.mScoreEditBtn, item);
            }
        });

        holder.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyRadioChoice(false, ruleAdapter,holder.getAdapterPosition(), R.id.item_cruise_shop_detail_negative, holder.mScore, holder.mScoreEditBtn, item);
            }
        });

        holder.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyRadioChoice(false, ruleAdapter,holder.getAdapterPosition(), R.id.item_cruise_shop_detail_positive, holder.mScore, holder.mScoreEditBtn, item);
            }
        });

        // Set after the status switch, so only taps and the check() from the rule listener reach
        // it. Choosing negative while the photo grid has no pictures opens the picture screen with
        // isAutoSelect true.
        holder.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.item_cruise_shop_detail_negative || checkedId == R.id.item_cruise_shop_detail_positive || checkedId == R.id.item_cruise_shop_detail_unfit) {
                    if (callback != null) {
                        callback.onRadioChanged(holder.getAdapterPosition());
                    }

                    if (checkedId == R.id.item_cruise_shop_detail_negative) {
                        if (CollectionUtils.isEmpty(photoAdapter.getList())) {
                            openPictures(item, holder.getAdapterPosition(), holder.mPhoto, holder.mContent.getText().toString(), photoAdapter.getList(), true);
                        }
                    }
                }
            }
        });

        // Manual picture opening passes isAutoSelect false, with the description text currently
        // shown and the current photo list.
        holder.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPictures(item, holder.getAdapterPosition(), holder.mPhoto, holder.mContent.getText().toString(), photoAdapter.getList(), false);
            }
        });

        // score_s is filled with the item's score as formatted by StringUtils.formatScore.
        holder.mScore.setText(mActivity.getString(R.string.score_s,StringUtils.formatScore(item.getScore())));
        holder.mScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is allowed only for negative with negativeEditable or positive with
                // positiveEditable; taps are ignored while unfit or nothing is selected. The edit
                // button below uses the same test.
                if((holder.mRadioGroup.getCheckedRadioButtonId() == R.id.item_cruise_shop_detail_negative && negativeEditable) || (holder.mRadioGroup.getCheckedRadioButtonId() == R.id.item_cruise_shop_detail_positive && positiveEditable)) {
                    if(callback != null){
                        callback.onScoreEdit(holder.getAdapterPosition(),item.getViewShopId(), item.getViewShopName(), item.getScore(), item.getEvaluationScore());
                    }
                }
            }
        });

        holder.mScoreEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((holder.mRadioGroup.getCheckedRadioButtonId() == R.id.item_cruise_shop_detail_negative && negativeEditable) || (holder.mRadioGroup.getCheckedRadioButtonId() == R.id.item_cruise_shop_detail_positive && positiveEditable)) {
                    if(callback != null){
                        callback.onScoreEdit(holder.getAdapterPosition(),item.getViewShopId(), item.getViewShopName(), item.getScore(), item.getEvaluationScore());
                    }
                }
            }
        });

        // Shown only when the item has pictures or a description; the deletion itself is left to
        // the callback.
        holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onPhotoDelete(holder.getAdapterPosition(),item.getViewShopId());
                }
            }
        });

    }

    /**
     * Saves the previous status before the change so the callback gets both. Example: positive
     * tapped on an item with status 0 and evaluationScore "5" sets the status to 1 and the score
     * to "5", updates the text, then calls onRuleStateChanged with lastStatus 0.
     */
    private void applyRadioChoice(boolean notSendRequest, CruiseRulesAdapter adapter,int screenPosition, int checkId, TextView target, RoundStokeTextView scoreEditBtn, CruiseShopDBviewListObj item) {
        final int lastStatus = item.getViewShopStatus();

        // Any other checkId leaves the item unchanged, but the callback below is still called.
        switch (checkId) {
            case R.id.item_cruise_shop_detail_unfit:
                item.setViewShopStatus(-1);
                scoreEditBtn.setVisibility(View.GONE);
                item.setScore("0");
                break;
            case R.id.item_cruise_shop_detail_positive:
                item.setViewShopStatus(1);
                scoreEditBtn.setVisibility(positiveEditable ? View.VISIBLE : View.GONE);

                // Only positive restores the evaluation score; unfit and negative reset the score
                // to "0".
                item.setScore(item.getEvaluationScore());
                break;
            case R.id.item_cruise_shop_detail_negative:
                item.setViewShopStatus(0);
                scoreEditBtn.setVisibility(negativeEditable ? View.VISIBLE : View.GONE);
                item.setScore("0");
                break;
        }


        // An empty score, which only the positive branch can produce from an empty
        // evaluationScore, leaves the previous score text on screen.
        if (!TextUtils.isEmpty(item.getScore())) {
            target.setText(mActivity.getString(R.string.score_s, StringUtils.formatScore(item.getScore())));
        }

        if(callback != null){
            if (notSendRequest) {
                callback.onShopStatusSaved(item);
            } else {
                callback.onRuleStateChanged(adapter,screenPosition, checkId, lastStatus, item);
            }
        }
    }

    private void openPictures(CruiseShopDBviewListObj shop, int screenPosition, View target, String tabMessage, List<CruiseShopParentListPic> pictures, boolean isAutoSelect) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Auto", isAutoSelect);
        // "HAS" is true when the shop already has a description or at least one picture.
        bundle.putBoolean("HAS", !StringUtils.isEmpty((CharSequence) shop.getDescription()) || !CollectionUtils.isEmpty(shop.getPictureList()));
        bundle.putString("evaluationId", shop.getViewShopId());
        bundle.putInt("extra_id", extraId);
        bundle.putString("tab_message", tabMessage);
        bundle.putSerializable("picList", (ArrayList<CruiseShopParentListPic>) pictures);

        if(callback != null) {
            // The tab name is always "picture"; showing the screen and using the bundle is the
            // callback's job.
            callback.onPictureOpen(target,"picture",bundle,screenPosition);
        }
    }

    class CruiseDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_cruise_shop_detail_item)
        TextView mName;
        @Bind(R.id.item_cruise_shop_detail_rules)
        NoneScrollListView mRuleList;
        @Bind(R.id.item_cruise_shop_detail_content)
        TextView mContent;
        @Bind(R.id.item_cruise_shop_detail_photo_list)
        NoneScrollGridView mPhotoList;
        @Bind(R.id.item_cruise_shop_detail_photo_delete)
        ImageView mDeleteBtn;
        @Bind(R.id.item_cruise_shop_detail_score)
        TextView mScore;
        @Bind(R.id.item_cruise_shop_detail_score_edit)
        RoundStokeTextView mScoreEditBtn;
        @Bind(R.id.item_cruise_shop_detail_photo)
        ImageView mPhoto;
        @Bind(R.id.item_cruise_shop_detail_unfit)
        RadioButton unfit;

        @Bind(R.id.item_cruise_shop_detail_negative)
        RadioButton negative;

        @Bind(R.id.item_cruise_shop_detail_positive)
        RadioButton positive;

        @Bind(R.id.item_cruise_shop_detail_group_btn)
        RadioGroup mRadioGroup;

        CruiseDetailViewHolder(View holder) {
            super(holder);
            ButterKnife.bind(this, holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Every screenPosition comes from getAdapterPosition at the moment of the tap, so it may be -1
     * if the row has left the adapter.
     */
    public interface CruiseDetailCallback{
        void onRuleChecked(int screenPosition,int rulePosition,boolean isChecked,String shopId,int shopStatus);
        void onPhotoDelete(int screenPosition,String shopId);
        void onScoreEdit(int screenPosition,String shopId, String shopName, String score, String evaluationScore);
        void onPictureOpen(View target,String tabName,Bundle bundle,int screenPosition);
        void onRuleStateChanged(CruiseRulesAdapter adapter,int screenPosition, int checkId, int lastStatus, CruiseShopDBviewListObj item);
        void onShopStatusSaved(CruiseShopDBviewListObj item);
        void onRadioChanged(int screenPosition);
    }
}
