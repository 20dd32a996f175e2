/*
 * initViews reads the path, then plays it or closes the screen when there is no file. The cut
 * button opens CutTimeActivity for a result and passes on the path and configuration.
 * onActivityResult replaces videoPath with the cut clip and restarts playback, so a later cut
 * works on the latest clip. The done button returns the current path by result, or posts it
 * together with a duration read from the file's metadata.
 */
package com.oblaria.cameraview.videoedit;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import com.oblaria.cameraview.CameraBaseActivity;
import com.oblaria.cameraview.R;
import com.oblaria.cameraview.bus.RxBus;
import com.oblaria.cameraview.event.model.RecordEvent;
import com.oblaria.cameraview.util.FileUtils;

import java.io.File;

/**
 * Plays the clip at TAG_PATH and lets the user cut it (CutTimeActivity) before keeping it. Started
 * for a result (from a camera screen) it returns the kept path as TAG_PATH; started by
 * CameraLauncher it posts the clip as a RecordEvent and closes.
 */
public class EditVideoActivity extends CameraBaseActivity {

    /**
     * onActivityResult checks this request code to recognise CutTimeActivity's answer.
     */
    private static final int REQUEST_CUT = 1001;

    private String videoPath;
    private VideoView videoView;
    private Button cutButton;
    private Button doneButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_video;
    }

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    protected void initViews() {
        // The incoming path also uses CutTimeActivity's key, so both screens read and write the
        // same extra.
        videoPath = getIntent().getStringExtra(CutTimeActivity.TAG_PATH);
        videoView = (VideoView) findViewById(R.id.edit_video_view);
        cutButton = (Button) findViewById(R.id.edit_video_cut);
        doneButton = (Button) findViewById(R.id.edit_video_done);
        if (FileUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            Toast.makeText(this, R.string.edit_video_no_file, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        play();
    }

    private void play() {
        // Also called after a cut, with the new path.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    protected void initListeners() {
        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditVideoActivity.this, CutTimeActivity.class);
                intent.putExtra(CutTimeActivity.TAG_PATH, videoPath);
                // EXTRA_CONFIGURATION and configuration come from the base class; CutTimeActivity
                // hands its configuration to createVideoPath when it builds the output path.
                intent.putExtra(EXTRA_CONFIGURATION, configuration);
                startActivityForResult(intent, REQUEST_CUT);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two routes as CutTimeActivity.deliver: a result for a caller that asked for
                // one, otherwise a bus event.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK, new Intent().putExtra(CutTimeActivity.TAG_PATH, videoPath));
                } else {
                    // The file's duration is read only on this route; the result route returns
                    // just the path.
                    RxBus.getInstance().post(new RecordEvent("", videoPath, readDuration(), RecordEvent.TYPE_VIDEO));
                }
                finish();
            }
        });
    }

    /**
     * Returns the duration in milliseconds from the container metadata. It gives 0 when the
     * metadata is missing, when the file can't be opened (setDataSource throws), or when the value
     * isn't a number, since NumberFormatException is a RuntimeException.
     */
    private long readDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Release has its own try, so an exception there cannot replace the value already
            // being returned.
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled cut comes back as RESULT_CANCELED and leaves the current clip playing.
        if (requestCode == REQUEST_CUT && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(CutTimeActivity.TAG_PATH);
            if (!FileUtils.isEmpty(path)) {
                videoPath = path;
                // The old clip's playback is stopped before the new path is loaded.
                videoView.stopPlayback();
                play();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
