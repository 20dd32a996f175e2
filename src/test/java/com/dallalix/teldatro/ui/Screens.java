package com.dallalix.teldatro.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.dallalix.teldatro.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the main looper while the app talks to the backend stand-in on its own threads.
 */
public final class Screens {

    private static final long TIMEOUT_MS = 10000;

    private Screens() {
    }

    /**
     * The next screen the activity starts, waiting for the network answers that lead to it.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The text of the first toast shown after shownBefore toasts (ShadowToast.shownToastCount()
     * taken before the action).
     */
    public static String toastAfter(int shownBefore) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > shownBefore) {
                return ShadowToast.getTextOfLatestToast();
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The texts a user sees on the screen, in layout order (fields with their hint when empty).
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Splash -> Login with an account given to the stand-in -> the home screen the login opens.
     */
    public static HomeActivity loginToHome(String account, String password) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(login)).setup().get();
    }

    /**
     * Whether the screen comes to show this text while its network answers arrive.
     */
    public static boolean waitForText(final Activity activity, final String text) throws InterruptedException {
        return waitFor(new Condition() {
            @Override
            public boolean holds() {
                return texts(activity).contains(text);
            }
        });
    }

    /**
     * Whether the condition comes to hold while the main looper runs.
     */
    public static boolean waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public interface Condition {
        boolean holds();
    }
}
