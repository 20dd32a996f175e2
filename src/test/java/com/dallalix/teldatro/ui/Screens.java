/*
 * Helps Robolectric tests drive the app's screens while its network calls are answered on other
 * threads. Every wait polls in the same way: it idles the main looper, checks, sleeps 20 ms and
 * gives up after 30 s of wall clock, returning null or false rather than failing. Views are found
 * by their exact visible text through a depth-first walk of the view tree. Taps go to the nearest
 * clickable ancestor, or to the list row holding the view. Started activities and services are
 * taken from the shadow queues and built by hand from their intents, so callers chain screens by
 * passing each intent on.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the main looper while the app talks to the backend stand-in on its own threads.
 */
public final class Screens {

    /**
     * Wall-clock limit for every wait; a wait that runs out returns null or false and leaves the
     * failure to the caller's assertion.
     */
    private static final long TIMEOUT_MS = 30000;

    private Screens() {
    }

    /**
     * The next screen the activity starts, waiting for the network answers that lead to it.
     */
    /** Drops the screens started before the test's own step (the app's start runs before the test saves a session). */
    public static void forgetStarted() {
        // Takes started intents off the application's queue until it is empty; the loop has no
        // body because each call removes one.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /**
     * getNextStartedActivity hands back the most recent start first, so the first non-null intent
     * is the one kept and the inner loop only empties out the older starts.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            // Idling runs what the app's threads posted to the main looper, such as network
            // callbacks, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                // the latest start is the screen the user ends on (a start with no user also opens
                // the login screen from SessionHelper before the screen's own start): the rest go
                for (Intent older = intent; older != null; older = shadowOf(activity).getNextStartedActivity()) {
                }
                return intent;
            }
            // Real time passes here so that the other threads can answer.
            Thread.sleep(20);
        }
        // Null when nothing was started within TIMEOUT_MS.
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
            // Compares counts rather than looking at the latest toast, so a toast shown before the
            // action is never taken as its answer.
            if (ShadowToast.shownToastCount() > shownBefore) {
                android.widget.Toast toast = ShadowToast.getLatestToast();
                // a toast with its own view (ToastUtils2) shows the text of that view
                return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", textsOf(toast.getView()));
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The texts a user sees on the screen, in layout order (fields with their hint when empty).
     */
    public static List<String> texts(Activity activity) {
        return textsOf(activity.getWindow().getDecorView());
    }

    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children. An empty EditText
     * counts by its hint in brackets: an empty field hinted Email gives "[Email]".
     */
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
        // Children are visited in index order, so the texts come depth first in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The app's start up to the home screen: SplashActivity finds no session and opens the login
     * screen, which logs in with an account seeded in BackendApp.backend; HomeActivity opens.
     */
    public static HomeActivity logInToHome(String account, String password) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        // the screens opened so far without a session (login again) are not the login's answer
        forgetStarted();
        login.findViewById(R.id.login_btn).performClick();
        // HomeActivity is built from the intent the login's answer started, so it gets that
        // intent's extras.
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(login)).setup().get();
    }

    /**
     * Waits until the screen shows text, then clicks the nearest clickable view holding it.
     */
    public static void click(Activity activity, String text) throws InterruptedException {
        View view = waitForView(activity, text);
        if (view == null) {
            // The error lists the screen's texts, so a missing label shows what was there instead.
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        clickView(view, text);
        // Idling runs what the tap posted; answers from the network still need a later wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the latest dialog shows text (a dialog the app opens once an answer arrives
     * follows its loading dialog), then clicks its row or item holding it.
     */
    public static void clickInDialog(String text) throws InterruptedException {
        // A one-slot array carries the found view out of the lambda, which can only read
        // effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Only a showing dialog is searched, so a dialog that has already closed is passed
            // over for the one opened after it.
            found[0] = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        View view = found[0];
        if (view == null) {
            throw new AssertionError("no dialog showing \"" + text + "\"");
        }
        clickView(view, text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As a tap: the nearest clickable view holding the text takes it, else the list row it is in.
     */
    private static void clickView(View view, String text) {
        // Climbs through the parents until one is clickable. A view whose parent is an AdapterView
        // is a row, and that list's item click at the row's position is performed instead.
        while (view != null && !view.isClickable()) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            // The root's parent is not a View, which ends the climb with null.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not clickable");
        }
        view.performClick();
    }

    /** A finger drawn up a pull-to-refresh view from near its bottom, past its end (the next page). */
    public static void pullUp(View pull) {
        // All events share one timestamp. The finger starts 10 px above the bottom and moves 60,
        // then 600 px up: on a 1000 px tall view, from y 990 to y 390.
        long now = android.os.SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10f;
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, x, y - 60, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, x, y - 600, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /**
     * Whether the screen comes to show text (waiting for the network answers behind it).
     */
    public static boolean shows(Activity activity, String text) throws InterruptedException {
        return waitForView(activity, text) != null;
    }

    /**
     * Polls the tree until a match appears, and returns null after TIMEOUT_MS.
     */
    private static View waitForView(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = find(activity.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The match is on the whole text: contentEquals compares every character, so "Dave" does not
     * match "Dave Smith". Hidden views and their subtrees are skipped, and the first match in
     * depth-first order wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the condition comes to hold while the main looper runs.
     */
    public static boolean waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition runs on the test thread right after idling, so it sees the state the
            // main looper just changed.
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The next start of a service of this type (the services started before it are passed over),
     * created and started as the system runs it; waits for a start made from another thread.
     * Null when none comes.
     */
    public static <S extends android.app.Service> ServiceController<S> runStartedService(Class<S> type)
            throws InterruptedException {
        // A list the lambda can fill, used as a holder for the built service.
        List<ServiceController<S>> run = new ArrayList<>(1);
        waitFor(() -> {
            // Takes started services off the queue one at a time; starts of other types are
            // dropped, not put back.
            for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); intent != null;
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    // Creates the service and calls onStartCommand with flags 0 and start id 1.
                    run.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
                    return true;
                }
            }
            return false;
        });
        return run.isEmpty() ? null : run.get(0);
    }

    /**
     * Checked on the test thread between idles of the main looper.
     */
    public interface Condition {
        boolean holds();
    }

    /**
     * FileDownloader's service, bound as the system binds a service the manifest declares (getServiceInfo
     * throws otherwise); one process here, so the service's messages go to the app's tasks (the new
     * service took them).
     */
    public static void bindFileDownloader(Activity activity) throws Exception {
        Intent bind = new Intent(activity, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        // getServiceInfo throws unless the manifest declares this service, so the call fails here
        // before any bind is set up.
        activity.getPackageManager().getServiceInfo(bind.getComponent(), 0);
        // Registers the binder of a freshly created service, so a bindService with this intent
        // connects to it.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // Points the library's message flow at a new MessageSnapshotGate, so the service's
        // messages reach the download tasks in this one process.
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
    }

    /** A new group chat of the user's in the IM stand-in (logged in there first if need be); its id, or the error. */
    public static String imGroup(Activity activity, String userId, String name) throws InterruptedException {
        // Holds the group id, or "error code desc", whichever callback runs first.
        String[] group = new String[1];
        // Logs in to the IM library only when no user is logged in, so a later call reuses the
        // existing login.
        if (com.tencent.TIMManager.getInstance().getLoginUser().isEmpty()) {
            com.tencent.TIMUser me = new com.tencent.TIMUser();
            me.setIdentifier(userId);
            com.tencent.TIMManager.getInstance().init(activity.getApplicationContext());
            com.tencent.TIMManager.getInstance().login(0, me, "sig", null);
        }
        com.tencent.TIMGroupManager.getInstance().createGroup("Private", null, name,
                new com.tencent.TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        group[0] = "error " + code + " " + desc;
                    }

                    @Override
                    public void onSuccess(String id) {
                        group[0] = id;
                    }
                });
        // Group stays null when neither callback runs within TIMEOUT_MS.
        waitFor(() -> group[0] != null);
        return group[0];
    }

    /** Lets the main looper's clock run on by ms, so that what the screen posted with a delay happens. */
    public static void idleFor(long ms) {
        // Only the looper's clock moves, not the wall clock; a screen that times taps by the wall
        // clock needs a real sleep, as in the SMS login test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /**
     * The screen a function of the home grid opens: the functions tab, then the function's title
     * (the user's modules, seeded in the backend, put it on the grid).
     */
    @SuppressWarnings("unchecked")
    public static Activity openFunction(HomeActivity home, int titleRes) throws Exception {
        click(home, home.getString(com.dallalix.teldatro.color.HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        click(home, home.getString(titleRes));
        Intent screen = nextStarted(home);
        // Fails with the function's title when no screen was started within the wait.
        if (screen == null) {
            throw new AssertionError("nothing opened by " + home.getString(titleRes));
        }
        // The activity class is loaded from the started component's name, so the caller gets
        // whichever screen the function opened.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen.getComponent().getClassName());
        return Robolectric.buildActivity(type, screen).setup().get();
    }

    /** The store chooser the screen opened. */
    public static com.dallalix.teldatro.storechoose.ui.StoreChooseActivity chooser(Activity from) throws InterruptedException {
        return Robolectric.buildActivity(com.dallalix.teldatro.storechoose.ui.StoreChooseActivity.class, nextStarted(from)).setup().get();
    }

    /** The chooser's search (once GetShopService has kept the shops) with text typed in. */
    public static Activity searchShops(Activity chooser, String text) throws InterruptedException {
        // The tap on the search hint starts the search screen and also GetShopService, which
        // runStartedService picks up below.
        click(chooser, chooser.getString(R.string.hint_input_search));
        Intent search = nextStarted(chooser);
        ServiceController<com.dallalix.teldatro.services.GetShopService> shops = runStartedService(com.dallalix.teldatro.services.GetShopService.class);
        // Waits until the service has stopped itself, so the shops are kept before the search
        // screen reads them.
        waitFor(() -> shadowOf(shops.get()).isStoppedBySelf());
        Activity screen = Robolectric.buildActivity(com.dallalix.teldatro.storechoose.ui.StoreChooseSearchActivity.class, search).setup().get();
        ((com.teldatro.framework.widgets.XEditText) screen.findViewById(R.id.shop_choose_search_edit)).getXEditText().setText(text);
        // Runs what the screen posted with a delay after the typing, before the screen is
        // returned.
        idleFor(700);
        return screen;
    }
}
