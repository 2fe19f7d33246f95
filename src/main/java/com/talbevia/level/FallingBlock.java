/*
 * Platform that starts to fall once the player stands on it. checkTrigger tests the player's
 * position and vertical speed, then registers a handler built with 0.05f and a
 * FallingBlockCallback, which releases the block's support and makes its body dynamic.
 */
package com.talbevia.level;

import com.talbevia.physics.Platform;
import com.talbevia.physics.Player;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.b.a.a_2;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

final class FallingBlock extends Platform
{
    final GameHud hud;

    FallingBlock(GameHud hud, float x, float y, c spriteItem,  e vbom, org.andengine.d.a.a.e engine, BodyDef.BodyType bodyType, FixtureDef fixtureDef, a_2 camera, Player primarySprite, int width)
    {
        super(x, y, spriteItem, vbom, engine, bodyType, fixtureDef, camera, 2, primarySprite, 0f, width);
        this.hud = hud;
    }

    @Override
    public void checkTrigger()
    {
        // A player at y 100 with height 40 and a block of height 20 give 100 - 20 + 10 + 5 = 95,
        // so the block's y must be below 95.
        if(hud.player.collidesWith(this) && hud.player.getY() - (hud.player.getHeight() / 2) + (getHeight() / 2) + 5 > getY())
        {
            //Make sure the player is on top of this sprite
            //Skip while the player moves up or the game is over
            if (hud.player.body.getLinearVelocity().b <= 0 && !hud.player.gameOver)
            {
                // Zero vertical speed passes, unlike DropTrigger, which needs a negative value. No
                // flag is set here, so every call that passes both checks registers another
                // callback.
                registerUpdateHandler(new org.andengine.b.b.b.b(0.05f, new FallingBlockCallback(FallingBlock.this)));
            }
        }
    }

}
