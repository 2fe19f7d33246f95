/*
 * Builds a pause overlay whose whole layout is made in the constructor: an object spanning 0,0 to
 * the camera size, a pause label and six buttons, each passed to menuLayer.c, with menuLayer then
 * passed to this.c. The bottom row resumes play, restarts the level through
 * SceneManager.showLevelScene or leaves for the menu through SceneManager.showMenuScene. The top
 * row opens the Play Games achievements or leaderboards, or a StoreScene with this scene as its
 * previous scene. Buttons play the shared button sound on an e() event and act on an f() event.
 * Every exit path calls gameContext.setHudFrom with this scene first; restart and menu also call
 * hud.stopLevel and clear isTouchLocked.
 */
package com.talbevia.level;

import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.google.android.gms.games.Games;

import org.adventure.billworld.R;
import org.andengine.c.f.b_2;

public final class PauseMenuScene extends org.andengine.c.c.e
{

	/**
	 * Level handle passed on to SceneManager by restart and menu, and to any StoreScene opened
	 * from here.
	 */
	org.andengine.b.a_2 level;
	/**
	 * Running game scene; restart and menu call its a methods and null its p field before
	 * switching scenes, resume calls o.c(0) on it, and the store receives it.
	 */
	org.andengine.b.a.a_2 gameScene;
	GameContext gameContext;

    org.andengine.opengl.d.e vertexBufferManager;	 
    /**
     * Passed unchanged to showLevelScene, and through (levelIndex-1)/20 used as a group of twenty:
     * 1 to 20 give 0, 21 to 40 give 1, and 0 also gives 0 because integer division truncates
     * toward zero.
     */
    int levelIndex;
    /**
     * Only the resume button calls it, and only when it is non-null.
     */
    org.andengine.a.b.a_2 callback;
    /**
     * Resume calls q() on it; restart and menu call stopLevel().
     */
    public GameHud hud;
    public PauseMenuScene(final org.andengine.b.a.a_2 gameScene, final GameContext gameContext, final org.andengine.opengl.d.e vertexBufferManager, final GameHud hud, org.andengine.b.a_2 level, final int levelIndex,org.andengine.a.b.a_2  callback)
    {
           super();
           this.gameScene=gameScene;
           this.gameContext=gameContext;
           this.vertexBufferManager = vertexBufferManager;
           this.hud=hud;
           this.level=level;
           this.levelIndex=levelIndex;
           
           this.aE=false;
           org.andengine.c.a_2 menuLayer = new org.andengine.c.a_2();
           menuLayer.b(gameScene.m(), gameScene.n());
           menuLayer.h(0);
       	
           // The backing object below spans from 0,0 to exactly these camera dimensions.
           float camWidth=gameContext.cameraWidth;
           float camHeight=gameContext.cameraHeight;
       	
           org.andengine.c.b.b menuBackground = new org.andengine.c.b.b(0,0,camWidth,camHeight,vertexBufferManager);
           menuBackground.a(org.andengine.g.a.c.a_2.b_3);
           menuBackground.h(0.5f);
           menuLayer.c(menuBackground);
       	
           // The label comes from the R.string.pause resource, so it follows the device locale.
           b_2  pauseText=new b_2(0,0,gameContext.fontMenu,gameContext.activity.getString(R.string.pause),vertexBufferManager);
           menuLayer.c(pauseText);
       	
           // Bottom row sits at y = -250 with x = -200, 0 and 200 for resume, restart and menu;
           // the top row uses y = 250.
           org.andengine.c.e.c resumeButton=new org.andengine.c.e.c(-200,-250,gameContext.resumeButtonRegion,vertexBufferManager)
           {

               @Override
               public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
               {
                   super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                   if(pSceneTouchEvent.f())
                   {
                      
                       gameContext.setHudFrom(PauseMenuScene.this);
                       PauseMenuScene.this.hud.q();
                       // StoreScene's close button makes this same o.c(0) call when it was opened
                       // with fromLevel true.
                       PauseMenuScene.this.gameScene.o.c(0);
                       
                       // This callback is the constructor parameter captured by the anonymous
                       // class, not the field, so it is already set even though the field is only
                       // assigned at the end of the constructor.
                       if(callback!=null)
                       {
                           callback.g();
                       }
                       
                       
                       // bossTypeMusic is only touched while a boss is active. Any
                       // exception from it is dropped so the rest of the resume still runs.
                       if (PauseMenuScene.this.gameContext.bossActive) 
                       {
                           try 
                           {
                            
                           PauseMenuScene.this.gameContext.bossTypeMusic.g();
                       
                           }
                           catch (Exception e) 
                           {
                          
                           }
                       }
                      
                   }
                   else if(pSceneTouchEvent.e())
                   {
                       // An e() event only plays the sound, and only when one is loaded; nothing
                       // else changes until an f() event.
                       if(gameContext.buttonSound!=null)
                       {
                           gameContext.buttonSound.e();
                       }
                   }
                   
                   return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
               }
           	
           };
           
           org.andengine.c.e.c restartButton=new org.andengine.c.e.c(0,-250,gameContext.restartButtonRegion,vertexBufferManager)
           {

               @Override
               public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
               {
            	   super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            	   if(pSceneTouchEvent.f())
                   {
                        	
                       // 600, 352 is the midpoint of the 1200 by 704 values passed just before;
                       // the menu exit passes 600, 240 instead.
                       gameScene.a(0, 1200,704);
                    
                       gameScene.p=null;

                       gameScene.a(600,352);
                        	
                       	// Stop the level, hand back the HUD and unlock touch before asking
                       	// SceneManager to show the same level and levelIndex again.
                       	hud.stopLevel();
                        PauseMenuScene.this.gameContext.setHudFrom(PauseMenuScene.this);
                        PauseMenuScene.this.gameContext.isTouchLocked =false;
                        
                        SceneManager.getInstance().showLevelScene(level,levelIndex);
                        
                   }
                   else if(pSceneTouchEvent.e())
                   {
                       if(gameContext.buttonSound!=null)
                       {
                           gameContext.buttonSound.e();
                       }
                   }
            	   
                    return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
               }
            	
           };
           
           org.andengine.c.e.c menuButton=new org.andengine.c.e.c(200,-250,gameContext.levelSelectRegion,vertexBufferManager)
           {

               @Override
               public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
               {
            	   super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            	   if(pSceneTouchEvent.f())
                   { 
                	   // The menu exit tears down more than restart: the activity resets its
                	   // scene, the game scene gets a null passed to a, and GameContext.init()
                	   // runs before the menu is shown.
                	   GameContext.getInstance().activity.resetScene();
                	   gameScene.a((org.andengine.b.a.a.a_2)null);
                	   gameScene.a(0, 1200,704);
                       
                       gameScene.p=null;

                       gameScene.a(600,240);
                       // Reselects the group of twenty that holds this level, e.g. level 45 gives
                       // 44/20 = 2.
                       gameContext.selectedIndex=(levelIndex-1)/20;
                       GameContext.getInstance().init();
                       PauseMenuScene.this.hud.stopLevel();
                       PauseMenuScene.this.gameContext.setHudFrom(PauseMenuScene.this);
                       PauseMenuScene.this.gameContext.isTouchLocked =false;
                       // StoreScene's close button pushes coins to the HUD only while isVisible is
                       // false, so setting it true here stops that.
                       PauseMenuScene.this.gameContext.isVisible=true;
                       SceneManager.getInstance().showMenuScene(PauseMenuScene.this.level);
                   }
                   else if(pSceneTouchEvent.e())
                   {
                       if(gameContext.buttonSound!=null)
                       {
                           gameContext.buttonSound.e();
                       }
                   }
            	   
                return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
               }
           	
           };
           
           // Default top-row spacing is 120 apart, symmetric around x = 0.
           float achievementsX=-120;
           float leaderboardsX=0;
           float storeX=120;
           
           // once loaded, the Play Games buttons are moved off screen and the store takes the middle
           if(gameContext.isLoaded)
           {
        	   achievementsX=-1000;
        	   leaderboardsX=-1000;
        	   storeX=0;
           }
           
           org.andengine.c.e.c achievements=new org.andengine.c.e.c(achievementsX,250,gameContext.achievementsButtonRegion,vertexBufferManager)
           {

               // Set by an e() event and cleared by the f() that acts, so an f() with no earlier
               // e() on this button does nothing.
               boolean pressed=false;
           	
               @Override
               public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
               {
            	   super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            	   if(pSceneTouchEvent.e())
            	   {
            		   if(PauseMenuScene.this.gameContext.buttonSound!=null)
                       {
                           GameContext.getInstance().buttonSound.e();
                       }
            		   pressed=true;
            		   
            	   }
            	   else if(pSceneTouchEvent.f()&&pressed)
                   { 
            		   pressed=false;
            		   // When not connected, the tap only starts connect(); the achievements
            		   // screen opens on a later tap once isConnected() is true.
            		   if(GameContext.getInstance().googleApiClient.isConnected())
            		   {
            			   // 1234567 is the request code handed back to the activity's result
            			   // callback; leaderboards use 123456.
            			   GameContext.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameContext.googleApiClient),1234567);
            		   
            		   }
            		   else
            		   {
                    		GameContext.getInstance().googleApiClient.connect();
                	   }    
                   }	 
            	  
                    // Always true, unlike the bottom row, which returns the base class's result.
                    return true;
               }
           	
           };
           
           org.andengine.c.e.c leaderboards=new org.andengine.c.e.c(leaderboardsX,250,gameContext.leaderboardsButtonRegion,vertexBufferManager)
           {

               boolean pressed=false;
           	
               @Override
               public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
               {
            	   super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            	   if(pSceneTouchEvent.e())
            	   {
            		   if(PauseMenuScene.this.gameContext.buttonSound!=null)
                       {
                           GameContext.getInstance().buttonSound.e();
                       }
            		   pressed=true;
            		   
            	   }
            	   else if(pSceneTouchEvent.f()&&pressed)
                   { 
            		   pressed=false;
            		   // Same flow as achievements: a disconnected client only gets connect(), and
            		   // the leaderboard list needs another tap.
            		   if(gameContext.googleApiClient.isConnected())
            		   {
            			   gameContext.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameContext.googleApiClient),123456);
            		
            		   }
            		   else
            		   {
                    		gameContext.googleApiClient.connect();
                	   }    
                   }	 
            	  
                    return true;
               }
           	
           };
           
           org.andengine.c.e.c store=new org.andengine.c.e.c(storeX,250,gameContext.storeButtonRegion,vertexBufferManager)
           {

               boolean pressed=false;
           	
               @Override
               public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
               {
            	   super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            	   if(pSceneTouchEvent.e())
            	   {
            		   if(PauseMenuScene.this.gameContext.buttonSound!=null)
                       {
                           GameContext.getInstance().buttonSound.e();
                       }
            		   pressed=true;
            		   
            	   }
            	   else if(pSceneTouchEvent.f()&&pressed)
                   { 
            		   pressed=false;
            		  
            		   // The store gets this scene as previousScene, so its close button calls q()
            		   // on this pause menu; with fromLevel and fromGame false and a null
            		   // callback, closing it skips o.c(0) and the callback, and every item passes
            		   // the store's fromGame filter.
            		   PauseMenuScene.this.a(new StoreScene(gameScene,gameContext,vertexBufferManager,PauseMenuScene.this,level,false,(levelIndex-1)/20,null,false),false,true,true);
            		  
                   }	 
            	  
                    return true;
               }
           	
           };
           
           // Only the top-row buttons get g(0.6f); the bottom row keeps its default.
           achievements.g(0.6f);
           leaderboards.g(0.6f);
           store.g(0.6f);
           
           // Each button goes both to this.a, cast to d, and to menuLayer.c further down.
           this.a((org.andengine.c.c.d) achievements);
           this.a((org.andengine.c.c.d) leaderboards);
           this.a((org.andengine.c.c.d) store);
           
           this.a((org.andengine.c.c.d) resumeButton);
           this.a((org.andengine.c.c.d) restartButton);
           this.a((org.andengine.c.c.d) menuButton);
       	
           menuLayer.c(achievements); 
           menuLayer.c(leaderboards); 
           menuLayer.c(store); 
           
           menuLayer.c(resumeButton);
           menuLayer.c(restartButton);
           menuLayer.c(menuButton); 
           
           aF=true;
       	
           this.c(menuLayer);
       	
           menuLayer.a(new org.andengine.c.a.a_2(1,0,1));
       	
           this.callback=callback;
    }

}
