// Stand-in for the AndEngine audio manager base class: keeps the master volume; no output.
package org.andengine.audio;

public abstract class BaseAudioManager {
	private float masterVolume = 1;

	public void a(float masterVolume) {
		// Only stored; AndEngine also re-applies it to every audio.
		this.masterVolume = masterVolume;
	}

	public float getMasterVolume() {
		return masterVolume;
	}
}
