package com.talbevia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talbevia.level.GameHud;

/**
 * Static ground body whose hits are resolved by DamageableSpriteHitListener; runs onTick after
 * each base update.
 */
public abstract class DamageableSprite extends org.andengine.c.e.a_2 {
	public Body body;
	public boolean dead = false;
	public boolean removed = false;
	public float lastX = -999f;
	int hits = 0;
	public float startBodyY;
	protected boolean hitPending;

	public DamageableSprite(final float dx, float dy, final org.andengine.opengl.c.c.c resourceTexture, final org.andengine.opengl.d.e vertexBuffer, final org.andengine.d.a.a.e physicsWorld, final FixtureDef fixtureDef) {
		super(dx, dy, resourceTexture, vertexBuffer);

		v();
		body = org.andengine.d.a.a.d.a(physicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
		body.setUserData("ground");
        // Holds the body's starting y in Box2D units, read once the body exists.
        startBodyY = body.getPosition().b;
	}

	@Override
	protected final void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		onTick();
	}

	/**
	 * One hit: a 0.1 s modifier whose listener resolves it. Ignored while a hit is pending.
	 */
	public final void hit(final GameHud hud) {
		if (!hitPending) a(new org.andengine.c.a.c(0.1f, new DamageableSpriteHitListener(this, hud)));
	}

	public abstract void onTick();
}
