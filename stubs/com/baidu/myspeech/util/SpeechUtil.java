// Stand-in for the Baidu TTS wrapper SpeechUtil (not served; remote text-to-speech service): speaks through
// Android's own TextToSpeech engine instead. Text given before the engine is ready is spoken once it is.
package com.baidu.myspeech.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class SpeechUtil {
    private static SpeechUtil instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    private SpeechUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SpeechUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechUtil(context);
        }
        return instance;
    }

    public synchronized void init() {
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                synchronized (SpeechUtil.this) {
                    ready = status == TextToSpeech.SUCCESS;
                    if (ready) {
                        for (String text : pending) {
                            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
                        }
                    }
                    pending.clear();
                }
            }
        });
    }

    public synchronized void speak(String text) {
        init();
        if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        } else {
            pending.add(text);
        }
    }

    public synchronized void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
        pending.clear();
    }
}
