/*
 * Chooses the player's next aL from the body's velocity when the handler runs. Nonzero .a hands
 * off to updateAnimation (when .b is zero) or refreshState; otherwise aL is set directly from
 * stateCode and form.
 */
package com.talbevia.physics;

import org.andengine.b.b.b.b;

public final class AnimationStateCallback implements org.andengine.b.b.b.a_2 {
    final Player player;
    final int stateCode;

    public AnimationStateCallback(final Player player, final int stateCode) {
        this.player = player;
        this.stateCode = stateCode;
    }

    @Override
    public final void a(final b pTimerHandler) {
        if (player.body.getLinearVelocity().a != 0.0F) {
            if (player.body.getLinearVelocity().b == 0.0F) {
                player.updateAnimation();
            } else {
                player.refreshState();
            }
        } else if (stateCode != 21 && stateCode != 10) {
            if (player.body.getLinearVelocity().b == 0.0F) {
                if (player.form == 2) {
                    player.aL = 11;
                } else {
                    player.aL = 0;
                }
            } else {
                player.aL = stateCode;
            }
        } else if (player.form == 2) {
            player.aL = 11;
        } else {
            player.aL = 0;
        }
    }
}
