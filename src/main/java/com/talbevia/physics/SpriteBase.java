/*
 * Builds a static body from the sprite and tags it "ground"; each frame update hands off to the
 * subclass's onUpdate(). nextTile links the other methods: finishHit() sets it before starting the
 * bump, and the bump's end callback applies it. resetBlock() clears it, so a bump still running
 * cannot overwrite the plain tile. isOutOfView() tests the two axes separately, so being out on
 * either one is enough.
 */
package com.talbevia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Block the player hits from below, on a static "ground" body; onUpdate() runs every frame. Sheets
 * with variants hold three tiles per variant: 3 * variant is the plain block and
 * 3 * variant + 1 the spent one. One-shot sheets end on their spent tile.
 */
public abstract class SpriteBase extends org.andengine.c.e.a_2 {
	public Body physicsBody;
	public int variant;
	/** Tile shown once the running hit bump ends; -1 for none. */
	public int nextTile = -1;

	public SpriteBase(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom, final org.andengine.d.a.a.e world, final FixtureDef fixtureDef) {
		super(x, y, region, vbom);
		physicsBody = org.andengine.d.a.a.d.a(world, this, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsBody.setUserData("ground");
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		onUpdate();
	}

	public abstract void onUpdate();

	/** True when no part of the block is inside the camera's view. */
	public boolean isOutOfView(final org.andengine.b.a.a_2 camera) {
		// Example: with camera.i() at 800 and B() at 32, a horizontal offset of 416 or more counts
		// as out, and exactly 416 already does.
		return Math.abs(z() - camera.m()) >= (camera.i() + B()) / 2 || Math.abs(A() - camera.n()) >= (camera.j() + D()) / 2;
	}

	/**
	 * false: the block gives way to the hit: it bumps up 16 px and back in 0.2 s (its body stays),
	 * then shows nextTile if one was set by then. true: it stands firm (it is being broken).
	 */
	public void setBlocking(final boolean blocking) {
		if (blocking) {
			return;
		}
		final float y = A();
		a(new org.andengine.c.a.p(new org.andengine.c.a.l(0.1f, y, y + 16), new org.andengine.c.a.l(0.1f, y + 16, y, new org.andengine.c.a.h.a_2() {
			@Override
			public void a(final Object pTag) {
			}

			@Override
			public void a(final org.andengine.g.g.g pModifier, final Object pTag) {
				// nextTile is not cleared here, so every later bump shows it again until
				// resetBlock().
				if (nextTile >= 0) {
					aL = nextTile;
				}
			}
		})));
	}

	/** Back to the plain tile (a coin block, a while after its coin). */
	public void resetBlock() {
		nextTile = -1;
		// Example: variant 2 gives tile 6.
		aL = 3 * variant;
	}

	/** Ends a one-shot block's hit: its animation stops, it bumps, then shows its last (spent) tile. */
	public void finishHit() {
		d(aL);
		nextTile = ad() - 1;
		setBlocking(false);
	}
}
