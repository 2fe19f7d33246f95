/*
 * Star pickup that starts with out cleared, so no collision checks run until its 0.5 s modifier
 * finishes.
 */
package com.talbevia.physics.pickup;

/** Star from a block. Spawned inside it, it is out once it has risen its own height in 0.5 s. */
public abstract class StarSprite extends Pickup {

	public StarSprite(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
		out = false;
		a(new org.andengine.c.a.l(0.5f, y, y + D(), new org.andengine.c.a.h.a_2() {
			@Override
			public void a(final Object pTag) {
			}

			@Override
			public void a(final org.andengine.g.g.g pModifier, final Object pTag) {
				// This is the modifier's completion callback, and the only place out becomes true.
				out = true;
			}
		}));
	}
}
