package com.talbevia.level;

import org.andengine.c.a.h.a_2;
import org.andengine.c.e.e;
import org.andengine.g.g.g;

/**
 * Path callback. When the path modifier callback arrives, it registers the ride trigger on the
 * balloon.
 */
final class SpawnTriggerCallback implements a_2
{
    final ItemBlockHit block;
    final e balloon;

    SpawnTriggerCallback(ItemBlockHit block, e balloon)
    {
        this.block = block;
        this.balloon = balloon;
    }

    @Override
    public void a(Object caller)
    {

    }
    @Override
    public void a(g pPathModifier, Object target)
    {
        balloon.a(new SpawnTriggerUpdater(SpawnTriggerCallback.this));
    }
}
