/*
 * Timer callback scheduled 0.1 after an ItemBlockHitAlt coin hit; it plays the block sound unless
 * that sound is null.
 */
package com.talbevia.level;

final class CoinCollectCallback implements org.andengine.b.b.b.a_2 {

    final ItemBlockHitAlt owner;

    CoinCollectCallback(ItemBlockHitAlt owner) {
        this.owner = owner;
    }

    @Override
    public void a(org.andengine.b.b.b.b pTimerHandler) {
        if (owner.gameHud.gameContext.blockSound != null) {
            owner.gameHud.gameContext.blockSound.e();
        }
    }
}
