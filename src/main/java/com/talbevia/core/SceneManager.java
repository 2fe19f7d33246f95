/*
 * Switches the running engine between a shared loading scene and the level-select, level and game
 * scenes, loading the textures and music each needs first. Each public show or load method first
 * puts loadingScene on the engine through loadMenuScene. It then registers a one-shot 0.1 second
 * timer whose callback unregisters itself, makes the atlases and regions ready in the GameContext
 * singleton, builds the target scene and switches to it, again through loadMenuScene. Loaded
 * resources live in GameContext, not here, and are reused across calls: null checks and
 * spriteCounter decide whether an atlas is built fresh or only loaded again. SceneManager itself
 * is a single eager instance reached through getInstance.
 */
package com.talbevia.core;

import com.talbevia.level.GameHud;
import com.talbevia.level.LevelSelectScene;
import com.talbevia.level.LoadingScene;
import com.talbevia.scene.BaseScene;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.util.debug.Debug;

/**
 * Keeps the scene currently on the engine and the scenes it has made. Within this class
 * currentScene and currentSceneType are assigned only in loadMenuScene, so they follow the scene
 * last handed to the engine by any of the methods here.
 */
public final class SceneManager {
  // scene type ids
  public static final class Stage {
    /**
     * Integer ids for scene kinds, numbered 1 to 5; currentSceneType starts as STATE_MENU and
     * afterwards holds whatever id the scene passed to loadMenuScene reports.
     */
    public static final int STATE_MENU = 1;
    public static final int STATE_LEVEL_SELECT = 2;
    public static final int STATE_LEVEL = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_RESULT = 5;
    
    private static final int[] STATES = {
      STATE_MENU, STATE_LEVEL_SELECT, STATE_LEVEL, STATE_PAUSE, STATE_RESULT
    };
    
    /**
     * Stage only carries constants, and nothing in this class creates one.
     */
    protected Stage() {}
  }

  /**
   * Created when SceneManager is first initialised, so the engine field below is read from
   * GameContext at that moment, before any scene switch has happened.
   */
  private static final SceneManager instance = new SceneManager();
  public BaseScene defaultScene;
  public BaseScene gameScene;
  /**
   * Must be set before any show or load method is called: each one passes it straight to
   * loadMenuScene, which calls getSceneId on it, so a null here fails at that call.
   */
  public LoadingScene loadingScene;
  public BaseScene currentScene;
  /**
   * Also works as a flag: it stays null until the first level-select scene is made, so the
   * level-select atlas is built once and afterwards only loaded again.
   */
  private BaseScene menuScene;
  /**
   * The last GameHud made by loadLevelScene or showLevelScene; showMenuScene clears it when going
   * back to level select.
   */
  private BaseScene levelScene;
  /**
   * Starts as STATE_MENU and then takes getSceneId from each scene passed to loadMenuScene,
   * including the loading scene.
   */
  private int currentSceneType = Stage.STATE_MENU;
  /**
   * Taken from GameContext on every scene switch, so a new start of the activity in the same
   * process (a new engine) is followed.
   */
  private Engine engine = GameContext.getInstance().engine;
  
  
  /**
   * Puts a scene on the engine and records it. The engine is looked up again before setScene, then
   * currentScene and currentSceneType are updated. baseScene must not be null, since getSceneId is
   * called on it. Every other method here routes its scene changes through this one, both for the
   * loading scene and for the scene that follows it.
   */
  public final void loadMenuScene(BaseScene baseScene) {
    this.engine = GameContext.getInstance().engine;
    this.engine.setScene(baseScene);
    this.currentScene = baseScene;
    // Taken from the scene itself, so it always matches the scene just passed in.
    this.currentSceneType = baseScene.getSceneId();
  }

  /**
   * Goes back to level select. It shows the loading scene, drops the level scene and unloads the
   * menu atlases at once, then in a one-shot timer makes the level-select textures ready and
   * switches to a new LevelSelectScene. The engine argument is used only to register the timer;
   * the scenes go to the engine held in GameContext.
   */
  public final void showMenuScene(Engine engine) {
    loadMenuScene(this.loadingScene);
    this.levelScene = null;
    GameContext.getInstance().unloadMenuAtlases();
    
    // The work runs 0.1 seconds after setScene, during an engine update, so the loading scene is
    // already in place on the engine while the textures are prepared.
    engine.registerUpdateHandler(new TimerHandler(0.1f, false,
        new ITimerCallback() {
                            @Override
                            public final void onTimePassed(TimerHandler pTimerHandler) {
                              // The timer does not reset, so it fires once; unregistering removes
                              // the spent handler from the engine's update handlers.
                              engine.unregisterUpdateHandler(pTimerHandler);
                              
                              // ---- load level select resources ----------------------------------------------------------------------------------
                              if (SceneManager.this.menuScene == null) {
                                // First visit only: a 1024 by 1024 buildable atlas is made, six
                                // regions are placed on it, then it is packed and loaded. The grid
                                // numbers are columns then rows, so 3, 1 cuts an image into three
                                // frames side by side and 1, 3 into three stacked frames.
                                GameContext gameContext = GameContext.getInstance();
                                
                                gameContext.tileBr = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 1024, TextureOptions.b);
                                // The base path is global to the region factory, so it is set
                                // right before the creates that read from it.
                                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/level_select/");
                                
                                gameContext.levelButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileBr, gameContext.activity, "bill_pc12.png", 3, 1); // 3x1
                                gameContext.backButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileBr, gameContext.activity, "bill_M15.png", 2, 1); // 2x1
                                gameContext.storeButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileBr, gameContext.activity, "bill_dQ13.png", 2, 1); // 2x1
                                gameContext.arrowRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileBr, gameContext.activity, "bill_mk11.png", 2, 1); // 2x1
                                gameContext.levelStarsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileBr, gameContext.activity, "bill_fT14.png", 1, 3); // 1x3
                                gameContext.specialLevelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileBr, gameContext.activity, "bill_ku16.png");
                                try {
                                  // build packs every region added above into the atlas and load
                                  // comes after it; if build throws, the load is skipped.
                                  gameContext.tileBr.build(new BlackPawnTextureAtlasBuilder(1, 1));
                                  gameContext.tileBr.load();
                                } catch (ITextureAtlasBuilder.TextureAtlasBuilderException pEx) {
                                  Debug.b();
                                }
                              } else {
                                // Later visits reuse the regions and the packed atlas from the
                                // first visit and only load the atlas again.
                                GameContext.getInstance().tileBr.load();
                              }
                              
                              GameContext.getInstance().activity.setMenuState(false);
                              // A new LevelSelectScene is made on every visit; since menuScene is
                              // then non-null, the next visit takes the reload branch above.
                              SceneManager.this.menuScene = new LevelSelectScene();
                              SceneManager.this.loadMenuScene(SceneManager.this.menuScene);
                            }
                        }
        ));
  }

  /**
   * Loads everything a level needs, then shows a new GameHud for levelNumber. Music is loaded at
   * once on the calling thread, while textures wait for a one-shot timer after the loading scene
   * is up. Textures fall into three groups: atlases built on the first level load and kept, the
   * falling-block and boss regions added on every call, and the touchable sprites rebuilt only
   * when the level's group changes.
   */
  public final void loadLevelScene(Engine engine, final int levelNumber) {
    loadMenuScene(this.loadingScene);
    
    // ---- load level resources ------------------------------------------------------------------------------------
    // music
    if (levelNumber == 10 || levelNumber == 20) {
      // Music is keyed on exact level numbers: 10 and 20 share one track, 30 and 40 share a set of
      // four, 50 and 60 each have one, and 70 through 120 in steps of ten call loadBossSounds. Any
      // other number loads no music here, so level 15 goes straight to the textures.
      GameContext gameContext = GameContext.getInstance();
      // The music base path is global to MusicFactory, so each branch sets it before its creates.
      MusicFactory.setAssetBasePath("mfx/");
      try {
        // Each track is created once and kept in GameContext; on a second visit to level 10 or 20
        // the null check skips the create.
        if (gameContext.bossOneTwoMusic == null) {
          gameContext.bossOneTwoMusic = MusicFactory.createMusicFromAsset(gameContext.engine.getMusicManager(), gameContext.activity, "bill_ep38.mp3");
        }
      } catch (IOException e) {
        // A failed create is only printed; the field stays null, so the next call for a matching
        // level tries again.
        e.printStackTrace();
      }
    } else if (levelNumber == 30 || levelNumber == 40) {
      GameContext gameContext = GameContext.getInstance();
      MusicFactory.setAssetBasePath("mfx/");
      try {
        // Only bossThreeFourMusic is checked, so all four tracks are created together the first time level 30
        // or 40 is loaded. If a later one throws, the ones before it stay set and this block is
        // not entered again.
        if (gameContext.bossThreeFourMusic == null) {
          gameContext.bossThreeFourMusic = MusicFactory.createMusicFromAsset(gameContext.engine.getMusicManager(), gameContext.activity, "bill_hT6.mp3");
          gameContext.bossWalkMusic = MusicFactory.createMusicFromAsset(gameContext.engine.getMusicManager(), gameContext.activity, "bill_rK23.mp3");
          gameContext.bossJumpMusic = MusicFactory.createMusicFromAsset(gameContext.engine.getMusicManager(), gameContext.activity, "bill_gU37.mp3");
          gameContext.bossWindUpMusic = MusicFactory.createMusicFromAsset(gameContext.engine.getMusicManager(), gameContext.activity, "bill_bi32.mp3");
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (levelNumber == 50) {
      GameContext gameContext = GameContext.getInstance();
      MusicFactory.setAssetBasePath("mfx/");
      try {
        if (gameContext.bossFiveMusic == null) {
          gameContext.bossFiveMusic = MusicFactory.createMusicFromAsset(gameContext.engine.getMusicManager(), gameContext.activity, "bill_le16.mp3");
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (levelNumber == 60) {
      GameContext gameContext = GameContext.getInstance();
      MusicFactory.setAssetBasePath("mfx/");
      try {
        if (gameContext.bossSixMusic == null) {
          gameContext.bossSixMusic = MusicFactory.createMusicFromAsset(gameContext.engine.getMusicManager(), gameContext.activity, "bill_ow47.mp3");
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (levelNumber == 70 || levelNumber == 80) {
      // Levels 70 to 120 all take this same call, whichever pair matched.
      GameContext.getInstance().loadBossSounds();
    } else if (levelNumber == 90 || levelNumber == 100) {
      GameContext.getInstance().loadBossSounds();
    } else if (levelNumber == 110 || levelNumber == 120) {
      GameContext.getInstance().loadBossSounds();
    }
    
    // sprites and buttons
    GameContext.getInstance().unloadMenuAtlases();
    // Both unloads happen now, while the loading scene is showing and before the timer loads the
    // level atlases.
    GameContext.getInstance().unloadLevelSelectAtlas();
    // As in showMenuScene, the texture work is deferred to a one-shot timer so the loading scene
    // is on the engine first.
    engine.registerUpdateHandler(new TimerHandler(0.1f, false,
        new ITimerCallback() {
            @Override
            public final void onTimePassed(TimerHandler pTimerHandler) {
              engine.unregisterUpdateHandler(pTimerHandler);
              
              GameContext gameContext = GameContext.getInstance();
              
              // The lasting atlases are made only when tileT, tileU and tileV are all null, which
              // holds on the first level load. This branch creates all eleven atlases and fills
              // the ones whose regions do not depend on the level.
              if (gameContext.tileT == null && gameContext.tileU == null && gameContext.tileV == null) {
                // resources which are needed forever
                gameContext.tileT = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 1024, TextureOptions.b);
                gameContext.tileU = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 1024, TextureOptions.b);
                gameContext.tileV = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 1024, TextureOptions.b);
                gameContext.tileW = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 1024, TextureOptions.b); // for touchable sprite
                gameContext.tileX = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 1024, TextureOptions.b);
                gameContext.tileY = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 1024, TextureOptions.b);
                gameContext.tileZ = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 1024, 512, TextureOptions.b);
                gameContext.tileAa = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 512, 256, TextureOptions.b);
                gameContext.tileAb = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 128, 128, TextureOptions.b);
                // tileW, tileY and tileAc get no regions in this block; they are filled and built
                // further down on every call, because their content depends on levelNumber.
                gameContext.tileAc = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 128, 128, TextureOptions.b);
                gameContext.tileAd = new BuildableBitmapTextureAtlas(gameContext.activity.getTextureManager(), 256, 512, TextureOptions.i);
                
                // Every region below comes from this path, and each create names the atlas it is
                // packed into, so moving a region to another atlas changes which build packs it.
                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
                gameContext.spriteAx = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_t45.png", 6, 1); // 6x1
                // The only region placed on tileAd in this block, and the only region here taken
                // from a 3 by 3 grid.
                gameContext.brickBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileAd, gameContext.activity, "bill_io29.png", 3, 3); // 3x3
                gameContext.springRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_eG46.png", 3, 1); // 3x1
    
                gameContext.buttonAl = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileT, gameContext.activity, "bill_op19.png");
                gameContext.buttonAm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileT, gameContext.activity, "bill_kH69.png");
                
                gameContext.spriteAs = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_cG61.png", 4, 1); // 4x1
                gameContext.spriteAD = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_l47.png", 4, 1); // 4x1
                
                gameContext.itemBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_gd82.png", 4, 1); // 4x1
                gameContext.spriteAE = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_lr67.png", 2, 1); // 2x1
                gameContext.spriteAF = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_hr28.png", 4, 1); // 4x1
                gameContext.spriteAq = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_jy65.png", 2, 1); // 2x1
                
                // A separate plain atlas, loaded at once rather than built. Only its region is
                // kept, in flagRegion.
                final BitmapTextureAtlas atlas = new BitmapTextureAtlas(gameContext.activity.getTextureManager(), 16, 512, TextureOptions.d);
                gameContext.flagRegion = BitmapTextureAtlasTextureRegionFactory.a(atlas, gameContext.activity, "bill_iV59.png");
                atlas.load();
                
                gameContext.spriteAH = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_Q51.png", 1, 1); // 1x1
                
                gameContext.spriteAt = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_eK84.png", 1, 5); // 1x5
                
                gameContext.buttonAI = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileT, gameContext.activity, "bill_oF20.png");
                gameContext.pipeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileT, gameContext.activity, "bill_bj54.png");
    
                gameContext.spriteG = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_qE48.png", 2, 1); // 2x1
                gameContext.pauseControlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_ax81.png", 2, 1); // 2x1
                gameContext.restartButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_kW71.png", 2, 1); // 2x1
                
                gameContext.levelSelectRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_av92.png", 2, 1); // 2x1
                gameContext.resultStarRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_rg73.png", 2, 1); // 2x1
                gameContext.spriteAG = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_kM94.png", 1, 3); // 1x3
                gameContext.spriteAS = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_aJ76.png", 9, 1); // 9x1
                
                gameContext.spriteAL = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileX, gameContext.activity, "bill_rl50.png", 1, 1); // 1x1
                gameContext.spriteBa = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_lZ77.png", 2, 1); // 2x1
                gameContext.shooterEnemyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_fS63.png", 5, 1); // 5x1
                gameContext.damageableBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_qK25.png", 3, 1); // 3x1
                gameContext.spinningCrossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_ri62.png", 5, 1); // 5x1
                gameContext.spriteAu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_aw41.png", 3, 2); // 3x2
                gameContext.spriteBd = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_bw34.png", 2, 1); // 2x1
                gameContext.zigzagMoverRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_ih93.png", 5, 1); // 5x1
                
                gameContext.spriteAZ = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileAa, gameContext.activity, "bill_aj78.png", 5, 1); // 5x1
                gameContext.spriteBe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_mO53.png", 5, 1); // 5x1
                gameContext.spriteBf = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_mU60.png", 5, 1); // 5x1
                gameContext.spriteBg = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_d68.png", 5, 1); // 5x1
                gameContext.spriteBh = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_eY39.png", 3, 1); // 3x1
                gameContext.spriteBb = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_iH52.png", 7, 1); // 7x1
    
                gameContext.buttonAn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileU, gameContext.activity, "bill_eX91.png");
                gameContext.spriteAU= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_jv96.png", 3, 1); // 3x1
                gameContext.spriteAV = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_oQ24.png", 4, 1); // 4x1
                gameContext.spriteAY = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileU, gameContext.activity, "bill_ah44.png", 2, 5); // 2x5
                
                gameContext.leftControlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_jE31.png", 2, 1); // 2x1
                gameContext.rightControlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_bQ38.png", 2, 1); // 2x1
                gameContext.jumpControlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileT, gameContext.activity, "bill_gI86.png", 2, 1); // 2x1
                    
                gameContext.buttonBy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileV, gameContext.activity, "bill_jH57.png");
                gameContext.spriteBz = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileV, gameContext.activity, "bill_rR32.png", 2, 1); // 2x1
                // A 9 by 4 grid: nine frames per row over four rows, 36 frames in all, on tileV.
                gameContext.playerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileV, gameContext.activity, "bill_eF55.png", 9, 4); // 9x4
                gameContext.spriteAy = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileV, gameContext.activity, "bill_aS87.png", 2, 1); // 2x1
                
                gameContext.nextLevelRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileV, gameContext.activity, "bill_o26.png", 2, 1); // 2x1
                
                gameContext.checkpointRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileX, gameContext.activity, "bill_it37.png");
                
                gameContext.buttonBl = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileX, gameContext.activity, "bill_U56.png");
                gameContext.spriteBi = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileX, gameContext.activity, "bill_gT43.png", 4, 1); // 4x1
                
                gameContext.spriteBj = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileX, gameContext.activity, "bill_qf21.png", 1, 1); // 1x1
                gameContext.buttonAJ = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileV, gameContext.activity, "bill_kR18.png");
                gameContext.spriteAM = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileX, gameContext.activity, "bill_qa40.png", 2, 1); // 2x1
                gameContext.spriteAN = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileX, gameContext.activity, "bill_sa17.png", 5, 1); // 5x1
                
                // The only region on tileZ, which is built below with 0, 0 spacing unlike its
                // neighbours.
                gameContext.levelBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileZ, gameContext.activity, "bill_hR83.png");
    
                // The only region on tileAb.
                gameContext.buttonAp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileAb, gameContext.activity, "bill_fe49.png");
                
                // One try covers all eight builds in order; if one throws, the atlases after it in
                // this block are neither built nor loaded.
                try {
                  gameContext.tileT.build(new BlackPawnTextureAtlasBuilder(1, 1));
                  gameContext.tileT.load();
                  
                  gameContext.tileU.build(new BlackPawnTextureAtlasBuilder(1, 1));
                  gameContext.tileU.load();
                  
                  gameContext.tileV.build(new BlackPawnTextureAtlasBuilder(1, 1));
                  gameContext.tileV.load();
                  
                  gameContext.tileX.build(new BlackPawnTextureAtlasBuilder(1, 1));
                  gameContext.tileX.load();

                  gameContext.tileZ.build(new BlackPawnTextureAtlasBuilder(0, 0));
                  gameContext.tileZ.load();
                  
                  gameContext.tileAa.build(new BlackPawnTextureAtlasBuilder(1, 1));
                  gameContext.tileAa.load();
                  
                  gameContext.tileAb.build(new BlackPawnTextureAtlasBuilder(1, 1));
                  gameContext.tileAb.load();
                  
                  gameContext.tileAd.build(new BlackPawnTextureAtlasBuilder(1, 1));
                  gameContext.tileAd.load();
                } catch (ITextureAtlasBuilder.TextureAtlasBuilderException pEx) {
                  Debug.b();
                }
              } else {
                // Later levels only load tileT, tileU and tileV again; tileX, tileZ, tileAa,
                // tileAb and tileAd are not loaded in this branch.
                gameContext.tileT.load();
                gameContext.tileU.load();
                gameContext.tileV.load();
              }
              
              // changes for every level; the path is set again because the activity's start may
              // have changed it since the first level.
              BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
              // Falling-block art: one image serves levels up to 80 and above 100, another serves
              // 81 to 100, so level 95 takes the middle branch. Each call adds a new region to
              // tileAc before it is built again.
              if (levelNumber <= 80) {
                gameContext.fallingBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileAc, gameContext.activity, "bill_n42.png", 1, 1); // 1x1
              } else if (levelNumber > 80 && levelNumber <= 100) {
                gameContext.fallingBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileAc, gameContext.activity, "bill_mC90.png", 1, 1); // 1x1
              } else if (levelNumber > 100) {
                gameContext.fallingBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileAc, gameContext.activity, "bill_n42.png", 1, 1); // 1x1
              }
              try {
                // A failed build here skips only tileAc's load; the boss atlas below is still
                // handled.
                gameContext.tileAc.build(new BlackPawnTextureAtlasBuilder(1, 0));
                gameContext.tileAc.load();
              } catch (ITextureAtlasBuilder.TextureAtlasBuilderException pEx) {
                Debug.b();
              }
              
              // Boss art by ranges of twenty: up to 20, 21 to 40, 41 to 60, 61 to 80, 81 to 100
              // and above 100, each placed on tileY. For example level 45 takes the 41 to 60
              // branch, a 4 by 2 grid of eight frames.
              if (levelNumber <= 20) {
                gameContext.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileY, gameContext.activity, "bill_mW22.png", 5, 2); // 5x2
              } else if (levelNumber > 20 && levelNumber <= 40) {
                gameContext.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileY, gameContext.activity, "bill_gf27.png", 4, 2); // 4x2
              } else if (levelNumber > 40 && levelNumber <= 60) {
                gameContext.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileY, gameContext.activity, "bill_lx23.png", 4, 2); // 4x2
              } else if (levelNumber > 60 && levelNumber <= 80) {
                gameContext.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileY, gameContext.activity, "bill_dr35.png", 4, 4); // 4x4
              } else if (levelNumber > 80 && levelNumber <= 100) {
                gameContext.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileY, gameContext.activity, "bill_hQ33.png", 4, 4); // 4x4
              } else if (levelNumber > 100) {
                gameContext.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameContext.tileY, gameContext.activity, "bill_dP30.png", 4, 4); // 4x4
              }
              try {
                gameContext.tileY.build(new BlackPawnTextureAtlasBuilder(1, 0));
                gameContext.tileY.load();
              } catch (ITextureAtlasBuilder.TextureAtlasBuilderException pEx) {
                Debug.b();
              }
              
              // touchable sprites
              boolean hasChanged = false;
              // Every tenth level is checked first, so level 60 takes group 7 even though it also
              // lies in 41 to 60. Other levels take one group per range, and spriteCounter records
              // the group last loaded so that asking for the same group again skips the rebuild.
              // Levels above 120 that are not a multiple of ten match no branch and keep the
              // previous group.
              if ((levelNumber % 10) == 0) {
                if (gameContext.spriteCounter != 7) {
                  hasChanged = true;
                  // Clearing before adding leaves touchableSprites holding only the current
                  // group's regions; the group for 61 to 80 has two regions, every other group
                  // one.
                  gameContext.touchableSprites.clear();
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_bO75.png"));
                  gameContext.spriteCounter = 7;
                }
              } else if (levelNumber <= 20) {
                if (gameContext.spriteCounter != 1) {
                  hasChanged = true;
                  gameContext.touchableSprites.clear();
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_hW66.png"));
                  gameContext.spriteCounter = 1;
                }
              } else if (levelNumber > 20 && levelNumber <= 40) {
                if (gameContext.spriteCounter !=2) {
                  hasChanged = true;
                  gameContext.touchableSprites.clear();
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_lN36.png"));
                  gameContext.spriteCounter = 2;
                }
              } else if (levelNumber > 40 && levelNumber <= 60) {
                if (gameContext.spriteCounter != 4) {
                  hasChanged = true;
                  gameContext.touchableSprites.clear();
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_jG64.png"));
                  gameContext.spriteCounter = 4;
                }
              } else if (levelNumber > 60 && levelNumber <= 80) {
                if (gameContext.spriteCounter != 5) {
                  hasChanged = true;
                  gameContext.touchableSprites.clear();
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_iP88.png"));
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_nX95.png"));
                  gameContext.spriteCounter = 5;
                }
              } else if (levelNumber > 80 && levelNumber <= 100) {
                if (gameContext.spriteCounter != 6) {
                  hasChanged = true;
                  gameContext.touchableSprites.clear();
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_eI70.png"));
                  gameContext.spriteCounter = 6;
                }
              } else if (levelNumber > 100 && levelNumber <= 120) {
                if (gameContext.spriteCounter != 8) {
                  hasChanged = true;
                  gameContext.touchableSprites.clear();
                  gameContext.touchableSprites.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameContext.tileW, gameContext.activity, "bill_cL58.png"));
                  gameContext.spriteCounter = 8;
                }
              }
              // tileW is built again only when the group changed; otherwise it is only loaded,
              // keeping its earlier packing. For example levels 21 then 22 both want group 2, so
              // the second call only loads.
              if (hasChanged) {
                try {
                  gameContext.tileW.build(new BlackPawnTextureAtlasBuilder(0, 0));
                  gameContext.tileW.load();
                } catch (ITextureAtlasBuilder.TextureAtlasBuilderException pEx) {
                  Debug.b();
                }
              } else {
                gameContext.tileW.load();
              }
              
              // Each call makes a fresh GameHud, which then replaces the loading scene on the
              // engine.
              SceneManager.this.levelScene = new GameHud(levelNumber);
              SceneManager.this.loadMenuScene(SceneManager.this.levelScene);
            }
        }
    ));
  }
  
  /**
   * Starts a level without touching any resources: it shows the loading scene, then in a one-shot
   * timer makes a new GameHud for levelNumber and switches to it. The boss, falling-block and
   * touchable regions stay those picked by the last loadLevelScene, whatever levelNumber is passed
   * here.
   */
  public final void showLevelScene(Engine engine, final int levelNumber) {
    loadMenuScene(this.loadingScene);
    
    engine.registerUpdateHandler(new TimerHandler(0.1f, false,
        new ITimerCallback() {
                            @Override
                            public final void onTimePassed(TimerHandler pTimerHandler) {
                              engine.unregisterUpdateHandler(pTimerHandler);
                              
                              SceneManager.this.levelScene = new GameHud(levelNumber);
                              SceneManager.this.loadMenuScene(SceneManager.this.levelScene);
                            }
                        }
        ));
  }
  
  /**
   * gameScene, menuAtlas and optionsAtlas must be set up elsewhere before this runs. This method only
   * reloads the two atlases, sets the menu state and switches scene.
   */
  public final void showGameScene(Engine engine) {
    // As with the other switches, the loading scene goes up first and the work waits for a
    // one-shot timer.
    loadMenuScene(this.loadingScene);
    
    engine.registerUpdateHandler(new TimerHandler(0.1f, false,
        new ITimerCallback() {
            @Override
            public final void onTimePassed(TimerHandler pTimerHandler) {
              engine.unregisterUpdateHandler(pTimerHandler);
              
              GameContext gameContext = GameContext.getInstance();
              gameContext.menuAtlas.load();
              gameContext.optionsAtlas.load();
              
              // setMenuState gets true here and false in showMenuScene; in both it is called
              // before the scene switch.
              GameContext.getInstance().activity.setMenuState(true);
              SceneManager.this.loadMenuScene(SceneManager.this.gameScene);
            }
        }
    ));
  }

  /**
   * Returns the single instance made at class initialisation; no lazy creation happens here.
   */
  public static SceneManager getInstance() {
    return instance;
  }
}
