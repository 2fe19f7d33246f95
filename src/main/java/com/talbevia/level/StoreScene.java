/*
 * Builds a store scene in its constructor: an object drawn from storeBackgroundRegion, a coin
 * label read from the play_games preferences, a draggable strip of item cards and a close button.
 * Items come from parallel arrays indexed together; an item with a product id goes to the invite
 * dialog or to billingHelper, while one with a null id is bought with coins stored under
 * coinsCollectedGP and sets a flag in in_app_billing_prefs. The scene's touch override turns drags
 * into new positions passed to scrollContainer.b, clamped between minScrollX and maxScrollX. The
 * constructor sets isLoading and registers itself as game.storeScene; the close button undoes
 * both, calls q() on previousScene and may hand the coin total to the HUD.
 */
package com.talbevia.level;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.talbevia.GameActivity;
import com.talbevia.core.GameContext;
import com.facebook.share.model.AppInviteContent;


import org.adventure.billworld.R;
import org.andengine.c.f.b_2;

public final class StoreScene extends org.andengine.c.c.e
{
	private org.andengine.opengl.d.e vertexBufferManager;
	/**
	 * Supplies m() and n() to place this scene, and gets o.c(0) on close when fromLevel is true.
	 */
	org.andengine.b.a.a_2 gameScene;
	GameContext game;
	b_2 coinsText;
	
	/**
	 * play_games preferences, holding the coin total under coinsCollectedGP; the invite reward and
	 * coin purchases both write here.
	 */
	SharedPreferences prefs;
	/**
	 * In-memory coin total: coin purchases change it directly, updateCoinsText reloads it from
	 * prefs, and the close button hands it to the HUD.
	 */
	int coins;
	
	private org.andengine.c.a_2 scrollContainer;
	/**
	 * scrollStartX is the strip's z() when a drag starts; maxScrollX is its z() at construction,
	 * and minScrollX comes from the last card laid out.
	 */
	private float scrollStartX,minScrollX,maxScrollX,scrollX;
	
	/**
	 * Cleared 0.3 seconds after a buy button's e() event; it is shared by all buy buttons, and
	 * each sets it true again on its own e().
	 */
	boolean touchEnabled=true;

	/**
	 * Gets q() when the close button acts; PauseMenuScene passes itself here.
	 */
	org.andengine.c.c.e previousScene;
	
	private org.andengine.b.a_2 level;
	private int levelIndex;
	/**
	 * When true, only the INVITE_FRIENDS, buy_200_coins, mushroom, flower and star product ids are
	 * offered.
	 */
	private boolean fromGame;
	
	org.andengine.a.b.a_2  callback;
	
	/**
	 * When true, closing also calls gameScene.o.c(0).
	 */
	boolean fromLevel;
	
	public StoreScene(org.andengine.b.a.a_2 gameScene,GameContext gameContext,org.andengine.opengl.d.e vertexBufferManager,org.andengine.c.c.e previousScene,org.andengine.b.a_2 level,boolean fromLevel,int levelIndex,org.andengine.a.b.a_2 callback,boolean fromGame)
	{
		super();
		this.fromLevel=fromLevel;
		this.gameScene=gameScene;
		this.game=gameContext;
		this.vertexBufferManager = vertexBufferManager;
		this.previousScene=previousScene;
		this.level=level;
		this.levelIndex=levelIndex;
		this.callback=callback;
		// Only this class's close button sets it back to false.
		gameContext.isLoading=true;
		
		prefs=GameContext.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		coins=prefs.getInt("coinsCollectedGP", 0);
		
		this.fromGame=fromGame;
		
		// Captured by the buy buttons, so it must stay effectively final; only the coin-purchase
		// path writes to it.
		SharedPreferences inAppPrefs=game.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
		
		scrollContainer=new org.andengine.c.a_2(this.z(),this.A());
		
		// The strip's starting z() is the upper limit, so a drag can never take it past its
		// starting position in that direction.
		maxScrollX=scrollContainer.z();
		
		// Offset by 600 and 352, half of the 1200 by 704 object added below.
		this.b(gameScene.m()-600,gameScene.n()-352);
		aE=false;
		
		// Alias only: the children below are added straight to this scene.
		org.andengine.c.c.e menuLayer = this;
		
		//background
		org.andengine.c.e.e menuBackground = new org.andengine.c.e.e(600, 352, 1200, 704,gameContext.storeBackgroundRegion, vertexBufferManager) 
        {
        	
            	@Override
            	protected final void  b (final org.andengine.opengl.util.c pGLState,final org.andengine.b.a.b pRenderState) 
            	{
            		super.b(pGLState, pRenderState);
                    pGLState.c();
                }
         };
         menuLayer.c(menuBackground);
         
         menuLayer.c(scrollContainer);
        
         // The first string carries 17 extra X characters; the next line replaces it, so the label
         // never shows them.
         coinsText=new b_2(600,650,game.fontSmall,game.activity.getString(R.string.coins)+" XXXXXXXXXXXXXXXXX"+String.valueOf(coins),game.vertexBufferObjectManager);
         coinsText.a(game.activity.getString(R.string.coins)+" "+String.valueOf(coins));
         menuLayer.c(coinsText);
        
         // First card x is 150, or 210 when isLoaded, a case where at most the four coin-priced
         // items are shown.
         int x=150;
         if(gameContext.isLoaded)
         {
        	 x=210;
         }
         
         // items are laid out by the number already shown, not by their index
         int shownCount=0;
         
		for(int i=0;i<itemProductIds.length;i++)
		{
			// Every item passes when fromGame is false; otherwise only the five listed product
			// ids, at indices 5 to 9, do.
			if(!fromGame||fromGame&&(itemProductIds[i]!=null&&(itemProductIds[i].equals("INVITE_FRIENDS")||itemProductIds[i].equals("buy_200_coins")||itemProductIds[i].equals("mushroom")||itemProductIds[i].equals("flower")||itemProductIds[i].equals("star"))))
			{
				// When isLoaded, only entries with a null product id remain, indices 1 to 4; if
				// fromGame is also true, which needs a non-null id, no card is shown.
				if((gameContext.isLoaded&&itemProductIds[i]==null)||(!gameContext.isLoaded))
				{
					// Cards are 260 apart: with x = 150, the third shown card sits at 150 + 2 *
					// 260 = 670.
					org.andengine.c.b.b menuItem = new org.andengine.c.b.b(x+shownCount*260,400,220,400,vertexBufferManager);
					menuItem.a(org.andengine.g.a.c.a_2.b_3);
					menuItem.h(0.5f);
					scrollContainer.c(menuItem);
					
					// Children sit at fractions of the card's B() and D(): the icon at 4/6 of D(),
					// the title at 7/8, the price at 3/8 and the buy button at 1/8.
					org.andengine.c.e.f icon=new org.andengine.c.e.f(menuItem.B()/2,menuItem.D()/6*4,gameContext.storeIconsRegion,vertexBufferManager);
					icon.aL=itemIcons[i];
					icon.g(1.4f);
					menuItem.c(icon);
					
					b_2 title=new b_2(menuItem.B()/2,menuItem.D()/8*7,game.fontSmall,itemNames[i],new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER),vertexBufferManager);
					title.g(0.7f);
					menuItem.c(title);
					
					b_2 price=new b_2(menuItem.B()/2,menuItem.D()/8*3,game.fontSmall,itemPrices[i],new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER),vertexBufferManager);
					price.g(0.7f);
					menuItem.c(price);
					
					
					// Final copy of i for the button's handler, which runs long after the loop has
					// moved on.
					final int itemIndex=i;

					org.andengine.c.e.c menuButton=new org.andengine.c.e.c(menuItem.B()/2,menuItem.D()/8*1,game.buyButtonRegion,vertexBufferManager)
					{
						boolean pressed=false;
						
						@Override
			            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			            {
							if(pSceneTouchEvent.e())
				            {
								pressed=true;
								
								// Each e() event re-arms the flag before starting its own 0.3
								// second timer.
								touchEnabled=true;
								
								// a press held longer than 0.3 seconds no longer counts as a tap
				            	a(new org.andengine.b.b.b.b(0.3f,new org.andengine.b.b.b.a_2()
				                {
				        	
				        			@Override
				        			public  void  a (final org.andengine.b.b.b.b pModifier) 
				        			{
				        				touchEnabled=false;
				        				
				        			}
				                
				                }));
				            	
				            }
							else if(pSceneTouchEvent.f()&&pressed&&touchEnabled)
				            {
				            	
				            	if(game.buttonSound!=null)
								{
									game.buttonSound.e();
								}
				            	
								// A non-null product id goes to the invite dialog or to billing; a
								// null id means the item is paid in coins.
								if(itemProductIds[itemIndex]!=null)
								{
									if(itemProductIds[itemIndex].equals("INVITE_FRIENDS"))
									{
										 // When c() on the dialog class returns false, the tap
										 // does nothing, with no message.
										 if (com.facebook.share.a.a_2.c()) 
			                                {
			                                    AppInviteContent.a_2 contentBuilder = new AppInviteContent.a_2();
			                                    contentBuilder.a = "https://fb.me/APP_LINK_ID";
			                                    AppInviteContent content = new AppInviteContent(contentBuilder, (byte) 0);

			                                    com.facebook.share.a.a_2 shareDialog = new com.facebook.share.a.a_2(game.activity);
			                                    
			                                    // The callback's a() adds 50 coins to the stored
			                                    // total and refreshes the label; b() and c() both
			                                    // post the same error toast on the UI thread.
			                                    shareDialog.a(game.activity.facebookManager,new com.facebook.g<com.facebook.share.a.a_2.b> ()
			                                    {

			                                        @Override
			                                        public void  a() 
			                                        {
			                                            
		                                            	// Reads the stored total rather than the coins
		                                            	// field, and updateCoinsText then reloads coins from
		                                            	// prefs, so both end up equal.
		                                            	prefs.edit().putInt("coinsCollectedGP", prefs.getInt("coinsCollectedGP", 0)+50).commit();
				                                        updateCoinsText();
			                                        }

			                                        @Override
			                                        public void  b() 
			                                        {
			                                        
			                                        	game.activity.runOnUiThread(new Runnable() 
		    											{
		    							 	                   @Override
		    							 	                   public void run() 
		    							 	                   {
		    							 	                	  Toast.makeText(game.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
		    							 	                   }
				 	
		    							 	                });
			                                        }

			                                        @Override
			                                        public void  c() 
			                                        {
			                                            game.activity.runOnUiThread(new Runnable() 
		    											{
		    							 	                   @Override
		    							 	                   public void run() 
		    							 	                   {
		    							 	                	  Toast.makeText(game.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
		    							 	                   }
				 	
		    							 	                });
			                                        }
			                                    });
			                                    shareDialog.a(content);
			                                }
										
									}
									else
									{
										GameActivity gameActivity=GameContext.getInstance().activity;
										// This local prefs is the levels file and hides the coin
										// prefs field within this branch.
										SharedPreferences prefs=GameContext.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
										
										// Each unlock_world_N reads world_unlocked with N minus
										// one; when that flag is true an alert is shown instead of
										// a billing call.
										if(itemProductIds[itemIndex].equals("unlock_world_2"))
										{
										
											if(!prefs.getBoolean("world_unlocked1", false))
											{
												game.activity.billingHelper.a(game.activity,itemProductIds[itemIndex],game.activity.purchaseListener);
										
											}
											else
											{
												game.activity.showWorldUnlockedAlert();
										
											}
											
										}
										else if(itemProductIds[itemIndex].equals("unlock_world_3"))
										{
											if(!prefs.getBoolean("world_unlocked2", false))
											{

												game.activity.billingHelper.a(game.activity,itemProductIds[itemIndex],game.activity.purchaseListener);
												
											}
											else
											{
												game.activity.showWorldUnlockedAlert();
											}
											
										}
										else if(itemProductIds[itemIndex].equals("unlock_world_4"))
										{
											
											if(!prefs.getBoolean("world_unlocked3", false))
											{
												game.activity.billingHelper.a(game.activity,itemProductIds[itemIndex],game.activity.purchaseListener);
											
											}
											else
											{
												game.activity.showWorldUnlockedAlert();
											}
											
										}
										else
										{
											
											// Any other product id, such as remove_ads or the coin
											// packs, goes straight to billing with the activity's
											// purchaseListener.
											game.activity.billingHelper.a(game.activity,itemProductIds[itemIndex],game.activity.purchaseListener);
										
										}
										
									}
									
								}
								else
								{
									
									// Example: with 300 coins, buying index 1 at 200 leaves 100,
									// stores it and sets the mushroom key; with 150 coins the
									// no-coins toast shows instead.
									if(coins>=itemCosts[itemIndex])
									{
										// A repeat purchase deducts the cost again, and the flag
										// just stays true.
										coins=coins-itemCosts[itemIndex];
										
										prefs.edit().putInt("coinsCollectedGP", coins).commit();
										
										coinsText.a(game.activity.getString(R.string.coins)+" "+String.valueOf(coins));
										inAppPrefs.edit().putBoolean(itemUnlockKeys[itemIndex], true).commit();
										
										// Posted through runOnUiThread, as is every message this
										// store shows.
										game.activity.runOnUiThread(new Runnable() 
 										{
 						 	                   @Override
 						 	                   public void run() 
 						 	                   {
 						 	                	  Toast.makeText(game.activity, game.activity.getString(R.string.store_purchase_successfull), Toast.LENGTH_LONG).show();
 						 	                   }

 						 	                });
										
									}
									else
									{
										game.activity.runOnUiThread(new Runnable() 
 										{
 						 	                   @Override
 						 	                   public void run() 
 						 	                   {
 						 	                	  Toast.makeText(game.activity, game.activity.getString(R.string.store_purchase_no_coins), Toast.LENGTH_LONG).show();
 						 	                   }

 						 	                });
										
									}
								}
				               
				            }
							else if(pSceneTouchEvent.i())
				            {
								pressed=false;
				            	
				            }else if(pSceneTouchEvent.h())
				            {
				            	pressed=false;
				            }
							
			                return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			            }
					};
					
					a((org.andengine.c.c.d) menuButton);
					
					menuItem.c(menuButton);
					
					// Overwritten for every shown card, so the last card sets the limit; with no
					// card shown it stays 0.
					minScrollX=-(menuItem.z()-1200+150);
					
					shownCount++;
				}
				
			}
			
		}
		
		 org.andengine.c.e.c closeButton = new org.andengine.c.e.c(600,85, game.closeButtonRegion, vertexBufferManager) 
	        {
	           
	            @Override
	            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	            {
	            	super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	            	if(pSceneTouchEvent.f())
		            {
		            	// Close undoes the constructor's setup: storeOpen, isLoading and
		            	// game.storeScene are reset and previousScene gets q().
		            	LevelSelectScene.storeOpen=false;
		            	StoreScene.this.previousScene.q();
		            	game.isLoading=false;
		            	if(game.buttonSound!=null)
						{
		            		game.buttonSound.e();
						}
		            	game.storeScene=null;
		            	
		            	if(callback!=null)
						{
		            		callback.g();
						}
		            	
		            	// The HUD gets the coin total only when one exists and isVisible is false;
		            	// PauseMenuScene's menu button sets isVisible true.
		            	if(GameContext.getInstance().hud!=null&&(!GameContext.getInstance().isVisible))
		            	{
		            		GameContext.getInstance().hud.storeCoinTotal=coins;
		                    GameContext.getInstance().hud.applyStoreCoins();
		                    GameContext.getInstance().hud.updateCoinCount();
		            	}
		            	
		            	if(fromLevel)
		       			{
		       				gameScene.o.c(0);
		       			}
		            
		            	 if (game.bossActive) 
		  	            {
		                     try 
		                     {
		                     
		                    	 game.bossTypeMusic.g();
		                 
		                     }
		                     catch (Exception e) 
		                     {
		                    
		                     }
		  	            }
		            	
		            }
	            	// Always true, whatever the event.
	            	return true;
	            }
	            
	        };
	        closeButton.g(0.7f);

	        a((org.andengine.c.c.d) closeButton);
			
	        menuLayer.c(closeButton);
	        
			// Registered only after every child exists; the close button sets it back to null.
			game.storeScene=this;
			
			aF=true;
			
	}
	
   private int itemCount=10;
   
   /**
    * Instance initializers run in source order right after super() and before the constructor
    * body, so activity must stay above the arrays that use it, and the arrays are ready for the
    * item loop although they are declared below it.
    */
   Activity activity=GameContext.getInstance().activity;
	/**
	 * Parallel arrays: index i in itemNames, itemPrices, itemProductIds, itemIcons, itemCosts and
	 * itemUnlockKeys describes one item, and each has ten entries; the loop runs to
	 * itemProductIds.length, so a shorter array would throw.
	 */
	private String[] itemNames=
	{ 
			  activity.getString(R.string.store_remove_ads),
	  
			  activity.getString(R.string.store_strawberry),
	  
			  activity.getString(R.string.store_lollipop),
	  
			  activity.getString(R.string.store_shield),
			  
			   activity.getString(R.string.store_show_hidden),

			   activity.getString(R.string.store_50_coins),
	  
			   activity.getString(R.string.store_100_coins),
	  
			   activity.getString(R.string.store_1000_coins),
	  
			   activity.getString(R.string.store_5000_coins),
	  
			   activity.getString(R.string.store_10000_coins)
	  
	}; 
	
	/**
	 * Display text only; the coins charged come from itemCosts, not from these strings.
	 */
	private String[] itemPrices=
	{
			
			"1$",
			
		  activity.getString(R.string.store_200_coins),
	  
		  activity.getString(R.string.store_300_coins),
	  
		  activity.getString(R.string.store_250_coins),
	  
		  activity.getString(R.string.store_300_coins),
		  
		  activity.getString(R.string.store_free_invite),
		  
			"1$","3$","9$","13$",
	  
	};
	
	/**
	 * A null id marks a coin-priced item, whose cost and unlock key come from the same index
	 * below.
	 */
	String [] itemProductIds=
		{
				"remove_ads",
				
				null,
				null,
				null,
				null,
				"INVITE_FRIENDS",
				
				"buy_200_coins",
				"mushroom",
				"flower",
				"star",
		};
		
	   private int itemIcons[]=
		  {
			0,
			 1,
			 2,
			 3,
			 4,
			 8,
			 8,8,8,8
		 }; 
		   
		 /**
		  * Only read for null-id items, so the zeros at other indices are never charged.
		  */
		 int itemCosts[]=
		 {
				 0,
				 200,
				 300,
				 250,
				 300,
				 0,
				 0,0,0,0
				 
		 }; 
		 
		 /**
		  * Key set true in in_app_billing_prefs when the coin item at the same index is bought.
		  */
		 String itemUnlockKeys[]=
		 {
				 null,
				 "mushroom",
				 "flower",
				 "star",
				 "hidden_block",
				 null,null,null,null,null
		 }; 
		
	/**
	 * Position from the e() event that began the drag; 0 means no drag, so a drag that starts at 0
	 * or below never scrolls.
	 */
	private float dragStartX=0;
	
	 @Override
	 public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent) 
     {
		
		 if(pSceneTouchEvent.e())
		 {
			
			 dragStartX=pSceneTouchEvent.a();
			
			 scrollStartX=scrollContainer.z();
		 }
		 else  if(pSceneTouchEvent.f())
		 {
			
			 dragStartX=0;
		 }
		 else if(pSceneTouchEvent.g())
		 {
			
			if(dragStartX>0)
			{
				 // The strip follows the finger's travel: start 500, now 300 and strip at 0 give 0
				 // - (500 - 300) = -200, which is then clamped to minScrollX.
				 scrollX=scrollStartX-(dragStartX-pSceneTouchEvent.a());
				
				 // keep the item strip between its first and last item
				 if(scrollX>=scrollStartX)
				 {
					 if(scrollX<=maxScrollX)
					 {
						 scrollContainer.b(scrollX);
					 }
					 else
					 {
						 scrollContainer.b(maxScrollX);
					 }
				 }
				 else
				 {
					
					 if(scrollX>=minScrollX)
					 {
						 scrollContainer.b(scrollX);
					 }
					 else
					 {
						
						 scrollContainer.b(minScrollX);
					 }
					 
				 }
				
			}
			
		 }
		 
         // The event always reaches the base handler as well.
         return super.a(pSceneTouchEvent);
     }
	
	/**
	 * Reloads coins from prefs before redrawing, so the field matches any total written straight
	 * to prefs, as the invite reward does.
	 */
	public void updateCoinsText()
	{
		coins=prefs.getInt("coinsCollectedGP", 0);
		coinsText.a(game.activity.getString(R.string.coins)+" "+String.valueOf(coins));
		
	}

}
