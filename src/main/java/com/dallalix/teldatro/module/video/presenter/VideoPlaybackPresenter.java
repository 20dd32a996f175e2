/*
 * Drives the playback screen through one network call per task, each callback forwarding its
 * result or error to the VideoPlaybackView. The tasks cover a channel's record data and bitrate
 * status, the day's recording ranges for the time ruler, a playback URL for a chosen span, and the
 * day's tickets. All use VideoRequestBuilder params except loadTickets, which builds its own. View
 * calls sit in try/catch, so exceptions are printed instead of thrown. findIndex is a separate
 * lookup helper.
 */
package com.dallalix.teldatro.module.video.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.util.DayRecordParser;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.module.video.api.VideoApi;
import com.dallalix.teldatro.module.video.api.VideoRequestBuilder;
import com.dallalix.teldatro.module.video.model.DayInfo;
import com.dallalix.teldatro.module.video.model.VideoDownLoadResult;
import com.dallalix.teldatro.module.video.view.VideoPlaybackView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.network.ToggleDialogCallback;
import com.dallalix.teldatro.networkApi.ticket.TicketApi;

import java.util.ArrayList;
import java.util.List;

import timerulers.yongxiang.com.timerulerslib.views.RecordTimeClip;

public class VideoPlaybackPresenter extends VideoBasePresenter<VideoPlaybackView> {
    @Override
    public void initialize() {

    }

    /**
     * Sends the channel id and the date exactly as given, with no hyphen stripping, to the
     * month-record action; a null DayInfo is ignored.
     */
    public void loadRecordData(RequestContext context, final String channelId, String date) {
        VideoApi.getInstance().requestDayRecords(VideoRequestBuilder.buildRecordParams(
                context, channelId, date), new LoadingCallback<DayInfo>() {
            @Override
            protected void onSuccess(DayInfo object) {
                super.onSuccess(object);
                if (object != null) {
                    try {
                        getView().showRecordData(object.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Defers to the base callback only, so the view is not told of a failure.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
            }
        });
    }

    /**
     * Replaces the base loader: the view type is known, so there is no instanceof check; the
     * dialog callback takes showDialog before the text resource; server-reported errors get only
     * the base callback handling and do not reach showTimeRulerError.
     */
    @Override
    public void loadTimeRulers(
            Activity activity, RequestContext context, final String channelId, String time, boolean showDialog) {
        VideoApi.getInstance().requestDayRecordList(
                VideoRequestBuilder.buildRecordParamsByDate(context, channelId, time)
                , new ToggleDialogCallback(activity, showDialog, R.string.loading_tips) {
                    @Override
                    protected void handleSuccess(String object) {
                        super.handleSuccess(object);
                        if (!TextUtils.isEmpty(object)) {
                            ArrayList<RecordTimeClip> ranges = DayRecordParser.parseRecordRanges(object);
                            try {
                                getView().showTimeRulers(Integer.parseInt(channelId), ranges);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        try {
                            getView().showTimeRulerError(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The action URL is the ApiEndpoints base URL plus a relative path, and the same string goes
     * both to requestUrl and to the CancelableDialogCallback constructor.
     */
    public void startPlayback(final Activity activity, RequestContext context, final String channelId, final String startTime, final String endTime) {
        final String method = ApiEndpoints.getInstance().getBaseUrl() + "ajax/startRecReqPlay.action";
        VideoApi.getInstance().requestUrl(method,
                VideoRequestBuilder.buildDownloadParams(context, channelId, startTime, endTime),
                new CancelableDialogCallback<VideoDownLoadResult>(activity, method, R.string.loading_tips) {
                    @Override
                    protected void onSuccess(VideoDownLoadResult object) {
                        super.onSuccess(object);
                        try {
                            getView().showDownloadResult(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String what) {
                        super.onSuccessError(code, what);
                        try {
                            // Server-reported errors keep the server's code, so the view can tell
                            // them apart by the code text.
                            getView().showError(code, what);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        try {
                            // statusCode + "" turns the int into text, so transport failures use
                            // the same showError(code, what) as server errors.
                            getView().showError(statusCode + "", errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the bitrate for the channel id; the reply's data string goes to showRecordStatus.
     */
    public void loadRecordStatus(Activity activity, RequestContext context, String channelId) {
        VideoApi.getInstance().requestBitrate(VideoRequestBuilder.buildIdParams(context, channelId),
                new CancelableDialogCallback<DayInfo>(activity, R.string.loading_tips) {
                    @Override
                    protected void onSuccess(DayInfo object) {
                        super.onSuccess(object);
                        if (object != null) {
                            try {
                                getView().showRecordStatus(object.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String what) {
                        super.onSuccessError(code, what);
                        try {
                            // A server error or failure falls back to the fixed status "384", so
                            // the view still gets a status.
                            getView().showRecordStatus("384");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        try {
                            getView().showRecordStatus("384");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds its params locally instead of through VideoRequestBuilder. A blank channel drops the
     * videoId filter and a blank date drops the time range; the request asks for up to
     * Integer.MAX_VALUE entries from index 0.
     */
    public void loadTickets(RequestContext context, String channelId, String date) {
        final RequestParams params = new RequestParams(context);
        if (!StringUtils.isBlank(channelId)) {
            params.put("videoId", channelId);
        }
        params.put("index", 0);
        params.put("num", Integer.MAX_VALUE);
        if (!StringUtils.isBlank(date)) {
            // The range runs from the first to the last second of the given day: a day string D
            // becomes "D 00:00:00" to "D 23:59:59".
            params.put("startTime", date + " 00:00:00");
            params.put("endTime", date + " 23:59:59");
        }
        TicketApi.getInstance().getIposList(params, new LoadingCallback<List<IposTicket>>() {
            @Override
            protected void onSuccess(List<IposTicket> object) {
                super.onSuccess(object);
                try {
                    getView().showTickets(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String what) {
                super.onSuccessError(code, what);
                try {
                    getView().showError(code, what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showError(statusCode + "", errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the stored int for key, or -1 when the array is null, the key is missing or the
     * value is negative. Example: with {5→2}, key 5 gives 2 and key 6 gives -1.
     */
    public int findIndex(LongSparseArray<Integer> sparseArray, long key) {
        try {
            if(sparseArray != null) {
                Integer value = sparseArray.get(key);
                if(value != null && value >= 0) {
                    return value;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
