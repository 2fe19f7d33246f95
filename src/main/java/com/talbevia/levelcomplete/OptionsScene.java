/*
 * Builds a settings overlay whose half-transparent backdrop carries a back button and two drag
 * sliders, one for music level and one for sound-effect level, each with a text label. Each slider
 * maps its knob x linearly onto a 400-unit track, x = centerX - 200 + level × 400. It starts from
 * the level stored in the "sound" preferences, sends the new level to the engine while dragged and
 * writes it back when the touch ends. The scene needs GameContext prepared and its slider, button
 * and font resources loaded.
 */
package com.talbevia.levelcomplete;

import android.app.Activity;
import android.content.SharedPreferences;

import com.talbevia.core.GameContext;
import com.talbevia.level.Transition;

import org.andengine.c.f.b_2;

public final class OptionsScene extends org.andengine.c.c.e
{
    private org.andengine.c.b.b background;
    private org.andengine.c.e.c effectsSlider;
    private org.andengine.c.e.c musicSlider;
    private b_2 musicLabel;
    private b_2 soundLabel;
    private org.andengine.c.c.b.a_2 returnScene;
    private String defaultText = "0";
    private float centerX;
    /**
     * Rows are placed from this: back button at 270, music track at 515, effects track at 680.
     */
    private float baseY = 400; 
    /**
     * Field initializers run before the constructor body, while centerX is still 0, so these first
     * hold -200 and 200; the constructor sets them again once centerX is known.
     */
    int minX = (int) (centerX - 200);
    int maxX = (int) (centerX + 200);
    SharedPreferences prefs;

    public OptionsScene(org.andengine.opengl.d.e vertexBufferObjectManager,
    		final org.andengine.c.c.e parentScene, final org.andengine.c.c.b.a_2 returnScene)
    {
    	super();
    	aE = false;
    	this.returnScene = returnScene;
        prefs = GameContext.getInstance().activity.getSharedPreferences("sound",Activity.MODE_PRIVATE);

        aF = true;
        float screenWidth = GameContext.getInstance().cameraWidth;
        float screenHeight = GameContext.getInstance().cameraHeight;
        // With the default width of 620 this is 310, so the track spans x 110 to 510.
        centerX = screenWidth / 2;
        background = new org.andengine.c.b.b(0, 0, screenWidth, screenHeight, vertexBufferObjectManager);
        background.a(org.andengine.g.a.c.a_2.b_3);
        background.h(0.5f);
        this.c(background);
        org.andengine.c.e.e musicAdjust = new org.andengine.c.e.e(centerX, baseY + 115,
        		GameContext.getInstance().sliderTrackRegion, vertexBufferObjectManager);
        org.andengine.c.e.e sfxAdjust = new org.andengine.c.e.e(centerX, baseY + 280,
        		GameContext.getInstance().sliderTrackRegion, vertexBufferObjectManager);
        background.c(sfxAdjust);
        background.c(musicAdjust);
        GameContext game = GameContext.getInstance();
		final org.andengine.c.e.c backButton =
				new org.andengine.c.e.c(centerX, baseY - 130, 
						game.optionsBackButtonRegion, game.vertexBufferObjectManager)
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 touchEvent, float touchAreaLocalX, float touchAreaLocalY)
			{
				// super runs first and its result is dropped; this handler returns true for every
				// event.
				super.a(touchEvent, touchAreaLocalX, touchAreaLocalY);
	            if (touchEvent.f())
	            {
	            	// The scene switch is posted to the engine instead of running inside the touch
	            	// callback.
	            	GameContext.getInstance().engine.a(new Runnable()
	            	{
	                    public void run()
	                    {
	                    	Transition.transitionActive = false;
	                		parentScene.a(returnScene);
	                    }
	            	});
	            }
	            else if (touchEvent.e())
	            {
	            	// buttonSound may be null here, in which case the press plays no sound.
	            	if (GameContext.getInstance().buttonSound != null)
	            	{
	            		GameContext.getInstance().buttonSound.e();
	            	}
	            }
	            return true;
	        }
	    };
	    // Now that centerX is set: 310 - 200 = 110 and 310 + 200 = 510, a 400-unit range that
	    // matches the divisor used for every level.
	    minX = (int) (centerX - 200);
	    maxX = (int) (centerX + 200);
	    /*
		* Define slider locations and function.
		*/

    	final float startX = centerX - 200;
        // A missing key gives 1.0, which puts the knob at maxX.
        final float sfxX = prefs.getFloat("sound_effects", 1.0f);
        final float musicX = prefs.getFloat("sound_music", 1.0f);
	    // Knob x = startX + level × 400, so a stored 0.5 gives 110 + 200 = 310.
	    effectsSlider =
			new org.andengine.c.e.c(startX + (sfxX*400), 280 + baseY, 
					GameContext.getInstance().sliderKnobRegion, GameContext.getInstance().vertexBufferObjectManager)
	    {
	    	// Set by touchEvent.e() and cleared by any event that is neither e() nor g(); g()
	    	// moves the knob only while it is set.
	    	boolean held = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 touchEvent, float touchAreaLocalX, float touchAreaLocalY)
			{
				if (touchEvent.e())
				{
					held = true;
				}
				else if (touchEvent.g())
				{
					
					// A knob whose current x already lies outside [minX, maxX] stays where it is.
					if (held && this.z() >= minX  && this.z() <= maxX)
					{
						// Target x is touchEvent.a() - 300, clamped: an a() of 500 gives 200,
						// kept; 350 gives 50, raised to 110; 900 gives 600, lowered to 510.
						if(touchEvent.a()-300 < minX)
						{
							this.b(minX);
						}
						else if(touchEvent.a()-300 > maxX)
						{
							this.b(maxX);
						}
						else
						{
							this.b(touchEvent.a()-300);
						}
					
						// Level = (x - minX) / 400, so x 310 sends 0.5 and x 510 sends 1.0.
						GameContext.getInstance().engine.c().a((this.z()-minX)/400);
					}
				}
				else
				{
					held = false;
					// commit writes synchronously, and this runs even when no drag happened,
					// saving the knob's current level.
					prefs.edit().putFloat("sound_effects", ((this.z()-minX)/400)).commit();
				}
	            return super.a(touchEvent, touchAreaLocalX, touchAreaLocalY);
	        }
	    };
	    musicSlider =
			new org.andengine.c.e.c(startX + (musicX*400), 115 + baseY, 
					GameContext.getInstance().sliderKnobRegion, GameContext.getInstance().vertexBufferObjectManager)
	    {
	    	boolean held = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 touchEvent, float touchAreaLocalX, float touchAreaLocalY)
			{
				if (touchEvent.e())
				{
					held = true;
				}
				else if (touchEvent.g())
				{
					if (held && this.z() >= minX && this.z() <= maxX)
					{
						if(touchEvent.a()-300 < minX)
						{
							this.b(minX);
						}
						else if(touchEvent.a()-300 > maxX)
						{
							this.b(maxX);
						}
						else
						{
							this.b(touchEvent.a()-300);
						}
					
					
						GameContext.getInstance().engine.d().a((this.z()-minX)/400);
					}
				}
				else
				{
					held = false;
					prefs.edit().putFloat("sound_music", ((this.z()-minX)/400)).commit();
				}
	            return super.a(touchEvent, touchAreaLocalX, touchAreaLocalY);
	        }
	    };
	    background.c(effectsSlider);
	    background.c(musicSlider);
	    a((org.andengine.c.c.d) effectsSlider);
	    a((org.andengine.c.c.d) musicSlider);
    	background.c(backButton);
        a((org.andengine.c.c.d) backButton);
        org.andengine.b.a.b camera = GameContext.getInstance().camera;
        this.returnScene = returnScene;
		// Knobs are placed again from the stored levels; with no stored music level this default
		// is 0.3, moving the music knob from 510 to 110 + 120 = 230.
		musicSlider.b(startX + (prefs.getFloat("sound_music", 0.3f)*400));
		effectsSlider.b(startX + (prefs.getFloat("sound_effects", 1.0f)*400));
		parentScene.aF = true;
		camera.a((org.andengine.b.a.a.a_2) null);
		camera.p = null;
		// Labels sit 160 left of centre, x 150 by default, and 57 past their track's y: music at
		// 572, sound at 736.
		musicLabel = new b_2(centerX - 160, baseY + 172,
				GameContext.getInstance().fontMenu, "Music",
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT),
				GameContext.getInstance().vertexBufferObjectManager);
		musicLabel.g(0.55f);
		background.c(musicLabel);
		soundLabel = new b_2(centerX - 160, baseY + 336,
				GameContext.getInstance().fontMenu,
				"Sound", new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT),
				GameContext.getInstance().vertexBufferObjectManager);
		soundLabel.g(0.55f);
		background.c(soundLabel);
		
		b(camera.m(), camera.n() + 20);
	}
    
    
}
