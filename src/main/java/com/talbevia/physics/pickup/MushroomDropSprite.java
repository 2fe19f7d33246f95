package com.talbevia.physics.pickup;

import com.talbevia.core.GameContext;

/**
 * Mushroom drop (the powered player's upgrade) from a block. Spawned inside it, it rises its own
 * height out in 0.5 s; from then on updateCollision() runs every frame until collect() takes it away.
 */
public abstract class MushroomDropSprite extends org.andengine.c.e.a_2 {
	private boolean out;

	public MushroomDropSprite(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
		a(new org.andengine.c.a.l(0.5f, y, y + D(), new org.andengine.c.a.h.a_2() {
			@Override
			public void a(final Object pTag) {
			}

			@Override
			public void a(final org.andengine.g.g.g pModifier, final Object pTag) {
				out = true;
			}
		}));
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		if (out) {
			updateCollision();
		}
	}

	public abstract void updateCollision();

	/** Hidden at once, out of the scene on the next update. */
	public void collect() {
		b(false);
		GameContext.getInstance().engine.a(new Runnable() {
			@Override
			public void run() {
				N();
			}
		});
	}
}
