/*
 * Starts the game: the engine asks for a fixed 1200 by 704 camera. onCreateResources then fills
 * the GameContext singleton with fonts, sounds, music and texture regions, and onCreateScene
 * builds the two-button main menu and hands control to SceneManager. Scenes take everything from
 * GameContext afterwards, so the resource step has to finish first. Purchases come back through
 * purchaseListener, which writes to the preference files that the store, level select and level
 * read, then posts a refresh of the open scenes to the engine. The back key goes on to the current
 * scene, and activity results go on to facebookManager.
 */
package com.talbevia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.billing.BillingHelper;
import com.android.billing.PurchaseListener;
import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.talbevia.level.LoadingScene;
import com.talbevia.level.OverlayScene;
import com.talbevia.level.Transition;
import com.talbevia.levelcomplete.OptionsScene;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.util.debug.Debug;

/**
 * Start of the game: loads what the scenes read from GameContext, then shows the game scene with
 * the main menu (Play, Options) as its child scene.
 */
public final class GameActivity extends org.andengine.ui.activity.BaseGameActivity
{
	/**
	 * Made while the activity is being constructed, so it exists before any lifecycle callback
	 * runs.
	 */
	public final BillingHelper billingHelper = new BillingHelper(this);
	public final CallbackManager facebookManager = new CallbackManager();
	/**
	 * gameScene and menu are set only in onCreateScene, and setMenuState and the Options button
	 * need both.
	 */
	private org.andengine.c.c.e gameScene;
	private org.andengine.c.c.b.a_2 menu;
	/**
	 * Set at the end of onCreateResources; showInterstitial reads its activeSlots and
	 * currentIndex.
	 */
	private AdsController ads;

	/**
	 * Unpaid purchases change nothing. A paid one is stored where the store and level select read
	 * it, and the open scenes are refreshed.
	 */
	public final PurchaseListener purchaseListener = new PurchaseListener()
	{
		@Override
		public void onPurchaseFinished(String productId, boolean purchased)
		{
			// A false result writes nothing and posts no refresh.
			if (!purchased) return;
			SharedPreferences prefs = getSharedPreferences("in_app_billing_prefs", MODE_PRIVATE);
			// "unlock_world_" is 13 characters, so substring(13) is the number after it:
			// unlock_world_5 stores world_unlocked4 as true. A suffix that is not a number makes
			// parseInt throw before anything is stored.
			if (productId.startsWith("unlock_world_"))
			{
				// unlock_world_2 opens world_unlocked1, as in the store.
				prefs.edit().putBoolean("world_unlocked" + (Integer.parseInt(productId.substring(13)) - 1), true).commit();
			}
			else if (coinPack(productId) > 0)
			{
				// Coins are added to coinsCollectedGP in play_games, the total GameHud starts
				// from; buying flower on a saved 120 stores 5120.
				SharedPreferences coins = getSharedPreferences("play_games", MODE_PRIVATE);
				coins.edit().putInt("coinsCollectedGP", coins.getInt("coinsCollectedGP", 0) + coinPack(productId)).commit();
			}
			else
			{
				// remove_ads
				prefs.edit().putBoolean(productId, true).commit();
			}
			// The refresh is posted through the engine rather than done here. Each scene is
			// skipped while its GameContext field is null, so a purchase made before level select
			// or the store exists only changes the stored values.
			getEngine().a(new Runnable()
			{
				public void run()
				{
					GameContext game = GameContext.getInstance();
					if (game.levelSelectScene != null) game.levelSelectScene.unlockWorldButtons();
					if (game.storeScene != null) game.storeScene.updateCoinsText();
				}
			});
		}
	};

	// The store's paid coin packs: 200 coins, then the 1000, 5000 and 10000 coin items.
	private static int coinPack(String productId)
	{
		// Any other id gives 0, which sends the listener on to the boolean branch.
		return productId.equals("buy_200_coins") ? 200 : productId.equals("mushroom") ? 1000
				: productId.equals("flower") ? 5000 : productId.equals("star") ? 10000 : 0;
	}

	@Override
	protected org.andengine.b.a.a_2 onCreateCamera()
	{
		// GameHud centres its camera at 600, 352, half of this size, and places its controls
		// inside it.
		return new org.andengine.b.a.a_2(0, 0, 1200, 704);
	}

	@Override
	protected void onCreateResources() throws IOException
	{
		// Must run before SceneManager or any scene is first touched.
		GameContext.prepare(getEngine(), this, getEngine().getCamera(), getVertexBufferObjectManager());
		GameContext c = GameContext.getInstance();

		// Same file, keys and defaults as OptionsScene (music: the 0.3 it finally places its slider at).
		SharedPreferences sound = getSharedPreferences("sound", MODE_PRIVATE);
		// Only values OptionsScene has saved change these, and they are applied before any sound
		// or music below is created.
		getEngine().c().a(sound.getFloat("sound_effects", 1.0f));
		getEngine().d().a(sound.getFloat("sound_music", 0.3f));

		// Each font is loaded as it is made (see font()); c.font at 40 is the one GameHud's texts
		// and ScoreBoard draw with.
		c.fontMenu = font(48);
		c.font = font(40);
		c.loadingFont = font(48);
		c.fontSmall = font(32);

		org.andengine.a.c.b.a("mfx/");
		// Each name gets ".mp3" appended; a missing file throws IOException out of
		// onCreateResources, and nothing after it is loaded.
		c.buttonSound = sound("button");
		c.newHighScoreSound = sound("new_high");
		c.clickSound = sound("click");
		c.coinSound = sound("coin");
		c.blockSound = sound("block");
		c.itemBlockSound = sound("item_block");
		c.starSound = sound("star");
		c.itemSound = sound("item");
		c.checkpointSound = sound("checkpoint");
		c.mushroomSound = sound("mushroom");
		c.powerUpSound = sound("power_up");
		c.balloonSound = sound("balloon");
		c.breakSound = sound("break");
		c.levelCompleteSound = sound("level_complete");
		c.enemyShotSound = sound("enemy_shot");
		c.hurrySound = sound("hurry");
		c.hitSound = sound("hit");
		c.springSound = sound("spring");
		c.bounceSound = sound("bounce");
		c.flagSound = sound("flag");
		c.formChangeSound = sound("form_change");
		c.pipeSound = sound("pipe");
		c.respawnSound = sound("respawn");
		c.powerDownSound = sound("power_down");
		MusicFactory.setAssetBasePath("mfx/");
		// bossMusic is also what GameHud plays when its world track is null.
		c.bossMusic = music("boss_music");
		// Level tracks by world of 20 levels, as the level scene picks them.
		c.world1Music = music("world1_music");
		c.world2Music = music("world2_music");
		c.world3Music = music("world3_music");
		c.world4Music = music("world4_music");
		c.world5Music = music("world5_music");
		c.world6Music = music("world6_music");
		c.flashMusic = music("flash_music");
		c.respawnMusic = music("respawn_music");
		c.pipeIndexZeroMusic = music("pipe0_music");
		c.pipeIndexTwoMusic = music("pipe2_music");

		// menuAtlas holds the main menu, optionsAtlas the options; both are unloaded while a level or level
		// select runs and reloaded by showGameScene. The rest stays loaded.
		c.menuAtlas = atlas(1024, 1024);
		c.optionsAtlas = atlas(1024, 1024);
		// ui is kept only in this local, not in GameContext, so nothing here can unload it later.
		org.andengine.opengl.c.a.a.c ui = atlas(2048, 2048);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Every region must be added before the loop below builds its atlas, which is when its
		// place in the atlas is fixed. The numbers passed to tiled() are columns then rows, so 2,
		// 1 is two tiles side by side.
		c.playButtonRegion = tiled(c.menuAtlas, "menu/play.png", 2, 1);
		c.optionsButtonRegion = tiled(c.menuAtlas, "menu/options.png", 2, 1);
		c.optionsBackButtonRegion = tiled(c.optionsAtlas, "level_select/bill_M15.png", 2, 1);
		c.sliderTrackRegion = plain(c.optionsAtlas, "menu/slider_track.png");
		c.sliderKnobRegion = tiled(c.optionsAtlas, "menu/slider_knob.png", 2, 1);
		c.backgroundRegion = plain(ui, "menu/background.png");
		c.storeBackgroundRegion = plain(ui, "menu/store_background.png");
		// Nine icons in one row of a single image.
		c.storeIconsRegion = tiled(ui, "game/bill_aJ76.png", 9, 1);
		c.buyButtonRegion = tiled(ui, "menu/buy.png", 2, 1);
		c.closeButtonRegion = tiled(ui, "menu/close.png", 2, 1);
		c.resumeButtonRegion = tiled(ui, "menu/resume.png", 2, 1);
		c.exitButtonTextureRegion = tiled(ui, "menu/exit.png", 2, 1);
		c.replayButtonTextureRegion = tiled(ui, "menu/replay.png", 2, 1);
		c.achievementsButtonRegion = tiled(ui, "menu/achievements.png", 2, 1);
		c.leaderboardsButtonRegion = tiled(ui, "menu/leaderboards.png", 2, 1);
		c.coinTexture = tiled(ui, "game/coin.png", 4, 1);
		c.starTexture = tiled(ui, "game/star.png", 1, 1);
		c.diamondTexture = tiled(ui, "game/diamond.png", 1, 1);
		c.mushroomTexture = plain(ui, "game/mushroom.png");
		c.mushroomDropTexture = tiled(ui, "game/mushroom_drop.png", 1, 1);
		c.balloonTexture = plain(ui, "game/balloon.png");
		c.hubTextureRegion = plain(ui, "game/hub.png");
		c.bossBulletTexture = tiled(ui, "game/boss_bullet.png", 1, 1);
		c.enemyBulletTexture = tiled(ui, "game/enemy_bullet.png", 1, 1);
		// Each atlas is built and then loaded, in that order. A build failure is only logged
		// through Debug; it skips that atlas's load and lets the other atlases go on.
		for (org.andengine.opengl.c.a.a.c atlas : new org.andengine.opengl.c.a.a.c[] { c.menuAtlas, c.optionsAtlas, ui })
		{
			try
			{
				atlas.build(new BlackPawnTextureAtlasBuilder(1, 1));
				atlas.load();
			}
			catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
			{
				Debug.b();
			}
		}

		// The client is connected once, here, and then shared through GameContext.
		c.googleApiClient = new GoogleApiClient(this);
		c.googleApiClient.connect();
		ads = new AdsController(this);
	}

	@Override
	protected org.andengine.c.c.e onCreateScene()
	{
		// The engine gets the loading scene as its first scene, while showGameScene brings up the
		// game scene with the menu.
		SceneManager manager = SceneManager.getInstance();
		manager.loadingScene = new LoadingScene();
		manager.gameScene = new OverlayScene();
		gameScene = manager.gameScene;
		menu = new org.andengine.c.c.b.a_2();
		// Both buttons sit at x 600, the middle of the 1200-wide camera: Play higher at y 420,
		// Options at 260.
		menuButton(420, GameContext.getInstance().playButtonRegion, true);
		menuButton(260, GameContext.getInstance().optionsButtonRegion, false);
		manager.showGameScene(getEngine());
		return manager.loadingScene;
	}

	// Play opens level select; Options opens OptionsScene over the game scene, which returns to
	// the menu.
	private void menuButton(float y, org.andengine.opengl.c.c.c region, final boolean play)
	{
		org.andengine.c.e.c button = new org.andengine.c.e.c(600, y, region, getVertexBufferObjectManager())
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 touchEvent, float touchAreaLocalX, float touchAreaLocalY)
			{
				// The superclass handler runs first on every touch. True is always returned, so
				// the touch is never passed on.
				super.a(touchEvent, touchAreaLocalX, touchAreaLocalY);
				if (touchEvent.f())
				{
					// The scene change is posted through getEngine().a rather than made inside the
					// touch handler.
					getEngine().a(new Runnable()
					{
						public void run()
						{
							if (play)
							{
								SceneManager.getInstance().showMenuScene(getEngine());
							}
							else
							{
								Transition.transitionActive = true;
								gameScene.a(new OptionsScene(getVertexBufferObjectManager(), gameScene, menu), false, true, true);
							}
						}
					});
				}
				else if (touchEvent.e() && GameContext.getInstance().clickSound != null)
				{
					GameContext.getInstance().clickSound.e();
				}
				return true;
			}
		};
		menu.c(button);
		menu.a((org.andengine.c.c.d) button);
	}

	public void setMenuState(boolean shown)
	{
		// menu is the single instance built in onCreateScene, so showing it again reuses its
		// buttons and handlers; both branches need onCreateScene to have run.
		if (shown) gameScene.a(menu);
		else gameScene.q();
	}

	// Takes the pause overlay off the level before the menu path leaves it.
	public void resetScene()
	{
		// Acts on whatever scene the engine shows now, not on the gameScene field.
		getEngine().getScene().q();
	}

	public void onGameFinished()
	{
		// Every finished game goes through the same remove_ads check.
		showInterstitial();
	}

	// End of a level: an interstitial from the current ad slot, unless remove_ads was bought.
	public void showInterstitial()
	{
		// remove_ads is the flag purchaseListener stores, under the product id, in this same file;
		// with nothing stored the default false shows the ad.
		if (!getSharedPreferences("in_app_billing_prefs", MODE_PRIVATE).getBoolean("remove_ads", false))
		{
			// Each show may fall back over every slot once.
			ads.fallbackCount = 0;
			// The slot is taken at currentIndex as AdsController left it; the index is not moved
			// here.
			ads.activeSlots[ads.currentIndex].show();
		}
	}

	public void showWorldUnlockedAlert()
	{
		// Can be called from any thread, because the Toast is made on the UI thread.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(GameActivity.this, "World already unlocked", Toast.LENGTH_LONG).show();
			}
		});
	}

	// The back key goes to the scene on screen (its onBackKeyPressed()); the game does not finish on it.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key other than back keeps the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		// Back always returns true, so the system never handles it itself.
		SceneManager.getInstance().currentScene.onBackKeyPressed();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on after the default handling, whatever its request code.
		facebookManager.onActivityResult(requestCode, resultCode, data);
	}

	private org.andengine.opengl.a.a_2 font(float size)
	{
		// Loaded before it is returned, so every font in GameContext is ready to draw.
		org.andengine.opengl.a.a_2 font = new org.andengine.opengl.a.a_2(size);
		font.load();
		return font;
	}

	private org.andengine.a.c.a_2 sound(String name) throws IOException
	{
		return org.andengine.a.c.b.a(getEngine().c(), this, name + ".mp3");
	}

	private org.andengine.a.b.a_2 music(String name) throws IOException
	{
		return MusicFactory.createMusicFromAsset(getEngine().d(), this, name + ".mp3");
	}

	private org.andengine.opengl.c.a.a.c atlas(int width, int height)
	{
		return new BuildableBitmapTextureAtlas(getTextureManager(), width, height, TextureOptions.b);
	}

	private org.andengine.opengl.c.c.b plain(org.andengine.opengl.c.a.a.c atlas, String file)
	{
		// Only adds the region to the atlas; it gets its place when onCreateResources builds that
		// atlas.
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, file);
	}

	private org.andengine.opengl.c.c.c tiled(org.andengine.opengl.c.a.a.c atlas, String file, int columns, int rows)
	{
		// Same as plain(), cut into columns by rows tiles; 4, 1 gives four frames in one row.
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, file, columns, rows);
	}
}
