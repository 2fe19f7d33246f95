/*
 * Hit handling for a grid block whose contents come from itemData. Each update tests the player's
 * contact with it while the shared gameHud.blockActive is set, then clears that flag so one strike
 * is handled. The item name at parts index 1 picks a coin payout or a spawned star, diamond,
 * mushroom-type or balloon pickup. A block with no item name breaks under a player with form above
 * 0, and only plays a sound for form 0. A second pass over the same name then sets blocking and,
 * for coins, schedules ResetTriggerCallback after 3.
 */
package com.talbevia.level;

import com.talbevia.physics.SpriteBase;
import com.talbevia.physics.pickup.CoinSprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.c.a.l;
import org.andengine.c.a.o;
import org.andengine.c.a.p;

final class ItemBlockHit extends SpriteBase {

    final GameHud gameHud;
    final org.andengine.d.b.d itemData;
    final int gridRow;
    final int gridColumn;

    /**
     * Set when the block is spent; the hit test then ignores it.
     */
    private boolean collected = false;
    /**
     * True pays a coin on every accepted hit without spending the block; false pays at most once
     * and spends it.
     */
    boolean coinPending = true;
    /**
     * Guards the coinPending-false payout alongside collected.
     */
    private boolean coinSpawned = false;
    /**
     * Height at construction. The hit test needs A() to equal it exactly, so a block away from
     * this height ignores hits.
     */
    private float startY;

    ItemBlockHit(GameHud gameHud, float x, float y, org.andengine.opengl.c.c.c texture,
                 org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world,
                 FixtureDef fixtureDef, org.andengine.d.b.d itemData,
                 int gridRow, int gridColumn) {
        super(x, y, texture, vbo, world, fixtureDef);
        this.gameHud = gameHud;
        this.itemData = itemData;
        this.gridRow = gridRow;
        this.gridColumn = gridColumn;
        this.startY = A();
    }

    @Override
    public final void onUpdate() {
        // Off-screen blocks skip all hit checks.
        if (isOutOfView(gameHud.camera)) return;

        // A hit needs blockActive set, the block unspent and at startY for any form, overlap,
        // non-negative b velocity, the player's A() less than this A(), horizontal centres closer
        // than half of B() (B() 64 allows under 32), and no game over.
        if (gameHud.blockActive
                && ((gameHud.player.form > 0 && !collected && A() == startY)
                || (gameHud.player.form == 0 && !collected && A() == startY))
                && gameHud.player.a(this)
                && gameHud.player.body.getLinearVelocity().b >= 0
                && gameHud.player.A() < A()
                && Math.abs(gameHud.player.z() - z()) < B() / 2
                && !gameHud.player.gameOver) {

            org.andengine.d.b.i<org.andengine.d.b.g> parts = this.itemData.e;

            // Clearing the shared flag means no other block that checks blockActive reacts until
            // it is set again.
            gameHud.blockActive = false;
            // With a single part and a player form above 0, the block is spent; it is broken
            // further down.
            if (gameHud.player.form > 0 && parts.size() == 1) {
                this.collected = true;
            }

            if (parts.size() > 1) {
                // The item name comes from the second part, while ItemBlockHitAlt reads the first.
                String type = parts.get(1).a;
                if (type.equals("coin")) {
                    // Pays one coin, 50 points and a CoinSprite, and the 0.1 timer runs
                    // ItemBlockSoundCallback. The coin's y is A() + D()/2 + 20 + half the coin
                    // texture's c(): A() 300, D() 64 and c() 32 give 368.
                    if (coinPending) {
                        if (gameHud.gameContext.coinSound != null) gameHud.gameContext.coinSound.e();
                        gameHud.coins++;
                        gameHud.updateCoinCount();
                        ItemBlockSoundCallback panel = new ItemBlockSoundCallback(this);
                        a(new org.andengine.b.b.b.b(0.1f, panel));
                        gameHud.c(new CoinSprite(z(), A() + D() / 2 + 20 + gameHud.gameContext.coinTexture.c() / 2, gameHud.gameContext.coinTexture, gameHud.vboManager));
                        gameHud.addScore(50);
                    } else {
                        // (variant + 1) * 3 - 2 equals 3 * variant + 1, so variant 0
                        // gives 1 and 2 gives 7. This matches the non-coin branch below.
                        this.nextTile = (variant + 1) * 3 - 2;
                        this.collected = true;
                        // coinSpawned keeps this payout to one time even if the branch is reached
                        // again.
                        if (!coinSpawned) {
                            gameHud.coins++;
                            gameHud.updateCoinCount();
                            if (gameHud.gameContext.coinSound != null) gameHud.gameContext.coinSound.e();
                            ItemBlockSecondSoundCallback panel = new ItemBlockSecondSoundCallback(this);
                            a(new org.andengine.b.b.b.b(0.1f, panel));
                            gameHud.c(new CoinSprite(z(), A() + D() / 2 + 20 + gameHud.gameContext.coinTexture.c() / 2, gameHud.gameContext.coinTexture, gameHud.vboManager));
                            gameHud.addScore(50);
                            coinSpawned = true;
                        }
                    }
                } else {
                    // Every non-coin item name plays the coin sound first, including names that
                    // match no branch below.
                    if (gameHud.gameContext.coinSound != null) gameHud.gameContext.coinSound.e();
                    type = parts.get(1).a;
                    if (type.equals("star")) {
                        if (gameHud.gameContext.starSound != null) gameHud.gameContext.starSound.e();
                        org.andengine.d.a.a.d.a(0, 1, 0, false, (short) 4, (short) 129);
                        // The star spawns 1 right of this block's z() and 11 past its A(), and
                        // goes into gameHud.pickups.
                        TimedTriggerZone star = new TimedTriggerZone(
                                this,
                                z() + 1,
                                A() + 11,
                                gameHud.gameContext.starTexture,
                                gameHud.vboManager);
                        gameHud.pickups.c(star);
                    } else if (type.equals("diamond")) {
                        if (gameHud.gameContext.starSound != null) gameHud.gameContext.starSound.e();
                        org.andengine.d.a.a.d.a(0, 0.6f, 0, false, (short) 4, (short) 129);
                        // The diamond goes on gameHud itself rather than pickups, 20 past the
                        // block's half height.
                        CheckpointTriggerZone star = new CheckpointTriggerZone(
                                this,
                                z() + 1,
                                A() + D() / 2 + 20,
                                gameHud.gameContext.diamondTexture,
                                gameHud.vboManager);
                        gameHud.c(star);
                    } else if (type.equals("mush")) {
                        if (gameHud.gameContext.mushroomSound != null) gameHud.gameContext.mushroomSound.e();
                        // Form 0 gets a PickupZone with its own body in physicsWorld; any other
                        // form gets an ExitTriggerZone in pickups.
                        if (gameHud.player.form == 0) {
                            PickupZone mushroom = new PickupZone(
                                    this,
                                    z(),
                                    A() + 10,
                                    gameHud.gameContext.mushroomTexture,
                                    gameHud.vboManager,
                                    gameHud.physicsWorld,
                                    org.andengine.d.a.a.d.a(0, 0, 0, false, (short) 4, (short) 129));
                            gameHud.pickups.c(mushroom);
                        } else {
                            ExitTriggerZone leaf = new ExitTriggerZone(
                                    this,
                                    z(),
                                    11 + A(),
                                    gameHud.gameContext.mushroomDropTexture,
                                    gameHud.vboManager);
                            gameHud.pickups.c(leaf);
                        }
                    } else if (type.equals("baloon")) {
                        // The balloon is built at 800 and moved over 2 to A() + 160 (A() 300 gives
                        // 460), with SpawnTriggerCallback as listener and two mirrored o modifiers
                        // looping as a pulse.
                        final org.andengine.c.e.e balloon = new org.andengine.c.e.e(z(), 800, gameHud.gameContext.balloonTexture, gameHud.vboManager);
                        balloon.J();
                        if (gameHud.gameContext.balloonSound != null) gameHud.gameContext.balloonSound.e();
                        float startBY = balloon.A();
                        float endBY = A() + 160;
                        SpawnTriggerCallback listener = new SpawnTriggerCallback(
                                this,
                                balloon);
                        l fly = new l(2, startBY, endBY, listener);
                        balloon.a(fly);
                        org.andengine.c.a.h pulseUp = new o(1, 0.95f, 1.05f);
                        org.andengine.c.a.h pulseDown = new o(1, 1.05f, 0.95f);
                        p pulseUpDown = new p(pulseUp, pulseDown);
                        balloon.a(new org.andengine.c.a.i(pulseUpDown));
                        gameHud.c(balloon);
                    }
                }
            }

            // This second pass on the same name decides blocking once the payout is done.
            if (parts.size() > 1) {
                String type = parts.get(1).a;
                if (type.equals("coin")) {
                    // Coin blocks stop blocking and run ResetTriggerCallback after 3. With
                    // coinPending true, collected stays false, so the block is not spent here.
                    setBlocking(false);
                    ResetTriggerCallback reverse = new ResetTriggerCallback(this);
                    a(new org.andengine.b.b.b.b(3f, reverse));
                } else {
                    // Any other named item spends the block for good. nextTile is 3 * variant
                    // + 1, the same value as the coin branch.
                    this.collected = true;
                    setBlocking(false);
                    this.nextTile = variant * 3 + 1;
                }
            } else {
                // With no second part, a player with form above 0 breaks the block, while form 0
                // only gets a sound and the block stops blocking.
                if (gameHud.player.form > 0) {
                    // Breaking counts the block, adds 10 points, spawns pieces for this variant
                    // and passes this with false to setSpriteState.
                    gameHud.destroyedBlocks++;
                    gameHud.addScore(10);
                    setBlocking(true);
                    if (gameHud.gameContext.breakSound != null) gameHud.gameContext.breakSound.e();
                    GameHud.spawnBrickPieces(gameHud, z(), A(), this.variant);
                    gameHud.setSpriteState(this, false);
                    // Static body above the block, tagged as an obstacle for enemies
                    if (gridRow > 1 && gameHud.blockGrid[gridRow - 2][gridColumn] == null) {
                        // gridRow > 1 keeps gridRow - 2 a valid index. The 64x32 body is centred B()/2
                        // + 16 past A(), so B() 64 gives A() + 48.
                        org.andengine.d.a.a.d.a(
                                gameHud.physicsWorld, z(), A() + B() / 2 + 16, 64, 32,
                                BodyDef.BodyType.StaticBody, GameHud.obstacleFixtureDef).setUserData("enemy_obstacle");
                    }
                } else {
                    if (gameHud.gameContext.coinSound != null) gameHud.gameContext.coinSound.e();
                    setBlocking(false);
                }
            }
        }
    }
}
