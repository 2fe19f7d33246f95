/*
 * Creates its own body from the sprite, tagged "bullet", inactive and registered with the world,
 * then calls setup(). activate() switches the body on with a fixed leftward velocity. A hit goes
 * to Item first, and the shot is destroyed once countdown is zero or below. Each frame it is also
 * destroyed when it is past the left view edge, unless it is already consumed.
 */
package com.talbevia.physics.enemy;

import com.talbevia.enemy.Item;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * A shot. Spawned left of its shooter, it flies left at a steady speed and is destroyed when a
 * hit spends it or once it has passed the left edge of the camera's view.
 */
public abstract class Projectile extends Item {
    /** Speed in metres per second (32 px each). */
    static final float SPEED = 8.0f;
    /** Set by the subclass on an enemy hit, just before destroy(). */
    public int offsetX;
    private final org.andengine.b.a.a_2 camera;

    public Projectile(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom, final org.andengine.d.a.a.e world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera) {
        // One hit spends a shot.
        super(x, y, region, vbom, 1, world, bodyType, fixtureDef, camera);
        this.camera = camera;
        this.body = org.andengine.d.a.a.d.a(world, this, bodyType, fixtureDef);
        this.body.setUserData("bullet");
        this.body.setActive(false);
        world.a(new org.andengine.d.a.a.b(this, this.body, true, false));
        // Runs only after the body exists and has been tagged and registered.
        this.setup();
    }

    @Override
    public void activate() {
        this.body.setActive(true);
        // Negative x is leftward; 8 m/s at 32 px per metre is 256 px per second.
        this.body.setLinearVelocity(-SPEED, 0.0f);
    }

    @Override
    public void onHit() {
        super.onHit();
        if (this.countdown <= 0) {
            this.destroy();
        }
    }

    @Override
    protected void a(final float pSecondsElapsed) {
        super.a(pSecondsElapsed);
        // Past the left edge of the view (a shot fired from just right of the view flies in first).
        if (!this.consumed && this.z() + this.B() / 2 < this.camera.m() - this.camera.i() / 2) {
            this.destroy();
        }
    }
}
