// Stand-in for the AndEngine class SoundManager.
package org.andengine.audio.sound;

public class SoundManager extends org.andengine.audio.BaseAudioManager {
}
