/*
 * Checks which language the finished sets are counted aloud in. Each test first registers the
 * voices the speech engine offers. It then launches with only three sets and fires the engine's
 * init callback. Korean is spoken only on a Korean-locale phone that has a Korean voice; otherwise
 * US English is used if available. With no usable voice, the set sound plays instead.
 */
package com.evdero.sporttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

public class SpokenCountTest extends AppTest {
    private TextToSpeech speech;

    /** Launches with sets to run at once, then lets the phone's speech engine answer. */
    private void launchWithVoices(Locale... voices) {
        for (Locale voice : voices) {
            ShadowTextToSpeech.addLanguageAvailability(voice);
        }
        // Seconds, counts, ready and rest are all 0, so each doTimer step ends one of the 3 sets.
        saved(0, 0, 3, 0, 0);
        launch();
        speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @Test
    @Config(qualifiers = "+ko")
    public void aKoreanPhoneWithAKoreanVoiceCountsInKorean() {
        launchWithVoices(Locale.KOREA, Locale.US);
        assertEquals("ko", view.tts.getCanLanguage());
        view.doTimer();
        // The first finished set is spoken as one and the second as two, in Korean.
        assertEquals("하나", shadowOf(speech).getLastSpokenText());
        view.doTimer();
        assertEquals("둘", shadowOf(speech).getLastSpokenText());
        // While a count is spoken, the set sound does not play.
        assertFalse(played(view.setSound, R.raw.set));
    }

    @Test
    @Config(qualifiers = "+ko")
    public void aKoreanPhoneWithoutAKoreanVoiceCountsInEnglish() {
        launchWithVoices(Locale.US);
        // The locale is Korean but no Korean voice is offered, so English is used.
        assertEquals("en", view.tts.getCanLanguage());
        view.doTimer();
        view.doTimer();
        assertEquals("two", shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void anotherLanguageTakesUsEnglishOnlyAndWithoutItTheSetSoundPlays() {
        // On the default locale, a Korean voice alone is not used, so nothing can be spoken.
        launchWithVoices(Locale.KOREA);
        assertFalse(view.tts.getCanSpeak());
        view.doTimer();
        assertNull(shadowOf(speech).getLastSpokenText());
        assertTrue(played(view.setSound, R.raw.set));

        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Running init again after US English is added makes English available.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("en", view.tts.getCanLanguage());
        view.doTimer();
        assertEquals("two", shadowOf(speech).getLastSpokenText());

        // An init error turns speech off again.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertFalse(view.tts.getCanSpeak());
    }
}
