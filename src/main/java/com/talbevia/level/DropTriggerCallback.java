/*
 * Runs the follow-up check for a DropTrigger. DropTrigger passes itself as both trigger and
 * sprite, so the tests and the drop act on the same object. On success it starts the drop on that
 * body; on failure it clears the flag.
 */
package com.talbevia.level;

import com.talbevia.physics.BodySprite;
import com.talbevia.physics.BodySpriteAnimationListener;
import com.talbevia.physics.BodySpriteDropCallback;
import com.talbevia.physics.Player;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;
import org.andengine.c.a.c;
import org.andengine.c.a.i;

final class DropTriggerCallback implements a_2
{
    final DropTrigger trigger;
    final BodySprite sprite;

    DropTriggerCallback(DropTrigger trigger, BodySprite sprite)
    {
        this.trigger = trigger;
        this.sprite = sprite;
    }

    @Override
    public void a(b pBase)
    {
        // All three must hold: overlap, player y above sprite y plus height, and a horizontal gap
        // under 50. A sprite at (100, 200) with height 32 needs player y above 232 and player x
        // strictly between 50 and 150.
        if(trigger.hud.player.collidesWith(sprite) && trigger.hud.player.getY()>(sprite.getY()+ sprite.getHeight()) && Math.abs(trigger.hud.player.getX() - sprite.getX()) < 50f)
        {
            trigger.triggered = true;
            BodySprite body = trigger;
            Player player = trigger.hud.player;
            // -99 marks lastY as unset, so the body's y position is recorded only on the first
            // successful drop.
            if(body.lastY == -99f)
            {
                body.lastY = body.body.getPosition().b;
            }
            body.addModifier(new i(new c(0.05f, new BodySpriteDropCallback(body)), 5));
            body.animate(new long[] {0, 50, 200}, new BodySpriteAnimationListener(body, player));
        }
        else
        {
            // Clearing triggered lets DropTrigger.onTick arm this check again on a later tick.
            trigger.triggered = false;
        }
    }
}
