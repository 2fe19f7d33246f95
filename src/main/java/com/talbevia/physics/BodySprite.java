/*
 * Abstract sprite base holding a Box2D body with triggered and lastY state; its final update calls
 * the subclass onTick after the base update, and addModifier exposes a(modifier) publicly.
 */
package com.talbevia.physics;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Sprite whose body y is moved and restored by BodySpriteDropCallback and
 * BodySpriteAnimationListener.
 */
public abstract class BodySprite extends org.andengine.c.e.a_2 {
	public boolean triggered = false;
	public Body body;
	public float lastY = -99f;

	public BodySprite(final float dx, final float dy, final org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom) {
		super(dx, dy, region, vbom);
		c(A() + D() / 2);
	}

	@Override
	protected final void a(final float pSecondsElapsed) {
		// Base update first, so onTick sees this tick's state.
		super.a(pSecondsElapsed);
		onTick();
	}

	public abstract void onTick();

	public void addModifier(final org.andengine.c.a.h modifier) {
		a(modifier);
	}
}
