// Stand-in for the AndEngine class Music: a sound that can also be rewound.
package org.andengine.a.b;

import org.andengine.audio.BaseAudioManager;

public class a_2 extends org.andengine.a.c.a_2 {
	public a_2(BaseAudioManager manager) {
		super(manager);
	}

	/** Rewind to the start; no position is kept. */
	public void k() {
	}
}
