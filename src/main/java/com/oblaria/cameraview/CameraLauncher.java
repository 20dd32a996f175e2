/*
 * Collects launch options into one CameraConfiguration through chained setters, and launch() turns
 * them into a screen to open. launch() first needs a context from create() and an available SD
 * card. It then picks a target activity from three flags, subscribes the stored callback to
 * RecordEvent on the RxBus and starts the activity with the configuration attached as a parcelable
 * extra. The flags are checked in a fixed order: the muted flag (enableCrop) wins over the
 * recording flag (enableCompression), which wins over the mirror flag (enableSound). With none of
 * them set, CameraClickActivity opens.
 */
package com.oblaria.cameraview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.oblaria.cameraview.callback.ResultCallback;
import com.oblaria.cameraview.bus.RxBus;
import com.oblaria.cameraview.event.model.RecordEvent;
import com.oblaria.cameraview.util.FileUtils;
import com.oblaria.cameraview.videoedit.CutTimeActivity;
import com.oblaria.cameraview.videoedit.EditVideoActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Builder that gathers options into a CameraConfiguration and opens the recording, cutting or
 * editing screen. The result comes back through the RxBus callback.
 */
public class CameraLauncher {

    /**
     * Created in the constructor and filled in only by the setters, so it holds every option
     * chosen before launch().
     */
    private CameraConfiguration configuration;
    private ResultCallback<RecordEvent> callback;

    private CameraLauncher() {
        configuration = new CameraConfiguration();
    }

    public static CameraLauncher create(@NonNull Context context) {
        CameraLauncher launcher = new CameraLauncher();
        // Stores the application context rather than the caller's, which is why launch() has to
        // add FLAG_ACTIVITY_NEW_TASK.
        launcher.configuration.setContext(context.getApplicationContext());
        return launcher;
    }

    /**
     * The value goes into the configuration's auto-focus field; launch() itself does not read it,
     * so only the receiving activity can act on it through the parcelled configuration.
     */
    public CameraLauncher setRecordAudio(boolean value) {
        configuration.setAutoFocus(value);
        return this;
    }

    public CameraLauncher setMaxDuration(long maxDuration) {
        configuration.setTimeout(maxDuration);
        return this;
    }

    public CameraLauncher setSaveToGallery(boolean value) {
        configuration.setExposureLock(value);
        return this;
    }

    public CameraLauncher disableAudio() {
        configuration.setZoomEnabled(false);
        return this;
    }

    public CameraLauncher disableCutting() {
        configuration.setGridEnabled(false);
        return this;
    }

    public CameraLauncher disableEdit() {
        configuration.setVibrateEnabled(false);
        return this;
    }

    public CameraLauncher setOutputPath(String value) {
        configuration.setOutputPath(value);
        return this;
    }

    /**
     * Read only when enableCrop or enableCompression is set, and launch() then requires it to name
     * an existing regular file.
     */
    public CameraLauncher setVideoPath(@NonNull String videoPath) {
        configuration.setFileName(videoPath);
        return this;
    }

    /**
     * Sets the recording flag, which sends launch() to EditVideoActivity unless enableCrop was
     * also called.
     */
    public CameraLauncher enableCompression() {
        configuration.setRecording(true);
        return this;
    }

    /**
     * Sets the muted flag, the first one launch() checks, so the cut screen opens even when other
     * mode flags are set.
     */
    public CameraLauncher enableCrop() {
        configuration.setMuted(true);
        return this;
    }

    /**
     * Sets the mirror flag, which opens CameraRecordActivity only when neither enableCrop nor
     * enableCompression is set.
     */
    public CameraLauncher enableSound() {
        configuration.setMirror(true);
        return this;
    }

    public CameraLauncher setCallback(@NonNull ResultCallback<? extends RecordEvent> callback) {
        // Unchecked cast: the callback is subscribed to RecordEvent, so it has to accept
        // that type.
        this.callback = (ResultCallback<RecordEvent>) callback;
        return this;
    }

    /**
     * Returns silently on a null context. It shows a toast and returns when there is no SD card,
     * or when a mode needs a video path that is not an existing file. Any exception is printed and
     * swallowed, so the caller gets no failure signal.
     */
    public void launch() {
        try {
            Context context = configuration.getContext();
            if (null == context) {
                return;
            }

            if (!FileUtils.isSdCardAvailable()) {
                Toast.makeText(context, context.getString(R.string.no_sd_card), Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent;
            Bundle bundle = new Bundle();

            if (configuration.getMuted()) {
                if (!isValidVideoPath(context, configuration.getFileName())) {
                    return;
                }
                intent = new Intent(context, CutTimeActivity.class);
                bundle.putString("TAG_PATH", configuration.getFileName());
            } else if (configuration.getRecording()) {
                if (!isValidVideoPath(context, configuration.getFileName())) {
                    return;
                }
                intent = new Intent(context, EditVideoActivity.class);
                bundle.putString("TAG_PATH", configuration.getFileName());
            } else if (configuration.getMirror()) {
                intent = new Intent(context, CameraRecordActivity.class);
            } else {
                intent = new Intent(context, CameraClickActivity.class);
            }

            // The subscription is made before startActivity, so the callback is already listening
            // when the opened screen posts a RecordEvent; the disposable is handed to RxBus for
            // later release.
            Disposable disposable = RxBus.getInstance().toObservable(RecordEvent.class).subscribe(callback);
            RxBus.getInstance().addSubscription(disposable);

            // The stored context is an application context, not an activity, and Android needs
            // this flag to start an activity from such a context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putParcelable("EXTRA_CONFIGURATION", configuration);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paths that FileUtils considers empty, missing files and directories all fail the same way,
     * with the no-video-path toast; for example, a path naming a folder returns false.
     */
    private boolean isValidVideoPath(Context context, String path) {
        if (!FileUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                return true;
            }
        }

        Toast.makeText(context, context.getString(R.string.no_video_path), Toast.LENGTH_SHORT).show();
        return false;
    }

}
