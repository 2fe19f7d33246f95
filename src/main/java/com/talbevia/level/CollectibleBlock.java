/*
 * Handles the player striking a hidden block, on each frame, and pays out the block's reward once.
 * onUpdate runs a chain of early returns: the camera test, the shared hud.blockActive flag, the
 * collision test, the approach direction and position, and game over. It then sets collected and
 * clears blockActive. Next it records the block in hud.blockGrid, or calls finishHit() when the
 * grid is locked. It spawns a reward chosen by the first property of the tile and updates
 * counters, score and a one-time achievement on the GameHud it shares with other objects.
 */
package com.talbevia.level;

import com.talbevia.core.GameContext;
import com.talbevia.physics.SpriteBase;
import com.talbevia.physics.pickup.CoinSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.games.Games;

import org.adventure.billworld.R;
import org.andengine.c.a.l;
import org.andengine.c.a.o;
import org.andengine.c.a.p;

final class CollectibleBlock extends SpriteBase {
    /**
     * Set once, just after every check has passed. onUpdate returns early after that, so each
     * block pays out at most once.
     */
    private boolean collected = false;

    /**
     * gridRow and gridColumn give the top-left cell of a 2x2 area in hud.blockGrid. Row + 1 and
     * column + 1 are written too, so both must be at least one below the grid's bounds.
     */
    final int gridRow;
    final int gridColumn;
    /**
     * The e list of this tile supplies the reward. Only its first entry's a string is read.
     */
    final org.andengine.d.b.d tileInfo;
    final GameHud hud;

    CollectibleBlock(final GameHud hud, float x, float y,
            org.andengine.opengl.c.c.c pTextureRegion,
            org.andengine.opengl.d.e pVertexBufferObjectManager,
            org.andengine.d.a.a.e pPhysicsWorld,
            FixtureDef fixtureDef, final int row, final int col,
            org.andengine.d.b.d tile) {
        super(x, y, pTextureRegion, pVertexBufferObjectManager, pPhysicsWorld, fixtureDef);
        this.hud = hud;
        this.gridRow = row;
        this.gridColumn = col;
        this.tileInfo = tile;
    }

    @Override
    public final void onUpdate() {
        // This cheap camera test comes before the collision and hud checks.
        if(isOutOfView(hud.camera)) return;
        // blockActive is cleared on the first hit, so after that no block using this hud reacts
        // until the flag is set true again.
        if (!hud.blockActive || collected) return;

        // The rest of the method runs only when hud.player.a(this) reports true for this block.
        if (!hud.player.a(this)) return;

        // The player has to hit the block from below
        if (hud.player.body.getLinearVelocity().b < 0) return;
        // The player's A() - D()/2 + D()/3*I() must be below this block's A() - 32. For example,
        // player A() = 100, D() = 60 and I() = 1 give 100 - 30 + 20 = 90, so this block's A() must
        // be above 122.
        if ((hud.player.A() - hud.player.D() / 2 + hud.player.D() / 3
                * hud.player.I()) >= (A() - 32)) return;
        // The z() values of player and block may differ by at most 16. A gap of exactly 16 still
        // counts as a hit.
        if (Math.abs(hud.player.z() - z()) > 16) return;

        // This test comes before collected is set, so a block touched after game over stays
        // available.
        if (hud.player.gameOver) return;
        collected = true;

        hud.blockActive = false;

        // While the grid is unlocked, the block claims all four cells and calls setSpriteState.
        // When the grid is locked, the cells are not touched.
        if (!hud.gridLocked) {
            hud.blockGrid[gridRow][gridColumn] = this;
            hud.blockGrid[gridRow][gridColumn + 1] = this;
            hud.blockGrid[gridRow + 1][gridColumn] = this;
            hud.blockGrid[gridRow + 1][gridColumn + 1] = this;
            hud.setSpriteState(this, true);
        }
        aE = false;
        aL = ad() - 1;
        b(true);

        org.andengine.d.b.i<org.andengine.d.b.g> properties = this.tileInfo.e;

        // An empty property list spawns nothing, plays no sound and adds no coin. The block is
        // still counted in foundBlocks and its body is still activated below.
        if (properties.size() != 0) {
            if (properties.get(0).a.equals("coin")) {
                // A coin adds one to hud.coins and refreshes the display. It also schedules
                // CoinCollectCallbackAlt with 0.1f, adds a CoinSprite and awards 50 points.
                hud.coins++;
                hud.updateCoinCount();
                if (hud.gameContext.blockSound != null) {
                    hud.gameContext.blockSound.e();
                }
                CoinCollectCallbackAlt callback = new CoinCollectCallbackAlt(this);
                a(new org.andengine.b.b.b.b(0.1f, callback));
                // The coin's second coordinate is A() + D()/2 + 20 + coinTexture.c()/2. For
                // example, D() = 32 and c() = 40 give A() + 16 + 20 + 20 = A() + 56.
                hud.c(new CoinSprite(z(), A() + D() / 2 + 20
                        + hud.gameContext.coinTexture.c() / 2,
                        hud.gameContext.coinTexture, hud.vboManager));
                hud.addScore(50);
            } else {
                // Every reward other than a coin plays the block sound here. A property name that
                // matches no branch below gets the sound but nothing else.
                if (hud.gameContext.blockSound != null) {
                    hud.gameContext.blockSound.e();
                }
                if (properties.get(0).a.equals("star")) {
                    if (hud.gameContext.itemSound != null) {
                        hud.gameContext.itemSound.e();
                    }
                    org.andengine.d.a.a.d.a(0.0F, 1.0F, 0.0F, false, (short) 4, (short) 129);
                    StarCollectableAlt star = new StarCollectableAlt(this, z(),
                            A() + 11, hud.gameContext.starTexture, hud.vboManager);
                    // The star goes to hud.pickups, while the diamond is added with hud.c.
                    hud.pickups.c(star);
                } else if (properties.get(0).a.equals("diamond")) {
                    if (hud.gameContext.itemSound != null) {
                        hud.gameContext.itemSound.e();
                    }
                    org.andengine.d.a.a.d.a(0.0F, 0.6F, 0.0F, false, (short) 4, (short) 129);
                    DiamondCollectableAlt diamond = new DiamondCollectableAlt(this, z() + 1, A() + D() / 2 + 20,
                            hud.gameContext.diamondTexture, hud.vboManager);
                    hud.c(diamond);
                } else if (properties.get(0).a.equals("mush")) {
                    if (hud.gameContext.powerUpSound != null) {
                        hud.gameContext.powerUpSound.e();
                    }
                    // At form 0 the mushroom gets its own physics fixture. Any other level
                    // spawns the drop variant with mushroomDropTexture instead.
                    if (hud.player.form == 0) {
                        MushroomCollectableAlt mushroom = new MushroomCollectableAlt(this, z(),
                                A() + 10, hud.gameContext.mushroomTexture, hud.vboManager, hud.physicsWorld,
                                org.andengine.d.a.a.d.a(0.0F, 0.0F, 0.0F, false, (short) 4, (short) 129));
                        hud.pickups.c(mushroom);
                    } else {
                        MushroomDropCollectableAlt mushroom = new MushroomDropCollectableAlt(this, z(),
                                A() + 11, hud.gameContext.mushroomDropTexture, hud.vboManager);
                        hud.pickups.c(mushroom);
                    }
                } else if (properties.get(0).a.equals("baloon")) {
                    final org.andengine.c.e.e balloon;
                    // The balloon starts at this block's z() with 800 as its second coordinate.
                    balloon = new org.andengine.c.e.e(z(), 800, hud.gameContext.balloonTexture, hud.vboManager);

                    balloon.J();
                    if (hud.gameContext.balloonSound != null) {
                        hud.gameContext.balloonSound.e();
                    }
                    float x = balloon.A();
                    float x1 = A() + 160;
                    // Over 2f, this l modifier runs from the balloon's A() to this block's A() +
                    // 160. Its finish callback (the two-argument a) attaches the per-frame handler
                    // that starts the ride.
                    l balloonJump = new l(2f,
                            x, x1, new org.andengine.c.a.h.a_2() {

                                @Override
                                public void a(Object pCaller) {
                                }

                                @Override
                                public void a(org.andengine.g.g.g pCaller, Object pCreateSpriteParameter) {
                                    // After rising, the balloon carries the player off on contact
                                    balloon.a(new org.andengine.b.b.c() {
                                        // fired makes the ride start only once, even though a_
                                        // runs every frame.
                                        boolean fired = false;

                                        @Override
                                        public void b_() {
                                        }

                                        @Override
                                        public void a_(float pSecondsElapsed) {
                                            // The ride starts only when balloon and player
                                            // collide, the player's A() is above the balloon's A()
                                            // - D()/2, and the game is not over.
                                            if (!fired && balloon.a(hud.player) && hud.player.A() > (balloon.A() - balloon.D() / 2) && !hud.player.gameOver) {
                                                fired = true;
                                                // Once the ride has started, a new 2f l modifier
                                                // moves the balloon from its A() to 900f.
                                                balloon.a(new l(2f, balloon.A(), 900f));
                                                hud.player.rideBalloon(balloon, hud.leftControl, hud.rightControl,
                                                        hud.jumpControl);
                                            }
                                        }
                                    });
                                }
                            });
                    balloon.a(balloonJump);
                    org.andengine.c.a.h[] list = new org.andengine.c.a.h[]{new o(1f, 0.95f, 1.05f), new o(1f, 1.05f, 0.95f)};
                    p p = new p(list);
                    balloon.a(new org.andengine.c.a.i(p));
                    hud.c(balloon);
                }
            }
        }
        // foundBlocks counts every hit, whatever the reward.
        hud.foundBlocks++;
        // The block's physics body is activated only once the block has been hit.
        physicsBody.setActive(true);

        // The flag is written only after the unlock call has been made. With the client
        // disconnected, the attempt is repeated on the next hidden block.
        if (!hud.prefs.getBoolean("hiddenFound", false)) {
            if (hud.gameContext.googleApiClient
                    .isConnected()) {
                Games.Achievements.unlock(GameContext
                                .getInstance().googleApiClient,
                        GameContext.getInstance().activity
                                .getString(R.string.achievement_first_hidden_block_found));
                // commit() writes the preference synchronously.
                hud.prefs.edit().putBoolean("hiddenFound", true).commit();
            }
        }

        // When the grid is locked, the cells were left untouched, and finishHit() runs in place of
        // setSpriteState.
        if (hud.gridLocked) {
            finishHit();
        }
    }
}
