/*
 * Runs a notification-backed service that keeps one WebSocket connection open for the logged-in
 * user and relays its traffic over EventBus. A start command or an enabled WebSocketEnabledEvent
 * loads the token, builds the auth header and cached URL, then calls connect(). When the URL is
 * blank, connect() goes through fetchServerUrl, which stores a URL and calls connect() again, or
 * schedules retryRunnable. Once the socket is open, a one-minute timer sends "SYNC", incoming text
 * is posted as WsMessageHolder, and TextCountHolder events queue outgoing text. A close of the
 * live client while the app is foreground and online schedules reconnectRunnable, and onDestroy
 * tears down the client, the timer and both pending runnables.
 */
package com.dallalix.teldatro.services;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.event.TextCountHolder;
import com.dallalix.teldatro.event.TypeEnabledHolder;
import com.dallalix.teldatro.event.WebSocketEnabledEvent;
import com.dallalix.teldatro.event.WsMessageHolder;
import com.dallalix.teldatro.helper.DeviceInfoHelper;
import com.dallalix.teldatro.model.ServerUrlModel;
import com.dallalix.teldatro.module.common.config.WebSocketUrlProvider;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.result.WSMessageResult;
import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.util.AppStateUtils;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.websocket.WebSocketClient;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.PrefsHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.java_websocket.handshake.ServerHandshake;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSocketService extends BaseNotificationService {

	private String logTag = WebSocketService.class.getSimpleName();

	/**
	 * The live connection; it is set to null whenever it is closed or dropped, and the listener
	 * compares against it to tell whether a callback belongs to the live client.
	 */
	private WebSocketClient webSocketClient;

	/**
	 * The subscription for the SYNC timer, disposed on destroy and when WebSocketEnabledEvent
	 * disables the socket.
	 */
	private Disposable syncDisposable;
	/**
	 * Holds only the most recent sendPeriodically subscription; each new message overwrites it.
	 */
	private Disposable pollDisposable;

	private Map<String, String> headers;

	private String token;
	private String serverUrl;

	/**
	 * Counts reconnects scheduled from onClosed, and onOpen resets it to 0.
	 */
	private int reconnectCount = 0;
	/**
	 * When a close arrives with reconnectCount equal to 5, a TypeEnabledHolder flagged true is
	 * posted; the count then moves to 6 and keeps growing, so this fires once until a successful
	 * open resets it.
	 */
	private static final int MAX_RETRY_COUNT = 5;
	/**
	 * Fixed delay for reconnectRunnable and the step size of the retryDelay backoff.
	 */
	private static final int BASE_DELAY_MS = 1000;

	private Handler handler = new Handler();

	/**
	 * Delay for retryRunnable, grown by scheduleRetry: the first retry waits 2000 ms, then 3000
	 * ms, up to 11000 ms, where it stops growing.
	 */
	private int retryDelay = BASE_DELAY_MS;

	@Nullable
	@Override
	public IBinder onBind(final Intent intent) {
		// Binding is not supported; the service only works through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		Logger.d(logTag, "WebSocketService is running");
		super.onCreate();
		// Guarded because EventBus throws when the same subscriber is registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onHandleCommand(Intent intent, int flags, int startId) {
		token = loadToken();
		initConnectParams();
		connect();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		if (webSocketClient != null) {
			webSocketClient.close();
			webSocketClient = null;
		}

		if (syncDisposable != null && !syncDisposable.isDisposed()) {
			syncDisposable.dispose();
		}

		// Removing both runnables stops a pending reconnect or URL retry from calling connect()
		// after the service is gone.
		if (reconnectRunnable != null) {
			handler.removeCallbacks(reconnectRunnable);
		}

		if (retryRunnable != null) {
			handler.removeCallbacks(retryRunnable);
		}

		Logger.d(logTag, "WebSocketService is destroyed");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WebSocketEnabledEvent holder) {
		if (holder != null) {
			if (holder.isEnabled()) {
				if (webSocketClient != null) {
					webSocketClient.close();
					webSocketClient = null;
				}
				token = loadToken();
				initConnectParams();
				connect();
			} else {
				if (webSocketClient != null) {
					webSocketClient.close();
					webSocketClient = null;
				}
				if (syncDisposable != null && !syncDisposable.isDisposed()) {
					syncDisposable.dispose();
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TextCountHolder holder) {
		// Empty text is ignored; anything else is handed to sendPeriodically.
		if (holder != null && !StringUtils.isEmpty(holder.getText())) {
			sendPeriodically(holder.getText());
		}
	}


	// tries once a second for up to 30 seconds to send the message while the socket is open
	private void sendPeriodically(final String message) {

		// A one-element array, because the anonymous classes can capture only effectively final
		// locals. It is set after a successful send so that takeUntil completes the stream.
		final boolean[] sent = {false};
		// Emits ticks 0 to 29 on the RxJava computation scheduler, the first one at once and then
		// one per second. The filter skips ticks while the socket is closed, so a message gets at
		// most 30 chances to go out.
		pollDisposable = Flowable.intervalRange(0L, 30L, 0L, 1L, TimeUnit.SECONDS).onBackpressureDrop().filter(new
				Predicate<Long>() {

			@Override
			public boolean test(@NonNull Long aLong) throws Exception {
				return webSocketClient != null && webSocketClient.isOpen();
			}
		}).takeUntil(new Predicate<Long>() {
			@Override
			public boolean test(@NonNull Long aLong) throws Exception {
				return sent[0];
			}
		}).subscribe(new Consumer<Long>() {
			@Override
			public void accept(@NonNull Long aLong) throws Exception {
				try {
					Logger.e(logTag, message);
					webSocketClient.send(message);
					// Only reached when send did not throw; a failed send leaves the flag false,
					// and the next open tick tries again.
					sent[0] = true;
				} catch (Exception e) {

				}
			}
		});
	}

	private void initConnectParams() {
		headers = new HashMap<>();
		// The header value is the token with the device id appended and no separator.
		headers.put("authenticator", token + DeviceInfoHelper.getDeviceId());

		// Takes the cached address at index 0; a blank result makes connect() fetch a new one from
		// the server.
		serverUrl = WebSocketUrlProvider.getServerUrl(getApplicationContext(), 0);
	}

	private void connect() {
		// The guards run in a fixed order: a blank token stops the service, a blank URL defers to
		// fetchServerUrl, and only then is a client created.
		if (StringUtils.isBlank(token)) {
			// no login token
			stopSelf();
			return;
		}

		// fetchServerUrl stores the URL and calls connect() once a usable address arrives. After a
		// failed fetch, retryRunnable calls connect() again.
		if (StringUtils.isBlank(serverUrl)) {
			fetchServerUrl();
			return;
		}

		if (webSocketClient != null) {
			webSocketClient.close();
			webSocketClient = null;
		}

		// Lets the listener know which client it was created for, since webSocketClient may later
		// point at a newer client or be null.
		final WebSocketClient[] current = new WebSocketClient[1];
		webSocketClient = current[0] = WebSocketClient.create(serverUrl, headers, new WebSocketClient.WebSocketListener() {
			@Override
			public void onOpen(final ServerHandshake handshake) {
				Logger.d(logTag, "############ WebSocketClient connect ############");
				// Each successful open starts a new SYNC timer and clears the reconnect count.
				startSyncTimer();
				reconnectCount = 0;
			}

			@Override
			public void onMessage(final String message) {
				Logger.d(logTag, message);
				// fastjson maps the text straight onto WSMessageResult; subscribers receive it
				// wrapped in WsMessageHolder.
				WSMessageResult result = JSON.parseObject(message, WSMessageResult.class);
				WsMessageHolder messageHolder = new WsMessageHolder(result);
				EventBus.getDefault().post(messageHolder);
			}

			@Override
			public void onClosed(final int code, final String reason, final boolean remote) {
				Logger.d(logTag, "############ WebSocketClient close ############");
				if (webSocketClient != current[0]) {
					// a replaced client's close leaves the current client alone
					return;
				}
				// A reconnect is scheduled only when the app is in the foreground, the service is
				// still running and the network is up; every other path just drops the client
				// reference.
				if (webSocketClient != null && AppStateUtils.isAppForeground(getApplicationContext()) &&
						ServiceUtils.isSubServiceRunning(getApplicationContext(), "WebSocketService")) {
					if (NetworkResponse.isNetworkAvailable(getApplicationContext())) {
						webSocketClient = null;
						if (reconnectCount == MAX_RETRY_COUNT) {
							EventBus.getDefault().post(new TypeEnabledHolder(reconnectCount, true));
						}
						reconnectCount++;
						// delay reconnect
						handler.postDelayed(reconnectRunnable, BASE_DELAY_MS);
					} else {
						webSocketClient = null;
					}
				} else {
					webSocketClient = null;
				}
			}

			@Override
			public void onError(final Exception e) {
				// Errors are only logged, so any reconnect depends on onClosed.
				Logger.d(logTag, e.getMessage());
			}
		});

		// Called after the field is assigned, so the listener's onClosed comparison sees the new
		// client.
		webSocketClient.connect();
	}

	/**
	 * The first SYNC goes out one minute after the socket opens, and later ones follow every
	 * minute on the computation scheduler.
	 */
	private void startSyncTimer() {
		// Each tick sends "SYNC" only when a token is present and the socket is open. A background
		// tick under those conditions stops the service instead.
		syncDisposable = Flowable.interval(1L, TimeUnit.MINUTES).onBackpressureDrop().subscribe(new Consumer<Long>() {
			@Override
			public void accept(@NonNull Long aLong) throws Exception {
				try {
					if (!TextUtils.isEmpty(token) && webSocketClient != null && webSocketClient.isOpen()) {
						if (AppStateUtils.isAppForeground(getApplicationContext())) {
							Logger.d(logTag, "############ WebSocketClient Send SYNC ############");
							webSocketClient.send("SYNC");
						} else {
							// Once the app is in the background, the next tick ends the whole
							// service rather than keeping the socket alive.
							stopSelf();
						}
					}
				} catch (Exception e) {
					// Catching here keeps the interval subscription alive; an exception thrown out
					// of the consumer would end it.
					e.printStackTrace();
				}

			}
		});
	}

	@Nullable
	private String loadToken() {
		try {
			// Any exception in this chain, such as having no stored user, yields null, which
			// connect() treats as a blank token and answers by stopping the service.
			return UserCookieStore.getInstance(getApplicationContext()).getUser(getApplicationContext()).getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void fetchServerUrl() {
		UserApi.getInstance().getServerMap(new RequestParams(), new LoadingCallback() {

			@Override
			protected void onSuccess(Object o) {
				handleServerUrl((ServerUrlModel) o);
			}

			protected void handleServerUrl(final ServerUrlModel urlModel) {
				// Passes the model to LoadingCallback's own success handling before this class
				// uses it.
				super.onSuccess(urlModel);
				try {
					// A null model counts as a failed fetch and is retried; a model with a blank
					// WebSocket URL stops the service instead.
					if (urlModel != null) {
						// update server url cache
						PrefsHelper.getInstance("SERVER_ADDR").put(getApplicationContext(), "SERVER_NEW_ADDR_KEY", JSONObject.toJSONString
								(urlModel));
						// The whole model is cached as JSON in preferences before its URL is used
						// for this connection.
						serverUrl = urlModel.getWebsocketServerUrl();
						if (StringUtils.isBlank(serverUrl)) {
							// websocket not available
							stopSelf();
						} else {
							connect();
						}
					} else {
						// retry with increasing delay
						scheduleRetry();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failure while caching or connecting is also retried with backoff.
					scheduleRetry();
				}
			}

			@Override
			protected void onSuccessError(String requestCode, String errorMsg) {
				super.onSuccessError(requestCode, errorMsg);
				// Server-reported errors and transport failures both go through the same backoff
				// retry.
				scheduleRetry();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				scheduleRetry();
			}
		});
	}

	private void scheduleRetry() {
		// Grows while the delay is still at most 10000 ms: 10000 becomes 11000, and 11000 stays as
		// it is.
		if (retryDelay <= 10 * 1000) {
			retryDelay = retryDelay + BASE_DELAY_MS;
		}
		handler.postDelayed(retryRunnable, retryDelay);
	}

	@Override
	protected int getNotificationId() {
		// A fixed id of 3 is handed to BaseNotificationService.
		return 3;
	}

	/**
	 * Builds the result field by field from a parsed object; a missing msgType becomes 0.
	 */
	private WSMessageResult parseMessageResult(JSONObject msg) {
		WSMessageResult result = new WSMessageResult();
		result.setDataType(msg.getString("dataType"));
		result.setMsgType(msg.getInteger("msgType") == null ? 0 : msg.getInteger("msgType"));
		result.setMsg(parseMessage(msg.getJSONObject("msg")));
		result.setSrcSessionId(msg.getString("srcSessionId"));
		result.setTargetSessionId(msg.getString("targetSessionId"));
		return result;
	}

	private GetMessageListObj parseMessage(JSONObject msg) {
		GetMessageListObj listObj = new GetMessageListObj();
		// The nested content and customers objects are stored back as JSON strings; missing
		// objectId becomes 0 and missing messageType becomes -1.
		listObj.setContent(msg.getJSONObject("content").toJSONString());
		listObj.setCustomers(msg.getJSONObject("customers").toJSONString());
		listObj.setCreateTime(msg.getString("createTime"));
		listObj.setDescription(msg.getString("description"));
		listObj.setId(msg.getString("id"));
		listObj.setObjectId(msg.getInteger("objectId") == null ? 0 : msg.getInteger("objectId"));
		listObj.setObjectIds(msg.getString("objectIds"));
		listObj.setObjectType(msg.getString("objectType"));
		listObj.setObjectURL(msg.getString("objectURL"));
		listObj.setOption(msg.getString("option"));
		listObj.setSrcUserId(msg.getString("srcUserId"));
		listObj.setStatus(msg.getString("status"));
		listObj.setTargetUserId(msg.getString("targetUserId"));
		listObj.setMessageType(msg.getInteger("messageType") == null ? -1 : msg.getInteger("messageType"));
		return listObj;
	}

	private Runnable reconnectRunnable = new Runnable() {
		@Override
		public void run() {
			// Reports the current attempt count with the flag false before reconnecting.
			EventBus.getDefault().post(new TypeEnabledHolder(reconnectCount, false));
			connect();
		}
	};

	private Runnable retryRunnable = new Runnable() {
		@Override
		public void run() {
			// Same body as reconnectRunnable, but it is a separate instance, so onDestroy can
			// cancel a pending URL retry and a pending reconnect each on its own.
			EventBus.getDefault().post(new TypeEnabledHolder(reconnectCount, false));
			connect();
		}
	};


}
