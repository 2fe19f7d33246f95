package com.talbevia.level;

import org.andengine.b.b.c;
import org.andengine.c.a.l;

/**
 * Per-frame check that attaches the player to the spawned balloon the first time they meet.
 */
final class SpawnTriggerUpdater implements c
{
    final SpawnTriggerCallback callback;
    boolean triggered;

    SpawnTriggerUpdater(SpawnTriggerCallback callback)
    {
        this.callback = callback;
        triggered = false;
    }
    @Override
    public void b_()
    {

    }
    @Override
    public void a_(float pSecondsElapsed)
    {
        if(triggered == false && callback.balloon.a(callback.block.gameHud.player) && callback.block.gameHud.player.getY() > callback.balloon.A() - (callback.balloon.D() / 2f) && !callback.block.gameHud.player.gameOver)
        {
            // Set first so the attach runs only once.
            triggered = true;
            callback.balloon.a(new l(2f, callback.balloon.A(), 900f));
            callback.block.gameHud.player.rideBalloon(callback.balloon, callback.block.gameHud.leftControl, callback.block.gameHud.rightControl, callback.block.gameHud.jumpControl);
        }
    }
}
