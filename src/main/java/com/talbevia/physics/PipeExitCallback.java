package com.talbevia.physics;

import com.talbevia.core.GameContext;
import org.andengine.b.b.b.b;

/**
 * Timer callback that ends a pipe move. It puts the body at bodyX and 800 scene units (25 world
 * units), stops horizontal motion, resumes pendingScene and places the camera 600 behind bodyX
 * (no further left than the map's edge).
 */
public final class PipeExitCallback implements org.andengine.b.b.b.a_2 {
    final Player player;
    final float bodyX;
    final float bodyY;
    final float cameraRight;

    public PipeExitCallback(final Player player, final float bodyX, final float cameraRight) {
        this.player = player;
        this.bodyX = bodyX;
        this.bodyY = 800.0F;
        this.cameraRight = cameraRight;
    }

    @Override
    public final void a(final b pTimerHandler) {
        GameContext.getInstance().hud.dimmer.b(false);
        player.body.setTransform(bodyX / 32.0F, bodyY / 32.0F, 0.0F);
        player.stopHorizontal();
        player.body.setLinearVelocity(0.0F, 0.0F);
        if (GameContext.getInstance().hud.currentMusic != null) {
            GameContext.getInstance().hud.currentMusic.f();
        }
        GameContext.getInstance().hud.currentMusic = player.pendingScene;
        if (GameContext.getInstance().hud.currentMusic != null) {
            GameContext.getInstance().hud.currentMusic.k();
        }
        if (!player.gameOver && GameContext.getInstance().hud.currentMusic != null) {
            GameContext.getInstance().hud.currentMusic.e();
        }

        player.camera.a(Math.max(0, bodyX - 600.0F), cameraRight, player.camera.d());
        player.alignLineToCamera();
        // Body type and transitioning stay as the caller left them.
        player.moveLocked = false;
        // Marked grounded so that the speed and animation choices treat the player as on the
        // ground.
        player.groundContacts = 1;
    }
}
