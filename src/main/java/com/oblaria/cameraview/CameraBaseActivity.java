/*
 * Base for the camera screens, holding shared set-up and a progress dialog. onCreate takes the
 * CameraConfiguration from saved state or else from the intent extras and creates a main-looper
 * handler that forwards to onMessage. It then sets the layout from getLayoutId and calls initViews
 * and then initListeners, so both hooks can already read configuration and handler.
 */
package com.oblaria.cameraview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class CameraBaseActivity extends AppCompatActivity {

    /**
     * Key used both for intent extras and for saved instance state.
     */
    public static final String EXTRA_CONFIGURATION = "EXTRA_CONFIGURATION";

    protected abstract int getLayoutId();

    protected abstract void onMessage(Message msg);

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * Stays null when neither the saved state nor the intent carries a configuration, so
     * subclasses check it before use.
     */
    protected CameraConfiguration configuration;
    protected Handler handler = null;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        // Saved state takes precedence over the intent, so a recreated screen keeps its last
        // configuration.
        if (savedInstanceState != null) {
            configuration = savedInstanceState.getParcelable(EXTRA_CONFIGURATION);
        }
        if (configuration == null && bundle != null) {
            configuration = bundle.getParcelable(EXTRA_CONFIGURATION);
        }

        // Set up before super.onCreate and the layout hooks, so it is ready when initViews runs.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CameraBaseActivity.this.onMessage(msg);
            }
        };
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_CONFIGURATION, configuration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Replaces the configuration read in onCreate with the saved copy.
        configuration = state.getParcelable(EXTRA_CONFIGURATION);
    }

    /**
     * One dialog is reused; being indeterminate and not cancelable, it closes only through
     * hideProgress.
     */
    public void showProgress(String info) {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(info);
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress has never been called.
     */
    public void hideProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /**
     * Start next activity with transition
     *
     * @param sharedElement     sharedElement title
     * @param transitionName    TransitionName
     * @param activityClass     Need start next activity class
     * @param activityClassData The bundle to pass to the next activity
     */
    protected void startActivityWithTransition(View sharedElement, String transitionName, Class<?> activityClass, Bundle activityClassData) {
        Intent intent = new Intent(this, activityClass);
        if (null != activityClassData) {
            intent.putExtras(activityClassData);
        }
        // The shared element is matched in the next screen by its transition name.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(this
                        , sharedElement
                        , transitionName);
        ActivityCompat.startActivity(this, intent, optionsCompat.toBundle());
    }

    /**
     * Start next activity for result with transition
     *
     * @param sharedElement     sharedElement title
     * @param transitionName    TransitionName
     * @param activityClass     Need start next activity class
     * @param requestCode       Request code
     * @param activityClassData The bundle to pass to the next activity
     */
    protected void startActivityForResultWithTransition(View sharedElement, String transitionName, Class<?> activityClass, int requestCode, Bundle activityClassData) {
        Intent intent = new Intent(this, activityClass);
        if (null != activityClassData) {
            intent.putExtras(activityClassData);
        }
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(this
                        , sharedElement
                        , transitionName);
        // The result comes back through onActivityResult with the given request code.
        ActivityCompat.startActivityForResult(this, intent, requestCode, optionsCompat.toBundle());
    }
}
