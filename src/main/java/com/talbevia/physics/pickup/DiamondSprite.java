/*
 * Adds nothing to Pickup; the constructor passes everything straight through.
 */
package com.talbevia.physics.pickup;

/** Diamond from a block. Spawned already above it, so it is out from the start. */
public abstract class DiamondSprite extends Pickup {

	public DiamondSprite(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
	}
}
