/*
 * The constructor makes an inactive dynamic body and starts the rise, whose end callback calls
 * setPhase(1). Only the step from 0 to 1 moves the body to the sprite's position, switches it on,
 * starts it sliding and registers it with the world; other calls just store the phase. Each frame
 * in phase 1 flips direction when the horizontal speed has dropped below 0.1, sets the slide speed
 * again and calls updateCollision(). collect() moves the phase past 1, so all of this stops.
 */
package com.talbevia.physics.pickup;

import com.talbevia.core.GameContext;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Mushroom from a block. Phase 0: it rises its own height out of the block in 0.6 s, its body off.
 * Phase 1: its body is on and dynamic, the sprite follows it, it slides at 3 m/s and turns round
 * when something stops it; updateCollision() runs every frame until collect() (phase 2).
 */
public abstract class MushroomSprite extends org.andengine.c.e.e {
	private final org.andengine.d.a.a.e world;
	private final Body body;
	private int phase;
	private float direction = 1;

	public MushroomSprite(final float x, final float y, final org.andengine.opengl.c.c.b region, final org.andengine.opengl.d.e vbom, final org.andengine.d.a.a.e world, final FixtureDef fixtureDef) {
		super(x, y, region, vbom);
		this.world = world;
		body = org.andengine.d.a.a.d.a(world, this, BodyDef.BodyType.DynamicBody, fixtureDef);
		body.setFixedRotation(true);
		body.setActive(false);
		a(new org.andengine.c.a.l(0.6f, y, y + D(), new org.andengine.c.a.h.a_2() {
			@Override
			public void a(final Object pTag) {
			}

			@Override
			public void a(final org.andengine.g.g.g pModifier, final Object pTag) {
				setPhase(1);
			}
		}));
	}

	public void setPhase(final int phase) {
		if (phase == 1 && this.phase == 0) {
			// Pixels to metres at 32 per metre: a sprite at (320, 64) puts the body at (10, 2).
			body.setTransform(z() / 32, A() / 32, 0);
			body.setActive(true);
			body.setLinearVelocity(3 * direction, 0);
			world.a(new org.andengine.d.a.a.b(this, body, true, false));
		}
		this.phase = phase;
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		if (phase == 1) {
			if (Math.abs(body.getLinearVelocity().a) < 0.1f) {
				direction = -direction;
			}
			// The vertical speed is passed through unchanged, so only the horizontal part is
			// forced.
			body.setLinearVelocity(3 * direction, body.getLinearVelocity().b);
			updateCollision();
		}
	}

	public abstract void updateCollision();

	/** Hidden, body out of the world at once, out of the scene on the next update. */
	public void collect() {
		phase = 2;
		b(false);
		body.setActive(false);
		world.a(body);
		GameContext.getInstance().engine.a(new Runnable() {
			@Override
			public void run() {
				N();
			}
		});
	}
}
