/*
 * Drives a boss enemy from construction to defeat, built on Item and a Box2D body. The constructor
 * scales the sprite by type, builds a four-corner static polygon sized from the sprite, tags the
 * body and leaves it inactive. activate() turns the body on, marks the boss as active in the
 * shared GameContext, swaps the HUD music to bossMusic, pauses the stage and, 0.8 s later, starts
 * the per-type movement, path, jump or attack loop. onHit() flashes the sprite while the inherited
 * countdown is above zero; at zero or below it cancels all timers and modifiers, plays a defeat
 * animation and hands over to the subclass through onAnimationEnd(). The recurring timers skip
 * their work while the player's gameOver flag is set.
 */
package com.talbevia.enemy;

import com.talbevia.core.GameContext;
import com.talbevia.level.GameHud;
import com.talbevia.levelcomplete.SaveEntry;
import com.talbevia.physics.Player;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

/**
 * Subclasses must supply attack(), which only the timers of types 7–12 call, and onAnimationEnd(),
 * which runs when the defeat animation ends. onFixtureCreated() and activate() are final, so
 * subclasses cannot change them.
 */
public abstract class Enemy extends Item {
    /**
     * HUD whose paused flag is set to true both in activate() and at defeat in onHit().
     */
    private GameHud stage;
    /**
     * Player this enemy fights. Its gameOver flag gates every recurring action, and in types 3 and
     * 4 its X position picks the jump direction.
     */
    private Player target;
    /**
     * Frame durations for the defeat animation, filled in by onHit() once countdown runs out.
     */
    private long[] frameDurations;
    /**
     * Variant number, expected in 1–12. It selects the scale, the collision polygon, the behaviour
     * started in activate() and the defeat frame durations.
     */
    private int type;
    /**
     * Set to true in the constructor. onHit() flashes the sprite on a non-fatal hit only while
     * this is true.
     */
    private boolean canTrigger;
    /**
     * Per-frame durations of the looping animation set by each type in activate(). The landing
     * handlers of types 3 and 4 replay it after each jump.
     */
    long[] animDurations;
    Random random = new Random();
    /**
     * Either 1 or -1. Types 3 and 4 set it from the player's position before each jump and
     * multiply the jump velocity by it. It starts at 1.
     */
    int facing = 1;
    /**
     * True during the 0.5 s wind-up before a jump in types 3 and 4. The landing handler returns
     * early while it is set, so the walk animation does not restart while the enemy is standing
     * still to jump.
     */
    boolean attacking = false;

    /**
     * setup() runs before the scale is applied and before the body exists. This object is handed
     * to super together with the given bodyType, but the body assigned below is always created as
     * a StaticBody.
     */
    public Enemy(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e bufferManager, final org.andengine.d.a.a.e engine, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 gl, final int type, final Player player, final GameHud stage) {
        super(x, y, region, bufferManager, 5, engine, bodyType, fixtureDef, gl);
        this.stage = stage;
        this.target = player;
        this.type = type;
        this.canTrigger = true;
        this.setup();
        // Types 2 and 4 are drawn 1.2 times larger, types 7–12 at 0.8, and all other types at the
        // size setup() left.
        if (type == 2 || type == 4) {
            this.setScale(1.2f);
        }
        else if (type == 7 || type == 8 || type == 9 || type == 10 || type == 11 || type == 12) {
            this.setScale(0.8f);
        }
        // w and h are half the sprite's width and height, converted at 32 pixels per physics unit.
        // For example, a 128 by 160 pixel sprite gives w = 2.0 and h = 2.5.
        final float w = this.getWidth() * 0.5f / 32.0f;
        final float h = this.getHeight() * 0.5f / 32.0f;
        // The polygon's top edge sits 3/5 of the half height from the centre, and its bottom edge
        // 4.4/5 of it on the other side. With h = 2.5, offsetY = 1.5 and offsetY2 = -2.2.
        final float offsetY = 3.0f * h / 5.0f;
        final float offsetY2 = -h * 4.4f / 5.0f;
        // The side edges sit at plus and minus 3/5 of the half width. With w = 2.0 these are -1.2
        // and 1.2.
        final float offsetX = -w * 3.0f / 5.0f;
        // The polygon takes these offsets per type. Types 1 and 2 widen the sides by 6/5 and put
        // the top at 0.7 of offsetY. Types 3 and 4 keep the sides with the same 0.7 top. Type 5
        // doubles the bottom offset and keeps the full top. Type 6 scales top and bottom by 0.9.
        // Every other type narrows the sides to 4/5, takes the top at 0.7 and the bottom at 1.05.
        // For type 1 with w = 2.0, the half width is 1.2 × 1.2 = 1.44.
        final float offsetX2 = w * 3.0f / 5.0f;
        new StringBuilder().append(type);
        // Collision box shape depends on the enemy variant
        this.body = org.andengine.d.a.a.d.a(engine, this, (type == 1 || type == 2) ? 
                (new com.badlogic.gdx.a.a_2[] { new com.badlogic.gdx.a.a_2(offsetX2 * 6.0f / 5.0f, offsetY2), new com.badlogic.gdx.a.a_2(offsetX2 * 6.0f / 5.0f, offsetY * 0.7f), new com.badlogic.gdx.a.a_2(offsetX * 6.0f / 5.0f, offsetY * 0.7f), new com.badlogic.gdx.a.a_2(offsetX * 6.0f / 5.0f, offsetY2) }) : 
                ((type == 3 || type == 4) ? 
                 new com.badlogic.gdx.a.a_2[] { new com.badlogic.gdx.a.a_2(offsetX2, offsetY2), new com.badlogic.gdx.a.a_2(offsetX2, offsetY * 0.7f), new com.badlogic.gdx.a.a_2(offsetX, offsetY * 0.7f), new com.badlogic.gdx.a.a_2(offsetX, offsetY2) } : 
                 ((type == 5) ? 
                  new com.badlogic.gdx.a.a_2[] { new com.badlogic.gdx.a.a_2(offsetX2, offsetY2 * 2.0f), new com.badlogic.gdx.a.a_2(offsetX2, offsetY), new com.badlogic.gdx.a.a_2(offsetX, offsetY), new com.badlogic.gdx.a.a_2(offsetX, offsetY2 * 2.0f) } : 
                   ((type == 6) ? 
                    new com.badlogic.gdx.a.a_2[] { new com.badlogic.gdx.a.a_2(offsetX2, offsetY2 * 0.9f), new com.badlogic.gdx.a.a_2(offsetX2, offsetY * 0.9f), new com.badlogic.gdx.a.a_2(offsetX, offsetY * 0.9f), new com.badlogic.gdx.a.a_2(offsetX, offsetY2 * 0.9f) } : 
                     new com.badlogic.gdx.a.a_2[] { new com.badlogic.gdx.a.a_2(offsetX2 * 4.0f / 5.0f, offsetY2 * 1.05f), new com.badlogic.gdx.a.a_2(offsetX2 * 4.0f / 5.0f, offsetY * 0.7f), new com.badlogic.gdx.a.a_2(offsetX * 4.0f / 5.0f, offsetY * 0.7f), new com.badlogic.gdx.a.a_2(offsetX * 4.0f / 5.0f, offsetY2 * 1.05f) }))), BodyDef.BodyType.StaticBody, fixtureDef);
        engine.a(new org.andengine.d.a.a.b(this, this.body, true, false));
        // Stores the label "enemy" with a reference back to this object, so code that reads the
        // body's user data can reach the Enemy.
        this.body.setUserData(new SaveEntry("enemy", this));
        // An inactive Box2D body takes no part in the simulation or in collisions until activate()
        // switches it on.
        this.body.setActive(false);
        // Keeps contacts from turning the body. This matters once types 5 and 6 become dynamic at
        // defeat.
        this.body.setFixedRotation(true);
    }

    @Override
    public final void onFixtureCreated(final org.andengine.d.a.a.e engine, final FixtureDef fixtureDef) {
    }

    /**
     * Called once the defeat animation started by onHit() has played through.
     */
    public abstract void onAnimationEnd();

    /**
     * Follow this order of steps: enable the body, swap the music, pause the stage, then start the
     * timers. The behaviour timer fires 0.2 s after the music timer.
     */
    @Override
    public final void activate() {
        // Type 6 becomes kinematic, so gravity does not act on it while its update handler places
        // it along the path. All other types keep the static body built in the constructor.
        if (this.type == 6) {
            this.body.setType(BodyDef.BodyType.KinematicBody);
        }
        this.body.setActive(true);
        // bossActive lives on the shared GameContext singleton, so it is visible outside this
        // enemy.
        GameContext.getInstance().bossActive = true;
        // f() is called on the old music before currentMusic is replaced. If the reassignment came
        // first, the old reference would be lost and f() would reach bossMusic instead.
        GameContext.getInstance().hud.currentMusic.f();
        GameContext.getInstance().hud.currentMusic = GameContext.getInstance().bossMusic;
        GameContext.getInstance().bossMusic.k();
        // After 0.6 s, calls e() on whatever music is current at that moment, if any. Unless
        // something changed it, that is bossMusic, set just above.
        this.addTimer(new org.andengine.b.b.b.b(0.6f, new org.andengine.b.b.b.a_2() {
            @Override
            public void a(final org.andengine.b.b.b.b timerHandler) {
                if (GameContext.getInstance().hud.currentMusic != null) {
                    GameContext.getInstance().hud.currentMusic.e();
                }
            }
        }));
        this.stage.paused = true;
        // The per-type behaviour starts 0.8 s after activation. Each branch sets countdown, which
        // onHit() checks against zero: 1:7, 2:10, 3:8, 4:12, 5:8, 6:8, 7:8, 8:10, 9:9, 10:11,
        // 11:10, 12:12. A type outside 1–12 gets no behaviour here.
        this.addTimer(new org.andengine.b.b.b.b(0.8f, new org.andengine.b.b.b.a_2() {
            @Override
            public void a(final org.andengine.b.b.b.b timerHandler) {
                // The cases are not in numeric order: 3 and 4 come last. Types 1, 2 and 5 set a
                // velocity once. Type 6 follows a path. Types 3 and 4 jump on a timer. Types 7–12
                // call attack() on a timer.
                switch (Enemy.this.type) {
                    // Type 1 moves at -9 on x with countdown 7. Type 2 below is the same, but
                    // moves at -13 with countdown 10.
                    case 1: {
                        Enemy.this.countdown = 7;
                        // Five frames of 100 ms each.
                        Enemy.this.animDurations = new long[] { 100L, 100L, 100L, 100L, 100L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-9.0f, 0.0f));
                        // bossTypeMusic records this type's sound so that onHit() can call f() on
                        // it when countdown runs out. Types 7–12 leave it unchanged.
                        GameContext.getInstance().bossTypeMusic = GameContext.getInstance().bossOneTwoMusic;
                        // bossTypeMusic is assigned even when bossOneTwoMusic is null, which is
                        // why onHit() null-checks it. When it is not null, a(true) is called
                        // before e().
                        if (GameContext.getInstance().bossOneTwoMusic != null) {
                            GameContext.getInstance().bossOneTwoMusic.a(true);
                            GameContext.getInstance().bossOneTwoMusic.e();
                            break;
                        }
                        break;
                    }
                    case 2: {
                        Enemy.this.countdown = 10;
                        Enemy.this.animDurations = new long[] { 100L, 100L, 100L, 100L, 100L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-13.0f, 0.0f));
                        GameContext.getInstance().bossTypeMusic = GameContext.getInstance().bossOneTwoMusic;
                        if (GameContext.getInstance().bossOneTwoMusic != null) {
                            GameContext.getInstance().bossOneTwoMusic.a(true);
                            GameContext.getInstance().bossOneTwoMusic.e();
                            break;
                        }
                        break;
                    }
                    case 5: {
                        Enemy.this.countdown = 8;
                        // Unlike types 1 and 2, type 5 sets up its sound before it animates and
                        // moves. It also keeps the body's current vertical velocity instead of
                        // zeroing it.
                        GameContext.getInstance().bossTypeMusic = GameContext.getInstance().bossFiveMusic;
                        if (GameContext.getInstance().bossFiveMusic != null) {
                            GameContext.getInstance().bossFiveMusic.a(true);
                            GameContext.getInstance().bossFiveMusic.e();
                        }
                        // Five frames of 60 ms each, faster than the 100 ms of types 1 and 2.
                        Enemy.this.animDurations = new long[] { 60L, 60L, 60L, 60L, 60L };
                        Enemy.this.body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-8.0f, Enemy.this.body.getLinearVelocity().b));
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        break;
                    }
                    case 6: {
                        Enemy.this.countdown = 8;
                        // Four frames of 80 ms each. Unlike types 1, 2 and 5, no e() is called on
                        // bossSixMusic here. It is called in the path callbacks below.
                        Enemy.this.animDurations = new long[] { 80L, 80L, 80L, 80L };
                        GameContext.getInstance().bossTypeMusic = GameContext.getInstance().bossSixMusic;
                        // The start position is read once, so both paths use absolute points from
                        // where the enemy stood at this moment. path1 runs from (beginX, beginY)
                        // through a turning point at (beginX - 350, beginY - 350) to (beginX -
                        // 700, beginY).
                        final float beginX = Enemy.this.getX();
                        final float beginY = Enemy.this.getY();
                        // Arc out to the left, then the same arc reversed for the way back
                        final org.andengine.c.a.m.b path1 = new org.andengine.c.a.m.b(9).a(beginX, beginY).a(beginX - 50.0f, beginY - 100.0f).a(beginX - 100.0f, beginY - 200.0f).a(beginX - 200.0f, beginY - 300.0f).a(beginX - 350.0f, beginY - 350.0f).a(beginX - 500.0f, beginY - 300.0f).a(beginX - 600.0f, beginY - 200.0f).a(beginX - 650.0f, beginY - 100.0f).a(beginX - 700.0f, beginY);
                        // The loop reads indices 8 down to 0, which matches the nine points added
                        // to path1. A point added to path1 without raising the start index would
                        // be left out of path2.
                        final org.andengine.c.a.m.b path2 = new org.andengine.c.a.m.b(path1.a.length);
                        for (int i = 8; i >= 0; --i) {
                            path2.a(path1.a[i], path1.b[i]);
                        }
                        // First a 4 s delay, whose end starts path1 if the game is not
                        // over. Then another 4 s delay that starts path2 under the same
                        // check.
                        Enemy.this.addModifier(new org.andengine.c.a.i(new org.andengine.c.a.p(new org.andengine.c.a.c(4.0f, new org.andengine.c.a.h.a_2() {
                            @Override
                            public void a(final Object pTag) {
                            }
                            
                            @Override
                            public void a(final org.andengine.g.g.g entity, final Object pTag) {
                                if (!Enemy.this.target.gameOver) {
                                    // The callback without the entity argument calls e() on
                                    // bossSixMusic if it is not null. The one with the entity sets
                                    // a tiny x velocity of 0.001, and -0.001 after path2.
                                    Enemy.this.addModifier(new org.andengine.c.a.m(path1, new org.andengine.c.a.h.a_2() {
                                        @Override
                                        public void a(final Object pTag) {
                                            if (GameContext.getInstance().bossSixMusic != null) {
                                                GameContext.getInstance().bossSixMusic.e();
                                            }
                                        }
                                        
                                        @Override
                                        public void a(final org.andengine.g.g.g entity, final Object pTag) {
                                            Enemy.this.body.setLinearVelocity(0.001f, 0.0f);
                                        }
                                    }));
                                }
                            }
                        }), new org.andengine.c.a.c(4.0f, new org.andengine.c.a.h.a_2() {
                            @Override
                            public void a(final Object pTag) {
                            }
                            
                            @Override
                            public void a(final org.andengine.g.g.g entity, final Object pTag) {
                                if (!Enemy.this.target.gameOver) {
                                    Enemy.this.addModifier(new org.andengine.c.a.m(path2, new org.andengine.c.a.h.a_2() {
                                        @Override
                                        public void a(final Object pTag) {
                                            if (GameContext.getInstance().bossSixMusic != null) {
                                                GameContext.getInstance().bossSixMusic.e();
                                            }
                                        }
                                        
                                        @Override
                                        public void a(final org.andengine.g.g.g entity, final Object pTag) {
                                            Enemy.this.body.setLinearVelocity(-0.001f, 0.0f);
                                        }
                                    }));
                                }
                            }
                        }))));
                        // Keeps the body on the sprite while it follows the path
                        Enemy.this.addUpdateHandler(new org.andengine.b.b.c() {
                            @Override
                            public void b_() {
                            }
                            
                            @Override
                            public void a_(final float pSecondsElapsed) {
                                if (!Enemy.this.fixedPosition) {
                                    // Here the sprite drives the body, not the reverse: while the
                                    // path modifier moves the sprite, the body is moved to the
                                    // sprite position divided by 32 every frame. Once onHit()
                                    // sets fixedPosition at defeat, this copying stops and the
                                    // body, now dynamic, takes over.
                                    Enemy.this.body.setTransform(Enemy.this.getX() / 32.0f, Enemy.this.getY() / 32.0f, 0.0f);
                                }
                            }
                        });
                        // Animation starts only after the delays, paths and update handler are in
                        // place.
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        break;
                    }
                    case 7: {
                        // Types 7–12 all animate two frames of 160 ms each. They differ only in
                        // countdown and attack pattern.
                        Enemy.this.animDurations = new long[] { 160L, 160L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.countdown = 8;
                        // Fires first after 1.5 s, and the interval becomes 4.0 s after an attack.
                        // While the game is over nothing happens and the interval keeps
                        // its last value, so the check repeats at that rate.
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    timerHandler.a = 4.0f;
                                    Enemy.this.attack();
                                }
                            }
                        }));
                        break;
                    }
                    case 8: {
                        Enemy.this.animDurations = new long[] { 160L, 160L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.countdown = 10;
                        // Types 8, 10 and 12 switch to a 4.8 s interval. On each cycle they add a
                        // 0.8 s delay repeated 3 times, whose callback without the entity argument
                        // calls attack(). That gives three attacks 0.8 s apart, a 2.4 s burst that
                        // ends before the next cycle.
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    timerHandler.a = 4.8f;
                                    Enemy.this.addModifier(new org.andengine.c.a.i(new org.andengine.c.a.c(0.8f, new org.andengine.c.a.h.a_2() {
                                        @Override
                                        public void a(final Object pTag) {
                                            Enemy.this.attack();
                                        }
                                        
                                        @Override
                                        public void a(final org.andengine.g.g.g entity, final Object pTag) {
                                        }
                                    }), 3));
                                }
                            }
                        }));
                        break;
                    }
                    case 9: {
                        Enemy.this.animDurations = new long[] { 160L, 160L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.countdown = 9;
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    timerHandler.a = 4.0f;
                                    Enemy.this.attack();
                                }
                            }
                        }));
                        break;
                    }
                    case 10: {
                        Enemy.this.animDurations = new long[] { 160L, 160L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.countdown = 11;
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    timerHandler.a = 4.8f;
                                    Enemy.this.addModifier(new org.andengine.c.a.i(new org.andengine.c.a.c(0.8f, new org.andengine.c.a.h.a_2() {
                                        @Override
                                        public void a(final Object pTag) {
                                            Enemy.this.attack();
                                        }
                                        
                                        @Override
                                        public void a(final org.andengine.g.g.g entity, final Object pTag) {
                                        }
                                    }), 3));
                                }
                            }
                        }));
                        break;
                    }
                    case 11: {
                        Enemy.this.animDurations = new long[] { 160L, 160L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.countdown = 10;
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    timerHandler.a = 4.0f;
                                    Enemy.this.attack();
                                }
                            }
                        }));
                        break;
                    }
                    case 12: {
                        Enemy.this.animDurations = new long[] { 160L, 160L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.countdown = 12;
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    timerHandler.a = 4.8f;
                                    Enemy.this.addModifier(new org.andengine.c.a.i(new org.andengine.c.a.c(0.8f, new org.andengine.c.a.h.a_2() {
                                        @Override
                                        public void a(final Object pTag) {
                                            Enemy.this.attack();
                                        }
                                        
                                        @Override
                                        public void a(final org.andengine.g.g.g entity, final Object pTag) {
                                        }
                                    }), 3));
                                }
                            }
                        }));
                        break;
                    }
                    case 3: {
                        // Type 3 walks at -8 on x with countdown 8. Unlike types 1, 2 and 5, it
                        // does not call a(true) on its sound before e().
                        Enemy.this.countdown = 8;
                        Enemy.this.animDurations = new long[] { 80L, 80L, 80L, 80L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        Enemy.this.body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-8.0f, 0.0f));
                        GameContext.getInstance().bossTypeMusic = GameContext.getInstance().bossThreeFourMusic;
                        if (GameContext.getInstance().bossThreeFourMusic != null) {
                            GameContext.getInstance().bossThreeFourMusic.e();
                        }
                        // Resumes walking once the enemy has landed from a jump
                        Enemy.this.addUpdateHandler(new org.andengine.b.b.c() {
                            @Override
                            public void b_() {
                            }
                            
                            @Override
                            public void a_(final float pSecondsElapsed) {
                                // Vertical velocity that is not exactly zero means a jump is under
                                // way. If onGround is set, it is cleared and pendingStopTile set to 4. The
                                // rest waits until vertical velocity is exactly zero again.
                                if (Enemy.this.body.getLinearVelocity().b != 0.0f) {
                                    if (Enemy.this.onGround) {
                                        Enemy.this.onGround = false;
                                        Enemy.this.pendingStopTile = 4;
                                    }
                                    return;
                                }
                                // The handler goes on only when vertical velocity is zero,
                                // onGround is false and no wind-up is running. It then turns the
                                // sprite back if facing is 1, calls e() on the walk and type
                                // sounds unless the game is over, and restarts the walk animation.
                                if (Enemy.this.onGround || Enemy.this.attacking) {
                                    return;
                                }
                                // facing 1 pairs with setFlipped(true), the same pairing the jump
                                // timer uses. facing -1 leaves the flip as the jump timer set it.
                                if (Enemy.this.facing == 1) {
                                    Enemy.this.setFlipped(true);
                                }
                                if (!Enemy.this.target.gameOver) {
                                    if (GameContext.getInstance().bossWalkMusic != null) {
                                        GameContext.getInstance().bossWalkMusic.e();
                                    }
                                    if (GameContext.getInstance().bossThreeFourMusic != null) {
                                        GameContext.getInstance().bossThreeFourMusic.e();
                                    }
                                }
                                Enemy.this.animate(Enemy.this.animDurations, null);
                            }
                        });
                        // Jump cycle: the first jump comes after 1.5 s, then one every 4.5 s while
                        // the game is not over. The enemy turns toward the player, winds up
                        // for 0.5 s, then launches at (facing * 8, 20).
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            boolean triggered = false;

                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    // After the first 1.5 s, jumps repeat every 4.5 s. Type 4 uses
                                    // 3.5 s.
                                    timerHandler.a = 4.5f;
                                    // When the player is exactly level on X, the else branch picks
                                    // facing 1.
                                    if (Enemy.this.target.getX() < Enemy.this.getX()) {
                                        Enemy.this.facing = -1;
                                        Enemy.this.setFlipped(false);
                                    }
                                    else {
                                        Enemy.this.facing = 1;
                                        Enemy.this.setFlipped(true);
                                    }
                                    // These flags are set before the wind-up. During the 0.5 s the
                                    // vertical velocity is zero, and attacking keeps the landing
                                    // handler from treating that as a landing.
                                    Enemy.this.onGround = false;
                                    Enemy.this.attacking = true;
                                    Enemy.this.pendingStopTile = 4;
                                    if (GameContext.getInstance().bossThreeFourMusic != null) {
                                        GameContext.getInstance().bossThreeFourMusic.h();
                                    }
                                    if (GameContext.getInstance().bossWindUpMusic != null) {
                                        GameContext.getInstance().bossWindUpMusic.e();
                                    }
                                    // The enemy nearly stops but keeps the sign of facing. For
                                    // example, facing -1 gives (-0.001, 0).
                                    Enemy.this.body.setLinearVelocity(Enemy.this.facing * 0.001f, 0.0f);
                                    Enemy.this.addTimer(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {
                                        @Override
                                        public void a(final org.andengine.b.b.b.b timerHandler) {
                                            if (GameContext.getInstance().bossJumpMusic != null) {
                                                GameContext.getInstance().bossJumpMusic.e();
                                            }
                                            // Launch velocity is (facing × 8, 20). For example,
                                            // facing -1 gives (-8, 20). Clearing attacking here
                                            // lets the landing handler act again once vertical
                                            // velocity returns to zero.
                                            Enemy.this.body.setLinearVelocity(Enemy.this.facing * 8.0f, 20.0f);
                                            Enemy.this.attacking = false;
                                        }
                                    }));
                                }
                            }
                        }));
                        break;
                    }
                    case 4: {
                        // Type 4 matches type 3 with these differences: countdown 12, the sound is
                        // called before the velocity is set, the jump interval is 3.5 s, and the
                        // launch speed is 26 instead of 20.
                        Enemy.this.countdown = 12;
                        Enemy.this.animDurations = new long[] { 80L, 80L, 80L, 80L };
                        Enemy.this.animate(Enemy.this.animDurations, null);
                        GameContext.getInstance().bossTypeMusic = GameContext.getInstance().bossThreeFourMusic;
                        if (GameContext.getInstance().bossThreeFourMusic != null) {
                            GameContext.getInstance().bossThreeFourMusic.e();
                        }
                        Enemy.this.body.setLinearVelocity(new com.badlogic.gdx.a.a_2(-8.0f, 0.0f));
                        // Resumes walking once the enemy has landed from a jump
                        Enemy.this.addUpdateHandler(new org.andengine.b.b.c() {
                            @Override
                            public void b_() {
                            }
                            
                            @Override
                            public void a_(final float pSecondsElapsed) {
                                if (Enemy.this.body.getLinearVelocity().b != 0.0f) {
                                    if (Enemy.this.onGround) {
                                        Enemy.this.onGround = false;
                                        Enemy.this.pendingStopTile = 4;
                                    }
                                    return;
                                }
                                if (Enemy.this.onGround || Enemy.this.attacking) {
                                    return;
                                }
                                if (Enemy.this.facing == 1) {
                                    Enemy.this.setFlipped(true);
                                }
                                if (!Enemy.this.target.gameOver) {
                                    if (GameContext.getInstance().bossWalkMusic != null) {
                                        GameContext.getInstance().bossWalkMusic.e();
                                    }
                                    if (GameContext.getInstance().bossThreeFourMusic != null) {
                                        GameContext.getInstance().bossThreeFourMusic.e();
                                    }
                                }
                                Enemy.this.animate(Enemy.this.animDurations, null);
                            }
                        });
                        Enemy.this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
                            boolean triggered = false;

                            @Override
                            public void a(final org.andengine.b.b.b.b timerHandler) {
                                if (!Enemy.this.target.gameOver) {
                                    timerHandler.a = 3.5f;
                                    if (Enemy.this.target.getX() < Enemy.this.getX()) {
                                        Enemy.this.facing = -1;
                                        Enemy.this.setFlipped(false);
                                    }
                                    else {
                                        Enemy.this.facing = 1;
                                        Enemy.this.setFlipped(true);
                                    }
                                    Enemy.this.onGround = false;
                                    Enemy.this.attacking = true;
                                    Enemy.this.pendingStopTile = 4;
                                    if (GameContext.getInstance().bossThreeFourMusic != null) {
                                        GameContext.getInstance().bossThreeFourMusic.h();
                                    }
                                    if (GameContext.getInstance().bossWindUpMusic != null) {
                                        GameContext.getInstance().bossWindUpMusic.e();
                                    }
                                    Enemy.this.body.setLinearVelocity(Enemy.this.facing * 0.001f, 0.0f);
                                    Enemy.this.addTimer(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {
                                        @Override
                                        public void a(final org.andengine.b.b.b.b timerHandler) {
                                            if (GameContext.getInstance().bossJumpMusic != null) {
                                                GameContext.getInstance().bossJumpMusic.e();
                                            }
                                            // Launch velocity is (facing × 8, 26), so type 4 jumps
                                            // higher than type 3.
                                            Enemy.this.body.setLinearVelocity(Enemy.this.facing * 8.0f, 26.0f);
                                            Enemy.this.attacking = false;
                                        }
                                    }));
                                }
                            }
                        }));
                        break;
                    }
                }
            }
        }));
    }

    /**
     * Runs super.onHit() first, then picks between defeat and a flash. countdown is only set in
     * activate() within this class, so reaching zero depends on code outside these methods.
     */
    @Override
    public final void onHit() {
        super.onHit();
        // While a flash is running, further hits make no sound.
        if (!this.flashing) {
            this.playHitSound();
        }
        if (this.countdown <= 0) {
            if (GameContext.getInstance().bossTypeMusic != null) {
                GameContext.getInstance().bossTypeMusic.f();
            }
            // Each defeat array starts with entries of 0, then entries of 150 ms, and ends with a
            // 2000 ms hold. Types 1 and 2 total 4 × 150 + 2000 = 2600 ms. Types 3–6 total 2 × 150
            // + 2000 = 2300 ms. Types 7–12 have eight zeros and also total 2600 ms.
            if (this.type == 1 || this.type == 2) {
                if (GameContext.getInstance().bossOneTwoMusic != null) {
                    GameContext.getInstance().bossOneTwoMusic.h();
                }
                this.frameDurations = new long[] { 0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L };
            }
            else if (this.type == 3 || this.type == 4) {
                try {
                    // Any exception from bossThreeFourMusic is swallowed so the defeat sequence still runs.
                    GameContext.getInstance().bossThreeFourMusic.h();
                }
                catch (Exception ex) {}
                this.frameDurations = new long[] { 0L, 0L, 0L, 0L, 0L, 150L, 150L, 2000L };
            }
            else if (this.type == 5 || this.type == 6) {
                // Types 5 and 6 become dynamic, so physics moves their bodies from here on. For
                // type 6, setting fixedPosition below also stops its update handler from copying
                // the sprite's position.
                this.body.setType(BodyDef.BodyType.DynamicBody);
                this.frameDurations = new long[] { 0L, 0L, 0L, 0L, 0L, 150L, 150L, 2000L };
            }
            else if (this.type == 7 || this.type == 8) {
                this.frameDurations = new long[] { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L };
            }
            else if (this.type == 9 || this.type == 10) {
                this.frameDurations = new long[] { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L };
            }
            else if (this.type == 11 || this.type == 12) {
                this.frameDurations = new long[] { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L };
            }
            // Only the horizontal velocity is zeroed; a body that is falling keeps falling.
            // Clearing the timers and modifiers stops every jump, attack, path and flash started
            // earlier. The alpha is reset to 1 because a flash cut off halfway can leave the
            // sprite partly transparent.
            this.fixedPosition = true;
            this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().b);
            this.clearTimers();
            this.clearModifiers();
            this.setAlpha(1.0f);
            this.stage.paused = true;
            this.onGround = false;
            // Of the four listener methods, only c() acts, and it calls onAnimationEnd().
            this.animateThen(this.frameDurations, new org.andengine.c.e.a_2.a_3() {
                @Override
                public void a() {
                }
                
                @Override
                public void b() {
                }
                
                @Override
                public void a(final int paramInt) {
                }
                
                @Override
                public void c() {
                    Enemy.this.onAnimationEnd();
                }
            });
        }
        else if (this.canTrigger) {
            // flashing is set before the modifier is added, so a second hit arriving at once stays
            // silent.
            this.flashing = true;
            // Five rounds of two 0.1 s modifiers, 1 to 0 and then 0 to 1, last about 1 s. flashing
            // stays true until the finish callback clears it, which also holds off playHitSound.
            this.addModifier(new org.andengine.c.a.i(new org.andengine.c.a.p(new org.andengine.c.a.a_2(0.1f, 1.0f, 0.0f), new org.andengine.c.a.a_2(0.1f, 0.0f, 1.0f)), 5, new org.andengine.c.a.h.a_2() {
                @Override
                public void a(final Object pTag) {
                }
                
                @Override
                public void a(final org.andengine.g.g.g entity, final Object pTag) {
                    Enemy.this.flashing = false;
                }
            }));
        }
    }

    /**
     * Called by the recurring timers of types 7–12, once per cycle for 7, 9 and 11 and three times
     * per cycle for 8, 10 and 12. Types 1–6 never call it here.
     */
    public abstract void attack();
}
