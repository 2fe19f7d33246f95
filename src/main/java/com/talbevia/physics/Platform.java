/*
 * Sizes a box body to the given width, or to B() when width is 0 or less, tags it and registers it
 * with the world so the sprite follows it. Each frame update then asks the subclass to
 * checkTrigger() while supported holds. releaseSupport() ends those checks and stops the body.
 */
package com.talbevia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Platform as wide as its map object (width in pixels; the sprite is stretched to it) on a "ground"
 * body the sprite follows. checkTrigger() runs every frame until releaseSupport(). kind is not used
 * here; speed is the horizontal velocity the body starts with.
 */
public abstract class Platform extends org.andengine.c.e.a_2 {
	public Body body;
	private boolean supported = true;

	public Platform(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom, final org.andengine.d.a.a.e world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera, final int kind, final Player player, final float speed, final int width) {
		super(x, y, region, vbom);
		if (width > 0) {
			e(width / B());
		}
		body = org.andengine.d.a.a.d.a(world, x, y, width > 0 ? width : B(), D(), bodyType, fixtureDef);
		body.setUserData("ground");
		// Keeps the body from turning on contact.
		body.setFixedRotation(true);
		body.setLinearVelocity(speed, 0);
		world.a(new org.andengine.d.a.a.b(this, body, true, false));
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		if (supported) {
			checkTrigger();
		}
	}

	public abstract void checkTrigger();

	/** Nothing holds it up any more: no more trigger checks and no speed of its own, so once dynamic it just falls. */
	public void releaseSupport() {
		// supported is private and nothing here sets it back to true, so a release is final.
		supported = false;
		body.setLinearVelocity(0, 0);
	}
}
