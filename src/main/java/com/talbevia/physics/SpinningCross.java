/*
 * Builds a four-armed platform: this sprite plus three arm sprites, each with a Box2D body tagged
 * "ground", joined to a fixed center by HUD lines. Once near the camera, a(dt) gives every arm a
 * velocity and steers it around eight checkpoints about (centerX, centerY), snapping it onto each
 * one and aiming it at the next. Arm sprites carry a resting player sideways, and some checkpoints
 * hand the arm's vertical velocity to a touching player. Subclasses supply onTick.
 */
package com.talbevia.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.talbevia.core.GameContext;
import com.talbevia.level.GameHud;
import org.andengine.d.a.a.b;

public abstract class SpinningCross extends org.andengine.c.e.a_2 {
	/**
	 * Axis checkpoints lie armLength from the center; diagonal ones lie two thirds of it on both
	 * axes, about 133.3 for 200.
	 */
	float armLength = 200;
	/**
	 * Per-arm checkpoint 0-7 the arm is heading for; arm i starts at 2*i, keeping the arms a
	 * quarter lap apart.
	 */
	int[] armPhase;
	private org.andengine.c.e.f[] armSprites;
	private boolean activated;
	Body[] armBodies;
	private Body[] spareBodies;
	public Body body;
	org.andengine.c.b.a_2[] armVisuals;
	private org.andengine.b.a.a_2 camera;
	private BodyDef.BodyType bodyType;
	public boolean[] armReady;
	public boolean ready;
	public boolean moving;
	private float centerX;
	private float centerY;
	private float speed;
	private Player player;
	private float startY;
	private int cycles;
	int stage;

	public SpinningCross(final float dx, final float dy, final org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom, org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, org.andengine.b.a.a_2 camera, final Player player, GameHud hud, int enemyBoost) {
		super(dx, dy, region, vbom);
		armSprites = new org.andengine.c.e.f[4];
		spareBodies = new Body[4];
		armBodies = new Body[4];
		armVisuals = new org.andengine.c.b.a_2[4];
		armReady = new boolean[4];
		armPhase = new int[4];
		cycles = 2;
		stage = 0;
		speed = 7;
		this.camera = camera;
		this.bodyType = bodyType;
		activated = false;
		moving = false;
		ready = true;
		aE = false;
		// Integer division: enemyBoost 25 gives aL 1 and 15 gives 0, while any multiple of 10
		// gives 4; hard mode gives 3.
		if (enemyBoost > 0) {
			if (GameContext.getInstance().hud.hardMode)
				aL = 3;
			else if (enemyBoost % 10 == 0)
				aL = 4;
			else aL = enemyBoost / 20;
		}
		b(z() - armLength);
		g(0.8f);
		centerX = dx;
		centerY = dy;
		body = org.andengine.d.a.a.d.a(physicsWorld, this, BodyDef.BodyType.StaticBody, fixture);
		physicsWorld.a(new b(this, body, true, false));
		// Offsets of the three outer arms relative to the center
		float[] fx = { 0, armLength, 0 };
		float[] fy = { armLength, 0, -armLength };
		armBodies[0] = body;
		armSprites[0] = this;
		// Arm i+1 starts on checkpoint 2i+1, which is (centerX, centerY + armLength), (centerX +
		// armLength, centerY) or (centerX, centerY - armLength), and later heads for checkpoint
		// 2i+2.
		for (int i = 0; i < 3; i++) {
			org.andengine.c.e.f arm = new org.andengine.c.e.f(dx + fx[i], dy + fy[i], region, vbom) {
				boolean touching = false;
				// Updated every tick, even with no rider, so z() - lastX is only this tick's arm
				// movement.
				float lastX = z();

				@Override
				protected final void a(float lastTickDuration) {
					super.a(lastTickDuration);
					// Carry the player along with the arm's horizontal movement
					if (player.collidesWith(this) && !player.moving && player.A() - player.D() / 2 + D() / 2 + 5 > A() && !player.gameOver) {
						player.b(player.z() + (z() - lastX));
						// Rewrites the player body at 1/32 scale so it matches the shifted sprite.
						player.body.setTransform(new Vector2(player.z() / 32, player.A() / 32), 0);
					}
					lastX = z();
				}
			};
			arm.v();
			arm.g(0.8f);
			armSprites[i + 1] = arm;
			Body armBody = org.andengine.d.a.a.d.a(physicsWorld, arm, BodyDef.BodyType.StaticBody, fixture);
			physicsWorld.a(new b(arm, armBody, true, false));
			armBody.setUserData("ground");
			armBodies[i + 1] = armBody;
			if (enemyBoost > 0) {
				if (GameContext.getInstance().hud.hardMode)
					arm.aL = 3;
				else if (enemyBoost % 10 == 0)
					arm.aL = 4;
				else arm.aL = enemyBoost / 20;
			}
		}
		org.andengine.c.e.e hub = new org.andengine.c.e.e(dx, dy, GameContext.getInstance().hubTextureRegion, vbom);
		hub.a(new org.andengine.c.a.i(new org.andengine.c.a.n(0.05f, 3)));
		v();
		body.setUserData("ground");
		this.player = player;
		startY = 0;
		// Only the center body takes bodyType now; arms 1-3 stay static until activation.
		body.setType(bodyType);
		for (int i = 0; i < 4; i++) {
			org.andengine.c.b.a_2 line = new org.andengine.c.b.a_2(armSprites[i].z(), armSprites[i].A(), centerX, centerY, 5, vbom);
			line.a(org.andengine.g.a.c.a_2.b_3);
			hud.addEntity(line);
			// Arm 0 is this sprite, so it is not added to the HUD here.
			if (i != 0) {
				hud.addEntity(armSprites[i]);
			}
			armVisuals[i] = line;
		}
		hud.addEntity(hub);
	}

	@Override
	public void a(float dt) {
		super.a(dt);
		if (!activated && GameContext.getInstance().hud.enabled) {
			// Starts once z() minus camera.m() falls strictly between -600 and 704, and only once.
			if (z() - camera.m() < 704 && z() - camera.m() > -600) {
				activated = true;
				// Each pair points from arm i's start checkpoint to its next: arm 0 goes from
				// (centerX - armLength, centerY) toward (centerX - 2/3 armLength, centerY + 2/3
				// armLength), a step of one third and two thirds armLength, hence (speed/3,
				// 2*speed/3).
				float[] velX = { (1f / 3) * speed, speed * (2f / 3), speed * (-1f / 3), speed * (-2f / 3) };
				float[] velY = { speed * (2f / 3), speed * (-1f / 3), speed * (-2f / 3), (1f / 3) * speed };
				for (int i = 0; i < 4; i++) {
					if (GameContext.getInstance().hud.hardMode)
						armSprites[i].aL = 3;
					armBodies[i].setType(bodyType);
					armBodies[i].setLinearVelocity(velX[i], velY[i]);
					armPhase[i] = i * 2;
				}
				moving = true;
			}
		}
		// Runs after activation but before this tick's arm steering.
		onTick();
		if (moving) {
			// Each arm steps through eight phases; at every checkpoint it is snapped into place and given the next velocity
			for (int i = 0; i < 4; i++) {
				// Re-aims each line from the arm's current position to the fixed center.
				armVisuals[i].a(armSprites[i].z(), armSprites[i].A(), centerX, centerY);
				// Checkpoints are tested on sprite positions; the body is snapped exactly onto the
				// passed checkpoint so per-tick overshoot never builds up around the lap. At most
				// one branch fires per arm per tick.
				if (armSprites[i].A() > centerY + armLength && armSprites[i].z() > centerX && armPhase[i] == 1) {
					armBodies[i].setTransform(centerX / 32, (centerY + armLength) / 32, 0);
					armBodies[i].setLinearVelocity(speed * (2f / 3), speed * (-1f / 3));
					// In phases 0 to 4 a touching player with resetFlag set, not game over, takes
					// the arm's new vertical velocity and keeps its horizontal one.
					if (player.collidesWith(armSprites[i]) && player.resetFlag && !player.gameOver)
						player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().a, speed * (-1f / 3)));
					armPhase[i] = 2;
				} else if (armSprites[i].A() < centerY && armSprites[i].z() > centerX + armLength && armPhase[i] == 3) {
					armBodies[i].setTransform((centerX + armLength) / 32, centerY / 32, 0);
					armBodies[i].setLinearVelocity(speed * (-1f / 3), speed * (-2f / 3));
					if (player.collidesWith(armSprites[i]) && player.resetFlag && !player.gameOver)
						player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().a, speed * (-2f / 3)));
					armPhase[i] = 4;
				} else if (armSprites[i].A() < centerY - armLength && armSprites[i].z() < centerX && armPhase[i] == 5) {
					armBodies[i].setTransform(centerX / 32, (centerY - armLength) / 32, 0);
					armBodies[i].setLinearVelocity(speed * (-2f / 3), (1f / 3) * speed);
					armPhase[i] = 6;
				} else if (armSprites[i].A() > centerY && armSprites[i].z() < centerX - armLength && armPhase[i] == 7) {
					armBodies[i].setTransform((centerX - armLength) / 32, centerY / 32, 0);
					armBodies[i].setLinearVelocity((1f / 3) * speed, speed * (2f / 3));
					armPhase[i] = 0;
				}
				else if (armSprites[i].A() > centerY + armLength * (2f / 3) && armSprites[i].z() > centerX - armLength * (2f / 3) && armPhase[i] == 0) {
					armBodies[i].setTransform((centerX - armLength * (2f / 3)) / 32, (centerY + armLength * (2f / 3)) / 32, 0);
					armBodies[i].setLinearVelocity(speed * (2f / 3), (1f / 3) * speed);
					if (player.collidesWith(armSprites[i]) && player.resetFlag && !player.gameOver)
						player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().a, (1f / 3) * speed));
					armPhase[i] = 1;
				} else if (armSprites[i].A() < centerY + armLength * (2f / 3) && armSprites[i].z() > centerX + armLength * (2f / 3) && armPhase[i] == 2) {
					armBodies[i].setTransform((centerX + armLength * (2f / 3)) / 32, (centerY + armLength * (2f / 3)) / 32, 0);
					armBodies[i].setLinearVelocity((1f / 3) * speed, speed * (-2f / 3));
					if (player.collidesWith(armSprites[i]) && player.resetFlag && !player.gameOver)
						player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().a, speed * (-2f / 3)));
					armPhase[i] = 3;
				} else if (armSprites[i].A() < centerY - armLength * (2f / 3) && armSprites[i].z() < centerX + armLength * (2f / 3) && armPhase[i] == 4) {
					armBodies[i].setTransform((centerX + armLength * (2f / 3)) / 32, (centerY - armLength * (2f / 3)) / 32, 0);
					armBodies[i].setLinearVelocity(speed * (-2f / 3), speed * (-1f / 3));
					if (player.collidesWith(armSprites[i]) && player.resetFlag && !player.gameOver)
						player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().a, speed * (-1f / 3)));
					armPhase[i] = 5;
				} else if (armSprites[i].A() > centerY - armLength * (2f / 3) && armSprites[i].z() < centerX - armLength * (2f / 3) && armPhase[i] == 6) {
					armBodies[i].setTransform((centerX - armLength * (2f / 3)) / 32, (centerY - armLength * (2f / 3)) / 32, 0);
					armBodies[i].setLinearVelocity(speed * (-1f / 3), speed * (2f / 3));
					armPhase[i] = 7;
				}

			}
		}
	}

	public abstract void onTick();
}
