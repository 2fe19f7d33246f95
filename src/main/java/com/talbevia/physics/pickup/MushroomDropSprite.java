/*
 * Changes nothing in StarSprite; the constructor only passes its arguments along.
 */
package com.talbevia.physics.pickup;

/**
 * Mushroom drop (the powered player's upgrade) from a block. It comes out of the block and is
 * collected the way a star is.
 */
public abstract class MushroomDropSprite extends StarSprite {

	public MushroomDropSprite(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
	}
}
