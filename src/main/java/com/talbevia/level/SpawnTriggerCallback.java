/*
 * Holds an ItemBlockHit and an entity; a(g, Object) passes a new SpawnTriggerUpdater for this
 * callback to entity.a, while a(Object) does nothing.
 */
package com.talbevia.level;

import org.andengine.c.a.h.a_2;
import org.andengine.c.e.e;
import org.andengine.g.g.g;

final class SpawnTriggerCallback implements a_2
{
    final ItemBlockHit block;
    final e entity;

    SpawnTriggerCallback(ItemBlockHit block, e entity)
    {
        this.block = block;
        this.entity = entity;
    }

    @Override
    public void a(Object caller)
    {

    }
    @Override
    public void a(g pPathModifier, Object target)
    {
        entity.a(new SpawnTriggerUpdater(SpawnTriggerCallback.this));
    }
}
