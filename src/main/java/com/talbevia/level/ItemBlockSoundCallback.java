/*
 * Calls e() on block.gameHud.gameContext.itemBlockSound each time a(b) runs, unless that sound is
 * null; the argument is not read.
 */
package com.talbevia.level;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

final class ItemBlockSoundCallback implements a_2
{
    final ItemBlockHit block;

    ItemBlockSoundCallback(ItemBlockHit block)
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
