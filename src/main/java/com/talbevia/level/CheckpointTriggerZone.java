/*
 * Pickup tied to an ItemBlockHit, reaching the player, the sound and the score through
 * block.gameHud; delay and lifetime are passed unchanged to DiamondSprite.
 */
package com.talbevia.level;

import com.talbevia.physics.pickup.DiamondSprite;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

final class CheckpointTriggerZone extends DiamondSprite
{

    boolean triggered = false;
    final ItemBlockHit block;
    CheckpointTriggerZone(ItemBlockHit block, float delay, float lifetime, c pTextureRegion, e pVertexBufferObjectManager)
    {
        super(delay, lifetime, pTextureRegion, pVertexBufferObjectManager);
        this.block = block;
    }

    @Override
    public void updateCollision()
    {

        // The triggered flag stops repeat awards. Once the game is over it cannot be triggered.
        if(triggered == false && block.gameHud.player.collidesWith(this) && !block.gameHud.player.gameOver)
        {
            collect();
            triggered = true;
            // The sound is skipped when checkpointSound is null, but the score is still added.
            if(block.gameHud.gameContext.checkpointSound != null)block.gameHud.gameContext.checkpointSound.e();
            block.gameHud.addScore(350);
        }
    }
}
