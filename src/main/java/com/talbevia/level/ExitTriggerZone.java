package com.talbevia.level;

import com.talbevia.physics.zone.ExitZone;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

/**
 * One-shot zone that upgrades the player's form and awards 100.
 */
final class ExitTriggerZone extends ExitZone
{

    boolean triggered = false;
    final ItemBlockHit block;
    ExitTriggerZone(ItemBlockHit block, float delay, float lifetime, c pTextureRegion, e pVertexBufferObjectManager)
    {
        super(delay, lifetime, pTextureRegion, pVertexBufferObjectManager);
        this.block = block;
    }

    @Override
    public void checkTrigger()
    {
        if(triggered == false && block.hud.player.collidesWith(this) && !block.hud.player.invulnerable)
        {
            //Make sure the player is at-least partially overlaping the zone
            if(block.hud.player.getY() >= getY() && block.hud.player.getX() + 10f > getX() - (getWidth() / 2f) && block.hud.player.getX() - 10f < getX() + (getWidth() / 2f))
            {
                consume();
                triggered = true;
                // Form 0 becomes 1, and any positive form becomes 2. Negative forms stay
                // unchanged.
                if(block.hud.player.form == 0)
                {
                    block.hud.player.changeForm(1);
                }
                else if(block.hud.player.form > 0)
                {
                    block.hud.player.changeForm(2);
                }

                // Refreshed after the form change so the new form's animation shows.
                block.hud.player.updateAnimation();
                GameHud.onPickup();
                block.hud.addScore(100);
            }

        }
    }
}
