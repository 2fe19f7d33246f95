/*
 * Updater that SpawnTriggerCallback hands to its entity; once the player meets the entity during
 * play, it calls rideBalloon with that entity and the three HUD controls.
 */
package com.talbevia.level;

import org.andengine.b.b.c;
import org.andengine.c.a.l;

final class SpawnTriggerUpdater implements c
{
    final SpawnTriggerCallback callback;
    boolean triggered;

    SpawnTriggerUpdater(SpawnTriggerCallback caller)
    {
        this.callback = caller;
        triggered = false;
    }
    @Override
    public void b_()
    {

    }
    @Override
    public void a_(float pSecondsElapsed)
    {
        // triggered limits this updater to one activation, and the player's y must exceed
        // entity.A() minus half of entity.D().
        if(triggered == false && callback.entity.a(callback.block.gameHud.player) && callback.block.gameHud.player.getY() > callback.entity.A() - (callback.entity.D() / 2f) && !callback.block.gameHud.player.gameOver)
        {
            triggered = true;
            callback.entity.a(new l(2f, callback.entity.A(), 900f));
            callback.block.gameHud.player.rideBalloon(callback.entity, callback.block.gameHud.leftControl, callback.block.gameHud.rightControl, callback.block.gameHud.jumpControl);
        }
    }
}
