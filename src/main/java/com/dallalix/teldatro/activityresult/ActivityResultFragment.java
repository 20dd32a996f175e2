package com.dallalix.teldatro.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import io.reactivex.l.e_2;

/**
 * Holds only one pending request; a new call replaces both the subject and the expected request
 * code.
 */
public class ActivityResultFragment extends Fragment {
    private e_2<Intent> resultSubject;
    private int requestCode = 0;

    public ActivityResultFragment() {
    }

    public e_2<Intent> createResultSubject() {
        resultSubject = e_2.b();
        return resultSubject;
    }

    public void startTargetActivity(Bundle bundle, Class<?> target, int requestCode, ActivityOptionsCompat options) {
        this.requestCode = requestCode;
        final Intent intent = new Intent(getActivity(), target);
        // A null bundle throws here, so callers must pass one.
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

        // Cancel, or any non-OK result, is emitted as an empty Intent followed by completion,
        // never as an error.
        if (resultCode != Activity.RESULT_OK) {
            this.resultSubject.a_(new Intent());
            this.resultSubject.g_();
            return;
        }

        // A mismatched request code is also reported as an empty Intent, so subscribers cannot
        // tell it apart from a cancel.
        if (this.requestCode == requestCode) {
            this.resultSubject.a_(data);
            this.resultSubject.g_();
        } else {
            this.resultSubject.a_(new Intent());
            this.resultSubject.g_();
        }
    }
}
