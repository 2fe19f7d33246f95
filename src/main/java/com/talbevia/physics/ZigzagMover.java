/*
 * Platform that, once near the camera, climbs and descends at 45 degrees while zigzagging between
 * two columns stepHeight apart. a(dt) flips its horizontal velocity at each band boundary of A(),
 * reverses vertically at the top and bottom bands and snaps the body onto the new column each
 * time. Subclasses supply onTick, run after the movement logic.
 */
package com.talbevia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.talbevia.core.GameContext;
import org.andengine.d.a.a.b;

public abstract class ZigzagMover extends org.andengine.c.e.a_2 {
	private int startIndex = -1;
	public Body body;
	private boolean activated;
	private org.andengine.b.a.a_2 camera;
	private BodyDef.BodyType bodyType;
	public boolean moving;
	/**
	 * True while climbing and before activation, false while descending.
	 */
	public boolean reversed;
	float segmentHeight = 200;
	float stepHeight = 130;
	private float originX;
	private float originY;
	private Player player;
	private float startX;
	int phase = 0;
	private int direction = 1;

	public ZigzagMover(final float dx, final org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom, org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, org.andengine.b.a.a_2 camera, final Player player, int enemyBoost) {
		super(dx, 50, region, vbom);
		this.camera = camera;
		this.bodyType = bodyType;
		startIndex = enemyBoost;
		activated = false;
		moving = false;
		reversed = true;
		aE = false;
		aL = 0;
		if (enemyBoost > 0) {
			if (GameContext.getInstance().hud.hardMode)
				aL = 3;
			else aL = 4;
		}
		originX = dx;
		// Bands start at originY 50; with stepHeight 130 the climb flips at 180, 310 and 440 and
		// turns around above 570.
		originY = 50;
		body = org.andengine.d.a.a.d.a(physicsWorld, this, bodyType, fixture);
		v();
		physicsWorld.a(new b(this, body));
		body.setUserData("ground");
		this.player = player;
		startX = 0;
		// The body was created before this shift, so setTransform moves it to match.
		b(z() - stepHeight / 2);
		originX = z();
		body.setTransform(z() / 32, A() / 32, 0);
	}

	@Override
	public void a(float dt) {
		super.a(dt);
		if (GameContext.getInstance().hud.enabled) {
			if (!activated) {
				if (z() - camera.m() < 704 && z() - camera.m() > -600) {
					activated = true;
					body.setType(bodyType);
					if (GameContext.getInstance().hud.hardMode)
						aL = 3;
					moving = true;
					// Equal speeds on both axes mean each stepHeight climbed also moves stepHeight
					// sideways, matching the column gap.
					body.setLinearVelocity(6, 6);
				}
			}
		}
		if (moving) {
			// Flip the horizontal direction at each step; turn around vertically at the top and bottom
			if (A() > originY + stepHeight && A() < originY + stepHeight * 2 && phase == 0) {
				body.setLinearVelocity(-body.getLinearVelocity().a, body.getLinearVelocity().b);
				phase = 1;
				placeBody(false);
			} else if (A() > originY + stepHeight * 2 && A() < originY + stepHeight * 3 && phase == 1) {
				body.setLinearVelocity(-body.getLinearVelocity().a, body.getLinearVelocity().b);
				phase = 2;
				placeBody(true);
			} else if (A() > originY + stepHeight * 3 && A() < originY + stepHeight * 4 && phase == 2) {
				body.setLinearVelocity(-body.getLinearVelocity().a, body.getLinearVelocity().b);
				phase = 3;
				placeBody(false);
			} else if (A() > originY + stepHeight * 4 && A() < originY + stepHeight * 5 && phase == 3) {
				body.setLinearVelocity(-body.getLinearVelocity().a, -body.getLinearVelocity().b);
				reversed = false;
				phase = 4;
				placeBody(true);
			} else if (A() < originY + stepHeight * 3 && A() > originY + stepHeight * 2 && phase == 4) {
				body.setLinearVelocity(-body.getLinearVelocity().a, body.getLinearVelocity().b);
				phase = 5;
				placeBody(false);
			} else if (A() < originY + stepHeight * 2 && A() > originY + stepHeight * 1 && phase == 5) {
				body.setLinearVelocity(-body.getLinearVelocity().a, body.getLinearVelocity().b);
				phase = 6;
				placeBody(true);
			} else if (A() < originY + stepHeight * 1 && A() > originY + stepHeight * 0 && phase == 6) {
				body.setLinearVelocity(-body.getLinearVelocity().a, body.getLinearVelocity().b);
				phase = 7;
				placeBody(false);
			} else if (A() < originY + stepHeight * 0 && A() > originY + stepHeight * -1 && phase == 7) {
				body.setLinearVelocity(-body.getLinearVelocity().a, -body.getLinearVelocity().b);
				reversed = true;
				phase = 0;
				placeBody(true);
			}
		}
		onTick();
	}

	/**
	 * Keeps the current A() and resets only the column; branches alternate false and true, so each
	 * segment ends on the column opposite its start.
	 */
	private void placeBody(final boolean leftColumn) {
		if (leftColumn) {
			body.setTransform(originX / 32, A() / 32, 0);
		} else {
			body.setTransform((originX + stepHeight) / 32, A() / 32, 0);
		}
	}

	public abstract void onTick();
}
