/*
 * Base sprite for items that come out of blocks: a(float) runs the superclass step first, then the
 * subclass's updateCollision() only while out is true.
 */
package com.talbevia.physics.pickup;

import com.talbevia.core.GameContext;

/**
 * Pickup from a block: while it is out, updateCollision() runs every frame until collect() takes
 * it away.
 */
public abstract class Pickup extends org.andengine.c.e.a_2 {
	/**
	 * Subclasses may clear this in their constructor to hold back collision checks, as StarSprite
	 * does.
	 */
	protected boolean out = true;

	public Pickup(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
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
