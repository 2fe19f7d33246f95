/*
 * Builds the paged level-select screen. The background, back button and store button sit on
 * rootScene. levelLayer holds one page per 20 levels, each 1200 units wide, with arrows, a range
 * header, level buttons, labels and star marks. Unlock state comes from the "levels" preferences,
 * as "points"+page strings split on ';' and ',' with world_unlocked flags, and from the billing
 * preferences. The arrows move levelLayer by ±1200, track currentPage, and use canScroll with
 * slideEnded to block overlapping slides. unlockWorldButtons can later open the first level of
 * worlds 1 to 3.
 */
package com.talbevia.level;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.talbevia.scene.BaseScene;
import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.talbevia.levelcomplete.MenuScene;
import com.google.android.gms.games.Games;

import org.adventure.billworld.R;
import org.andengine.c.a.k;
import org.andengine.c.f.b_2;

public final class LevelSelectScene extends BaseScene {

    private org.andengine.c.e.e background;
    /**
     * Page i sits at x offsets near i*1200 inside this layer, so shifting the layer by 1200 shows
     * the neighbouring page.
     */
    org.andengine.c.a_2 levelLayer;
    /**
     * Holds one button per page: the one for the page's first level (row 0, column 0).
     * unlockWorldButtons reads indices 1 to 3, so it needs at least four pages.
     */
    private org.andengine.c.e.c[] levelButtons;
    /**
     * Index of the page on show. It is updated as a slide starts and passed to StoreScene.
     */
    int currentPage;
    boolean canScroll = true;
    // Lets the arrows turn the page again once a slide has ended.
    private final org.andengine.c.a.h.a_2 slideEnded = new org.andengine.c.a.h.a_2() {
        @Override
        public void a(Object pItem) {
        }

        @Override
        public void a(org.andengine.g.g.g pModifier, Object pItem) {
            canScroll = true;
        }
    };
    private org.andengine.c.a_2 rootScene;
    private MenuScene billingHelper;

    /**
     * Billing preferences ("in_app_billing_prefs"). Its world_unlocked flags can unlock a world
     * along with the "levels" preferences.
     */
    private SharedPreferences prefs;

    /**
     * Static, so it is shared by every instance. It is set when the store opens, and
     * onBackKeyPressed reads it.
     */
    public static boolean storeOpen = false;

    @Override
    public void initialize() {
        // prefs must be opened before the level loop, whose unlock test reads it.
        prefs = gameContext.activity.getSharedPreferences(
                "in_app_billing_prefs", Context.MODE_PRIVATE);
        currentPage = 0;
        gameContext.isVisible = true;

        rootScene = new org.andengine.c.a_2();

        billingHelper = new MenuScene(vboManager, this, rootScene);

        background = new org.andengine.c.e.e(600, 352,
                1200, 704, gameContext.backgroundRegion, vboManager) {
            @Override
            protected void b(org.andengine.opengl.util.c gl, org.andengine.b.a.b camera) {
                super.b(gl, camera);

                gl.c();
            }
        };
        this.c(background);

        this.levelLayer = new org.andengine.c.a_2();

        // The back button unloads the atlas, disposes this scene and shows the game scene. It
        // returns true for every event.
        org.andengine.c.e.c backButton = new org.andengine.c.e.c(120, 120,
                gameContext.backButtonRegion, vboManager) {
            @Override
            public boolean a(
                    org.andengine.e.b.a_2 pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.f()) {
                    GameContext.getInstance().unloadLevelSelectAtlas();
                    gameContext.levelSelectScene = null;
                    gameContext.disposeScene(LevelSelectScene.this);

                    SceneManager.getInstance().showGameScene(engine);
                } else if (pSceneTouchEvent.e()) {
                    if (gameContext.clickSound != null)
                        gameContext.clickSound.e();
                }
                return true;
            }

        };
        // The back and store buttons are children of rootScene rather than levelLayer, so they
        // stay put when the pages slide.
        rootScene.c(backButton);
        a(backButton);

        org.andengine.c.e.c storeButton = new org.andengine.c.e.c(1080, 120,
                gameContext.storeButtonRegion, vboManager) {
            @Override
            public boolean a(
                    org.andengine.e.b.a_2 pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.f()) {
                    // The store opens over this scene and is given currentPage. storeOpen is then
                    // set so the back key no longer leaves this scene.
                    LevelSelectScene.this.a(new StoreScene(camera, gameContext,
                                    vboManager, LevelSelectScene.this, engine, false, currentPage, null, false),
                            false, true, true);
                    storeOpen = true;
                } else if (pSceneTouchEvent.e()) {
                    if (gameContext.clickSound != null)
                        gameContext.clickSound.e();
                }
                return true;
            }

        };
        rootScene.c(storeButton);
        a(storeButton);

        SharedPreferences infos =
                GameContext.getInstance().activity.getSharedPreferences("levels",
                        Context.MODE_PRIVATE);
        // R.string.show_levels_count must parse as an int. pages is count divided by 20, rounded
        // up: for example, 45 gives 2 + 1 = 3 pages.
        int count = Integer.parseInt(gameContext.activity.getString(R.string.show_levels_count));
        int pages = count / 20;
        if (count % 20 > 0)
            pages++;

        levelButtons = new org.andengine.c.e.c[pages];
        // Only the exact string "true" unlocks every level.
        boolean unlockAll = gameContext.activity.getString(R.string.unlock_all_levels).
                equals("true");
        // The page shown on entry when no selectedIndex is set.
        int lastPage = 0;
        for (int i = 0; i < pages; i++) {
            if (i > 0) {
                // Only pages after the first get a left arrow, at i*1200 + 80. Only pages before
                // the last get a right arrow, at i*1200 + 1120.
                final org.andengine.c.e.c leftButton = new org.andengine.c.e.c(i * 1200
                        + 80, 370, gameContext.arrowRegion, vboManager) {
                    @Override
                    public boolean a(
                            org.andengine.e.b.a_2 pSceneTouchEvent,
                            float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        super.a(pSceneTouchEvent, pTouchAreaLocalX,
                                pTouchAreaLocalY);
                        // The press is ignored while canScroll is false, that is, while a slide is
                        // still running.
                        if (pSceneTouchEvent.f() && canScroll) {
                            // currentPage changes at once, before the layer has moved, and
                            // canScroll is cleared until the slide ends.
                            currentPage--;
                            canScroll = false;
                            // Moves the layer from z() to z() + 1200 using ease function d.a().
                            // slideEnded sets canScroll true again once the slide finishes.
                            levelLayer.a(new k(levelLayer
                                    .z(), levelLayer.z() + 1200, slideEnded,
                                    org.andengine.g.g.a.d.a()));
                        } else if (pSceneTouchEvent.e()) {
                            if (gameContext.clickSound != null)
                                gameContext.clickSound.e();
                        }
                        return true;
                    }
                };
                levelLayer.c(leftButton);
                a(leftButton);
            }

            if (i < pages - 1) {
                final org.andengine.c.e.c rightButton = new org.andengine.c.e.c(1100
                        + i * 1200 + 20, 370, gameContext.arrowRegion, vboManager) {
                    @Override
                    public boolean a(
                            org.andengine.e.b.a_2 pSceneTouchEvent,
                            float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        super.a(pSceneTouchEvent, pTouchAreaLocalX,
                                pTouchAreaLocalY);
                        if (pSceneTouchEvent.f() && canScroll) {
                            currentPage++;
                            canScroll = false;
                            levelLayer.a(new k(levelLayer.z(),
                                    levelLayer.z() - 1200, slideEnded, org.andengine.g.g.a.d.a()));
                        } else if (pSceneTouchEvent.e()) {
                            if (gameContext.clickSound != null)
                                gameContext.clickSound.e();
                        }
                        return true;
                    }
                };
                rightButton.d(true);
                levelLayer.c(rightButton);
                a(rightButton);
            }

            // Page header such as "41 - 60" for page 2. It always shows a full range of 20, even
            // on a partial last page.
            b_2 s = new b_2(i * 1200 + 385, 640,
                    gameContext.fontMenu, (i * 20 + 1 + " - " + (i * 20 + 20)),
                    vboManager);
            s.g(.75f);

            // A missing or empty value splits into [""], whose length is 1. Otherwise there is one
            // ';'-separated entry per saved level, each a comma list whose second field is read as
            // a star count.
            String[] unlockStats = infos.getString("points" + i, "").split(";");
            // On entry, with no selected page, every page before the last that holds at least 20
            // entries moves lastPage on to i + 1. lastPage therefore never goes past the last
            // page.
            if (i != pages - 1 && gameContext.selectedIndex < 0) {
                if (unlockStats.length >= 20)
                    lastPage = i + 1;
            }
            // Four rows of five buttons. A button sits at x = 300 + i*1200 + k*150 and y = 590 -
            // j*150, and its level number is n = i*20 + j*5 + k + 1.
            for (int j = 0; j < 4; j++) {
                for (int k = 0; k < 5; k++) {
                    // Once count reaches zero, the break leaves only the inner loop. Later rows
                    // re-enter it and break at once, so no further buttons are made.
                    if (count <= 0)
                        break;
                    LevelButton levelButton = new LevelButton(this, 300 + i
                            * 1200 + k * 150, (590 - (j * 150)),
                            gameContext.levelButtonRegion, vboManager, i, k, j);

                    if (j == 0 && k == 0)
                        levelButtons[i] = levelButton;

                    levelLayer.c(levelButton);

                    // A level stays locked while earlier levels are unfinished or its world is not unlocked
                    if (!((i * 20 + k + 1 + j * 5 != i * 20 + 1
                            && unlockStats.length == 1 && unlockStats[0].equals("")
                            && !unlockAll && i * 20 + k + 1 + j * 5 > 0)
                            || (unlockStats.length + i * 20 + 1 < i * 20 + k + 1 + j * 5
                            && !unlockAll && i * 20 + k + 1 + j * 5 > 0)
                            || (i != 0 && !infos.getBoolean("world_unlocked" + i, false)
                            && !prefs.getBoolean("world_unlocked" + i, false)
                            && !unlockAll))) {
                        // Only unlocked buttons are passed to a(...). Locked ones instead get aL =
                        // 2, which unlockWorldButtons checks later.
                        a(levelButton);

                        b_2 levelName = null;
                        org.andengine.c.e.e tileMark = null;
                        // Levels whose number ends a block of ten (10, 20, 30...) show
                        // specialLevelRegion in place of their number.
                        if (((i * 20) + k + 1 + j * 5) % 20 == 0
                                || ((i * 20) + k + 1 + j * 5) % 20 == 10) {
                            tileMark = new org.andengine.c.e.e(levelButton.z(),
                                    levelButton.A(),
                                    gameContext.specialLevelRegion, vboManager);
                            levelLayer.c(tileMark);
                        } else {
                            levelName = new b_2(levelButton.z(),
                                    levelButton.A() - 5, gameContext.fontMenu,
                                    String.valueOf((i * 20) + k + 1 + j * 5),
                                    vboManager);
                            levelName.g(.75f);
                            levelLayer.c(levelName);
                        }

                        // A star mark appears only for levels covered by saved entries. Index j*5
                        // + k equals n - i*20 - 1 and picks that level's entry, which must have at
                        // least two comma-separated fields. Values "1", "2" and "3" map to aL 0, 1
                        // and 2. Any other value leaves aL unchanged.
                        if (unlockStats.length + i * 20 >= i * 20 + k + 1 + j * 5
                                && !unlockStats[0].equals("")) {
                            org.andengine.c.e.f crown = new org.andengine.c.e.f(
                                    levelButton.z(),
                                    levelButton.A() - 50, gameContext.levelStarsRegion,
                                    vboManager);
                            String[] stars = unlockStats[j * 5 + k].split(",");
                            if (stars[1].equals("1"))
                                crown.aL = 0;
                            else if (stars[1].equals("2"))
                                crown.aL = 1;
                            else if (stars[1].equals("3"))
                                crown.aL = 2;
                            levelLayer.c(crown);
                        }
                    } else {
                        levelButton.aL = 2;
                    }
                    // Decremented for every button made, locked or not.
                    count--;
                }
            }
        }


        // Shows lastPage, or the page stored in selectedIndex. For example, a lastPage of 2 shifts
        // the layer by -2400. selectedIndex is then reset to -1, so the next build starts again
        // from saved progress.
        if (gameContext.selectedIndex < 0) {
            levelLayer.b(levelLayer.z() - (lastPage * 1200));
            currentPage = lastPage;
        } else if (gameContext.selectedIndex >= 0) {
            levelLayer.b(levelLayer.z() - (gameContext.selectedIndex * 1200));
            currentPage = gameContext.selectedIndex;
        }
        gameContext.selectedIndex = -1;

        rootScene.c(levelLayer);

        this.c(rootScene);
        aF = true;

        // Tries the world 1 achievement every time the scene is built, if the client exists and is
        // connected.
        if (GameContext.getInstance().googleApiClient != null) {
            if (GameContext.getInstance().googleApiClient
                    .isConnected()) {
                Games.Achievements.unlock(GameContext
                                .getInstance().googleApiClient,
                        GameContext.getInstance().activity
                                .getString(R.string.achievement_world_1_unlocked));
            }
        }

        // Registered last. The back button and LevelButton clear this reference before disposing
        // the scene.
        gameContext.levelSelectScene = this;
    }

    @Override
    public void onBackKeyPressed() {
        // storeOpen is static and is set when the store opens. While it is false, this returns
        // to the game scene.
        if (!storeOpen) {
            if (gameContext.clickSound != null) {
                gameContext.clickSound.e();
            }


            GameContext.getInstance().unloadLevelSelectAtlas();

            SceneManager.getInstance().showGameScene(engine);
        }
    }

    @Override
    public int getSceneId() {
        return SceneManager.Stage.STATE_RESULT;
    }

    @Override
    public void unloadResources() {
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    // Opens the first level of worlds that were bought after the scene was built
    public void unlockWorldButtons() {
        // For each of worlds 1 to 3, this reads only the billing preferences. The aL == 2 test
        // stops repeated calls from adding another label. The labels "21", "41" and "61" are each
        // world's first level, i*20 + 1.
        if (prefs.getBoolean("world_unlocked1", false)) {
            if (levelButtons[1].aL == 2) {
                levelButtons[1].aL = 0;
                a(levelButtons[1]);
                b_2 levelName = new b_2(
                        levelButtons[1].z(), levelButtons[1].A()
                        - 5, gameContext.fontMenu, "21", vboManager);
                levelName.g(.75f);
                levelLayer.c(levelName);
            }
        }
        if (prefs.getBoolean("world_unlocked2", false)) {
            if (levelButtons[2].aL == 2) {
                levelButtons[2].aL = 0;
                a(levelButtons[2]);
                b_2 levelName = new b_2(
                        levelButtons[2].z(), levelButtons[2].A()
                        - 5, gameContext.fontMenu, "41", vboManager);
                levelName.g(.75f);
                levelLayer.c(levelName);
            }
        }
        if (prefs.getBoolean("world_unlocked3", false)) {
            if (levelButtons[3].aL == 2) {
                levelButtons[3].aL = 0;
                a(levelButtons[3]);
                b_2 levelName = new b_2(
                        levelButtons[3].z(), levelButtons[3].A()
                        - 5, gameContext.fontMenu, "61", vboManager);
                levelName.g(.75f);
                levelLayer.c(levelName);
            }
        }
    }
}
