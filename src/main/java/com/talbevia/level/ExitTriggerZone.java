/*
 * Pickup tied to an ItemBlockHit that raises the player's form once the player is far enough
 * inside it, then plays the collect sound and adds 100 points.
 */
package com.talbevia.level;

import com.talbevia.physics.pickup.MushroomDropSprite;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

final class ExitTriggerZone extends MushroomDropSprite
{

    boolean triggered = false;
    final ItemBlockHit block;
    ExitTriggerZone(ItemBlockHit block, float delay, float lifetime, c pTextureRegion, e pVertexBufferObjectManager)
    {
        super(delay, lifetime, pTextureRegion, pVertexBufferObjectManager);
        this.block = block;
    }

    @Override
    public void updateCollision()
    {
        if(triggered == false && block.gameHud.player.collidesWith(this) && !block.gameHud.player.gameOver)
        {
            //Make sure the player is at-least partially overlaping the zone
            if(block.gameHud.player.getY() >= getY() && block.gameHud.player.getX() + 10f > getX() - (getWidth() / 2f) && block.gameHud.player.getX() - 10f < getX() + (getWidth() / 2f))
            {
                collect();
                triggered = true;
                // Form 0 becomes 1, any positive form becomes 2, and a negative form is left as it
                // is.
                if(block.gameHud.player.form == 0)
                {
                    block.gameHud.player.changeForm(1);
                }
                else if(block.gameHud.player.form > 0)
                {
                    block.gameHud.player.changeForm(2);
                }

                block.gameHud.player.updateAnimation();
                GameHud.playCollectSound();
                block.gameHud.addScore(100);
            }

        }
    }
}
