// Stand-in for the AndEngine class Sound: keeps its state (playing, paused, looping); no output.
package org.andengine.a.c;

import org.andengine.audio.BaseAudioManager;

public class a_2 {
	private final BaseAudioManager manager;
	private boolean playing, paused, looping;

	public a_2(BaseAudioManager manager) {
		this.manager = manager;
	}

	/** Play. */
	public void e() {
		// Only flags are kept; AndEngine plays sound through Android's SoundPool.
		playing = true;
		paused = false;
	}

	/** Pause. */
	public void f() {
		paused |= playing;
		playing = false;
	}

	/** Resume (only a paused one). */
	public void g() {
		playing |= paused;
		paused = false;
	}

	/** Stop. */
	public void h() {
		playing = paused = false;
	}

	/** Set looping. */
	public void a(boolean looping) {
		this.looping = looping;
	}

	public boolean isPlaying() {
		return playing;
	}
}
