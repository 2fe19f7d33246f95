// Stand-in for the AndEngine class Engine (obfuscated name): c() sound manager, d() music manager, a(Runnable) runs it on the next update.
package org.andengine.b;

public class a_2 extends org.andengine.engine.Engine {
	public a_2(org.andengine.b.a.a_2 camera) {
		super(camera);
	}

	public org.andengine.audio.sound.SoundManager c() {
		return getSoundManager();
	}

	public org.andengine.audio.music.MusicManager d() {
		return getMusicManager();
	}

	public void a(Runnable r) {
		runOnUpdateThread(r);
	}
}
