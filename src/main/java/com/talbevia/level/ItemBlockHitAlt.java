/*
 * One-shot variant of the item block hit. It uses the contact test of ItemBlockHit without the
 * startY check, latches with hitDone, and reads the item name from parts index 0. A coin pays out
 * at once, while star, diamond, mushroom-type and balloon names spawn pickups through the classes
 * that hold this block as owner. finishHit runs after every accepted hit, whatever the name,
 * including an empty parts list.
 */
package com.talbevia.level;

import com.talbevia.physics.SpriteBase;
import com.talbevia.physics.pickup.CoinSprite;
import com.talbevia.physics.pickup.MushroomSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.c.a.l;
import org.andengine.c.a.o;
import org.andengine.c.a.p;

final class ItemBlockHitAlt extends SpriteBase {

    final GameHud gameHud;
    final org.andengine.d.b.d itemData;

    /**
     * Latches true on the first accepted hit, so this block never reacts again.
     */
    private boolean hitDone = false;

    ItemBlockHitAlt(GameHud gameHud, float x, float y, org.andengine.opengl.c.c.c texture,
                    org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world,
                    FixtureDef fixtureDef, org.andengine.d.b.d itemData) {
        super(x, y, texture, vbo, world, fixtureDef);
        this.gameHud = gameHud;
        this.itemData = itemData;
    }

    @Override
    public final void onUpdate() {
        if (isOutOfView(gameHud.camera)) return;

        // A hit is accepted only while blockActive is set and before the first hit. It also needs
        // overlap, non-negative b velocity, the player's A() less than this A(), horizontal
        // centres closer than half of B(), and no game over.
        if (gameHud.blockActive
                && !hitDone
                && gameHud.player.a(this)
                && gameHud.player.body.getLinearVelocity().b >= 0
                && gameHud.player.A() < A()
                && Math.abs(gameHud.player.z() - z()) < B() / 2
                && !gameHud.player.gameOver) {

            // hitDone is set before the payout, so a later update that still meets the test does
            // nothing.
            hitDone = true;
            gameHud.blockActive = false;
            org.andengine.d.b.i<org.andengine.d.b.g> parts = this.itemData.e;

            // Empty parts means no payout, but finishHit still runs.
            if (parts.size() != 0) {
                String type = parts.get(0).a;
                // A coin pays 1 coin and 50 points, schedules CoinCollectCallback 0.1 later and
                // spawns a CoinSprite at A() + D()/2 + 20 + half the coin texture's c().
                if (type.equals("coin")) {
                    gameHud.coins++;
                    gameHud.updateCoinCount();
                    if (gameHud.gameContext.coinSound != null) gameHud.gameContext.coinSound.e();
                    CoinCollectCallback panel = new CoinCollectCallback(this);
                    a(new org.andengine.b.b.b.b(0.1f, panel));
                    gameHud.c(new CoinSprite(z(), A() + D() / 2 + 20 + gameHud.gameContext.coinTexture.c() / 2, gameHud.gameContext.coinTexture, gameHud.vboManager));
                    gameHud.addScore(50);
                } else {
                    // Any non-coin name plays the coin sound, then its own sound if it has one.
                    if (gameHud.gameContext.coinSound != null) gameHud.gameContext.coinSound.e();
                    type = parts.get(0).a;
                    if (type.equals("star")) {
                        if (gameHud.gameContext.starSound != null) gameHud.gameContext.starSound.e();
                        org.andengine.d.a.a.d.a(0, 1, 0, false, (short) 4, (short) 129);
                        StarCollectable star = new StarCollectable(
                                this,
                                z() + 1,
                                A() + 11,
                                gameHud.gameContext.starTexture,
                                gameHud.vboManager);
                        gameHud.pickups.c(star);
                    } else if (type.equals("diamond")) {
                        if (gameHud.gameContext.starSound != null) gameHud.gameContext.starSound.e();
                        org.andengine.d.a.a.d.a(0, 0.6f, 0, false, (short) 4, (short) 129);
                        DiamondCollectable star = new DiamondCollectable(
                                this,
                                z() + 1,
                                A() + D() / 2 + 20,
                                gameHud.gameContext.diamondTexture,
                                gameHud.vboManager);
                        gameHud.c(star);
                    } else if (type.equals("mush")) {
                        if (gameHud.gameContext.mushroomSound != null) gameHud.gameContext.mushroomSound.e();
                        // Form 0 gets a MushroomCollectable with its own body; it is set to phase
                        // 0, added to gameHud directly and followed by refreshHud. Other forms get
                        // a MushroomDropCollectable in pickups.
                        if (gameHud.player.form == 0) {
                            MushroomSprite mushroom = new MushroomCollectable(
                                    this,
                                    z(),
                                    A() + 10,
                                    gameHud.gameContext.mushroomTexture,
                                    gameHud.vboManager,
                                    gameHud.physicsWorld,
                                    org.andengine.d.a.a.d.a(0, 0, 0, false, (short) 4, (short) 129));
                            mushroom.setPhase(0);
                            gameHud.c(mushroom);
                            gameHud.refreshHud();
                        } else {
                            MushroomDropCollectable leaf = new MushroomDropCollectable(
                                    this,
                                    z(),
                                    11 + A(),
                                    gameHud.gameContext.mushroomDropTexture,
                                    gameHud.vboManager);
                            gameHud.pickups.c(leaf);
                        }
                    } else if (type.equals("baloon")) {
                        // The balloon is built at 800 and moved over 2 to A() + 160.
                        // BalloonTapCallback, as that modifier's listener, attaches
                        // BalloonUpdater, and the two mirrored o modifiers loop as a pulse.
                        final org.andengine.c.e.e balloon = new org.andengine.c.e.e(z(), 800, gameHud.gameContext.balloonTexture, gameHud.vboManager);
                        balloon.J();
                        if (gameHud.gameContext.balloonSound != null) gameHud.gameContext.balloonSound.e();
                        float startBY = balloon.A();
                        float endBY = A() + 160;
                        BalloonTapCallback fly = new BalloonTapCallback(
                                this,
                                balloon);
                        l fly1 = new l(2, startBY, endBY, fly);
                        balloon.a(fly1);
                        org.andengine.c.a.h pulseUp = new o(1, 0.95f, 1.05f);
                        org.andengine.c.a.h pulseDown = new o(1, 1.05f, 0.95f);
                        p pulseUpDown = new p(pulseUp, pulseDown);
                        balloon.a(new org.andengine.c.a.i(pulseUpDown));
                        gameHud.c(balloon);
                    }
                }
            }
            // Runs for every accepted hit, whatever the item name.
            finishHit();
        }
    }
}
