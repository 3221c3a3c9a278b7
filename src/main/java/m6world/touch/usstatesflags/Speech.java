/*
 * Wraps Android TextToSpeech. The constructor starts the engine, and onInit later sets US English,
 * printing failures to standard error. speak replaces any queued speech with new text, and destroy
 * stops and releases the engine. Exceptions in construction, speaking and shutdown are swallowed.
 */
package m6world.touch.usstatesflags;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class Speech implements TextToSpeech.OnInitListener {
	/**
	 * Set only after the engine is built and configured.
	 */
	boolean created = false;
	private TextToSpeech tts;

	public Speech(Context ctxt) {
		try {
			tts = new TextToSpeech(ctxt, this);
			tts.setSpeechRate(1.1f);
			tts.setPitch(1.0f);
			created = true;
		} catch (Exception e) {
		}
	}

	public void destroy() {
		try {
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED)
				System.err.println("TTS: This Language is not supported");
		} else
			System.err.println("TTS: Initilization Failed!");
	}

	public void speak(String txt) {
		try {
			// The exception thrown here is caught just below, so speaking on an uncreated instance
			// fails silently.
			if (!created)
				throw new IllegalStateException(
						"Exception: failede to call create() first");

			tts.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
		} catch (Exception e) {
		}
	}
}
