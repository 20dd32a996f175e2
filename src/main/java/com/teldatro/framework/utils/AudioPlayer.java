/*
 * Plays audio clips one at a time through a single shared MediaPlayer owned by a process-wide
 * singleton. play resets that player, loads a new file descriptor, and starts it. Before doing so
 * it tells the registered stop listener, which is also wired to the player's completion event.
 * prepareAndGetDuration swaps in a freshly created player for a URI and re-attaches the listener.
 * After that, play, stop and getPlayer all act on the new instance.
 */
package com.teldatro.framework.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer
{

    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares the
     * same player.
     */
    private static AudioPlayer INSTANCE = new AudioPlayer();

    private static final String TAG = "MediaUtil"; //$NON-NLS-1$

    private MediaPlayer mediaPlayer = null;

    private PlaybackStopListener stopListener;

    private AudioPlayer()
    {
        mediaPlayer = new MediaPlayer();
    }

    public static AudioPlayer getInstance()
    {
        return INSTANCE;
    }

    public MediaPlayer getPlayer()
    {
        return mediaPlayer;
    }

    /**
     * @param stopListener
     *            the stopListener to set
     */
    public void setStopListener( final PlaybackStopListener stopListener )
    {
        if ( mediaPlayer != null )
        {
            mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion( MediaPlayer mp )
                {
                    stopListener.onStop();
                }
            } );
        }
        this.stopListener = stopListener;
    }

    public void play( FileInputStream file )
    {
        try
        {

            // Fires before the reset so the listener learns that the clip being replaced has
            // ended, since no completion event will come for it.
            if ( stopListener != null )
            {
                stopListener.onStop();
            }

            mediaPlayer.reset();
            mediaPlayer.setDataSource( file.getFD() );
            mediaPlayer.prepare();
            mediaPlayer.start();
        }
        catch( IOException e )
        {
            android.util.Log.e( TAG, "play error:" + e ); //$NON-NLS-1$
        }
    }

    public void stop()
    {
        if ( mediaPlayer != null && mediaPlayer.isPlaying() )
        {
            mediaPlayer.stop();
        }
    }

    /**
     * @param context
     *            上下文对象
     * @param voiceUrl
     *            语音资源文件的地址
     * @return 语音资源文件的总时间
     */
    public long prepareAndGetDuration( Context context, String voiceUrl )
    {
        MediaPlayer created = MediaPlayer.create( context, Uri.parse( voiceUrl ) );
        if ( created == null )
        {
            return -1;
        }
        if ( mediaPlayer != null )
        {
            mediaPlayer.release();
        }
        // MediaPlayer.create returns the replacement already prepared, so its duration is readable
        // below. The listener is re-registered because the completion callback belonged to the
        // released player.
        mediaPlayer = created;
        if ( stopListener != null )
        {
            setStopListener( stopListener );
        }
        return mediaPlayer.getDuration();
    }

    public interface PlaybackStopListener
    {
        public void onStop();
    }
}
