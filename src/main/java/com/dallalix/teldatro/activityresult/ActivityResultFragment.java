/*
 * Headless fragment that starts an activity for a result and hands the reply to a PublishSubject
 * as one Intent, then completes it. startTargetActivity records the request code and launches the
 * target. createResultSubject supplies the subject, and onActivityResult emits into it, so a
 * subject must exist before the result arrives or the reply is dropped.
 */
package com.dallalix.teldatro.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import io.reactivex.subjects.PublishSubject;

public class ActivityResultFragment extends Fragment {
    private PublishSubject<Intent> resultSubject;
    private int requestCode = 0;

    public ActivityResultFragment() {
    }

    public PublishSubject<Intent> createResultSubject() {
        resultSubject = PublishSubject.create();
        return resultSubject;
    }

    public void startTargetActivity(Bundle bundle, Class<?> target, int requestCode, ActivityOptionsCompat options) {
        this.requestCode = requestCode;
        final Intent intent = new Intent(getActivity(), target);
        intent.putExtras(bundle);
        if (options != null) {
            startActivityForResult(intent, requestCode, options.toBundle());
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.resultSubject == null) {
            return;
        }

        // A cancelled or failed result still emits an empty Intent and completes, so a subscriber
        // is not left waiting.
        if (resultCode != Activity.RESULT_OK) {
            this.resultSubject.onNext(new Intent());
            this.resultSubject.onComplete();
            return;
        }

        // A mismatched request code also yields an empty Intent. Only a matching code passes the
        // returned data through.
        if (this.requestCode == requestCode) {
            this.resultSubject.onNext(data != null ? data : new Intent());
            this.resultSubject.onComplete();
        } else {
            this.resultSubject.onNext(new Intent());
            this.resultSubject.onComplete();
        }
    }
}
