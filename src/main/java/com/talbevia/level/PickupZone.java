/*
 * Pickup tied to an ItemBlockHit; on the first touch during play it is collected, sets the player
 * to form 1, plays the collect sound and adds 100 points.
 */
package com.talbevia.level;

import com.talbevia.physics.pickup.MushroomSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.opengl.c.c.b;
import org.andengine.opengl.d.e;

 final class PickupZone extends MushroomSprite
 {
     boolean collected = false;
     final ItemBlockHit block;
     PickupZone(ItemBlockHit block, float x, float y, b pTextureRegion, e pVertexBufferObjectManager, org.andengine.d.a.a.e physicsWorld, FixtureDef fixtureDef)
     {
         super(x, y, pTextureRegion, pVertexBufferObjectManager, physicsWorld, fixtureDef);
         this.block = block;
     }

     @Override
     public void updateCollision()
     {
         if(collected == false && block.gameHud.player.collidesWith(this) && !block.gameHud.player.gameOver)
         {
             collect();
             collected = true;
             // Always form 1, whatever the current form; ExitTriggerZone instead goes to 2 from a
             // positive form.
             block.gameHud.player.changeForm(1);
             GameHud.playCollectSound();
             block.gameHud.addScore(100);
         }
     }
 }
