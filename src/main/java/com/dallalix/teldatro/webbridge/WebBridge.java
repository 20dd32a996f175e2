/*
 * Static helpers relay requests from web page code to the native side. Each method acts only when
 * the WebView's context is an Activity. Most then post a TypeCountLabelHolderBs with a numeric
 * code, plus an optional string or int payload, to the default EventBus, and whichever subscriber
 * handles that event does the work. goBack and goto_login also act on the Activity directly, and
 * burialPoint hands its data to StatisticManager instead of the bus.
 */
package com.dallalix.teldatro.webbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.dallalix.teldatro.event.TypeCountLabelHolderBs;
import com.teldatro.framework.utils.ToastUtils;
import com.lorletia.bussiness.statistic.StatisticManager;

import org.greenrobot.eventbus.EventBus;

public class WebBridge {
    // 返回上一页
    public static void goBack(WebView mWebView, boolean hasSwipeText) {
        // The keyboard is hidden whenever the context is an Activity, but the Activity is finished
        // only when hasSwipeText is true.
        if (mWebView.getContext() instanceof Activity) {
            if (hasSwipeText) {
                Activity activity = (Activity) mWebView.getContext();
                activity.finish();
            }
            ToastUtils.hideKeyboard(mWebView.getContext(), mWebView);
        }
    }

    // 关闭当前页面
    public static void closeCurrentInterface(WebView mWebView) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 2 with no payload; goto_login posts the same code with a URL, so a subscriber
            // can tell the two apart only by the payload.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(2));
        }
    }

    // 页面加载成功
    public static void loadSuccess_webview(WebView mWebView) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 0 with no payload marks that the page has loaded.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(0));
        }
    }

    // 跳转到选择群组人员界面
    public static void openUserList(WebView mWebView, String mUrl) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 6 carries the URL passed in from the page.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(6, mUrl));
        }
    }

    // 获取设备编号
    public static void getDeviceCode(WebView mWebView) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 1 with no payload; the device code itself is produced by whoever handles the
            // event.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(1));
        }
    }

    //    退出当前登录
    public static void goto_login(WebView mWebView, String mUrl) {
        // The keyboard is hidden before finish, while the view is still attached. The event is
        // posted after finish: this finishing Activity, no longer the top screen, acts on it.
        if (mWebView.getContext() instanceof Activity) {
            ToastUtils.hideKeyboard(mWebView.getContext(), mWebView);
            Activity activity = (Activity) mWebView.getContext();
            activity.finish();
            EventBus.getDefault().post(new TypeCountLabelHolderBs(2, mUrl));
        }
    }

    //    保存图片
    public static void saveImage(WebView mWebView, String myImgUrl, String integralImageUrl) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 3 carries myImgUrl as its string payload.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(3, myImgUrl));
        }

    }

    // 打开相册
    public static void openGallery(WebView mWebView, int firstId, int width) {
        if (mWebView.getContext() instanceof Activity) {
            // The payload is firstId minus width: for example, firstId 10 and width 3 send 7.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(4,
                    firstId - width));
        }
    }

    // 网页跳转
    public static void openBrowser(WebView mWebView, String url) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 5 carries the target URL.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(5, url));
        }
    }

    // 打开系统浏览器
    public static void openSystemBrowser(WebView mWebView, String url) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 7 carries the same kind of string payload as openBrowser's code 5, so only the
            // code distinguishes the two requests.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(7, url));
        }
    }

    // 跳转至监控页 --》代理
    public static void jumpToProxyPage(WebView mWebView, int firstId) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 8 carries firstId unchanged, unlike openGallery, which subtracts width.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(8, firstId));
        }
    }

    // 获取接口传过来的页面标题
    public static void setAppTitle(WebView mWebView, String title) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 9 passes the page's title text.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(9, title));
        }
    }

    // 注册右上角的取消按钮的回调事件
    public static void registRightCornerBtnEvent(WebView mWebView, String string) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 10 carries the string handed over by the page.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(10, string));
        }
    }

    // 是否显示分享按钮
    public static void setShowShareBtn(WebView mWebView, int isShow) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 11 carries isShow as an int rather than a boolean.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(11, isShow));
        }
    }

    /**
     * @param mWebView mWebView
     * @param from     是从哪个界面跳转过来的
     */
    public static void goToShopManager(WebView mWebView, int from) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 12 carries the from value that identifies the calling screen.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(12, from));
        }
    }

    /**
     * 页面行为分析
     */
    public static void burialPoint(WebView mWebView, String actions) {
        if (mWebView.getContext() instanceof Activity) {
            // Unlike the other helpers, the action data goes straight to StatisticManager and no
            // event is posted.
            StatisticManager.getInstance().restoreActions(actions);
        }
    }

    /**
     * 跳转到app的指定位置
     */
    public static void redirectToApp(WebView mWebView, int index) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 13 carries the target index as an int payload.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(13, index));
        }
    }

    /**
     * 接收到提示信息，需吐出提示
     */
    public static void toastCoin(WebView mWebView, int status) {
        if (mWebView.getContext() instanceof Activity) {
            // Code 14 carries the status int for the prompt.
            EventBus.getDefault().post(new TypeCountLabelHolderBs(14, status));
        }
    }


}
