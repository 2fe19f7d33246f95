/*
 * Gives each enemy and shot a single per-frame handler, installed by setup(). The handler waits
 * until the camera comes close, calls activate() once, and after that runs the item's own timer
 * list, ground detection, any pending animation stop and tick() on every frame. Hits go through
 * takeHit() and onHit(), and GameHud.resolveCollision reads countdown, canDamage, consumed and
 * flashing to decide who hurts whom. finished halts the whole handler, while consumed stops only
 * tick() and hits; destroy() removes the body at once and removes the sprite in a posted task.
 */
package com.talbevia.enemy;

import com.talbevia.core.GameContext;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of enemies and their shots: a sprite with a body that wakes up (activate()) once the camera
 * comes near, then runs tick() and its own timers every frame. countdown is the number of hits it
 * still takes; takeHit() spends one and lets onHit() react.
 */
public abstract class Item extends org.andengine.c.e.a_2 implements Serializable {
    public Body body;
    /**
     * At 0, takeHit() ignores further hits and resolveCollision skips the item.
     */
    public int countdown;
    public boolean onGround;
    /** Tile to stop on, applied on the next frame; -1 when none is pending. */
    public int pendingStopTile = -1;
    public boolean fixedPosition;
    /**
     * While this is true, a player with the star passes through the item without hitting it again.
     */
    public boolean flashing;
    public boolean canDamage = true;
    /**
     * Set only by destroy(); it stops tick(), takeHit() and every resolveCollision check.
     */
    public boolean consumed;
    /**
     * Set once by the frame handler and never cleared, so activate() runs at most once.
     */
    private boolean active;
    private boolean finished;
    private final org.andengine.b.a.a_2 camera;
    private final org.andengine.d.a.a.e world;
    /**
     * Run only from setup()'s handler, so nothing added here advances before setup() or while the
     * item waits for the camera.
     */
    private final ArrayList<org.andengine.b.b.c> timers = new ArrayList<org.andengine.b.b.c>();

    public Item(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom, final int hits, final org.andengine.d.a.a.e world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera) {
        super(x, y, region, vbom);
        this.camera = camera;
        this.world = world;
        this.countdown = hits;
        // Called from Item's constructor, so an override runs before the subclass's field
        // initialisers and constructor body, and can use only its arguments and what has been set
        // above.
        this.onFixtureCreated(world, fixtureDef);
    }

    /** Hook for the fixture definition before a subclass builds its body from it. */
    public void onFixtureCreated(final org.andengine.d.a.a.e world, final FixtureDef fixtureDef) {
    }

    /**
     * Starts the per-frame work, once the subclass is set up: activation when the camera is near
     * (the window the moving platforms use), then the item's timers and tick().
     */
    public void setup() {
        this.a(new org.andengine.b.b.c() {
            @Override
            public void a_(final float pSecondsElapsed) {
                if (Item.this.finished) {
                    return;
                }
                if (!Item.this.active) {
                    // Worked: with camera.m() at 1000, an item at z() 1650 gives dx 650 and wakes.
                    // One at 1704 (dx 704) or at 400 (dx -600) keeps waiting.
                    final float dx = Item.this.z() - Item.this.camera.m();
                    if (dx >= 704 || dx <= -600) {
                        return;
                    }
                    Item.this.active = true;
                    Item.this.activate();
                }
                // Index loop: timers may add timers, and clearTimers() may empty the list.
                for (int i = 0; i < Item.this.timers.size(); i++) {
                    Item.this.timers.get(i).a_(pSecondsElapsed);
                }
                // Raised each frame the body rests vertically, after the timers ran: the landing
                // handlers clear it, so they resume walking once per landing.
                if (Item.this.body != null && Item.this.body.getLinearVelocity().b == 0.0f) {
                    Item.this.onGround = true;
                }
                if (Item.this.pendingStopTile >= 0) {
                    // Taken on the next pass through here, then reset to -1, so each request is
                    // applied once.
                    Item.this.stopAnimationAt(Item.this.pendingStopTile);
                    Item.this.pendingStopTile = -1;
                }
                if (!Item.this.consumed) {
                    Item.this.tick();
                }
            }

            @Override
            public void b_() {
            }
        });
    }

    public abstract void activate();

    /** Per frame, once active. */
    public abstract void tick();

    /** Reaction to a hit; subclasses add theirs. Out of hits, it no longer hurts on contact. */
    public void onHit() {
        // An override that skips this call keeps the item harmful at zero hits.
        if (this.countdown <= 0) {
            this.canDamage = false;
        }
    }

    /** Hits count only once active and while hits remain. */
    public void takeHit() {
        if (!this.active || this.consumed || this.countdown <= 0) {
            return;
        }
        // countdown drops before onHit(), so onHit() sees the new value: from 1, a hit leaves 0
        // and canDamage false.
        this.countdown--;
        this.onHit();
    }

    /** Hit feedback outside a flash. */
    public void playHitSound() {
        if (GameContext.getInstance().hitSound != null) {
            GameContext.getInstance().hitSound.e();
        }
    }

    public void addTimer(final org.andengine.b.b.b.b timer) {
        this.timers.add(timer);
    }

    public void addUpdateHandler(final org.andengine.b.b.c handler) {
        // Same list as addTimer(); both kinds run in the order they were added and are cleared
        // together.
        this.timers.add(handler);
    }

    public void addModifier(final org.andengine.c.a.h modifier) {
        this.a(modifier);
    }

    /** Stops the timers and update handlers added through this class. */
    public void clearTimers() {
        this.timers.clear();
    }

    /** Stops the running modifiers. */
    public void clearModifiers() {
        this.R();
    }

    /** Alpha; a cleared hit flash may have left it anywhere between 0 and 1. */
    public void setAlpha(final float alpha) {
        this.h(alpha);
    }

    /** Stops the animation on the given tile. */
    public void stopAnimationAt(final int tile) {
        this.d(tile);
    }

    public void setFlipped(final boolean flipped) {
        this.d(flipped);
    }

    /** Plays the frames once, then the listener's c() (the engine call with a listener). */
    public void animateThen(final long[] frames, final org.andengine.c.e.a_2.a_3 listener) {
        this.a(frames, listener);
    }

    /**
     * Back to a looping animation (the engine call with no listener): a one-shot attack is over,
     * so contact hurts again.
     */
    public void animateFrames(final long[] frames, final org.andengine.c.e.a_2.a_3 listener) {
        // animateThen() leaves canDamage as it is; only this call turns it back on.
        this.canDamage = true;
        this.a(frames, listener);
    }

    /** Whether any part of the item is inside the camera's view. */
    public boolean isVisibleTo(final org.andengine.b.a.a_2 view) {
        // Overlap test on each axis: the gap between the two centres must be under half the sum of
        // the two sizes.
        return Math.abs(this.z() - view.m()) < (view.i() + this.B()) / 2 && Math.abs(this.A() - view.n()) < (view.j() + this.D()) / 2;
    }

    /** Done for good (the boss after its defeat frames): hidden, body off, no more updates. */
    public void setFinished(final boolean finished) {
        this.finished = finished;
        this.b(!finished);
        // Stops an attack under way, so a finished item no longer shoots.
        if (finished) this.d(this.aL);
        if (this.body != null) {
            // The body comes back on when finished is set to false again.
            this.body.setActive(!finished);
        }
    }

    /** Used up (a shot that hit): body off and out of the world, hidden, then out of the scene. */
    public void destroy() {
        // consumed and canDamage change first, so the frame handler and resolveCollision stop
        // using the item before it leaves the scene.
        this.consumed = true;
        this.canDamage = false;
        if (this.body != null) {
            this.body.setActive(false);
            this.world.a(this.body);
        }
        this.b(false);
        // Removal from the scene is posted through the engine rather than done inside the caller.
        GameContext.getInstance().engine.a(new Runnable() {
            @Override
            public void run() {
                Item.this.N();
            }
        });
    }
}
