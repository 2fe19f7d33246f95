/*
 * Runs one level from start to end. The constructor reads the TMX map, and build() turns it into a
 * Box2D world with ground bodies, blocks, moving platforms, enemies and the player, then adds a
 * HUD on a camera overlay, a per-frame step() handler and the world's music. Touch controls and
 * the back key feed press(). step() handles checkpoints, shooter contact, pipes and the flag;
 * hurt(), die() and resolveCollision() settle damage; touchFlag() leads to showLevelComplete().
 * stopLevel() has to run before another scene takes over: it runs once, silences the music,
 * detaches the overlay and destroys the world and the tile sets.
 */
package com.talbevia.level;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.talbevia.enemy.Item;
import com.talbevia.levelcomplete.LevelCompleteScene2;
import com.talbevia.levelcomplete.ParallaxLayer;
import com.talbevia.physics.AnimationStateCallback;
import com.talbevia.physics.DamageableSprite;
import com.talbevia.physics.FlagSlideCallback;
import com.talbevia.physics.PipeExitCallback;
import com.talbevia.physics.Player;
import com.talbevia.physics.SpinningCross;
import com.talbevia.physics.SpriteBase;
import com.talbevia.physics.ZigzagMover;
import com.talbevia.physics.enemy.Projectile;
import com.talbevia.scene.BaseScene;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.adventure.billworld.R;
import org.andengine.b.b.b.b;
import org.andengine.d.a.a.d;
import org.andengine.d.b.TMXLayer;
import org.andengine.d.b.TMXLoader;
import org.andengine.d.b.TMXObject;
import org.andengine.d.b.TMXObjectGroup;

/**
 * The level scene. It builds level levelNumber from assets/tmx/level<n>.tmx: 64 px tiles whose
 * properties pick the block class (none: ground; "brick"[, item]: ItemBlockHit; item, "hidden":
 * CollectibleBlock; item: ItemBlockHitAlt) and an object group for the rest, with x, y the bottom
 * centre of each object. GameContext.hud is this scene, so it also holds the level's music.
 */
public class GameHud extends BaseScene {

    /**
     * Results of resolveCollision: the player hit the item, the item hit the player, or neither.
     */
    public static final int HITSTATE_HIT = 0;
    public static final int HITSTATE_HIT_BY = 1;
    public static final int HITSTATE_UNAFFECTED = 2;
    // Filter categories: 1 solid, 2 player, 4 pickups, 8 enemies, 16 enemy obstacles, 32 shots, 64 camera line.
    public static FixtureDef bulletFixture = d.a(0, 0, 0, true, (short) 32, (short) 0);
    public static FixtureDef obstacleFixtureDef = d.a(0, 0, 0, false, (short) 16, (short) 8);
    /**
     * Seconds on the clock at the start and after onTimeUp restarts it.
     */
    static final int TIME = 300;

    public final int levelNumber;
    public Player player;
    public org.andengine.d.a.a.e physicsWorld;
    /** Items that shots and the boss damage on contact; nothing the level builds is one. */
    public final List<Item> enemies = new ArrayList<Item>();
    public org.andengine.c.a_2 pickups;
    public org.andengine.b.a.a.a_2 overlay;
    public org.andengine.c.e.c leftControl, rightControl, jumpControl;
    public org.andengine.c.f.b_2 timerText;
    public ScoreBoard scoreBoard;
    public BossBar bossBar;
    public LevelCompleteScene2 levelCompleteScene;
    /**
     * Twice as fine as the tile grid: the tile at row 3, column 5 hands its block the cell
     * [6][10].
     */
    public SpriteBase[][] blockGrid;
    public SharedPreferences prefs;
    /**
     * maximumPoints adds up every point the level offers, for LevelCompleteScene2: 50 per coin
     * block, 100 per mush block or shooter, 250 per star, 350 per diamond and 7000 per boss.
     */
    public int score, maximumPoints, coins, enemiesKilled, destroyedBlocks, foundBlocks, bullets;
    /**
     * storeCoinTotal is filled from outside this class and taken in by applyStoreCoins().
     */
    public int timeLeft = TIME, remainingEnemies, pipeIndex, storeCoinTotal;
    /**
     * blockActive allows one block or damageable hit per jump: a hit clears it, and a new foot
     * contact or a pipe exit sets it again.
     */
    public boolean blockActive = true, canShoot, paused, bossDefeated, levelFinished, gridLocked;
    public org.andengine.a.b.a_2 currentMusic;
    /** Dims the screen while the player travels through a pipe or back to a checkpoint. */
    public org.andengine.c.b.b dimmer;
    public final Flags flags = new Flags();
    public boolean musicMuted, hardMode, enabled;

    private org.andengine.d.b.n map;
    private org.andengine.c.f.b_2 coinText, scoreText;
    private org.andengine.c.e.e checkpoint, flag;
    private org.andengine.c.e.c pauseControl;
    private final ArrayList<org.andengine.c.e.e> checkpoints = new ArrayList<org.andengine.c.e.e>();
    private final ArrayList<TMXObject> pipes = new ArrayList<TMXObject>();
    private final ArrayList<Item> shooters = new ArrayList<Item>();
    /**
     * footContacts counts the non-sensor fixtures the foot touches. savedCoins is the stored coin
     * total at the last sync, which applyStoreCoins() uses to keep this level's pickups.
     */
    private int mapWidth, mapHeight, footContacts, savedCoins;
    private boolean menuOpen;

    public GameHud(int levelNumber) {
        // GameContext.hud points here before build(), so objects made in build() already find this
        // scene there.
        this.levelNumber = levelNumber;
        GameContext.setHud(this);
        gameContext.isVisible = false;
        gameContext.bossActive = false;
        prefs = activity.getSharedPreferences("play_games", 0);
        // Coins start from the same coinsCollectedGP total that purchases add to.
        coins = savedCoins = prefs.getInt("coinsCollectedGP", 0);
        bullets = activity.getSharedPreferences("levels", 0).getInt("bullets", 0);
        // Only a stored 0 mutes; with no stored value the 1f default lets the music play.
        musicMuted = activity.getSharedPreferences("sound", 0).getFloat("sound_music", 1f) == 0;
        try {
            map = new TMXLoader(activity.getAssets()).loadFromAsset("tmx/level" + levelNumber + ".tmx");
        } catch (IOException e) {
            // A missing or unreadable map stops the level with an IllegalStateException that names
            // its number.
            throw new IllegalStateException("no map for level " + levelNumber, e);
        }
        build();
    }

    @Override
    public void initialize() {
        // BaseScene calls this before levelNumber is set; the constructor builds the level.
    }

    /** The back key: what the pause control does, while it is shown and the player is free to move. */
    @Override
    public void onBackKeyPressed() {
        if (pauseControl.isVisible() && !player.moveLocked) press(3, false, true);
    }

    private void build() {
        int rows = map.getTileRows(), cols = map.getTileColumns();
        mapWidth = cols * 64;
        mapHeight = rows * 64;
        // Worked: a map 150 tiles wide and 11 high gives mapWidth 9600 and mapHeight 704. 600, 352
        // is the middle of the 1200 by 704 camera.
        camera.a(0, mapWidth, 704);
        camera.a(600, 352);

        ParallaxLayer background = new ParallaxLayer(camera, 704);
        background.addEntry(new ParallaxLayer.ParallaxEntry(1, new org.andengine.c.e.e(0, 0, gameContext.levelBackgroundRegion, vboManager)));
        c(background);

        // Rows are turned upward below (mapHeight - row * 64), so y grows up in this scene and the
        // -30 pulls bodies down.
        physicsWorld = new org.andengine.d.a.a.e(new com.badlogic.gdx.a.a_2(0, -30), false);
        a(physicsWorld);
        physicsWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                if (!footContact(contact)) return;
                // Every new touching surface counts, even when the player is already grounded, and
                // the landing state is set again each time.
                footContacts++;
                player.setGrounded();
                blockActive = true;
                player.a(new b(0.05f, new AnimationStateCallback(player, player.form == 2 ? 21 : 10)));
            }

            @Override
            public void endContact(Contact contact) {
                // Only the last contact to end ungrounds the player: standing across two ground
                // bodies gives 2, and leaving one keeps the player grounded. A count already at 0
                // drops to -1, which also falls through and is reset to 0.
                if (!footContact(contact) || --footContacts > 0) return;
                footContacts = 0;
                player.clearGrounded();
                player.a(new b(0.05f, new AnimationStateCallback(player, player.form == 2 ? 20 : 9)));
            }
        });
        // No friction: moving platforms carry a player standing still themselves (carry(), SpinningCross),
        // and a player pressing against a wall in a jump does not stick to it.
        FixtureDef solid = d.a(0, 0, 0, false, (short) 1, (short) -1);
        // Enemies do not stop the player: touching one is resolved by overlap (resolveCollision).
        FixtureDef enemy = d.a(1, 0, 0, false, (short) 8, (short) 17);

        // Tiles: runs of ground share one body; blocks are three tiles per variant (one variant per world, repeating every three worlds).
        blockGrid = new SpriteBase[rows * 2][cols * 2];
        // Worked: level 45 gives 44 / 20 = 2, so variant 2; level 61 gives 3 % 3, back to 0.
        int variant = (levelNumber - 1) / 20 % 3;
        // Items bought with coins in the store: they apply to every level from then on.
        SharedPreferences unlocks = activity.getSharedPreferences("in_app_billing_prefs", 0);
        for (TMXLayer layer : map.getLayers()) {
            for (int row = 0; row < rows; row++) {
                // Centre of the tile counted from the bottom: with 11 rows, row 0 is at 672 and
                // row 10 at 32.
                float y = mapHeight - row * 64 - 32;
                // col runs one past the last column, where tile is null, so a ground run that
                // reaches the right edge still gets its body.
                for (int col = 0, run = 0; col <= cols; col++) {
                    org.andengine.d.b.d tile = col < cols ? layer.getTile(col, row) : null;
                    // A tile with no properties is ground and only lengthens the current run.
                    if (tile != null && tile.e.isEmpty()) {
                        run++;
                        if (!gameContext.touchableSprites.isEmpty()) {
                            // Decoration cycles through touchableSprites by column: with three of
                            // them, column 7 takes the one at index 1.
                            c(new org.andengine.c.e.e(col * 64 + 32, y, gameContext.touchableSprites.get(col % gameContext.touchableSprites.size()), vboManager));
                        }
                        continue;
                    }
                    // One body covers the whole run: tiles 2 to 4 end the run at col 5, giving
                    // centre (5 - 1.5) * 64 = 224 and width 192, which spans 128 to 320.
                    if (run > 0) d.a(physicsWorld, (col - run / 2f) * 64, y, run * 64, 64, BodyDef.BodyType.StaticBody, solid).setUserData("ground");
                    run = 0;
                    if (tile == null) continue;
                    // The first property's name picks the block; for a brick, the item comes from
                    // the second property instead.
                    String item = tile.e.get(0).a;
                    SpriteBase block;
                    if (item.equals("brick")) {
                        block = new ItemBlockHit(this, col * 64 + 32, y, gameContext.brickBlockRegion, vboManager, physicsWorld, solid, tile, row * 2, col * 2);
                        block.variant = variant;
                        block.aL = 3 * variant;
                        // A brick with one property gets item "", so it adds no points.
                        item = tile.e.size() > 1 ? tile.e.get(1).a : "";
                    } else if (tile.e.get(tile.e.size() - 1).a.equals("hidden")) {
                        block = new CollectibleBlock(this, col * 64 + 32, y, gameContext.itemBlockRegion, vboManager, physicsWorld, solid, row * 2, col * 2, tile);
                        // Shown only once hidden_block has been bought; either way the body stays
                        // off until setSpriteState turns it on.
                        block.b(unlocks.getBoolean("hidden_block", false));
                        block.physicsBody.setActive(false);
                    } else {
                        block = new ItemBlockHitAlt(this, col * 64 + 32, y, gameContext.itemBlockRegion, vboManager, physicsWorld, solid, tile);
                        block.a(new long[] {200, 200, 200}, 0, 2, true);
                    }
                    // Names other than these four add 0.
                    maximumPoints += item.equals("coin") ? 50 : item.equals("mush") ? 100 : item.equals("star") ? 250 : item.equals("diamond") ? 350 : 0;
                    c(block);
                }
            }
        }
        pickups = new org.andengine.c.a_2();
        c(pickups);

        // This first pass finds the player, because the falling blocks, platforms and enemies
        // below take player in their constructors. With several player objects, the last one wins.
        for (TMXObjectGroup group : map.getObjectGroups()) {
            for (TMXObject o : group.getObjects()) {
                if (o.getType().equals("player")) {
                    checkpoint = new org.andengine.c.e.e(o.getX(), mapHeight - o.getY() + 32, gameContext.checkpointRegion, vboManager);
                    // Starting form is 2 with flower bought, else 1 with mushroom, else 0; flower
                    // wins when both are stored.
                    player = new Player(o.getX(), mapHeight - o.getY() + 48, vboManager, camera, physicsWorld,
                            d.a(1, 0, 1, false, (short) 2, (short) 1995), d.a(0, 0, 0, false, (short) 64, (short) 2),
                            d.a(0, 0, 0, true, (short) 2, (short) 1), unlocks.getBoolean("flower", false) ? 2 : unlocks.getBoolean("mushroom", false) ? 1 : 0) {
                        @Override
                        public void onDeath() {
                            die();
                        }
                    };
                }
            }
        }
        for (TMXObjectGroup group : map.getObjectGroups()) {
            for (TMXObject o : group.getObjects()) {
                float x = o.getX(), y = mapHeight - o.getY();
                // Unnamed objects get 0. A name that is not a number throws NumberFormatException
                // and stops the build.
                int value = o.getName().isEmpty() ? 0 : Integer.parseInt(o.getName());
                switch (o.getType()) {
                    case "checkpoint":
                        // Kept in map order; step() only ever moves the checkpoint forward.
                        checkpoints.add(sprite(gameContext.checkpointRegion, x, y));
                        break;
                    case "flag":
                        flag = sprite(gameContext.flagRegion, x, y);
                        break;
                    case "pipe":
                    case "exit":
                        // Pipes are solid like ground. pipes keeps the object, whose name step()
                        // reads as the target x.
                        d.a(physicsWorld, sprite(gameContext.pipeRegion, x, y), BodyDef.BodyType.StaticBody, solid).setUserData("ground");
                        pipes.add(o);
                        break;
                    case "spring":
                        DropTrigger spring = new DropTrigger(this, x, y, gameContext.springRegion, vboManager);
                        spring.body = d.a(physicsWorld, spring, BodyDef.BodyType.StaticBody, solid);
                        spring.body.setUserData("ground");
                        physicsWorld.a(new org.andengine.d.a.a.b(spring, spring.body, true, false));
                        c(spring);
                        break;
                    case "falling":
                        c(new FallingBlock(this, x, y + 32, gameContext.fallingBlockRegion, vboManager, physicsWorld, BodyDef.BodyType.KinematicBody, solid, camera, player, o.getWidth()));
                        break;
                    case "damageable":
                        // Counted in remainingEnemies, which ScoreBoard shows.
                        remainingEnemies++;
                        c(new DamageableSprite(x, y + 32, gameContext.damageableBlockRegion, vboManager, physicsWorld, solid) {
                            @Override
                            public void onTick() {
                                // Hit from below like a block: once a jump, three hits remove it.
                                if (blockActive && body.isActive() && player.a(this) && player.body.getLinearVelocity().b >= 0 && player.A() < A()) {
                                    blockActive = false;
                                    hit(GameHud.this);
                                }
                            }
                        });
                        break;
                    case "cross":
                        c(new SpinningCross(x, y, gameContext.spinningCrossRegion, vboManager, physicsWorld, BodyDef.BodyType.KinematicBody, solid, camera, player, this, value) {
                            // lastX starts at the platform's first position and is refreshed after
                            // each carry, so carry() gets only this frame's movement.
                            float lastX = z();

                            @Override
                            public void onTick() {
                                carry(this, lastX);
                                lastX = z();
                            }
                        });
                        break;
                    case "zigzag":
                        c(new ZigzagMover(x, gameContext.zigzagMoverRegion, vboManager, physicsWorld, BodyDef.BodyType.KinematicBody, solid, camera, player, value) {
                            float lastX = z();

                            @Override
                            public void onTick() {
                                carry(this, lastX);
                                lastX = z();
                            }
                        });
                        break;
                    case "shooter":
                        ShooterEnemy shooter = new ShooterEnemy(this, x, y + 32, gameContext.shooterEnemyRegion, vboManager, physicsWorld, BodyDef.BodyType.StaticBody, enemy, camera, player, this);
                        shooters.add(shooter);
                        maximumPoints += 100;
                        c(shooter);
                        break;
                    case "boss":
                        // Bosses 1 to 12 on levels 10 to 120, from the boss sheet SceneManager loads for the level.
                        BossEnemy boss = new BossEnemy(this, x, y + 64, gameContext.bossRegion, vboManager, physicsWorld, BodyDef.BodyType.StaticBody, enemy, camera, levelNumber / 10, player, this, levelNumber / 10);
                        maximumPoints += 7000;
                        c(boss);
                        break;
                }
            }
        }
        // Attached after every block and object, so the player comes last among the level's
        // entities.
        c(player);
        levelCompleteScene = new LevelCompleteScene2(vboManager);

        overlay = new org.andengine.b.a.a.a_2();
        overlay.aF = true;
        dimmer = new org.andengine.c.b.b(600, 352, 1200, 704, vboManager);
        dimmer.a(org.andengine.g.a.c.a_2.b_3);
        // Half transparent, and hidden until a pipe trip or a respawn shows it.
        dimmer.h(0.5f);
        dimmer.b(false);
        overlay.c(dimmer);
        // Left and right sit at the bottom left, jump at the bottom right and pause at the top
        // right of the 1200 by 704 screen.
        leftControl = control(110, 90, gameContext.leftControlRegion, 0);
        rightControl = control(270, 90, gameContext.rightControlRegion, 1);
        jumpControl = control(1090, 90, gameContext.jumpControlRegion, 2);
        pauseControl = control(1140, 650, gameContext.pauseControlRegion, 3);
        coinText = text(120, 660);
        scoreText = text(400, 660);
        timerText = text(800, 660);
        scoreBoard = new ScoreBoard();
        // Only levels 10, 20, 30 and so on get the bar.
        if (levelNumber % 10 == 0) {
            bossBar = new BossBar();
            overlay.c(bossBar);
        }
        updateCoinCount();
        refreshHud();
        scoreBoard.updateRemaining();
        // The clock shows TIME until something else updates timerText.
        timerText.a(activity.getString(R.string.time) + "\n" + timeLeft);
        camera.a(overlay);

        a(new b(1, true, new HurryUpTimer(this)));
        a(new org.andengine.b.b.c() {
            @Override
            public void a_(float pSecondsElapsed) {
                step();
            }

            @Override
            public void b_() {
            }
        });

        org.andengine.a.b.a_2[] bands = {gameContext.world1Music, gameContext.world2Music, gameContext.world3Music, gameContext.world4Music, gameContext.world5Music, gameContext.world6Music};
        // Worked: levels 1 to 20 pick world1Music and 41 to 60 world3Music; from 101 on, min()
        // keeps world6Music.
        currentMusic = bands[Math.min(5, (levelNumber - 1) / 20)];
        // A missing world track falls back to bossMusic; with both missing, the level has no
        // music.
        if (currentMusic == null) currentMusic = gameContext.bossMusic;
        if (currentMusic != null) {
            currentMusic.a(true);
            currentMusic.k();
            // A muted level still holds currentMusic, which pause() and stopLevel() stop.
            if (!musicMuted) currentMusic.e();
        }
        if (unlocks.getBoolean("star", false)) player.startStar();
        // From here on stopLevel() does its work, and only once.
        enabled = true;
        canShoot = true;
    }

    /** A sprite standing with its bottom at y. */
    private org.andengine.c.e.e sprite(org.andengine.opengl.c.c.b region, float x, float y) {
        org.andengine.c.e.e s = new org.andengine.c.e.e(x, y + region.c() / 2, region, vboManager);
        c(s);
        return s;
    }

    private org.andengine.c.f.b_2 text(float x, float y) {
        org.andengine.c.f.b_2 t = new org.andengine.c.f.b_2(x, y, gameContext.font, "", vboManager);
        overlay.c(t);
        return t;
    }

    private org.andengine.c.e.c control(float x, float y, org.andengine.opengl.c.c.c region, final int kind) {
        org.andengine.c.e.c button = new org.andengine.c.e.c(x, y, region, vboManager) {
            @Override
            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                GameHud.this.press(kind, pSceneTouchEvent.e(), pSceneTouchEvent.f() || pSceneTouchEvent.h() || pSceneTouchEvent.i());
                return true;
            }
        };
        overlay.a((org.andengine.c.c.d) button);
        overlay.c(button);
        return button;
    }

    /** kind: 0 left, 1 right, 2 jump, 3 pause. */
    private void press(int kind, boolean down, boolean up) {
        // With touch locked or the level finished, every control is ignored, the pause button
        // included.
        if (gameContext.isTouchLocked || levelFinished) return;
        if (kind == 3) {
            if (up) pause();
        } else if (kind == 2) {
            // A jump starts only on a down event while the player is grounded and free to move.
            if (down && player.groundContacts > 0 && !player.moveLocked) player.jump();
        } else if (down) {
            // setMoving gets true for right (kind 1) and false for left (kind 0).
            player.setMoving(kind == 1);
            if (player.groundContacts > 0) player.updateAnimation();
        } else if (up) {
            player.stopHorizontal();
            // Releasing a direction on the ground sets the standing tile: 11 in form 2, 0
            // otherwise.
            if (player.groundContacts > 0) player.d(player.form == 2 ? 11 : 0);
        }
    }

    private boolean footContact(Contact contact) {
        // Contact with a sensor never counts as footing, so pickups and shots do not ground the
        // player.
        return "foot".equals(contact.getFixtureA().getUserData()) && !contact.getFixtureB().isSensor()
                || "foot".equals(contact.getFixtureB().getUserData()) && !contact.getFixtureA().isSensor();
    }

    /** Carries a player standing still on a moving platform along with it, as SpinningCross's other arms do. */
    private void carry(org.andengine.c.e.f platform, float lastX) {
        // The player must overlap the platform, be standing still and not be game over, and pass a
        // height test with a 5 px margin.
        if (player.collidesWith(platform) && !player.moving && player.A() - player.D() / 2 + platform.D() / 2 + 5 > platform.A() && !player.gameOver) {
            // The player's z() moves on by the platform's z() change since lastX: a move from 500
            // to 508 adds 8.
            player.b(player.z() + platform.z() - lastX);
            // The body follows the sprite, with positions divided by 32, so x 640 becomes 20.
            player.body.setTransform(player.z() / 32, player.A() / 32, 0);
        }
    }

    /** Every frame the level runs (not while the pause menu is open). */
    private void step() {
        if (levelFinished) return;
        // step() does not run while the pause menu is open, so a menuOpen seen here means the menu
        // has just closed.
        if (menuOpen) {
            menuOpen = false;
            // Not during a pipe, respawn or balloon ride, which show the controls when they end.
            if (!player.moveLocked) showHud();
        }
        if (flags.pipeExited) {
            flags.pipeExited = false;
            blockActive = true;
        }
        for (org.andengine.c.e.e cp : checkpoints) {
            if (cp.z() > checkpoint.z() && player.z() >= cp.z()) {
                checkpoint = cp;
                if (gameContext.checkpointSound != null) gameContext.checkpointSound.e();
            }
        }
        for (Item shooter : shooters) resolveCollision(this, player, shooter, true, true);
        for (TMXObject pipe : pipes) {
            // Entry needs the player grounded, free, within 24 px of the pipe's x, and with
            // player.A() above mapHeight - pipe y + 84: with mapHeight 704 and pipe y 640, that is
            // above 148.
            if (player.groundContacts > 0 && !player.moveLocked && Math.abs(player.z() - pipe.getX()) < 24 && player.A() > mapHeight - pipe.getY() + 84) {
                int to = Integer.parseInt(pipe.getName());
                pipeIndex = pipes.indexOf(pipe);
                if (pipe.getType().equals("exit")) {
                    // exitPipe ends with the body at 764 - targetY: standing on the ground there.
                    player.exitPipe(to, 764 - 107, mapWidth, this);
                } else {
                    hideHud();
                    // The camera start is clamped: target 9500 on a 9600 map gives min(8900, 8400)
                    // = 8400, then 8336; target 300 gives 0, then -64.
                    player.enterPipe(to, Math.max(0, Math.min(to - 600, mapWidth - 1200)) - 64, this, mapWidth);
                }
                // At most one pipe per frame.
                break;
            }
        }
        // Fires while player z() is between the flag's z() and 64 past it.
        if (flag != null && !player.moveLocked && player.z() >= flag.z() && player.z() < flag.z() + 64) touchFlag();
    }

    /** The pole: slide down it (FlagSlideCallback, FlagSlideStep, FlagSlideEnd), then showLevelComplete(). */
    private void touchFlag() {
        // levelFinished is set first, so press() and step() stop at once.
        levelFinished = true;
        paused = true;
        canShoot = false;
        hideHud();
        if (currentMusic != null) currentMusic.f();
        if (gameContext.levelCompleteSound != null) gameContext.levelCompleteSound.e();
        player.stopHorizontal();
        player.moveLocked = true;
        player.body.setType(BodyDef.BodyType.KinematicBody);
        player.body.setLinearVelocity(0, 0);
        player.b(flag.z());
        player.a(new org.andengine.c.a.l(1, player.A(), flag.A() - flag.D() / 2 + 43, new FlagSlideCallback(player, this)));
    }

    public void showLevelComplete() {
        gameContext.isTouchLocked = true;
        // Everything the level counted goes to LevelCompleteScene2, together with this scene and
        // the camera.
        levelCompleteScene.finishLevel(this, camera, levelNumber, score, maximumPoints, coins, enemiesKilled, destroyedBlocks, foundBlocks);
    }

    /** Hit by an enemy or a shot: a powered player drops to form 0 and blinks, an unpowered one dies. */
    private void hurt() {
        if (player.transitioning || player.moveLocked || player.gameOver) return;
        if (player.powerDown() == 0) die();
        else player.flash();
    }

    /** Fall, hit or time up: one life less, then back at the last checkpoint, or the level again with none left. */
    private void die() {
        if (levelFinished || player.moveLocked || player.gameOver) return;
        // Lives drop before the check, so the last life ends the game at 0.
        if (--player.lives <= 0) {
            player.gameOver = true;
            hideHud();
            // The level restarts through showLevelScene only after stopLevel() has stopped this
            // one.
            a(new b(2, new org.andengine.b.b.b.a_2() {
                @Override
                public void a(b pTimerHandler) {
                    stopLevel();
                    SceneManager.getInstance().showLevelScene(engine, levelNumber);
                }
            }));
            return;
        }
        float x = checkpoint.z();
        // The camera start uses the same clamp as a pipe entry, taken from the checkpoint's x.
        player.respawnAt(checkpoint, x, Math.max(0, Math.min(x - 600, mapWidth - 1200)) - 64, mapWidth);
        // respawnAt has put the player back by 2.3 s; this ends the respawn and brings the level track back.
        player.a(new b(2.5f, new PipeExitCallback(player, x, mapWidth)));
    }

    /**
     * Player against an item: a falling player above it (or one with the star) hits it; otherwise an
     * armed item that can damage hits the player. A shot is spent on the player. The star hits an
     * item again only once it has stopped flashing from the last hit.
     */
    public static int resolveCollision(GameHud hud, Player player, Item item, boolean armed, boolean stompable) {
        if (hud.levelFinished || player.moveLocked || player.gameOver || item.consumed || item.countdown <= 0 || !player.a(item)) return HITSTATE_UNAFFECTED;
        // While the star is on, an item still flashing from its last hit is ignored.
        if (player.starActive && item.flashing) return HITSTATE_UNAFFECTED;
        boolean above = player.A() - player.D() * player.I() / 2 > item.A();
        if (player.starActive || stompable && above && player.body.getLinearVelocity().b < 0) {
            // A stomp keeps the horizontal speed and sets the upward speed to 15; the star does
            // not bounce the player.
            if (!player.starActive) player.body.setLinearVelocity(player.body.getLinearVelocity().a, 15);
            item.takeHit();
            hud.addScore(100);
            // A kill counts only when the hit uses up the last hit, and never for shots.
            if (item.countdown <= 0 && !(item instanceof Projectile)) hud.enemiesKilled++;
            return HITSTATE_HIT;
        }
        // Unarmed or harmless items never hurt, and neither does an item the player is above.
        if (!armed || !item.canDamage || above) return HITSTATE_UNAFFECTED;
        // A shot is used up when it hits the player.
        if (item instanceof Projectile) item.destroy();
        hud.hurt();
        return HITSTATE_HIT_BY;
    }

    /** Pieces of a broken brick of the given variant fall out of view. */
    public static void spawnBrickPieces(GameHud hud, float x, float y, int variant) {
        // Two pieces, at x - 16 and x + 16.
        for (int i = -1; i <= 1; i += 2) {
            org.andengine.c.e.f piece = new org.andengine.c.e.f(x + i * 16, y, hud.gameContext.brickBlockRegion, hud.vboManager);
            piece.aL = 3 * variant + 2;
            piece.g(0.5f);
            piece.a(new org.andengine.c.a.l(1, y, y - 800));
            hud.c(piece);
        }
    }

    /** A block shown (true: a found hidden block, solid) or gone (false: broken or destroyed). */
    public void setSpriteState(org.andengine.c.e.f sprite, boolean solid) {
        sprite.b(solid);
        // Only SpriteBase blocks have a body to switch.
        if (sprite instanceof SpriteBase) ((SpriteBase) sprite).physicsBody.setActive(solid);
    }

    public static void playCollectSound() {
        if (GameContext.getInstance().powerUpSound != null) GameContext.getInstance().powerUpSound.e();
    }

    /** Time is up: kill the player and/or start the clock again. */
    public static void onTimeUp(GameHud hud, boolean kill, boolean restartClock) {
        // The restart happens before the kill, so a respawned player gets the full TIME.
        if (restartClock) hud.timeLeft = TIME;
        if (kill) hud.die();
    }

    public void addEntity(org.andengine.c.b_2 entity) {
        c(entity);
    }

    public void addScore(int points) {
        score += points;
        refreshHud();
    }

    public void refreshHud() {
        scoreText.a(activity.getString(R.string.score) + " " + score);
    }

    public void updateCoinCount() {
        coinText.a(activity.getString(R.string.coins) + " " + coins);
    }

    public void showHud() {
        leftControl.b(true);
        rightControl.b(true);
        jumpControl.b(true);
        pauseControl.b(true);
    }

    public void hideHud() {
        leftControl.b(false);
        rightControl.b(false);
        jumpControl.b(false);
        pauseControl.b(false);
    }

    public void playPipeSound() {
        if (gameContext.pipeSound != null) gameContext.pipeSound.e();
    }

    /** Takes the saved coin total the store left in storeCoinTotal, keeping the coins picked up in this level. */
    public void applyStoreCoins() {
        // Worked: saved 500, plus 30 picked up, makes 530. After 200 is spent in the store, a
        // storeCoinTotal of 300 gives 530 + 300 - 500 = 330, and savedCoins becomes 300.
        coins += storeCoinTotal - savedCoins;
        savedCoins = storeCoinTotal;
    }

    /** The pause menu, over the stopped level; its resume button clears it. */
    private void pause() {
        // menuOpen lets step() show the controls again on the first frame after the menu closes.
        menuOpen = true;
        hideHud();
        player.stopHorizontal();
        if (currentMusic != null) currentMusic.f();
        // In a boss fight (Enemy.activate) its sound too: the pause menu's resume brings it back.
        if (gameContext.bossActive && gameContext.bossTypeMusic != null) gameContext.bossTypeMusic.f();
        // The pause scene gets currentMusic so that it can restart the track on resume.
        a(new PauseMenuScene(camera, gameContext, vboManager, this, engine, levelNumber, currentMusic), false, true, true);
    }

    /** Stops the level before another scene replaces it. */
    public void stopLevel() {
        // Works only once per level, so die() and a scene change can both call it.
        if (!enabled) return;
        enabled = false;
        levelFinished = true;
        canShoot = false;
        if (currentMusic != null) currentMusic.f();
        camera.a((org.andengine.b.a.a.a_2) null);
        camera.p = null;
        // The physics world and tile sets go here, so no body may be used after stopLevel().
        unloadResources();
    }

    @Override
    public void unloadResources() {
        gameContext.destroyPhysicsWorld(physicsWorld);
        GameContext.unloadTileSets(map);
    }

    @Override
    public int getSceneId() {
        return SceneManager.Stage.STATE_LEVEL;
    }

    @Override
    public boolean handleKeyDown(int key, KeyEvent event) {
        // No key is handled here; back reaches onBackKeyPressed through GameActivity.onKeyDown.
        return false;
    }

    /** GameContext.hud.flags.pipeExited: set when the player is out of an exit pipe. */
    public static final class Flags {
        public boolean pipeExited;
    }

    /** Boss levels: a bar on the HUD, hidden once the boss is down. */
    public final class BossBar extends org.andengine.c.b.b {
        BossBar() {
            // Centred on x 600 of the 1200-wide screen.
            super(600, 610, 400, 20, vboManager);
        }

        public void hide() {
            b(false);
        }
    }

    /** Damageable blocks left: countKill() counts one destroyed, updateRemaining() shows remainingEnemies. */
    public final class ScoreBoard extends org.andengine.c.f.b_2 {
        ScoreBoard() {
            super(600, 580, gameContext.font, "", vboManager);
            overlay.c(this);
        }

        public void countKill() {
            // Adds to enemiesKilled only; remainingEnemies and the shown text stay as they are.
            enemiesKilled++;
        }

        public void updateRemaining() {
            // Empty once no damageable block remains.
            a(remainingEnemies > 0 ? String.valueOf(remainingEnemies) : "");
        }
    }
}
