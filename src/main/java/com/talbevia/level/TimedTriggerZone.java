package com.talbevia.level;

import com.talbevia.physics.zone.TimerZone;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

/**
 * One-shot zone that awards 250 and starts the player's transition out.
 */
final class TimedTriggerZone extends TimerZone
{

    boolean collected = false;
    final ItemBlockHit block;

    TimedTriggerZone(ItemBlockHit block, float delay, float lifetime, c pTextureRegion, e pVertexBufferObjectManager)
    {
        super(delay, lifetime, pTextureRegion, pVertexBufferObjectManager);
        this.block = block;
    }

    @Override
    public void checkTrigger()
    {

        // The collected flag makes the reward fire once. It is ignored while the player is
        // invulnerable.
        if(collected == false && block.hud.player.collidesWith(this) && !block.hud.player.invulnerable)
        {
            consume();
            collected = true;
            block.hud.addScore(250);
            block.hud.player.startTransitionOut();
        }
    }
}
