/*
 * Lists one member's face photos and lets the user delete one. initParams reads the VipBo, and
 * loadData asks FaceDetailPresenter for the faces of its vip id; the presenter answers through
 * showFaceDetails, which replaces the backing list. A tap opens a confirmation dialog whose
 * confirm calls deleteFaceDetail, and the presenter's hideProgress callback re-runs loadData. The
 * photos list is shared by the adapter and the click handler, so list positions and photos stay
 * aligned.
 */
package com.dallalix.teldatro.membership.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.presenter.FaceDetailPresenter;
import com.dallalix.teldatro.membership.view.FaceDetailView;
import com.dallalix.teldatro.model.FaceDetailList;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The base photos (face set) of a member, opened from the customer head card ("INTENT_VIP_ID"
 * holds the VipBo). A tap asks whether to delete the photo; the list reloads after a delete.
 */
public class MemberShipBasicPhotoActivity extends BaseMvpActivity<FaceDetailPresenter, FaceDetailView> implements FaceDetailView {

    private ListView mPhotoLv;
    private TextView mEmptyTv;

    private VipBo vipBo;
    /**
     * ArrayAdapter uses this list directly as its data, so clearing or filling it and then calling
     * notifyDataSetChanged is how the ListView is refreshed.
     */
    private final List<FaceDetailList> photos = new ArrayList<>();
    private ArrayAdapter<FaceDetailList> adapter;

    @Override
    public Presenter createPresenter() {
        return new FaceDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_header_list;
    }

    @Override
    protected void initParams(Bundle extras) {
        // A missing extra leaves vipBo null, which loadData turns into the empty state; a value of
        // another type fails the cast here.
        vipBo = (VipBo) extras.getSerializable("INTENT_VIP_ID");
    }

    @Override
    protected void initViews() {
        setTitle(R.string.member_ship_basic_photo_title);
        findViewById(R.id.member_ship_list_header_tv).setVisibility(View.GONE);
        mPhotoLv = (ListView) findViewById(R.id.member_ship_list_lv);
        mEmptyTv = (TextView) findViewById(R.id.member_ship_list_empty_tv);
        adapter = new ArrayAdapter<FaceDetailList>(this, R.layout.item_member_ship_basic_photo, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when there is one. Inflating with parent but without
                // attaching applies the ListView's layout params to a new row.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_member_ship_basic_photo, parent, false);
                FaceDetailList photo = getItem(position);
                // The image is loaded on every bind, so a recycled row never keeps the previous
                // photo.
                ImageLoader.load(MemberShipBasicPhotoActivity.this, photo.getFaceUrl(), (ImageView) view.findViewById(R.id.item_member_ship_basic_photo_iv));
                ((TextView) view.findViewById(R.id.item_member_ship_basic_photo_tv)).setText(String.format("FaceID  %s", photo.getId()));
                return view;
            }
        };
        mPhotoLv.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mPhotoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The photo is captured before the dialog opens, so confirm deletes the row that
                // was tapped even if the list reloads while the dialog is showing.
                final FaceDetailList photo = photos.get(position);
                new AlertDialog.Builder(MemberShipBasicPhotoActivity.this)
                        .setMessage(R.string.member_ship_basic_photo_delete)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The presenter takes the face id as a String, so the numeric id
                                // is converted here.
                                getPresenter().deleteFaceDetail(MemberShipBasicPhotoActivity.this, String.valueOf(photo.getId()));
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void loadData() {
        // Without a member there is no vip id to query, so the empty state is shown and the
        // presenter is never called.
        if (vipBo == null) {
            showEmpty(getString(R.string.member_ship_member_info_defect));
            return;
        }
        getPresenter().loadFaceDetails(this, vipBo.getVipId());
    }

    @Override
    public void showFaceDetails(List<FaceDetailList> faceDetails) {
        photos.clear();
        // A null result is treated like an empty one, and the empty text is then shown.
        if (faceDetails != null) {
            photos.addAll(faceDetails);
        }
        adapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called once a photo is deleted: the list is fetched again.
     */
    @Override
    public void hideProgress() {
        loadData();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showSuccess(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showEmpty(String message) {
        // Clears any photos from an earlier load so stale rows do not stay under the empty
        // message.
        photos.clear();
        adapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(View.VISIBLE);
        ToastUtils.show(this, message);
    }
}
