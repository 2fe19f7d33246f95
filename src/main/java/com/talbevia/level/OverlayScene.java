/*
 * Scene made of one object built from the game context's background region at 600, 352; it reports
 * the menu state id, ignores the back key, returns false from key-down, and on unload calls N then
 * V on that object and then on itself.
 */
package com.talbevia.level;

import android.view.KeyEvent;

import com.talbevia.scene.BaseScene;
import com.talbevia.core.SceneManager;

public final  class OverlayScene extends BaseScene
{

    private org.andengine.c.e.e background;
   
	@Override
	public final void  initialize() 
	{
		aD = new org.andengine.c.c.a.a_2(org.andengine.g.a.c.a_2.a);
        background = new org.andengine.c.e.e(600, 352, gameContext.backgroundRegion, vboManager) 
        {
        	
            	@Override
            	protected final void  b (final org.andengine.opengl.util.c pGLState,final org.andengine.b.a.b pRenderState) 
            	{
            		super.b(pGLState, pRenderState);
                    pGLState.c();
                }
         };
		c(background);
	}
	
	@Override
	public final void  onBackKeyPressed() 
	{
		
	}

	@Override
	public final  int getSceneId() 
	{
		return SceneManager.Stage.STATE_MENU;
	}
	
	@Override
	public final void  unloadResources() 
	{
		background.N();
		background.V();
		this.N();
	    this.V();
	}

	@Override
	public final boolean handleKeyDown(final int keyCode, final KeyEvent e) 
	{
			
		// False for every key code and event.
		return false;
	}
	
}
