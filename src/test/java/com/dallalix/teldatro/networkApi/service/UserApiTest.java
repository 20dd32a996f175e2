/*
 * Checks the user API's getMyInfo against a stub backend on a local port, with the client set up
 * the way the app sets it: the base URL goes to ApiEndpoints and to the HTTP client, along with
 * the app's error manager. The helper sends one request, turns whichever callback fires into a
 * string, and polls the main looper until one does. The test checks that a known token returns its
 * user and that an unknown token returns the app's error code and message.
 */
package com.dallalix.teldatro.networkApi.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import backendstub.BackendStub;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.network.OnErrorManager;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.oblaria.okhttplib.okhttp.HttpClientManager;
import com.oblaria.okhttplib.okhttp.RequestParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiTest {

    private BackendStub backend;
    /**
     * Written by whichever callback fires; null means no answer has come yet.
     */
    private String answer;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub().start();
        // One user with token tok-1; every other token is unknown to the backend.
        backend.store().addUserWithToken("13800000000", "secret", "Li Lei", "tok-1");
        // What BaseApplication does with the BaseUrlKey setting and in initHttpClient.
        ApiEndpoints.getInstance().setBaseUrl("http://" + backend.getHostAndPort() + "/");
        HttpClientManager.getInstance().setBaseUrl(ApiEndpoints.getInstance().getBaseUrl());
        HttpClientManager.getInstance().setOnErrorManager(new OnErrorManager(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private String getMyInfo(String token) throws InterruptedException {
        // Reset so an earlier call's answer cannot end this call's wait.
        answer = null;
        RequestParams params = new RequestParams();
        params.put("token", token);
        UserApi.getInstance().getMyInfo(params, new LoadingCallback<User>() {
            @Override
            protected void onSuccess(User user) {
                // Name, phone and token joined by single spaces, the form the test compares with.
                answer = user.getUserName() + " " + user.getPhone() + " " + user.getToken();
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                // The server replied with an error: its code, a space, then its message.
                answer = errorCode + " " + errorMessage;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure outside a server reply, marked with its numeric code.
                answer = "failure " + errorCode;
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper on each pass
        // so callbacks posted to it run; it stops once an answer is set and returns null if none
        // came.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void ownUserComesBackParsedAndAnUnknownTokenAsTheAppsError() throws Exception {
        assertEquals("Li Lei 13800000000 tok-1", getMyInfo("tok-1"));
        // An unknown token comes back as the INVALID_TOKEN code with the app's own invalid-token
        // string as its message.
        assertEquals("INVALID_TOKEN " + RuntimeEnvironment.getApplication().getString(R.string.invalid_token),
                getMyInfo("unknown"));
    }
}
