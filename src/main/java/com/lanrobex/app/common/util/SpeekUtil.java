/*
 * Speaks payment announcements through one shared TextToSpeech engine, created on first use and
 * rebuilt whenever InternalProcess reports a different context than the one it was built with.
 */
package com.lanrobex.app.common.util;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.nake.modulebase.component.InternalProcess;
import com.nake.modulebase.utils.LogUtils;

/**
 * Speaks the payment announcements through the device's text-to-speech engine.
 */
public class SpeekUtil {
    private static TextToSpeech speech;
    private static android.content.Context speechContext;

    public static void playConsumeVoice(String content) {
        LogUtils.f("voice: " + content);
        // Empty or null content returns before any engine is created.
        if (TextUtils.isEmpty(content)) return;
        if (speech == null || speechContext != InternalProcess.getInstance().getContext()) {
            speechContext = InternalProcess.getInstance().getContext();
            speech = new TextToSpeech(speechContext, status -> { });
        }
        // QUEUE_ADD plays this after any announcement still speaking instead of cutting it off.
        speech.speak(content, TextToSpeech.QUEUE_ADD, null, "consume");
    }
}
