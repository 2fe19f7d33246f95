/*
 * When a(b) runs, calls e() on the shared itemBlockSound found through block.gameHud.gameContext
 * and skips it if null; the argument is not read.
 */
package com.talbevia.level;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

final class ItemBlockSecondSoundCallback implements a_2
{
    final ItemBlockHit block;

    ItemBlockSecondSoundCallback(ItemBlockHit block)
    {
        this.block = block;
    }

    @Override
    public void a(b pBase)
    {
        if(block.gameHud.gameContext.itemBlockSound != null)
        {
            block.gameHud.gameContext.itemBlockSound.e();
        }
    }
}
