// Stand-in for the Umeng share SDK (not served; remote share/sign-in service): one share. share() hands the
// text, title, link and image to the platform's own app with an ACTION_SEND intent; the app's answer comes
// back through UMShareAPI.onActivityResult. Without the app installed the listener gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    static final int REQUEST_CODE = 10103;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String subject;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The real SDK shares through each platform's own API, while this stub only fires a send
     * intent at the platform app's package, so onResult means only that the app came back with
     * RESULT_OK, not that anything was posted.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getAppPackage());
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (web != null) {
            if (body.length() > 0) {
                body.append('\n');
            }
            if (web.getDescription() != null && text == null) {
                body.append(web.getDescription()).append('\n');
            }
            body.append(web.toUrl());
            intent.putExtra(Intent.EXTRA_TITLE, web.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        Uri imageUri = image == null ? null : image.asUri(activity);
        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        try {
            if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
                throw new ActivityNotFoundException(platform + " is not installed");
            }
            UMShareAPI.get(activity).setPending(this);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).setPending(null);
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    void finish(boolean ok) {
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
