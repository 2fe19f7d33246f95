package com.talbevia.level;

import org.andengine.b.b.c;
import org.andengine.c.a.l;

/**
 * Per-frame check that attaches the player to the spawned entity the first time they meet.
 */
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
        if(triggered == false && callback.entity.a(callback.block.hud.player) && callback.block.hud.player.getY() > callback.entity.A() - (callback.entity.D() / 2f) && !callback.block.hud.player.invulnerable)
        {
            // Set first so the attach runs only once.
            triggered = true;
            callback.entity.a(new l(2f, callback.entity.A(), 900f));
            callback.block.hud.player.attachTo(callback.entity, callback.block.hud.rideFirstSprite, callback.block.hud.rideSecondSprite, callback.block.hud.rideThirdSprite);
        }
    }
}
