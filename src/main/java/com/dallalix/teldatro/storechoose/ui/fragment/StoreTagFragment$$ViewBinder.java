/*
 * Butter Knife binding for StoreTagFragment. bind looks up five views in the source by resource
 * id, casts each to its field's type and assigns it to the target. unbind sets the same five
 * fields back to null. The quoted field description goes into the error Butter Knife raises when a
 * required view is missing or has the wrong type.
 */
package com.dallalix.teldatro.storechoose.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class StoreTagFragment$$ViewBinder<T extends StoreTagFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; each field is set right after its own lookup and
        // cast.
        View view;
        view = finder.findRequiredView(source, R.id.tv_store_tag_manage, "field 'storeTagManageTv'");
        target.storeTagManageTv = (TextView) finder.castView(view, R.id.tv_store_tag_manage, "field 'storeTagManageTv'");
        view = finder.findRequiredView(source, R.id.iv_store_tag_manage, "field 'storeTagManageIv'");
        target.storeTagManageIv = (ImageView) finder.castView(view, R.id.iv_store_tag_manage, "field 'storeTagManageIv'");
        view = finder.findRequiredView(source, R.id.stateview_store_tag, "field 'mStoreLabelListStateview'");
        target.mStoreLabelListStateview = (StateView) finder.castView(view, R.id.stateview_store_tag, "field 'mStoreLabelListStateview'");
        view = finder.findRequiredView(source, R.id.recycler_store_list, "field 'mStoreLabelList'");
        target.mStoreLabelList = (RecyclerView) finder.castView(view, R.id.recycler_store_list, "field 'mStoreLabelList'");
        view = finder.findRequiredView(source, R.id.rl_store_tag1, "field 'storeTagManageRl'");
        target.storeTagManageRl = (RelativeLayout) finder.castView(view, R.id.rl_store_tag1, "field 'storeTagManageRl'");
    }

    @Override
    public void unbind(T target) {
        // After this, any target code that touches these fields sees null, which is why the
        // fragment checks the state view for null before using it.
        target.storeTagManageTv = null;
        target.storeTagManageIv = null;
        target.mStoreLabelListStateview = null;
        target.mStoreLabelList = null;
        target.storeTagManageRl = null;
    }
}
