/*
 * Builds the level-end overlay: a camera-sized scene with a translucent child layer and two
 * buttons, exit and replay, placed 400 units off the centre on y. The constructor adds both
 * buttons as children and registers them with levelScene so its touches reach them; each handler
 * calls super first and always returns true. Exit wipes the saved "levels" preferences, disposes
 * levelScene and shows the menu, while replay posts its scene changes through the engine.
 */
package com.talbevia.levelcomplete;

import android.content.Context;

import com.talbevia.GameActivity;
import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;

public final class MenuScene extends org.andengine.c.b.b
{
   public MenuScene(final org.andengine.opengl.d.e vBo, final org.andengine.c.c.e levelScene, final org.andengine.c.a_2 parentScene) {
      super(0, 0, GameContext.getInstance().cameraWidth, GameContext.getInstance().cameraHeight, vBo);

      a(org.andengine.g.a.c.a_2.i);
      final float myCameraWidth = GameContext.getInstance().cameraWidth;
      final float myCameraHeight = GameContext.getInstance().cameraHeight;
      // These halves must be set before the buttons are created, because both button positions
      // derive from them; with a 720-wide camera, exit sits at x 480 and replay at x 240.
      halfWidth = myCameraWidth / 2;
      halfHeight = myCameraHeight / 2;


      org.andengine.c.b.b blackScene = new org.andengine.c.b.b(B() / 2, D() / 2, myCameraWidth, myCameraHeight, vBo);
      blackScene.a(org.andengine.g.a.c.a_2.b_3);
      blackScene.h(0.5f);
      c(blackScene);
      // exit button
      final GameContext gameContext = GameContext.getInstance();
      this.parentScene = parentScene;
      org.andengine.opengl.d.e vboManager = gameContext.vertexBufferObjectManager;
      org.andengine.c.e.c exitBtn = new org.andengine.c.e.c(halfWidth + 120, halfHeight - 400, gameContext.exitButtonTextureRegion, vboManager) {
         boolean wasTouched = false;
         @Override
         public boolean a(org.andengine.e.b.a_2 b2, float px, float py) {
            super.a(b2, px, py);
            if (b2.f()) {
               GameActivity ga = GameContext.getInstance().activity;
               // commit() writes the cleared progress synchronously, so it is stored before the
               // level is disposed and the menu is shown.
               ga.getSharedPreferences("levels", Context.MODE_PRIVATE).edit().clear().commit();
               GameContext.getInstance().disposeScene(levelScene);
               SceneManager.getInstance().showMenuScene(gameContext.engine);
            } else if (b2.e()) {
               if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.e();
            }
            return true;
         }
      };
      // restart button
      org.andengine.c.e.c replayBtn = new org.andengine.c.e.c(halfWidth - 120, halfHeight - 400, gameContext.replayButtonTextureRegion, vboManager) {
         @Override
         public boolean a(org.andengine.e.b.a_2 b2, float pX, float pY) {
            super.a(b2, pX, pY);
            if (b2.f()) {
               // Replay hands its scene changes to gameContext.engine as a Runnable instead of
               // making them directly inside the touch callback.
               gameContext.engine.a(new Runnable() {
                  @Override
                  public void run() {
                     levelScene.d(MenuScene.this);
                     parentScene.c(0f);
                  }
               });
            } else if (b2.e()) {
               if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.e();
            }
            return true;
         }
      };
      c(exitBtn);
      c(replayBtn);
      levelScene.a(exitBtn); // register buttons as touch areas of the scene
      levelScene.a(replayBtn);
   }

   private float halfWidth, halfHeight;
   private String levelId = "0";
   private org.andengine.c.a_2 parentScene;
}
