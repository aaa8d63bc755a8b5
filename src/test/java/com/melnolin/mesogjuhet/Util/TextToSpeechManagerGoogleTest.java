/*
 * Robolectric tests of TextToSpeechManagerGoogle, which fetches speech from the local server that
 * StandInServer starts and plays it through ShadowMediaPlayer. speak starts one conversion, waits
 * for its start callback, then measures the audio file the manager leaves in the cache, so the
 * file size shows how much speech came back. One test makes the player's duration follow that size
 * and checks that a longer text gives a much larger file. The other test makes the player fail on
 * that file.
 */
package com.melnolin.mesogjuhet.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melnolin.mesogjuhet.Model.VoiceModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechManagerGoogleTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The path the tests read the manager's downloaded audio from; speak returns its length in
     * bytes.
     */
    private final File audio = new File(context.getCacheDir(), "tts_audio.mp3");

    private long speak(TextToSpeechManagerGoogle tts, String text) throws InterruptedException {
        AtomicBoolean started = new AtomicBoolean();
        tts.convertTextToSpeech(text, VoiceModels.INSTANCE.getFemaleVoice1(), 1f, () -> { started.set(true); return Unit.INSTANCE; }, null);
        // Up to 500 rounds of 10 ms, about five seconds of real time. Sleeping gives work off the
        // main thread time to run, and idling runs whatever that work posts to the main looper.
        for (int i = 0; i < 500 && !started.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The start callback must fire even when playback then fails, which the second test relies
        // on.
        assertTrue(started.get());
        return audio.length();
    }

    @Test
    public void speechComesFromTheServerAndPlaysWithLengthFollowingTheText() throws InterruptedException {
        standin.StandInServer.start();
        // The duration in ms is the file length divided by 8, read when the player gets its
        // source, with no prepare delay; for example, a 16000-byte file plays for 2000 ms.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo((int) audio.length() / 8, 0));
        TextToSpeechManagerGoogle tts = new TextToSpeechManagerGoogle(context);

        long shortAudio = speak(tts, "Bonjour");
        assertTrue(tts.isPlaying());
        long longAudio = speak(tts, "Bonjour, comment allez-vous aujourd'hui ?");
        // One word must give more than 44 bytes, and the longer sentence more than three times
        // that.
        assertTrue(shortAudio > 44 && longAudio > shortAudio * 3);
        assertTrue(tts.isPlaying());
    }

    @Test
    public void audioThatCannotBePlayedLeavesNothingPlaying() throws InterruptedException {
        standin.StandInServer.start();
        // Setting this file as the player's source throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio.getAbsolutePath()), new IOException("unreadable"));
        TextToSpeechManagerGoogle tts = new TextToSpeechManagerGoogle(context);
        speak(tts, "Bonjour");
        assertFalse(tts.isPlaying());
    }
}
