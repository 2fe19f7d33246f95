/*
 * Timer callback holding a CollectibleBlock; when it fires, it plays the block sound from that
 * block's hud unless the sound is null.
 */
package com.talbevia.level;

final class CoinCollectCallbackAlt implements org.andengine.b.b.b.a_2 {

    final CollectibleBlock owner;

    CoinCollectCallbackAlt(CollectibleBlock owner) {
        this.owner = owner;
    }

    @Override
    public void a(org.andengine.b.b.b.b pTimerHandler) {
        if (owner.hud.gameContext.blockSound != null) {
            owner.hud.gameContext.blockSound.e();
        }
    }
}
