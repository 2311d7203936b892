/*
 * A process-wide singleton that drives one TextToSpeech engine at a time. Callers must set the
 * activity, handler and page store before start(), because start() and its init callback use all
 * three. start() shuts down any earlier engine and creates a new one. Once the engine is ready, it
 * applies the chosen voice, joins the current page's lines and speaks them as one utterance.
 * Results come back through the handler as 200009 when the page is done and 200001 on failure.
 * stop() shuts the engine down and clears the store's reading flag.
 */
package com.qq.reader.plugin.tts;

import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.qq.reader.ReaderPreferences;
import com.qq.reader.activity.ReaderPageActivity;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.kernel.tts.PageStore;

import java.util.List;

/**
 * Reads the shown page aloud through the system's speech engine, in the voice (role) the reader
 * chose. When the page is read the screen is told to stop (200009); a failure is told as 200001.
 */
public class TtsManager {
    private static TtsManager instance;
    private ReaderPageActivity activity;
    private Handler handler;
    private PageStore source;
    private TextToSpeech tts;

    /**
     * Created lazily under the class lock, so two threads can never build two managers.
     */
    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }

    public void setActivity(ReaderPageActivity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSource(PageStore source) {
        this.source = source;
    }

    public void start() {
        // The previous engine is released first, so only one engine exists at a time and none is
        // left running without being shut down.
        stop();
        // The application context keeps the engine from holding on to the activity. onInit arrives
        // later, once the engine has started.
        tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    // arg1 carries the engine's status code.
                    handler.obtainMessage(200001, status, 0).sendToTarget();
                    return;
                }
                // stop() may run before the engine finishes starting; tts is then null and nothing
                // is spoken.
                if (tts == null) {
                    return;
                }
                applyRole();
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String id) {
                    }

                    @Override
                    public void onDone(String id) {
                        // Only the single "page" utterance is ever queued, so its end means the
                        // whole page has been read.
                        handler.sendEmptyMessage(200009);
                    }

                    @Override
                    public void onError(String id) {
                        handler.obtainMessage(200001, TextToSpeech.ERROR, 0).sendToTarget();
                    }
                });
                // The lines are joined with no separator, exactly as the page paint returns them;
                // a null list speaks an empty string.
                List<String> lines = activity.pageSwitcher.getTopPage().getPagePaint().getPageLines(PageIndex.current);
                StringBuilder text = new StringBuilder();
                if (lines != null) {
                    for (String line : lines) {
                        text.append(line);
                    }
                }
                // The store is marked as being read before speech starts; stop() clears the mark.
                source.setReading(true);
                // QUEUE_FLUSH drops anything still queued. "page" is the utterance id that the
                // listener receives.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "page");
            }
        });
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (source != null) {
            source.setReading(false);
        }
    }

    public boolean isRoleAvailable(String role) {
        // Returns false before start() has created an engine, and when the engine lists no voices.
        // The name match ignores case.
        if (tts == null || tts.getVoices() == null) {
            return false;
        }
        for (Voice voice : tts.getVoices()) {
            if (voice.getName().equalsIgnoreCase(role)) {
                return true;
            }
        }
        return false;
    }

    /** Speaks in the voice the reader chose, when the engine has it. */
    public void applyRole() {
        String role = ReaderPreferences.getTtsRole(activity.getApplicationContext());
        if (tts != null && tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                // The loop does not stop at a match, so the last voice whose name matches wins.
                // With no match, the engine keeps its default voice.
                if (voice.getName().equalsIgnoreCase(role)) {
                    tts.setVoice(voice);
                }
            }
        }
    }
}
