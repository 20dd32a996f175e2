/*
 * Shows an enterprise's certificate photos in a grid of up to four, lets the user add photos from
 * the gallery or delete them, uploads them, and then logs the user out. onCreate reads the
 * enterprise from the intent extras. loadData sets up the adapter and fetches the server's
 * certificate list through loadCertificates. That list goes into pictures and its URLs go into the
 * adapter, so the first pictures.size() adapter entries are server records and any later entries
 * are locally picked paths. Deletion relies on that index split, and upload turns every adapter
 * entry into a file through buildCertificateFiles.
 */
package com.dallalix.teldatro.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.adapter.PhotoGridAdapter;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.Enterprises;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.FileUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EnterpriseCertificationActivity extends ToolbarActivity {

    /**
     * Intent extra key under which callers pass a serializable Enterprises.Enterprise; onCreate
     * reads it back.
     */
    public static final String ENTERPRISE_EXTRA = "ENTERPRISE";
    private String tag = EnterpriseCertificationActivity.class.getSimpleName();
    @ViewInject(R.id.enterprise_certification_gv)
    private GridView certificationGridView;
    @ViewInject(R.id.enterprise_upload_pictures)
    private Button uploadButton;
    @ViewInject(R.id.enterprise_review_tv)
    private TextView reviewTextView;
    @ViewInject(R.id.enterprise_change_account)
    private TextView changeAccountTextView;
    private PhotoGridAdapter pictureAdapter;
    /**
     * Server certificate records from the last successful load; null until loadCertificates
     * succeeds, and index i matches index i of the adapter's photo list.
     */
    private List<PictureInfo> pictures;
    /**
     * Stays -1 when no enterprise was passed; sent as enterpriseId by uploadCertificates.
     */
    private int enterpriseId = -1;
    private Enterprises.Enterprise enterprise;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        enterprise = (Enterprises.Enterprise) getIntent().getExtras().getSerializable(ENTERPRISE_EXTRA);
        if (enterprise != null) {
            enterpriseId = enterprise.getId();
            Logger.debug(tag, enterprise.toString());
        }
    }

    @Override
    protected void initEvents() {

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCertificates();
            }
        });

        changeAccountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout(false);
            }
        });

        certificationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the photo count is the add cell after the last photo; with 1
                // photo shown the picker is limited to 4 - 1 = 3 more images.
                if (position == pictureAdapter.getPhotos().size()) {
                    int limit = 4 - pictureAdapter.getPhotos().size();
                    GalleryHelper.pickImagesLimit(limit, new GalleryConfig.GalleryCallback() {
                        @Override
                        public void onHandlerSuccess(int requestCode, boolean isCancel, List<MediaItem> resultList) {
                            // Picked paths are appended after the existing entries, so server
                            // records keep their leading indices.
                            List<String> photoPath = pictureAdapter.getPhotos();
                            photoPath.addAll(getImagePaths(resultList));
                            pictureAdapter.setPhotos(photoPath);
                            pictureAdapter.notifyDataSetChanged();

                            // Upload is shown only if at least one photo could be re-encoded to a
                            // file; this call decodes and saves every photo again.
                            if (CollectionUtils.isEmpty(buildCertificateFiles())) {
                                uploadButton.setVisibility(View.GONE);
                            } else {
                                uploadButton.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onHandlerFailure(int requestCode, String errorMsg) {
                        }
                    });
                } else {
                    // Any other cell opens its path or URL in ProblemPicShowActivity under
                    // "INTENT_IMAGE_URL".
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_IMAGE_URL", pictureAdapter.getPhotos().get(position));
                    startActivityWithBundle(ProblemPicShowActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Keeps the picker's order, one path per MediaItem; an empty result gives an empty list.
     */
    private List<String> getImagePaths(List<MediaItem> resultList) {
        List<String> imagePath = new ArrayList<>();
        for (MediaItem item : resultList) {
            imagePath.add(item.getPath());
        }
        return imagePath;
    }

    @Override
    protected void loadData() {
        setTitle(R.string.title_enterprise_certification);

        // Cells are sized from two thirds of the screen width, and the cap of 4 matches the limit
        // used for the picker.
        pictureAdapter = new PhotoGridAdapter(this, getResources().getDisplayMetrics().widthPixels * 2 / 3);
        pictureAdapter.setMaxCount(4);
        // A transparent selector hides the default pressed highlight on grid cells.
        certificationGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        certificationGridView.setAdapter(pictureAdapter);

        loadCertificates();

        pictureAdapter.setListener(new PhotoGridAdapter.PhotoGridListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onDeleteClick(final int position) {
                // Deletion is ignored until the server list has loaded, because the index split
                // below needs pictures.
                if (pictures != null) {
                    // Indices past the server records are local photos; with 2 server pictures,
                    // index 2 gives 2 > 1, so only the adapter entry is removed and nothing is
                    // sent.
                    if (position > pictures.size() - 1) {
                        // Locally picked photo that has not been uploaded yet
                        pictureAdapter.getPhotos().remove(position);
                        pictureAdapter.notifyDataSetChanged();
                        if (CollectionUtils.isEmpty(buildCertificateFiles())) {
                            uploadButton.setVisibility(View.GONE);
                        } else {
                            uploadButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Server photos are deleted by their record id, and both lists shrink only
                        // after the server answers.
                        int certificatesId = pictures.get(position).getId();
                        RequestParams params = new RequestParams();
                        if (getCurrentUser() == null) {
                            return;
                        }
                        params.put("token", getCurrentUser().getToken());
                        params.put("groupCertificateId", certificatesId);
                        String url = ApiEndpoints.getInstance().getBaseUrl() + "sysmanager/deleteCertificateById.action";
                        showCancelableLoading(getString(R.string.being_deleted));

                        HttpRequestHelper.post(url, params, new HttpResponseCallback() {
                            @Override
                            protected void onSuccess(Object o) {
                                handleDeleteResponse((String) o);
                            }

                            protected void handleDeleteResponse(String body) {
                                // The delete endpoint replies with a JSON object whose "result"
                                // field must equal "ok".
                                JSONObject jsonObject = (JSONObject) JSON.parse(body);
                                String result = jsonObject.getString("result");

                                if (result.equals("ok")) {
                                    // The same position is removed from pictures and from the
                                    // adapter so the two lists stay aligned.
                                    pictures.remove(position);
                                    pictureAdapter.getPhotos().remove(position);
                                    pictureAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.show(EnterpriseCertificationActivity.this, getString(R.string.delete_failed));
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Runs after success or failure, so the loading dialog shown
                                // before the request is always closed here.
                                dismissLoadingDialogs();
                            }

                            @Override
                            public void onFailure(int code, String errorMsg) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismissLoadingDialogs();
    }

    /**
     * Posts LogoutEvent, clears stored user data, then opens LoginActivity and finishes. With flag
     * true it also passes the upload-success message and reminder title under "push_kicked" and
     * "push_title".
     */
    private void logout(boolean flag) {
        EventBus.getDefault().post(new LogoutEvent());
        getBaseApp().clearUserData();

        if (flag) {
            Bundle bundle = new Bundle();
            bundle.putString("push_kicked", getString(R.string.message_certified_upload_success));
            bundle.putString("push_title", getString(R.string.message_reminder));
            startActivityWithBundleAndFinish(LoginActivity.class, bundle);
        } else {
            startActivityAndFinish(LoginActivity.class);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprisecertification;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches the current user's certificates; nothing is requested when no user is logged in.
     */
    private void loadCertificates() {
        RequestParams params = new RequestParams();
        if (getCurrentUser() == null) {
            return;
        }
        params.put("token", getCurrentUser().getToken());

        HttpRequestHelper.post("service/getCertificates.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleCertificatesResponse((String) o);
            }

            public void handleCertificatesResponse(String body) {

                Logger.debug(tag, body);

                ApiResponse<PictureInfo> response = ResponseParser.getInstance().parsePictureList(EnterpriseCertificationActivity.this, body);
                // 24577 is the success code
                if (response.getCode() != ApiResponse.CODE_SUCCESS) {
                    String failedMessage = response.getData().getMessage();
                    ToastUtils2.show(EnterpriseCertificationActivity.this, failedMessage);
                } else {
                    pictures = response.getData().getList();
                    // An empty list asks for an upload; otherwise isPass 0 shows under review and
                    // 2 shows not passed, while any other value leaves the text unchanged.
                    if (pictures.size() == 0) {
                        reviewTextView.setText(R.string.please_upload_business_license);
                    } else if (enterprise.getIsPass() == 0) {
                        reviewTextView.setText(R.string.business_license_is_under_review);
                    } else if (enterprise.getIsPass() == 2) {
                        reviewTextView.setText(R.string.business_license_audit_does_not_pass);
                    }
                    // Server URLs become the adapter's photos in the same order, which sets up the
                    // index alignment with pictures.
                    List<String> photoPaths = new ArrayList<>();
                    for (PictureInfo pictureInfo : pictures) {
                        photoPaths.add(pictureInfo.getPicUrl());
                    }
                    pictureAdapter.setPhotos(photoPaths);
                    pictureAdapter.notifyDataSetInvalidated();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // On a network failure pictures stays null, so later delete taps do nothing.
                ToastUtils2.show(EnterpriseCertificationActivity.this, errorMsg);
            }
        });

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError paramNetworkError) {

    }

    @Override
    public boolean clearSceneReturnData() {
        return false;
    }

    /**
     * Sends the token, the enterprise id and every adapter photo, re-encoded as files, in one
     * request; nothing is sent when no user is logged in.
     */
    private void uploadCertificates() {
        RequestParams params = new RequestParams();
        if (getCurrentUser() == null) {
            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("enterpriseId", enterpriseId);

        List<File> files = buildCertificateFiles();

        // All files go under the single "certificate" key; the list can be empty if no photo could
        // be re-encoded.
        params.put("certificate", files);
        showCancelableLoading(getString(R.string.dialog_upload_message));

        HttpRequestHelper.post("service/saveEnterpriseCers.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleUploadResponse((String) o);
            }

            public void handleUploadResponse(String body) {

                Logger.debug(tag, body);

                // The upload reply is parsed with the same picture-list parser, and only its code
                // is checked.
                ApiResponse<PictureInfo> response = ResponseParser.getInstance().parsePictureList(EnterpriseCertificationActivity.this, body);
                // 24577 is the success code
                if (response.getCode() != ApiResponse.CODE_SUCCESS) {
                    String failedMessage = response.getData().getMessage();
                    ToastUtils2.show(EnterpriseCertificationActivity.this, failedMessage);
                } else {
                    // On success the user is logged out and sent to LoginActivity with the
                    // upload-success message.
                    logout(true);
                }

                // Reached after both branches, and onFailure dismisses the dialog as well, so the
                // dialog closes on every outcome.
                dismissLoadingDialogs();

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String errorMsg) {
                dismissLoadingDialogs();
                ToastUtils2.show(EnterpriseCertificationActivity.this, errorMsg);
            }
        });
    }

    /**
     * Re-encodes each adapter path into a new image file and returns the files that exist
     * afterwards. It decodes a scaled bitmap, writes it to a fresh path from
     * BitmapUtils.buildImagePath(1), and returns an empty list when there are no photos or none
     * could be saved.
     */
    public List<File> buildCertificateFiles() {
        List<String> photoPaths = pictureAdapter.getPhotos();
        List<File> files = new ArrayList<>();

        for (String path : photoPaths) {

            String imagePath = path.replace("file://", "");

            try {
                Bitmap bitmap = BitmapUtils.loadScaledBitmap(imagePath);

                String filePath = BitmapUtils.buildImagePath(1);

                FileUtils.saveBitmap(filePath, bitmap);

                File file = new File(filePath);
                // Only files that really exist after saving are returned; a photo whose save threw
                // IOException is skipped and the loop continues.
                if (file.exists()) {

                    files.add(file);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return files;
    }
}
