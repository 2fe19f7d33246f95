/*
 * Abstract base for game scenes that copies the engine, activity, VBO manager and camera from the
 * GameContext singleton into public fields and makes each subclass supply init, key, unload and id
 * hooks.
 */
package com.talbevia.scene;

import android.app.Activity;
import android.view.KeyEvent;

import com.talbevia.core.GameContext;

import org.andengine.c.c.e;

abstract public class BaseScene extends e
{

   public GameContext     gameContext       = GameContext.getInstance();
   public org.andengine.b.a_2     engine            = gameContext.engine;
   public Activity        activity          = gameContext.activity;
   public org.andengine.opengl.d.e      vboManager        = gameContext.vertexBufferObjectManager;
   public org.andengine.b.a.a_2             camera            = gameContext.camera;

   public abstract void onBackKeyPressed();

   public abstract void initialize();

   public abstract boolean handleKeyDown(int key, KeyEvent event);

   public BaseScene() {
      // Field initializers run before this body, so initialize() sees the shared fields, but a
      // subclass's own field initializers have not run yet.
      initialize();
   }
   public BaseScene(byte i) {
      initialize();
   }

   public abstract void unloadResources();

   public abstract int getSceneId();
}
