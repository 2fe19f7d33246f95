/*
 * Player entity tied to a fixed-rotation, bullet-mode Box2D dynamic body with a main polygon
 * fixture and a foot box, plus a separate line body that follows camera.b(). An anonymous
 * connector runs on each update: it runs the onDeath test, adds fall speed, sets horizontal speed
 * from facing, power and ground state, and scrolls the camera. Pipe, respawn and balloon moves
 * make the body kinematic, set moveLocked and transitioning, and chain l objects and b timers
 * whose callbacks unlock them. Music handoffs share the hud's currentMusic with pendingScene and
 * savedScene.
 */
package com.talbevia.physics;

import com.talbevia.core.GameContext;
import com.talbevia.level.GameHud;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.c.a.o;
import org.andengine.c.a.p;
import org.andengine.c.b.b;

/**
 * Subclasses supply onDeath, which the connector calls.
 */
public abstract class Player extends org.andengine.c.e.a_2 {
    /**
     * Track saved by startStar; endStar or the end of the flash sequence puts it
     * back.
     */
    org.andengine.a.b.a_2 savedScene;
    /**
     * Holds the currentMusic to bring back after a pipe or respawn move: enterPipe and respawnAt
     * store it, and exitPipe and PipeExitCallback put it back into currentMusic.
     */
    org.andengine.a.b.a_2 pendingScene;

    public boolean frozen = false;
    /**
     * Set by setMoving and cleared by stopHorizontal; while it is true and lives is above 0, the
     * connector rewrites the horizontal velocity on every update.
     */
    public boolean moving = false;
    /**
     * Picks the sign of the connector's speed and which d(...) call it makes; only setMoving
     * changes it.
     */
    private boolean facingRight = true;
    /**
     * Adds 4 to every connector speed when true.
     */
    private boolean boosted = false;
    private boolean jumpBoostEnabled = false;
    /**
     * True while a playStateAnimation sequence runs. It blocks updateAnimation's grounded branch
     * and keeps the connector from restoring damping 3; state 1's powered airborne path clears it
     * at once.
     */
    public boolean busy = false;
    /**
     * Above 0 means grounded for the speed and animation choices. The code sets it to 0 or 1
     * rather than counting contacts.
     */
    public int groundContacts = 0;
    /**
     * Counts jump() calls since the last setGrounded, which zeroes it.
     */
    public long jumpTimer = 0L;

    /**
     * The constructor ends by setting it to 2. At 0 or below, jump, stopHorizontal, the
     * connector's speed step and updateAnimation's grounded branch do nothing.
     */
    public int lives = 0;
    /**
     * Set by every move and by playStateAnimation, flash and startStar; each clears it in its own
     * later callback or timer.
     */
    public boolean transitioning = false;
    public boolean starActive = false;
    public boolean exploded = false;
    /**
     * When true, stopHorizontal also passes the idle value to d.
     */
    public boolean resetFlag = false;
    /**
     * Stops the connector's onDeath test and keeps the music handoffs from calling e() or g() on
     * the new track.
     */
    public boolean gameOver = false;

    /**
     * Powered speeds: walkSpeed while groundContacts is above 0 and runSpeed otherwise, each plus
     * 4 when boosted.
     */
    private int walkSpeed = 5;
    private int runSpeed = 8;
    /**
     * Also the unpowered horizontal speed in the connector. It is 11 normally and 0 while a
     * playStateAnimation listener holds it, which stops unpowered sideways motion;
     * getSpriteVariant and updateAnimation test it against 11.
     */
    public int frameIndex = 11;
    /**
     * 0 or below takes the flat-topped shape and the 0 and 9 aL values. Above 0 the top vertex
     * sits at 0.56 of the half height, and form 2 also picks the 11 and 20 values and the 20-entry
     * frame tables.
     */
    public int form = 0;
    public boolean hidden = false;
    /**
     * Passed to e, f and g when the form changes; standScale and crouchScale hold the same value.
     */
    private float standScale = 0.69F;
    private float crouchScale = 0.69F;
    private float walkScale = 0.9F;
    /**
     * Switches the connector to walkSpeed and runSpeed, skips the extra 1.5 of fall speed, and
     * selects the four-frame 120 ms clips.
     */
    public boolean powered = false;
    /**
     * Set by enterPipe and respawnAt and left set across the bonus room; exitPipe and respawnAt's
     * timer clear it.
     */
    private boolean inTransition = false;
    public boolean moveLocked = false;
    /**
     * Lets updateAnimation's powered air branch start its clip once even when aE is set; only
     * playStateAnimation(1) sets it.
     */
    private boolean animPending = false;

    float scale = 1.0F;
    /**
     * The tables below copy this value when the fields initialize, so changing frameDuration later
     * leaves them unchanged; it must be declared before them to compile.
     */
    long frameDuration = 60L;
    /**
     * Nine entries with a leading 0. The jump tables have twenty entries with twelve leading zeros
     * and serve form 2 in updateAnimation.
     */
    long[] walkDurations = { 0L, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration };
    long[] jumpDurations = { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration };
    /**
     * Used by updateAnimation when frameIndex isn't 11 and sprinting is false.
     */
    long slowFrameDuration = 30L;
    long[] slowWalkDurations = { 0L, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration };
    long[] slowJumpDurations = { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration, slowFrameDuration };
    /**
     * Used whenever powered is set.
     */
    long fastFrameDuration = 100L;
    long[] fastWalkDurations = { 0L, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration };
    long[] fastJumpDurations = { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration, fastFrameDuration };

    /**
     * Keeps the default tables even when frameIndex isn't 11.
     */
    public boolean sprinting = false;
    /**
     * jump() writes it into the body's .b velocity and keeps .a.
     */
    public int jumpSpeed = 20;
    public int maxFallSpeed = 17;
    /**
     * While jumpBoostEnabled is set, every jump copies this into jumpSpeed. Nothing sets
     * jumpSpeed back to 20.
     */
    int boostJumpSpeed = 40;
    public float offset = 0.0F;
    public boolean jumpLocked = false;
    public boolean airborne = false;
    /**
     * Velocity saved when a playStateAnimation sequence holds a jumping body kinematic; only its
     * .b part is put back when the sequence ends.
     */
    private com.badlogic.gdx.a.a_2 savedVelocity = new com.badlogic.gdx.a.a_2();
    /**
     * Tells the sequence's finish callback that it must make the body dynamic again.
     */
    public boolean kinematic = false;
    public org.andengine.d.a.a.e physicsWorld;

    /**
     * These filter bits are used only when rebuildFixture creates a new main fixture. The
     * constructor's fixture takes its filter from bodyFixtureDef.
     */
    private short collisionMask;
    private short categoryBits;

    public b bodySprite;
    public org.andengine.b.a.a_2 camera;
    /**
     * The current main fixture. rebuildFixture destroys it and assigns the replacement, so it
     * always names the fixture to destroy next.
     */
    Fixture bodyFixture;
    public Body body;
    /**
     * Separate body that the connector and alignLineToCamera move to camera.b() / 32, keeping its
     * world center's .b.
     */
    private Body lineBody;
    /**
     * Registered with physicsWorld at the end of the constructor; its a_ override carries the
     * per-update rules.
     */
    public org.andengine.d.a.a.b connector;

/**
 * bodyFixtureDef supplies the main polygon's settings, footFixtureDef gets its shape overwritten
 * with the foot box, and lineFixtureDef goes to lineBody. Fixtures are told apart by their user
 * data strings.
 */
public Player(final float pX, final float pY, final org.andengine.opengl.d.e pVertexBufferObjectManager, final org.andengine.b.a.a_2 pCamera, final org.andengine.d.a.a.e pPhysicsWorld, final FixtureDef bodyFixtureDef, final FixtureDef lineFixtureDef, final FixtureDef footFixtureDef, final int initialForm) {
        super(pX, pY, GameContext.getInstance().playerTextureRegion, pVertexBufferObjectManager);
        physicsWorld = pPhysicsWorld;
        collisionMask = 1995;
        categoryBits = 2;
        form = initialForm;
        J();
        // Above 0 uses walkScale through g; otherwise standScale and crouchScale go through e and
        // f.
        if (initialForm > 0) {
            g(walkScale);
        } else {
            e(standScale);
            f(crouchScale);
        }
        bodySprite = new b(B() / 2.0F, D() / 2.0F - 10.0F, B() * 0.5F, D() * 0.7F, pVertexBufferObjectManager);
        bodySprite.h(0.0F);
        c(bodySprite);
        camera = pCamera;

        // Example with B() and D() both 64: halfWidth is 1.2 and halfHeight 0.9, so x runs between
        // ±0.408 and y from -0.882 up to 0.504 when form is above 0, or up to 0 otherwise.
        // rebuildFixture repeats this math.
        float heightFactor = form > 0 ? 0.56F : 0.0F;
        float halfWidth = B() * 0.6F / 32.0F;
        float halfHeight = D() * 0.45F / 32.0F;
        float topVertexY = heightFactor * halfHeight;
        float bottomVertexY = -halfHeight * 4.9F / 5.0F;
        float leftVertexX = -halfWidth * 1.7F / 5.0F;
        float rightVertexX = halfWidth * 1.7F / 5.0F;
        // Points go bottom right, top right, top left, bottom left, which is counter-clockwise
        // with y pointing up.
        Body playerBody = org.andengine.d.a.a.d.a(pPhysicsWorld, this, new com.badlogic.gdx.a.a_2[] { new com.badlogic.gdx.a.a_2(rightVertexX, bottomVertexY), new com.badlogic.gdx.a.a_2(rightVertexX, topVertexY), new com.badlogic.gdx.a.a_2(leftVertexX, topVertexY), new com.badlogic.gdx.a.a_2(leftVertexX, bottomVertexY), }, BodyDef.BodyType.DynamicBody, bodyFixtureDef);
        // Index 0 is the only fixture at this point; the foot fixture is added below.
        bodyFixture = playerBody.getFixtureList().get(0);
        body = playerBody;
        body.setUserData("player");
        body.setFixedRotation(true);
        body.getFixtureList().get(0).setUserData("playerBody");
        body.setBullet(true);

        PolygonShape footShape = new PolygonShape();
        // setAsBox takes half extents: the box is 1.212 wide and 0.625 tall, centered 1.36 below
        // the body origin, so it spans y from -1.6725 to -1.0475.
        footShape.setAsBox(0.606F, 0.3125F, new com.badlogic.gdx.a.a_2(0.0F, -1.36F), 0.0F);
        footFixtureDef.shape = footShape;
        Fixture footFixture = body.createFixture(footFixtureDef);
        footFixture.setUserData("foot");
        // Box2D copies the shape into the fixture, so the PolygonShape can be disposed once
        // createFixture returns.
        footShape.dispose();

        lineBody = org.andengine.d.a.a.d.a(pPhysicsWorld, 0.0F, 0.0F, 0.0F, 2000.0F, lineFixtureDef);
        lineBody.setUserData("line");

        // a_ calls super first, then pCamera.a_(0.1F), on every update before the game rules
        // below.
        connector = new org.andengine.d.a.a.b(this, body, true, false) {
            @Override
            public final void a_(final float pSecondsElapsed) {
                super.a_(pSecondsElapsed);
                pCamera.a_(0.1F);

                // Skipped while moveLocked, which pipe and respawn moves set, and once
                // the game is over. Example with D() 64: onDeath runs once A() reaches -32 and again
                // on every update while that holds.
                if (!moveLocked && !gameOver) {
                    float halfHeight = Player.this.D() / 2.0F;
                    if (Player.this.A() <= -halfHeight) onDeath();
                }

                // Falling bodies drop faster and without damping.
                if (body.getLinearVelocity().b < 0.0F && body.isActive() && body.getType() == BodyDef.BodyType.DynamicBody) {
                    body.setLinearDamping(0.0F);
                    if (!powered) body.setLinearVelocity(body.getLinearVelocity().a, body.getLinearVelocity().b - 1.5F);
                } else if (!busy) {
                    body.setLinearDamping(3.0F);
                }

                // Runs on every update, so while moving it overrides any horizontal velocity left
                // by contacts.
                if (moving && lives > 0) {
                    int boost;
                    if (boosted) {
                        boost = 4;
                    } else {
                        boost = 0;
                    }

                    if (body.isActive() && body.getType() == BodyDef.BodyType.DynamicBody) {
                        if (!facingRight) {
                            if (powered) {
                                // Powered speeds are 5 on the ground and 8 in the air, before the
                                // boost.
                                if (groundContacts > 0) {
                                    body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-(boost + walkSpeed), body.getLinearVelocity().b));
                                } else {
                                    body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-(boost + runSpeed), body.getLinearVelocity().b));
                                }
                            } else {
                                // Unpowered speed is boost plus frameIndex: 11 normally, 15 when
                                // boosted, and 0 or 4 while a sequence holds frameIndex at 0.
                                body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-(boost + frameIndex), body.getLinearVelocity().b));
                            }
                            Player.this.d(true);
                        } else {
                            if (powered) {
                                if (groundContacts > 0) {
                                    body.setLinearVelocity(new com.badlogic.gdx.a.a_2(boost + walkSpeed, body.getLinearVelocity().b));
                                } else {
                                    body.setLinearVelocity(new com.badlogic.gdx.a.a_2(boost + runSpeed, body.getLinearVelocity().b));
                                }
                            } else {
                                body.setLinearVelocity(new com.badlogic.gdx.a.a_2(boost + frameIndex, body.getLinearVelocity().b));
                            }

                            // Scroll the camera forward and keep the blocking line at its left edge.
                            if (Player.this.z() > 600.0F && pCamera.b() < Player.this.z() - 600.0F && Player.this.z() < pCamera.c() - 600.0F) {
                                pCamera.a(Player.this.z() - 600.0F, pCamera.c(), pCamera.d());
                                lineBody.setTransform(new com.badlogic.gdx.a.a_2(pCamera.b() / 32.0F, lineBody.getWorldCenter().b), 0.0F);
                            }
                            Player.this.d(false);
                        }
                    }
                }
            }
        };

        pPhysicsWorld.a(connector);
        pCamera.p = this;
        lives = 2;
    }

    /**
     * Needed after code sets the camera directly, because the connector moves lineBody only during
     * its own scroll.
     */
    public final void alignLineToCamera() {
        lineBody.setTransform(new com.badlogic.gdx.a.a_2(camera.b() / 32.0F, lineBody.getWorldCenter().b), 0.0F);
    }

    /**
     * 1 when frameIndex is 11, 2 for any other value, such as the 0 held during a
     * playStateAnimation sequence.
     */
    public final int getSpriteVariant() {
        return frameIndex == 11 ? 1 : 2;
    }

    /**
     * Leaves a 0 alone so a running sequence keeps its hold; that sequence restores its own
     * savedFrame at the end.
     */
    public final void resetFrame() {
        if (frameIndex != 0) frameIndex = 11;
        if (aE) updateAnimation();
    }

    /**
     * formChangeSound plays for any value, but only 1 and 2 change anything. For 1 the taller
     * shape is built before form is set; for 2, playStateAnimation reads form while it still holds
     * the old value.
     */
    public final void changeForm(final int newForm) {
        if (GameContext.getInstance().formChangeSound != null) GameContext.getInstance().formChangeSound.e();
        if (newForm == 1)  {
            rebuildFixture(false);
            form = 1;
        } else if (newForm == 2) {
            playStateAnimation(2);
            form = 2;
        }
    }

    /**
     * The moveLocked guard turns a second call during any move into a no-op. The body stays
     * kinematic through an l from A() to A() - 150, then a b built with 0.3F swaps the music, puts
     * a dynamic body at targetX and 23.4375 (750 / 32), and unlocks. inTransition stays set for
     * exitPipe or respawnAt.
     */
    public final void enterPipe(final float targetX, final float cameraX, final GameHud hud, final float cameraRight) {
        if (!moveLocked) {
            // Ends any star sequence first, so that sequence's finish callback skips restoring
            // savedScene over the music set here.
            endStar();
            if (GameContext.getInstance().pipeSound != null) GameContext.getInstance().pipeSound.e();
            // Box2D kinematic bodies ignore gravity and forces, and the connector's fall and speed
            // steps skip them.
            body.setType(BodyDef.BodyType.KinematicBody);
            transitioning = true;
            moveLocked = true;
            inTransition = true;
            a(new org.andengine.c.a.l(1.5F, A(), A() - 150.0F, new org.andengine.c.a.h.a_2() {
                @Override
                public final void a(Object pObject) {
                    setFootState();
                }

                @Override
                public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                    // Moves the body to the entity's z() and A(), divided by 32, before the b
                    // handler runs.
                    body.setTransform(z() / 32.0F, A() / 32.0F, 0.0F);
                    GameContext.getInstance().hud.playPipeSound();
                    Player.this.a(new org.andengine.b.b.b.b(0.3F, new org.andengine.b.b.b.a_2() {
                        @Override
                        public final void a(final org.andengine.b.b.b.b pTimerHandler) {
                            GameContext.getInstance().hud.dimmer.b(true);
                            // Saves the level's currentMusic so exitPipe can put it back.
                            pendingScene = GameContext.getInstance().hud.currentMusic;
                            if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.f();

                            // Only pipeIndex 0 and 2 have their own track. For any other value
                            // currentMusic stays the one just given f(), and k() and e() are then
                            // called on it.
                            if (hud.pipeIndex == 0) {
                                GameContext.getInstance().hud.currentMusic = GameContext.getInstance().pipeIndexZeroMusic;
                            } else if (hud.pipeIndex == 2) {
                                GameContext.getInstance().hud.currentMusic = GameContext.getInstance().pipeIndexTwoMusic;
                            }

                            if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.k();
                            if (!gameOver && GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.e();
                            body.setType(BodyDef.BodyType.DynamicBody);
                            // The camera gets cameraX + 64 and cameraRight and keeps its current
                            // d().
                            camera.a(cameraX + 64.0F, cameraRight, camera.d());
                            body.setTransform(targetX / 32.0F, 23.4375F, 0.0F);
                            hud.showHud();
                            moveLocked = false;
                            // An unpowered player is marked grounded first. refreshState itself
                            // doesn't read groundContacts, but updateAnimation does.
                            if (powered) {
                                refreshState();
                            } else {
                                groundContacts = 1;
                                refreshState();
                            }
                            transitioning = false;
                        }
                    }));
                }
            }));
        }
    }

    /**
     * Reverse of enterPipe, also guarded by moveLocked. The first l runs from A() to A() - 150,
     * and its finish puts pendingScene back into currentMusic. After a b built with 0.3F, the body
     * and camera jump to the target, a second l runs, and its finish unlocks everything, marks the
     * player grounded and sets pipeExited.
     */
    public final void exitPipe(final float targetX, final float targetY, final float cameraRight, final GameHud hud) {
        if (!moveLocked) {
            if (GameContext.getInstance().pipeSound != null) GameContext.getInstance().pipeSound.e();
            body.setType(BodyDef.BodyType.KinematicBody);
            // Runs before the lock is set; stopHorizontal only needs lives above 0.
            stopHorizontal();
            setFootState();
            moveLocked = true;
            transitioning = true;
            hud.hideHud();
            a(new org.andengine.c.a.l(1.5F, A(), A() - 150.0F, new org.andengine.c.a.h.a_2() {
                @Override
                public final void a(Object pObject) {
                    setFootState();
                }

                @Override
                public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                    if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.f();
                    GameContext.getInstance().hud.currentMusic = pendingScene;
                    if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.k();
                    if (!gameOver && GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.e();
                    body.setTransform(z() / 32.0F, A() / 32.0F, 0.0F);
                    GameContext.getInstance().hud.playPipeSound();
                    Player.this.a(new org.andengine.b.b.b.b(0.3F, new org.andengine.b.b.b.a_2() {
                        @Override
                        public final void a(final org.andengine.b.b.b.b pTimerHandler) {
                            body.setTransform(targetX / 32.0F, targetY / 32.0F, 0.0F);
                            // The camera goes to targetX - 600, and lineBody is then moved to it.
                            camera.a(targetX - 600.0F, cameraRight, camera.d());
                            alignLineToCamera();
                            // Runs from 572 - targetY to 764 - targetY; for example, targetY 200
                            // gives 372 to 564.
                            Player.this.a(new org.andengine.c.a.l(1.5F, 572.0F - targetY, 704.0F - targetY + 60.0F, new org.andengine.c.a.h.a_2() {
                                @Override
                                public final void a(Object pObject) {
                                    setIdleState();
                                }

                                @Override
                                public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                                    GameContext.getInstance().hud.dimmer.b(false);
                                    // Keeps x at targetX and takes the entity's current A().
                                    body.setTransform(targetX / 32.0F, A() / 32.0F, 0.0F);
                                    body.setType(BodyDef.BodyType.DynamicBody);
                                    hud.showHud();
                                    transitioning = false;
                                    inTransition = false;
                                    moveLocked = false;
                                    groundContacts = 1;
                                    setIdleState();
                                    transitioning = false;
                                    GameContext.getInstance().hud.flags.pipeExited = true;
                                }
                            }));
                        }
                    }));
                }
            }));
        }
    }

    /**
     * There is no moveLocked guard, so it runs even while a pipe or balloon move holds the lock.
     * It ends any star sequence, dips through an l, then a b built with 0.3F switches to
     * respawnMusic and drops a dynamic body at targetX.
     */
    public final void respawnAt(final org.andengine.c.e.e checkpoint, final float targetX, final float targetCameraX, final float cameraRight) {
        float spawnY;
        float spawnX;
        endStar();
        // Set from enterPipe until exitPipe: in the bonus room, pendingScene holds the level's track.
        final boolean inBonusRoom = inTransition;
        transitioning = true;
        if (GameContext.getInstance().respawnSound != null) GameContext.getInstance().respawnSound.e();
        inTransition = true;
        moveLocked = true;
        body.setType(BodyDef.BodyType.KinematicBody);
        stopHorizontal();

        // Offsets depend on form. Example: with checkpoint A() 300 and D() 64, spawnY is 300 - 32
        // + 37 = 305 for form 0 or below and 284 above it; spawnX is checkpoint.z() - 29 or - 31.
        if (form <= 0) {
            spawnX = checkpoint.z() - 29.0F;
            spawnY = checkpoint.A() - D() / 2.0F + 37.0F;
        } else {
            spawnX = checkpoint.z() - 31.0F;
            spawnY = checkpoint.A() - D() / 2.0F + 16.0F;
        }

        body.setTransform(spawnX / 32.0F, spawnY / 32.0F, 0.0F);
        c(spawnY);
        b(spawnX);
        d(false);
        // Read after the c and b calls. Example: checkpoint A() 300 and A() 305 give 900 - (300 -
        // 305) = 905.
        final float dipDownY = 900.0F - (checkpoint.A() - A());

        a(new org.andengine.c.a.l(2.0F, A(), dipDownY, new org.andengine.c.a.h.a_2() {
            @Override
            public final void a(Object pObject) {
                refreshState();
            }

            @Override
            public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                body.setTransform(z() / 32.0F, A() / 32.0F, 0.0F);
                GameContext.getInstance().hud.playPipeSound();
                Player.this.a(new org.andengine.b.b.b.b(0.3F, new org.andengine.b.b.b.a_2() {
                    @Override
                    public final void a(final org.andengine.b.b.b.b pTimerHandler) {
                        // Saved so that PipeExitCallback or exitPipe can bring the level track
                        // back; in the bonus room enterPipe has saved it already.
                        if (!inBonusRoom) pendingScene = GameContext.getInstance().hud.currentMusic;
                        if (GameContext.getInstance().hud.currentMusic != null) {
                            GameContext.getInstance().hud.currentMusic.f();
                        }
                        // respawnMusic replaces currentMusic in either room.
                        GameContext.getInstance().hud.currentMusic = GameContext.getInstance().respawnMusic;
                        if (GameContext.getInstance().hud.currentMusic != null) {
                            GameContext.getInstance().hud.currentMusic.k();
                        }
                        if (!gameOver && GameContext.getInstance().hud.currentMusic != null) {
                            GameContext.getInstance().hud.currentMusic.e();
                        }
                        GameContext.getInstance().hud.dimmer.b(true);
                        // Body set at targetX and 15.625 (500 / 32) and made dynamic; the camera
                        // goes to targetCameraX + 64.
                        body.setTransform(targetX / 32.0F, 500.0F / 32.0F, 0.0F);
                        body.setType(BodyDef.BodyType.DynamicBody);
                        camera.a(targetCameraX + 64.0F, cameraRight, camera.d());
                        // Cleared even after a bonus-room respawn; pendingScene keeps the value
                        // saved earlier.
                        inTransition = false;
                        moveLocked = false;
                        transitioning = false;
                    }
                }));
            }
        }));
    }

    /**
     * Carries the player, at the offset it boarded with, along the balloon's 2 s rise to y 900
     * (started by the caller), with the controls hidden. Then the balloon is hidden and the player
     * drops back in from y 800.
     */
    public final void rideBalloon(final org.andengine.c.e.e balloon, final org.andengine.c.e.c left, final org.andengine.c.e.c right, final org.andengine.c.e.c jump) {
        // Returns at once if a move already holds moveLocked.
        if (moveLocked) return;
        stopHorizontal();
        moveLocked = true;
        transitioning = true;
        left.b(false);
        right.b(false);
        jump.b(false);
        body.setType(BodyDef.BodyType.KinematicBody);
        body.setLinearVelocity(0.0F, 0.0F);
        // Offsets are fixed at boarding, so the player keeps its place relative to the balloon
        // while the balloon moves.
        final float offsetX = z() - balloon.z();
        final float offsetY = A() - balloon.A();
        // VisibilityCallback calls b(false) on the balloon when its finish callback runs.
        a(new org.andengine.c.a.c(2.0F, new VisibilityCallback(this, balloon)));
        a(new org.andengine.b.b.c() {
            float elapsed = 0.0F;

            @Override
            public final void a_(final float pSecondsElapsed) {
                // The guard makes the release below run exactly once. Example: elapsed 1.98 plus a
                // 0.03 step gives 2.01, so that update places the body at y 25 (800 / 32) and
                // releases it.
                if (elapsed >= 2.0F) return;
                elapsed += pSecondsElapsed;
                float x = (balloon.z() + offsetX) / 32.0F;
                if (elapsed < 2.0F) {
                    body.setTransform(x, (balloon.A() + offsetY) / 32.0F, 0.0F);
                    return;
                }
                body.setTransform(x, 800.0F / 32.0F, 0.0F);
                // x still follows the balloon's last z(); the body becomes dynamic and the three
                // controls are re-enabled.
                body.setType(BodyDef.BodyType.DynamicBody);
                left.b(true);
                right.b(true);
                jump.b(true);
                moveLocked = false;
                transitioning = false;
            }

            @Override
            public final void b_() {
            }
        });
    }

    /**
     * isSmall true gives a top vertex of 0 and playStateAnimation(1); false puts it at 0.56 of the
     * half height and plays state 0. The sequence starts before the new fixture exists.
     */
    private void rebuildFixture(boolean isSmall) {
        // Until createFixture below, the body has only the foot fixture and bodyFixture names a
        // destroyed one.
        body.destroyFixture(bodyFixture);
        float heightFactor;

        if (isSmall) {
            playStateAnimation(1);
            heightFactor = 0.0F;
        } else {
            heightFactor = 0.56F;
            playStateAnimation(0);
        }

        float halfWidth = B() * 0.6F / 32.0F;
        float halfHeight = D() * 0.45F / 32.0F;
        float topVertexY = heightFactor * halfHeight;
        float bottomVertexY = -halfHeight * 4.9F / 5.0F;
        float leftVertexX = -halfWidth * 1.7F / 5.0F;
        float rightVertexX = halfWidth * 1.7F / 5.0F;

        com.badlogic.gdx.a.a_2[] pointsArray = {
            new com.badlogic.gdx.a.a_2(rightVertexX, bottomVertexY),
            new com.badlogic.gdx.a.a_2(rightVertexX, topVertexY),
            new com.badlogic.gdx.a.a_2(leftVertexX, topVertexY),
            new com.badlogic.gdx.a.a_2(leftVertexX, bottomVertexY)
        };

        PolygonShape bodyShape = new PolygonShape();
        bodyShape.set(pointsArray);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = bodyShape;
        // The filter comes from the stored categoryBits and collisionMask; friction 1 and
        // restitution 0 are fixed here, whatever bodyFixtureDef held.
        fixtureDef.filter.categoryBits = categoryBits;
        fixtureDef.filter.maskBits = collisionMask;
        fixtureDef.isSensor = false;
        fixtureDef.friction = 1.0F;
        fixtureDef.restitution = 0.0F;

        bodyFixture = body.createFixture(fixtureDef);
        bodyFixture.setUserData("playerBody");
        bodyShape.dispose();
    }

    /**
     * Sets busy and transitioning. Each state's listener zeroes frameIndex at the start and, at
     * the end, restores it, clears busy and refreshes the animation when moving. A separate b
     * built with 1.0F clears transitioning on its own timing.
     */
    private void playStateAnimation(int state) {
        busy = true;
        transitioning = true;

        // States 0 and 1 alternate two o objects built from the scales in opposite orders, passed
        // with 3.
        if (state == 0) {
            a(new org.andengine.c.a.i(new p(
                new o(walkScale, standScale, walkScale, crouchScale),
                new o(standScale, walkScale, crouchScale, walkScale)), 3,
                new org.andengine.c.a.h.a_2() {
                    // Captured when playStateAnimation is called, not when the animation starts. A 0
                    // there is left by an animation still running, so the default 11 is kept.
                    int savedFrame = frameIndex == 0 ? 11 : frameIndex;

                    @Override
                    public final void a(Object pObject) {
                        frameIndex = 0;
                        // Hold a jumping body in place while the animation plays.
                        if (aL == 9 || aL == 20) {
                            kinematic = true;
                            savedVelocity = new com.badlogic.gdx.a.a_2(body.getLinearVelocity());
                            body.setType(BodyDef.BodyType.KinematicBody);
                            body.setLinearVelocity(0.0F, 0.0F);
                        } else {
                            d(aL);
                        }
                    }

                    @Override
                    public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                        if (kinematic) {
                            // Only the saved .b part comes back; .a restarts at 0 and the
                            // connector supplies it again while moving.
                            body.setLinearVelocity(0.0F, savedVelocity.b);
                            body.setType(BodyDef.BodyType.DynamicBody);
                            kinematic = false;
                        }
                        frameIndex = savedFrame;
                        busy = false;
                        if (aL != 9 && aL != 20 && moving) {
                            updateAnimation();
                        }
                    }
                }
            ));
        } else if (state == 1) {
            // A powered airborne player gets no sequence. The small scales apply at once, and
            // animPending makes updateAnimation start the 120 ms air clip even if aE is set. busy
            // clears here, but transitioning waits for the 1.0F timer.
            if (powered && groundContacts <= 0) {
                e(standScale);
                f(crouchScale);
                animPending = true;
                updateAnimation();
                busy = false;
            } else {
                a(new org.andengine.c.a.i(new p(
                    new o(standScale, walkScale, crouchScale, walkScale),
                    new o(walkScale, standScale, walkScale, crouchScale)), 3,
                    new org.andengine.c.a.h.a_2() {
                        int savedFrame = frameIndex == 0 ? 11 : frameIndex;

                        @Override
                        public final void a(Object pObject) {
                            frameIndex = 0;
                            // Maps form 2 values down, for example 20 to 9 and 11 to 0, so the
                            // jump test below also catches a form 2 jump.
                            aL = aL % 11;
                            if (aL == 9 || aL == 20) {
                                kinematic = true;
                                savedVelocity = new com.badlogic.gdx.a.a_2(body.getLinearVelocity());
                                body.setType(BodyDef.BodyType.KinematicBody);
                                body.setLinearVelocity(0.0F, 0.0F);
                            } else {
                                d(aL);
                            }
                        }

                        @Override
                        public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                            if (kinematic) {
                                body.setLinearVelocity(0.0F, savedVelocity.b);
                                body.setType(BodyDef.BodyType.DynamicBody);
                                kinematic = false;
                            }
                            frameIndex = savedFrame;
                            busy = false;
                            if (aL != 9 && aL != 20 && moving) {
                                updateAnimation();
                            }
                        }
                    }
                ));
            }
        } else if (state == 2) {
            // Read before changeForm sets form to 2, so a change from form 1 passes 5.
            int frameCount = form == 2 ? 4 : 5;

            a(new org.andengine.c.a.i(new org.andengine.c.a.c(0.1F, new org.andengine.c.a.h.a_2() {
                @Override
                public final void a(final Object pObject) {
                    // Swaps between paired values: 0 and 11, 9 and 20.
                    aL = (aL + 11) % 22;
                }

                @Override
                public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                }
            }), frameCount, new org.andengine.c.a.h.a_2() {
                int savedFrame = frameIndex == 0 ? 11 : frameIndex;

                @Override
                public final void a(Object pObject) {
                    frameIndex = 0;
                    if (aL == 9 || aL == 20) {
                        kinematic = true;
                        savedVelocity = new com.badlogic.gdx.a.a_2(body.getLinearVelocity());
                        body.setType(BodyDef.BodyType.KinematicBody);
                        body.setLinearVelocity(0.0F, 0.0F);
                    } else {
                        d(aL);
                    }
                }

                @Override
                public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                    if (kinematic) {
                        body.setLinearVelocity(0.0F, savedVelocity.b);
                        body.setType(BodyDef.BodyType.DynamicBody);
                        kinematic = false;
                    }
                    frameIndex = savedFrame;
                    busy = false;
                    if (aL != 9 && aL != 20 && moving) {
                        updateAnimation();
                    }
                }
            }));
        }

        a(new org.andengine.b.b.b.b(1.0F, new org.andengine.b.b.b.a_2() {
            @Override
            public final void a(final org.andengine.b.b.b.b pTimerHandler) {
                transitioning = false;
            }
        }));
    }

    /**
     * true faces right.
     */
    public final void setMoving(boolean facing) {
        facingRight = facing;
        moving = true;
    }

    /**
     * Keeps the vertical velocity. With no lives left it does nothing, not even clearing moving.
     */
    public final void stopHorizontal() {
        if (lives > 0) {
            moving = false;
            if (resetFlag) {
                if (form == 2) d(11);
                else d(0);
            }
            body.setLinearVelocity(new com.badlogic.gdx.a.a_2(0.0F, body.getLinearVelocity().b));
        }
    }

    /**
     * When grounded, with lives left and not busy, picks a ground cycle, using the 20-entry tables for form
     * 2. Otherwise only a powered player gets the 4-frame, 120 ms air clip; an unpowered airborne
     * player keeps its frame.
     */
    public final void updateAnimation() {
        // busy blocks this branch, and each playStateAnimation sequence calls back here at its end
        // while moving.
        if (groundContacts > 0 && lives > 0 && !busy) {
            if (form == 2) {
                if (powered) {
                    a(fastJumpDurations, null);
                } else if (frameIndex != 11 && !sprinting) {
                    a(slowJumpDurations, null);
                } else {
                    a(jumpDurations, null);
                }
            } else if (powered) {
                a(fastWalkDurations, null);
            } else if (frameIndex != 11 && !sprinting) {
                a(slowWalkDurations, null);
            } else {
                a(walkDurations, null);
            }
        } else if (powered) {
            if (form == 2) {
                long[] frameTimes = { 120L, 120L, 120L, 120L };
                // With aE set, the clip starts only when animPending is set, and that flag is
                // cleared once used.
                if (!aE || animPending) {
                    a(frameTimes, 28, 31, false);
                    animPending = false;
                }
            } else {
                long[] frameTimes = { 120L, 120L, 120L, 120L };
                if (!aE || animPending) {
                    a(frameTimes, 24, 27, false);
                    animPending = false;
                }
            }
        }
    }

    /**
     * Powered: the 120 ms clip is started with true as its last argument, only when aE is false.
     * Unpowered: sets the jump aL, and only for a dynamic body.
     */
    public final void playIdleAnimation() {
        if (powered) {
            if (form == 2) {
                long[] frameTimes = { 120L, 120L, 120L, 120L };
                if (!aE) a(frameTimes, 28, 31, true);
            } else {
                long[] frameTimes = { 120L, 120L, 120L, 120L };
                if (!aE) a(frameTimes, 24, 27, true);
            }
        } else if (body.getType() == BodyDef.BodyType.DynamicBody) {
            if (form == 2) {
                aL = 20;
            } else {
                aL = 9;
            }
        }
    }

    public final void jump() {
        // Blocked while starActive is set by startStar.
        if (lives > 0 && !starActive) {
            jumpTimer += 1L;
            jumpLocked = false;
            if (jumpBoostEnabled) jumpSpeed = boostJumpSpeed;
            // Replaces .b and keeps .a. Example: the default gives .b = 20, and after one boosted
            // jump every later jump gives 40.
            body.setLinearVelocity(new com.badlogic.gdx.a.a_2(body.getLinearVelocity().a, jumpSpeed));
            if (form == 2) {
                d(20);
            } else {
                d(9);
            }
        }
    }

    /**
     * Only while grounded; airborne calls leave aL unchanged. Pipe moves call it so a grounded
     * player takes 32, or 33 in form 2.
     */
    public final void setFootState() {
        if (groundContacts > 0) {
            if (form == 2) {
                aL = 33;
            } else {
                aL = 32;
            }
        }
    }

    /**
     * Also resets jumpTimer, so jump() counts from 1 again.
     */
    public final void setGrounded() {
        groundContacts = 1;
        jumpTimer = 0L;
    }

    /**
     * The 0 it sets sends updateAnimation to its air branch until setGrounded runs.
     */
    public final void clearGrounded() {
        groundContacts = 0;
        if (groundContacts < 0) {
            groundContacts = 0;
        }
    }

    /**
     * Used by the flag and pipe sequences; unlike refreshState, it ignores body type and powered.
     */
    public final void setIdleState() {
        if (form == 2) {
            aL = 11;
        } else {
            aL = 0;
        }
    }

    /**
     * Kinematic bodies are skipped, so a call in the middle of a move leaves aL alone; enterPipe
     * calls it after making the body dynamic again.
     */
    public final void refreshState() {
        if (!powered) {
            if (body.getType() == BodyDef.BodyType.DynamicBody) {
                if (form == 2) {
                    aL = 20;
                } else {
                    aL = 9;
                }
            }
        } else if (body.getType() == BodyDef.BodyType.DynamicBody) {
            playIdleAnimation();
        }
    }

    /**
     * Setting moveLocked or gameOver stops further calls from the connector.
     */
    public abstract void onDeath();

    /**
     * Returns 1 when it shrank the player and 0 when form was already 0 or below. form is zeroed
     * before rebuildFixture, so the state 1 sequence sees form 0.
     */
    public final int powerDown() {
        if (form > 0) {
            if (GameContext.getInstance().powerDownSound != null) GameContext.getInstance().powerDownSound.e();
            form = 0;
            rebuildFixture(true);
            return 1;
        }
        return 0;
    }

    /**
     * Alternates two a_2 objects built with 0.1F, 1 to 0 and 0 to 1, passed with 8; transitioning
     * clears in the finish callback.
     */
    public final void flash() {
        transitioning = true;
        a(new org.andengine.c.a.i(new p(new org.andengine.c.a.a_2(0.1F, 1.0F, 0.0F), new org.andengine.c.a.a_2(0.1F, 0.0F, 1.0F)), 8, new org.andengine.c.a.h.a_2() {
            @Override
            public final void a(Object pObject) {
            }

            @Override
            public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                transitioning = false;
            }
        }));
    }

    /**
     * Saves the current track into savedScene, unless a sequence already running saved it, and
     * plays flashMusic. It also sets starActive, which blocks jump() until the sequence ends or
     * endStar runs.
     */
    public final void startStar() {
        if (!starActive) savedScene = GameContext.getInstance().hud.currentMusic;
        if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.f();
        GameContext.getInstance().hud.currentMusic = GameContext.getInstance().flashMusic;
        if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().flashMusic.k();
        transitioning = true;
        starActive = true;

        // Alternates two b objects built from L(), read now, and a_2.h, passed with 50.
        a(new org.andengine.c.a.i(new p(
            new org.andengine.c.a.b(L(), org.andengine.g.a.c.a_2.h),
            new org.andengine.c.a.b(org.andengine.g.a.c.a_2.h, L())), 50,
            new org.andengine.c.a.h.a_2() {
                @Override
                public final void a(Object pObject) {
                    if (GameContext.getInstance().flashMusic != null) GameContext.getInstance().flashMusic.e();
                }

                @Override
                public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
                    // If endStar has already cleared starActive and restored the track,
                    // nothing more happens.
                    if (starActive) {
                        starActive = false;
                        transitioning = false;
                        GameContext.getInstance().hud.currentMusic = savedScene;
                        // When the b built with 0.6F runs, the restored track gets k() and then
                        // g(), unless music is muted or the game is over.
                        Player.this.a(new org.andengine.b.b.b.b(0.6F, new org.andengine.b.b.b.a_2() {
                            @Override
                            public final void a(final org.andengine.b.b.b.b pTimerHandler) {
                                if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.k();
                                // Not started while music is muted or the game is over.
                                if (!GameContext.getInstance().hud.musicMuted && !gameOver && GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.g();
                            }
                        }));
                    }
                }
            }
        ));
    }

    /**
     * Does nothing unless starActive is set, so enterPipe and respawnAt can call it
     * unconditionally.
     */
    public final void endStar() {
        // Unlike the sequence's finish, it restores savedScene at once and calls only k() on it,
        // not g().
        if (starActive) {
            if (GameContext.getInstance().flashMusic != null) GameContext.getInstance().flashMusic.f();
            starActive = false;
            transitioning = false;
            GameContext.getInstance().hud.currentMusic = savedScene;
            if (GameContext.getInstance().hud.currentMusic != null) GameContext.getInstance().hud.currentMusic.k();
        }
    }

}
