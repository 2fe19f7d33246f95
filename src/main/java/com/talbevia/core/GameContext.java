/*
 * Holds the game's shared state in one eagerly created object that callers reach through
 * getInstance. It carries the engine, activity, camera and buffer manager, then texture regions,
 * atlases, fonts, sounds, music, scene references and plain flags and counters, all as open fields
 * that other classes read directly. prepare must run first, since loadBossSounds, disposeScene and
 * destroyPhysicsWorld use engine or activity, and OptionsScene reads engine, activity and camera.
 * The remaining methods manage resources: loadBossSounds fills two sound fields lazily, and the
 * unload methods act on atlas and tile-set fields. disposeScene hands scene teardown to the UI
 * thread, and destroyPhysicsWorld hands world teardown to the engine through
 * PhysicsWorldDestroyer.
 */
package com.talbevia.core;

import com.talbevia.GameActivity;
import com.talbevia.level.GameHud;
import com.talbevia.level.LevelSelectScene;
import com.talbevia.level.PauseMenuScene;
import com.talbevia.level.SaveManager;
import com.talbevia.level.StoreScene;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.c.b_2;
import org.andengine.d.b.m;
import org.andengine.d.b.n;
import org.andengine.opengl.d.e;

public final class GameContext
{

	
	/**
	 * Built when the class initializes, so getInstance never returns null; prepare and setHud
	 * write into this same object.
	 */
	private static final GameContext instance = new GameContext();
	/**
	 * The body is empty; calling it only triggers the class initialization that a first static
	 * call causes, which builds instance.
	 */
	public static void init()
	{


	}
	public org.andengine.b.a_2 engine;
	public GameActivity activity;
	public org.andengine.opengl.a.a_2 fontA;
	public org.andengine.opengl.a.a_2 fontB;
	public GameHud hud;
	public org.andengine.opengl.c.c.c spriteG;
	public org.andengine.opengl.c.c.c playButtonRegion;
	public org.andengine.opengl.c.c.b spriteI;
	public org.andengine.opengl.c.c.c optionsButtonRegion;
	public org.andengine.opengl.c.c.b spriteK;
	public org.andengine.opengl.c.c.b spriteL;
	public org.andengine.opengl.c.c.c spriteM;
	public org.andengine.opengl.c.c.b spriteN;
	public org.andengine.opengl.c.c.b spriteO;
	public org.andengine.opengl.c.c.c optionsBackButtonRegion;
	public org.andengine.opengl.c.c.c spriteQ;
	public org.andengine.opengl.c.c.b sliderTrackRegion;
	public org.andengine.opengl.c.c.c sliderKnobRegion;
	public org.andengine.opengl.c.a.a.c tileT;
	public org.andengine.opengl.c.a.a.c tileU;
	public org.andengine.opengl.c.a.a.c tileV;
	public org.andengine.opengl.c.a.a.c tileW;
	public org.andengine.opengl.c.a.a.c tileX;
	public org.andengine.opengl.c.a.a.c tileY;
	public org.andengine.opengl.c.a.a.c tileZ;
	public org.andengine.opengl.c.c.c spriteAA;
	public org.andengine.opengl.c.c.c spriteAB;
	public org.andengine.opengl.c.c.c spriteAC;
	public org.andengine.opengl.c.c.c spriteAD;
	public org.andengine.opengl.c.c.c spriteAE;
	public org.andengine.opengl.c.c.c spriteAF;
	public org.andengine.opengl.c.c.c spriteAG;
	public org.andengine.opengl.c.c.c spriteAH;
	public org.andengine.opengl.c.c.b buttonAI;
	public org.andengine.opengl.c.c.b buttonAJ;
	public org.andengine.opengl.c.c.c fallingBlockRegion;
	public org.andengine.opengl.c.c.c spriteAL;
	public org.andengine.opengl.c.c.c spriteAM;
	public org.andengine.opengl.c.c.c spriteAN;
	public org.andengine.opengl.c.c.c spriteAO;
	public org.andengine.opengl.c.c.c spriteAP;
	public org.andengine.opengl.c.c.c spriteAQ;
	public org.andengine.opengl.c.c.c spriteAR;
	public org.andengine.opengl.c.c.c spriteAS;
	public org.andengine.opengl.c.c.c zigzagMoverRegion;
	public org.andengine.opengl.c.c.c spriteAU;
	public org.andengine.opengl.c.c.c spriteAV;
	public org.andengine.opengl.c.c.c damageableBlockRegion;
	public org.andengine.opengl.c.c.c spinningCrossRegion;
	public org.andengine.opengl.c.c.c spriteAY;
	public org.andengine.opengl.c.c.c spriteAZ;
	public org.andengine.opengl.c.a.a.c tileAa;
	public org.andengine.opengl.c.a.a.c tileAb;
	public org.andengine.opengl.c.a.a.c tileAc;
	public org.andengine.opengl.c.a.a.c tileAd;
	public org.andengine.opengl.c.c.c leftControlRegion;
	public org.andengine.opengl.c.c.c rightControlRegion;
	public org.andengine.opengl.c.c.c jumpControlRegion;
	public org.andengine.opengl.c.c.c itemBlockRegion;
	public org.andengine.opengl.c.c.c spriteAi;
	public org.andengine.opengl.c.c.b levelBackgroundRegion;
	public org.andengine.opengl.c.c.b buttonAl;
	public org.andengine.opengl.c.c.b buttonAm;
	public org.andengine.opengl.c.c.b buttonAn;
	public org.andengine.opengl.c.c.b pipeRegion;
	public org.andengine.opengl.c.c.b buttonAp;
	public org.andengine.opengl.c.c.c spriteAq;
	public org.andengine.opengl.c.c.b flagRegion;
	public org.andengine.opengl.c.c.c spriteAs;
	public org.andengine.opengl.c.c.c spriteAt;
	public org.andengine.opengl.c.c.c spriteAu;
	public org.andengine.opengl.c.c.c brickBlockRegion;
	public org.andengine.opengl.c.c.c springRegion;
	public org.andengine.opengl.c.c.c spriteAx;
	public org.andengine.opengl.c.c.c spriteAy;
	public org.andengine.opengl.c.c.c pauseControlRegion;
	public org.andengine.opengl.c.c.c resultStarRegion;
	public org.andengine.opengl.c.a.a.c tileBB;
	public org.andengine.opengl.c.a.a.c tileBC;
	public org.andengine.opengl.c.c.b buttonBD;
	public org.andengine.opengl.c.c.b buttonBE;
	public org.andengine.opengl.a.a_2 fontBF;
	/**
	 * Package-private counter starting at 0; nothing in this class changes it.
	 */
	int spriteCounter = 0;
	public org.andengine.a.c.a_2 soundBH;
	public org.andengine.a.c.a_2 soundBI;
	public org.andengine.a.c.a_2 soundBJ;
	public org.andengine.a.c.a_2 soundBK;
	public org.andengine.a.c.a_2 soundBL;
	public org.andengine.a.c.a_2 soundBM;
	public org.andengine.a.c.a_2 soundBN;
	public org.andengine.a.c.a_2 soundBO;
	public org.andengine.a.c.a_2 soundBP;
	public org.andengine.a.c.a_2 soundBQ;
	public org.andengine.a.c.a_2 soundBR;
	public org.andengine.a.c.a_2 soundBS;
	public org.andengine.a.c.a_2 soundBT;
	public org.andengine.a.c.a_2 soundBU;
	public org.andengine.a.c.a_2 soundBV;
	public org.andengine.a.c.a_2 soundBW;
	public org.andengine.a.c.a_2 soundBX;
	public org.andengine.a.c.a_2 soundBY;
	public org.andengine.a.c.a_2 soundBZ;
	public org.andengine.opengl.c.c.c spriteBa;
	public org.andengine.opengl.c.c.c spriteBb;
	public org.andengine.opengl.c.c.c shooterEnemyRegion;
	public org.andengine.opengl.c.c.c spriteBd;
	public org.andengine.opengl.c.c.c spriteBe;
	public org.andengine.opengl.c.c.c spriteBf;
	public org.andengine.opengl.c.c.c spriteBg;
	public org.andengine.opengl.c.c.c spriteBh;
	public org.andengine.opengl.c.c.c spriteBi;
	public org.andengine.opengl.c.c.c spriteBj;
	public org.andengine.opengl.c.c.b checkpointRegion;
	public org.andengine.opengl.c.c.b buttonBl;
	public org.andengine.opengl.c.c.c bossRegion;
	public org.andengine.opengl.c.a.a.a_2 fontBn;
	public org.andengine.opengl.c.a.a.c menuAtlas;
	public org.andengine.opengl.c.a.a.c optionsAtlas;
	public org.andengine.opengl.c.a.a.c tileBq;
	/**
	 * Package-private, unlike its neighbours; unloadLevelSelectAtlas dereferences it, so it must
	 * be assigned before that call or a NullPointerException follows.
	 */
	org.andengine.opengl.c.a.a.c tileBr;
	public org.andengine.opengl.c.c.b buttonBs;
	public org.andengine.opengl.c.c.c spriteBt;
	public org.andengine.opengl.c.c.c spriteBu;
	public org.andengine.opengl.c.c.c spriteBv;
	public org.andengine.opengl.c.c.c spriteBw;
	public org.andengine.opengl.c.c.c spriteBx;
	public org.andengine.opengl.c.c.b buttonBy;
	public org.andengine.opengl.c.c.c spriteBz;
	public org.andengine.a.b.a_2 world6Music;
	/**
	 * One field per sound effect; loadBossSounds fills only bossAttackSound and bossShotSound, and
	 * OptionsScene checks buttonSound for null before playing it.
	 */
	public org.andengine.a.c.a_2 buttonSound, clickSound, coinSound, blockSound, itemBlockSound, starSound, itemSound,
			checkpointSound, mushroomSound, powerUpSound, balloonSound, breakSound, levelCompleteSound,
			bossAttackSound, bossShotSound, enemyShotSound, hurrySound, hitSound, springSound, bounceSound,
			flagSound, formChangeSound, pipeSound, respawnSound, powerDownSound;
	public org.andengine.a.b.a_2 flashMusic, respawnMusic, pipeIndexZeroMusic, pipeIndexTwoMusic;
	public org.andengine.opengl.c.c.b mushroomTexture, balloonTexture, hubTextureRegion, backgroundRegion,
			specialLevelRegion, storeBackgroundRegion;
	public org.andengine.opengl.c.c.c playerTextureRegion, coinTexture, starTexture, diamondTexture,
			mushroomDropTexture, bossBulletTexture, enemyBulletTexture, resumeButtonRegion, storeButtonRegion,
			exitButtonTextureRegion, replayButtonTextureRegion, backButtonRegion, arrowRegion,
			levelButtonRegion, levelStarsRegion, storeIconsRegion, buyButtonRegion, closeButtonRegion,
			restartButtonRegion, levelSelectRegion, nextLevelRegion, achievementsButtonRegion, leaderboardsButtonRegion;
	/**
	 * Created with the object, so it starts empty rather than null; regionList below works the
	 * same way.
	 */
	public ArrayList<org.andengine.opengl.c.c.b> touchableSprites = new ArrayList<org.andengine.opengl.c.c.b>();
	public org.andengine.opengl.a.a_2 font, loadingFont, fontSmall;
	public boolean isTouchLocked = false;


	public SaveManager dataStore;
	/**
	 * Loads two sounds at most once. The check on bossAttackSound keeps repeat calls from reloading them.
	 */
	public void loadBossSounds() 
	{
		// Runs on every call, before the null check, so it repeats even when both sounds are
		// already loaded.
		org.andengine.a.c.b.a("mfx/");
		try 
		{
			if (bossAttackSound == null) {
				// Reads engine and activity, which stay null until prepare runs; the resulting
				// NullPointerException is not an IOException, so it escapes the catch below.
				bossAttackSound = org.andengine.a.c.b.a(engine.c(), this.activity, "bill_cO30.mp3");
				bossShotSound = org.andengine.a.c.b.a(engine.c(), this.activity, "bill_qJ2.mp3");
			}
		}
		catch (IOException e) 
		{
			// A failed load only prints the stack trace, so any sound not yet assigned stays null.
			// If the first file fails, bossAttackSound stays null and a later call retries both loads.
			e.printStackTrace();
		}
	}

	public org.andengine.a.c.a_2 soundCa;
	public org.andengine.a.c.a_2 soundCb;
	public org.andengine.a.c.a_2 soundCc;
	public org.andengine.a.c.a_2 soundCd;
	public org.andengine.a.c.a_2 soundCe;
	public org.andengine.a.c.a_2 soundCf;
	public org.andengine.a.c.a_2 soundCg;
	public org.andengine.a.c.a_2 soundCh;
	public org.andengine.a.c.a_2 newHighScoreSound;
	public org.andengine.a.c.a_2 soundCj;
	public org.andengine.a.c.a_2 soundCk;
	public org.andengine.a.b.a_2 world1Music;
	public org.andengine.a.b.a_2 world2Music;
	public org.andengine.a.b.a_2 bossMusic;
	public org.andengine.a.b.a_2 world3Music;
	public org.andengine.a.b.a_2 world4Music;
	public org.andengine.a.b.a_2 world5Music;
	public GoogleApiClient googleApiClient;
	public int levelIndex;
	public float scrollOffset;
	public boolean isLoading = false;
	public boolean bossActive = false;
	/**
	 * These start null, the same as the default, and this class never assigns them.
	 */
	public org.andengine.a.c.a_2 bossTypeMusic = null;
	public ArrayList<org.andengine.opengl.c.c.b> regionList = new ArrayList<org.andengine.opengl.c.c.b>();
	public org.andengine.a.c.a_2 bossOneTwoMusic = null;
	public org.andengine.a.c.a_2 bossThreeFourMusic = null;
	public org.andengine.a.c.a_2 bossWalkMusic = null;
	public org.andengine.a.c.a_2 bossJumpMusic = null;
	public org.andengine.a.c.a_2 bossWindUpMusic = null;
	public org.andengine.a.c.a_2 bossFiveMusic = null;
	public org.andengine.a.c.a_2 bossSixMusic = null;
	public org.andengine.a.c.a_2 soundCs = null;
	public org.andengine.a.c.a_2 soundCt = null;
	public org.andengine.b.a.a_2 camera;
	public org.andengine.opengl.a.a_2 fontMenu;
	/**
	 * One Random, seeded once at construction and shared by every caller of this context.
	 */
	public Random random = new Random();
	public void unloadLevelSelectAtlas()
	{
		// tileBr must be set first; System.gc only asks the VM to collect and may return before
		// anything is freed.
		tileBr.g();
		System.gc();
	}
	
	/**
	 * These flags start false, except isVisible, which starts true.
	 */
	public boolean isReady = false;
	public boolean isLoaded = false;
	public boolean isBusy = false;
	/**
	 * Starts at -1, outside the range of any list index, while selectedLevel starts at 0.
	 */
	public int selectedIndex = -1;
	public boolean isVisible = true;
	public LevelSelectScene levelSelectScene = null;
	public StoreScene storeScene = null;
	/**
	 * Default camera size; OptionsScene reads both to size its backdrop, and half the width, 310,
	 * becomes its centre x.
	 */
	public float cameraWidth = 620;
	public float cameraHeight = 1000;
	public e vertexBufferObjectManager;
	public int selectedLevel = 0;
	public boolean pendingReset = false;
	public String currentText = "";
	public boolean isActive = false;
	public int currentIndex = 0;
	/**
	 * menuAtlas and optionsAtlas must both be set. If menuAtlas.g() throws, optionsAtlas.g() never runs.
	 */
	public void unloadMenuAtlases()
	{
		menuAtlas.g();
		optionsAtlas.g();
		System.gc();
	}
	/**
	 * Both start at 0; this class never updates them.
	 */
	public float previousTime = 0.0f;
	public float currentTime = 0.0f;
	
	// Detaches and disposes every child of the scene, then the scene itself, on the UI thread.
	public void disposeScene(final org.andengine.c.c.e scene)
	{
		// runOnUiThread queues the work when called off the UI thread, so this method can return
		// while the scene and its children are still intact.
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Any exception, including one from scene.M(), is swallowed without a trace, and
            	// the second try below still runs.
            	try
            	{
            		// From the last child down, so a child that detaches itself shifts none that
            		// are still to come.
            		for(int i = scene.M() - 1; i >= 0; i--)
            		{
            			// A separate try for each child: if child 3 throws, children 2, 1 and 0
            			// are still handled.
            			try
            			{
            				b_2 entity = scene.c(i);
                		
                			entity.N();
                			entity.V();
                			
            			}
            			catch(Exception e)
            			{
                			
                		}
            		}
            	}
            	catch(Exception e)
            	{
            		
            	}
            	// These calls run in sequence inside one try, so the first to throw skips the
            	// rest; if R() throws, Q, O, N, W, V and the gc request never run.
            	try
            	{
            		scene.r();
            		scene.q();
            		scene.R();
            		scene.Q();
            		scene.O();
            		
            		scene.N();
            		
            		scene.W();
            		scene.V();
            		System.gc();
            	}
            	catch(Exception e)
            	{
            		
            	}
            }
		});
	}
	
	/**
	 * Static, so it works on any map without touching the singleton. It calls g() on the d field
	 * of every tile set in map.e.
	 */
	public static void unloadTileSets(final n map)
	{
		// Iterates map.e directly, so map and map.e must be non-null; an exception from one tile
		// set stops the loop and leaves later tile sets untouched.
		for (m tileSet : map.e)
	 	{
	 		tileSet.d.g();
	 	}
	}

	/**
	 * Must run before any code reads engine, activity, camera or vertexBufferObjectManager,
	 * which are null until then. A second call replaces all four.
	 */
	public static void prepare(org.andengine.b.a_2 engine, GameActivity activity,
			org.andengine.b.a.a_2 camera, e vertexBufferObjectManager)
	{
		// Writes through the static instance, so the values land on the shared object whichever
		// code calls this.
		instance.engine = engine;
		instance.activity = activity;
		instance.camera = camera;
		instance.vertexBufferObjectManager = vertexBufferObjectManager;
	}

	/**
	 * Destroys every body of the level's physics world, then the world, on the update thread.
	 */
	public void destroyPhysicsWorld(final org.andengine.d.a.a.e world)
	{
		// Returns as soon as the destroyer is handed to engine.a; the destroyer gets this context
		// as well as the world, and engine must already be set by prepare.
		engine.a(new PhysicsWorldDestroyer(this, world));
	}

	public void setHudFrom(PauseMenuScene pauseMenu)
	{
		// Copies pauseMenu.hud into whichever GameContext this is called on, unlike the static
		// setHud, which always targets the shared one; a null pauseMenu throws.
		hud = pauseMenu.hud;
	}

	public static void setHud(GameHud hud)
	{
		instance.hud = hud;
	}

	/**
	 * Always the same object, the one built in the static initializer.
	 */
	public static GameContext getInstance()
	{
		return instance;
	}
}
