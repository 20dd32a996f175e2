/*
 * Gives callers an Observable of the result Intent by driving ActivityResultFragment. The
 * constructor finds the fragment under TAG in the activity's FragmentManager, or adds one and runs
 * that transaction at once, so it is attached before any launch. Each subscription to
 * startForResult launches the target through the fragment and then switches to the fresh subject
 * that onActivityResult will feed.
 */
package com.dallalix.teldatro.activityresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxActivityResult {
    static final String TAG = RxActivityResult.class.getSimpleName();
    static final Object LOCK = new Object();
    ActivityResultFragment fragment;

    public RxActivityResult(Activity activity) {
        fragment = getOrCreateFragment(activity);
    }

    /**
     * @param bundle          extra
     * @param targetActivity  activity to start
     * @param requestCode     if match request code will be received an result
     * @param optionsCompat   activity options
     */
    public Observable<Intent> startForResult(final Bundle bundle,
                                         final Class<?> targetActivity,
                                         final int requestCode,
                                         final ActivityOptionsCompat optionsCompat) {
        // Starting from just(LOCK) delays the launch until subscription, and every subscriber
        // launches the activity again. apply ignores the emitted value.
        return Observable.just(LOCK)
            .flatMap(new Function<Object, ObservableSource<Intent>>() {
                @Override
                public ObservableSource<Intent> apply(Object lock) throws Exception {
                    return launchAndSubscribe(bundle, targetActivity, requestCode, optionsCompat);
                }
            });
    }

    private Observable<Intent> launchAndSubscribe(Bundle bundle, Class<?> targetActivity, int requestCode, ActivityOptionsCompat options) {
        fragment.startTargetActivity(bundle, targetActivity, requestCode, options);
        // The subject is created after the launch. This works because the result comes later
        // through onActivityResult. Each call replaces the fragment's previous subject, so an
        // earlier pending Observable no longer receives results.
        return fragment.createResultSubject();
    }

    private ActivityResultFragment getOrCreateFragment(Activity activity) {
        ActivityResultFragment fragment = findFragment(activity);
        boolean isNewInstance = fragment == null;
        if (isNewInstance) {
            fragment = new ActivityResultFragment();
            final FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss();
            // Executing the add immediately means a second RxActivityResult built right after this
            // one finds this fragment by tag instead of adding another.
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    private ActivityResultFragment findFragment(Activity activity) {
        return (ActivityResultFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }


}
