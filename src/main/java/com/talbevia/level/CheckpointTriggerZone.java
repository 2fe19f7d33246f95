package com.talbevia.level;

import com.talbevia.physics.zone.CheckZone;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

/**
 * One-shot checkpoint zone that awards 350.
 */
final class CheckpointTriggerZone extends CheckZone
{

    boolean triggered = false;
    final ItemBlockHit block;
    CheckpointTriggerZone(ItemBlockHit block, float delay, float lifetime, c pTextureRegion, e pVertexBufferObjectManager)
    {
        super(delay, lifetime, pTextureRegion, pVertexBufferObjectManager);
        this.block = block;
    }

    @Override
    public void checkTrigger()
    {

        // The triggered flag stops repeat awards. An invulnerable player cannot trigger it.
        if(triggered == false && block.hud.player.collidesWith(this) && !block.hud.player.invulnerable)
        {
            consume();
            triggered = true;
            if(block.hud.gameContext.checkpointSound != null)block.hud.gameContext.checkpointSound.e();
            block.hud.addScore(350);
        }
    }
}
