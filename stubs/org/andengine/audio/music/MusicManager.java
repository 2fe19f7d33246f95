// Stand-in for the AndEngine class MusicManager.
package org.andengine.audio.music;

public class MusicManager extends org.andengine.audio.BaseAudioManager {
}
