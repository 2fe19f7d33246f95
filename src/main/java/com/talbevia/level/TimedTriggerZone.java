/*
 * Pickup tied to an ItemBlockHit whose one-time reward is 250 points followed by startStar on the
 * player; delay and lifetime go to StarSprite.
 */
package com.talbevia.level;

import com.talbevia.physics.pickup.StarSprite;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

final class TimedTriggerZone extends StarSprite
{

    boolean collected = false;
    /**
     * Used only to reach the GameHud through block.gameHud.
     */
    final ItemBlockHit block;

    TimedTriggerZone(ItemBlockHit block, float delay, float lifetime, c pTextureRegion, e pVertexBufferObjectManager)
    {
        super(delay, lifetime, pTextureRegion, pVertexBufferObjectManager);
        this.block = block;
    }

    @Override
    public void updateCollision()
    {

        // The collected flag makes the reward fire once. It is ignored once the game is
        // over.
        if(collected == false && block.gameHud.player.collidesWith(this) && !block.gameHud.player.gameOver)
        {
            collect();
            collected = true;
            block.gameHud.addScore(250);
            block.gameHud.player.startStar();
        }
    }
}
