/*
 * Calls block.resetBlock() whenever a(b) runs; the argument is not read.
 */
package com.talbevia.level;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

final class ResetTriggerCallback implements a_2
{
    final ItemBlockHit block;

    ResetTriggerCallback(ItemBlockHit block)
    {
        this.block = block;
    }

    @Override
    public void a(b pBaseModifier)
    {
        block.resetBlock();
    }
}
