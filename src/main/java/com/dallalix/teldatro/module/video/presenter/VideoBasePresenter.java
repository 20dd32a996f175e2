/*
 * Loads one day's recording ranges for a channel and draws them as time rulers, as a generic base
 * for video presenters. The reply is raw text, parsed by DayRecordParser into RecordTimeClip
 * ranges. It goes to the view only when the attached view is a VideoBaseView, so subclasses with
 * other view types can still share this loader. VideoPlaybackPresenter replaces it with its own
 * version.
 */
package com.dallalix.teldatro.module.video.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.networkApi.network.ToggleDialogCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.util.DayRecordParser;
import com.dallalix.teldatro.module.video.api.VideoApi;
import com.dallalix.teldatro.module.video.api.VideoRequestBuilder;
import com.dallalix.teldatro.module.video.view.VideoBaseView;

import java.util.ArrayList;

import timerulers.yongxiang.com.timerulerslib.views.RecordTimeClip;

public class VideoBasePresenter<T extends BaseView> extends BasePresenter<T> {
    @Override
    public void initialize() {

    }

    /**
     * The date may carry hyphens or be blank, and buildRecordParamsByDate strips the hyphens or
     * omits the time key; showDialog and the loading text go to ToggleDialogCallback.
     */
    public void loadTimeRulers(
            Activity activity, RequestContext context, final String channelId, String date, boolean showDialog) {
        VideoApi.getInstance().requestDayRecordList(
                VideoRequestBuilder.buildRecordParamsByDate(context, channelId, date)
                , new ToggleDialogCallback(activity, R.string.loading_tips, showDialog) {
                    @Override
                    protected void handleSuccess(String object) {
                        super.handleSuccess(object);
                        // An empty reply body leaves the view untouched.
                        if (!TextUtils.isEmpty(object)) {
                            // Parsing runs outside the try, so only errors from the view lookup,
                            // the cast target or parseInt are caught below.
                            ArrayList<RecordTimeClip> ranges = DayRecordParser.parseRecordRanges(object);
                            try {
                                T view = getView();
                                // channelId must be a decimal integer string; otherwise
                                // Integer.parseInt throws, the catch prints it, and no rulers are
                                // shown.
                                if (view instanceof VideoBaseView) {
                                    ((VideoBaseView) view).showTimeRulers(
                                            Integer.parseInt(channelId), ranges);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String what) {
                        super.onSuccessError(code, what);
                        // Server-reported errors and transport failures both end in
                        // showTimeRulerError with just the message text.
                        try {
                            T view = getView();
                            if (view instanceof VideoBaseView) {
                                ((VideoBaseView) view).showTimeRulerError(what);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        try {
                            T view = getView();
                            if (view instanceof VideoBaseView) {
                                ((VideoBaseView) view).showTimeRulerError(errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
