package com.talbevia.level;

import com.talbevia.physics.BodySprite;

import org.andengine.b.b.b.b;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

/**
 * Platform that starts a delayed drop check once a falling player lands on it.
 */
final class DropTrigger extends BodySprite
{
    final GameHud hud;

    DropTrigger(GameHud hud, float pX, float pY, c pTextureRegion, e pVertexBufferObjectManager)
    {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.hud = hud;
    }

    @Override
    public void onTick()
    {
        //If the player's bottom is slightly higher than this sprite's top
        if(!triggered && hud.player.getY() - (hud.player.getHeight() / 2) + (getHeight() / 2) + 5 > getY())
        {
            //Only while the player is falling and the game is not over
            if (hud.player.body.getLinearVelocity().b < 0 && !hud.player.gameOver)
            {
                // Set before the handler is registered, so the !triggered guard stops further ticks
                // from registering more handlers.
                triggered = true;
                registerUpdateHandler(new b(0.02f, new DropTriggerCallback(DropTrigger.this, DropTrigger.this)));
            }


        }
    }
}
