/*
 * Has two entry points. refreshPortrait is for callers that already hold the users.
 * loadGroupMembers first fetches the group's members from the IM SDK and then resolves them to
 * User objects through UserCacheManager. Both then run showPortraitGrid followed by
 * uploadPortrait, which counts down pendingLoads before it saves a snapshot. From there the chain
 * is uploadPicture, then updateGroupFaceUrl, then GroupChangeEvent. Later steps read the groupId
 * field rather than a parameter, so every asynchronous step first writes back the id it captured.
 */
package com.dallalix.teldatro.util;

import com.teldatro.framework.utils.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.event.GroupChangeEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.model.conversation.GroupProfile;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.widgets.groupimageview.NineGridImageView;
import com.dallalix.teldatro.widgets.groupimageview.NineGridImageViewAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Builds a group avatar by drawing members into a nine-grid view, snapshotting it, uploading the
 * image and setting the result as the group's face URL. State lives in one shared instance, and
 * each upload keeps the groupId it was started for.
 */
public class GroupPortraitHelper {

    /**
     * Starts as "". Both entry points set it, and uploadPicture and updateGroupFaceUrl read it, so
     * a caller of those two public methods targets whichever group was set last.
     */
    private String groupId = "";

    /**
     * The grid from the latest showPortraitGrid call. It is inflated with no parent and used only
     * for the snapshot, and thumbnail callbacks compare their item's parent with it.
     */
    private NineGridImageView portraitView;

    private NineGridImageViewAdapter<User> portraitAdapter;

    /**
     * What portraitView still waits for before its snapshot: its filling, and each thumbnail still
     * loading into it.
     */
    private int pendingLoads;

    private static GroupPortraitHelper instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static GroupPortraitHelper getInstance() {
        if (instance == null) {
            instance = new GroupPortraitHelper();
        }
        return instance;
    }

    /**
     * Draws these users for groupId and starts the upload, without fetching members.
     */
    public void refreshPortrait(List<User> users, String groupId) {
        this.groupId = groupId;

        this.showPortraitGrid(users);

        this.uploadPortrait();
    }

    /**
     * IM errors are ignored, and an empty member list ends here without drawing or uploading.
     */
    public void loadGroupMembers(final String groupId) {
        this.groupId = groupId;

        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(Object result) {
                // The SDK hands back an untyped result, which is cast to the member list here.
                this.handleMembers((List<TIMGroupMemberInfo>) result);
            }

            public void handleMembers(List<TIMGroupMemberInfo> members) {
                if (CollectionUtils.isEmpty(members)) {
                    return;
                }

                // Collects each member's user id to look up the matching User records in one
                // request.
                List<String> tencentIds_ = new ArrayList<>();
                for (TIMGroupMemberInfo info : members) {
                    tencentIds_.add(info.getUser());
                }
                UserCacheManager.getInstance().loadUserInfos(tencentIds_, new UserCacheManager.UserInfoCallback() {
                    @Override
                    public void getUserInfosSuccess(List<User> users) {
                        //加载到用户信息，头像为头像N宫格
                        GroupPortraitHelper.this.groupId = groupId;
                        // The id from this call's parameter is written back because another call
                        // may have changed the field while members and users were loading.
                        GroupPortraitHelper.this.showPortraitGrid(users);

                        GroupPortraitHelper.this.uploadPortrait();
                    }
                });
            }
        });
    }

    private void showPortraitGrid(List<User> users) {
        // Counts the call the caller makes after the grid is filled. For example, with three users
        // of whom two have thumb URLs, bindItemView raises the count to 3, and the third
        // uploadPortrait call brings it to 0 and takes the snapshot.
        pendingLoads = 1;
        // The layout is inflated from the application context with no parent, so it is never shown
        // on screen and exists only to be drawn into a bitmap.
        final LayoutInflater inflater = ((LayoutInflater) BaseApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = inflater.inflate(R.layout.view_used_for_set_group_portrait, null);
        this.portraitView = (NineGridImageView) view.findViewById(R.id.ngiv_group_portrait);

        portraitAdapter = new NineGridImageViewAdapter<User>() {

            @Override
            protected void onDisplayImage(Context context, View imageView, User object) {
                this.bindItemView(context, imageView, object);
            }

            @Override
            protected View generateItemView(Context context, List list, int position) {
                View itemView = inflater.inflate(R.layout.view_ninegrid_item, null);
                TextView textView = ((TextView) itemView.findViewById(R.id.tv));
                textView.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.white));
                int avatarSize = list.size();
                // Text shrinks as the grid fills: more than 4 users give 8dip, 2 to 4 give 14dip,
                // and fewer give 20dip; five users, for instance, give 8.
                int textViewSize = avatarSize > 4 ? 8 : (avatarSize > 1 ? 14 : 20);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textViewSize);
                return itemView;
            }

            // The thumbnail loads asynchronously, so the snapshot waits until it has arrived or
            // failed (a failed one keeps the coloured name tile). A user without a thumb URL keeps
            // only the name tile.
            protected void bindItemView(Context context, final View view, User user) {
                // Only users with a non-empty thumb URL add a pending load, and each such load
                // later reports back through uploadPortrait.
                if (!StringUtils.isEmpty(user.getThumbUrl())) {
                    final ImageView thumbView = (ImageView) view.findViewById(R.id.iv_thumb);
                    thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    pendingLoads++;
                    ImageLoader.load(BaseApplication.getAppContext(), user.getThumbUrl(), new ImageLoader.ImageLoadCallback2() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            thumbView.setImageBitmap(bitmap);
                            // a thumbnail of a grid replaced since counts no more
                            if (view.getParent() == portraitView) {
                                uploadPortrait();
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                            if (view.getParent() == portraitView) {
                                uploadPortrait();
                            }
                        }
                    } );
                }

                final TextView textView = ((TextView) view.findViewById(R.id.tv));
                final String name = user.getShortName();
                textView.setText(name);

                // The tile colour is keyed by the last digit of the user id.
                String hex = BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())));
                textView.setBackgroundColor(Color.parseColor(hex));
            }
        };

        // The adapter is set before the data so that setImagesData builds items through it.
        this.portraitView.setAdapter(portraitAdapter);

        this.portraitView.setImagesData(users);
    }

    //头像图片截图，并上传到服务器头像地址
    // Called once the grid is filled and once per thumbnail; the last of them takes the snapshot.
    private void uploadPortrait() {
        if (--pendingLoads > 0) {
            return;
        }
        // The id is captured here because saving is asynchronous and a newer refresh may reassign
        // groupId; onSaved writes it back before uploadPicture reads the field.
        final String targetGroupId = groupId;
        // The snapshot is 110dp square, converted to pixels for the current screen density.
        BitmapUtils.saveViewGroupImage(portraitView,
                DensityUtils.dip2px(BaseApplication.getAppContext(), 110.0F),
                DensityUtils.dip2px(BaseApplication.getAppContext(), 110.0F),
                new BitmapUtils.SaveCallback() {
                    @Override
                    public void onSaved(String filePath, String fileName) {
                        groupId = targetGroupId;
                        uploadPicture(filePath, fileName);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    //上传头像文件到服务器
    public void uploadPicture(String filePath, String fileName) {
        // Captured for the same reason as in uploadPortrait; it is written back before
        // updateGroupFaceUrl reads the field.
        final String uploadGroupId = groupId;
        RequestParams params = new RequestParams();
        params.put("token", SessionHelper.getToken());

        // Both the file and its name are added only when fileName is non-empty, since both checks
        // test fileName.
        if (!StringUtils.isEmpty(fileName)) {
            params.put("upload", new File(filePath));
        }

        if (!StringUtils.isEmpty(fileName)) {
            params.put("fileName", fileName);
        }

        HttpRequestHelper.post("service/uploadPicture.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                parseUploadResult((String) o);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
            }

            public void parseUploadResult(String jsonStr) {
                try {
                    JSONObject backDataJson = new JSONObject(jsonStr);
                    // Only a "result" of ok, in any case, counts. The new image URL is the string
                    // "data" inside the "data" object; any other result yields no update, and a
                    // parse error only prints its stack trace.
                    if ("ok".equalsIgnoreCase(backDataJson.optString("result"))) {
                        JSONObject infoJson = backDataJson.optJSONObject("data");
                        if (infoJson != null) {
                            String cover = infoJson.optString("data");
                            Logger.log((Object) ("图片地址：" + cover));

                            GroupPortraitHelper.this.groupId = uploadGroupId;
                            GroupPortraitHelper.this.updateGroupFaceUrl(cover);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The URL is recorded on the locally held GroupProfile, if one exists, before the IM SDK
     * request. The change event is posted only on success, and errors are ignored.
     */
    public void updateGroupFaceUrl(String faceUrl_) {
        GroupProfile groupProfile = GroupInfo.getInstance().getGroupProfile(this.groupId);
        if (groupProfile != null) {
            groupProfile.setFaceUrlTemp(faceUrl_);
        }

        TIMGroupManager.getInstance().modifyGroupFaceUrl(this.groupId, faceUrl_, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
                //群头像更新成功后发送事件
                EventBus.getDefault().post(new GroupChangeEvent());
            }
        });
    }
}
