/*
 * The constructor does all the work. It gives every tile an equal 50 ms frame time and starts the
 * rise. The rise's end callback then hides the coin and posts its removal to the engine.
 */
package com.talbevia.physics.pickup;

import com.talbevia.core.GameContext;

/**
 * Coin popping out of a hit block: it spins through its tiles, rises 100 px in 0.4 s and then
 * takes itself out of the scene. The coin itself is counted by the block.
 */
public class CoinSprite extends org.andengine.c.e.a_2 {

	public CoinSprite(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
		final long[] frames = new long[ad()];
		java.util.Arrays.fill(frames, 50L);
		a(frames, null);
		a(new org.andengine.c.a.l(0.4f, y, y + 100, new org.andengine.c.a.h.a_2() {
			@Override
			public void a(final Object pTag) {
			}

			@Override
			public void a(final org.andengine.g.g.g pModifier, final Object pTag) {
				b(false);
				// Removal runs later from the engine's queue, not inside this callback.
				GameContext.getInstance().engine.a(new Runnable() {
					@Override
					public void run() {
						N();
					}
				});
			}
		}));
	}
}
