/*
 * Releases the block's support and then sets its body to DynamicBody whenever a(b) runs; the
 * argument is not read.
 */
package com.talbevia.level;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

final class FallingBlockCallback implements a_2
{
    final FallingBlock block;

    FallingBlockCallback(FallingBlock block)
    {
        this.block = block;
    }

    @Override
    public void a(b pBase)
    {
        block.releaseSupport();
        block.body.setType(BodyDef.BodyType.DynamicBody);
    }
}
