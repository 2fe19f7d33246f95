/*
 * Timer callback that drives the level countdown in gameHud.timeLeft. Each unpaused tick shows the
 * count and then lowers it, or calls GameHud.onTimeUp once the count is no longer positive. The
 * first tick at 50 or below also starts the hurry effects.
 */
package com.talbevia.level;

import org.adventure.billworld.R;
import org.andengine.c.a.o;
import org.andengine.c.a.p;
import org.andengine.c.f.b_2;

final class HurryUpTimer implements org.andengine.b.b.b.a_2 {

    final GameHud gameHud;
    boolean hurried;

    HurryUpTimer(GameHud gameHud) {
        this.gameHud = gameHud;
        this.hurried = false;
    }

    @Override
    public void a(org.andengine.b.b.b.b pTimerHandler) {
        // Returning before the decrement holds the count while paused.
        if (gameHud.paused) return;

        if (gameHud.timeLeft > 0) {
            if (gameHud.timeLeft <= 50 && !hurried) {
                // Start a looping effect on the timer text once time runs low
                org.andengine.c.a.h pulseUp = new o(0.9f, 1.0f, 1.1f);
                org.andengine.c.a.h pulseDown = new o(0.9f, 1.1f, 1.0f);
                p pulse = new p(pulseUp, pulseDown);
                gameHud.timerText.a(new org.andengine.c.a.i(pulse));
                hurried = true;

                final b_2 hurryText = new b_2(600, 450,
                        gameHud.gameContext.font, gameHud.gameContext.activity.getString(R.string.hurry_up), gameHud.vboManager);
                gameHud.overlay.c(hurryText);
                if (gameHud.gameContext.hurrySound != null) gameHud.gameContext.hurrySound.e();
                // hurryText is final so the anonymous listener can reach it; the shape callback of
                // this c(2, ...) modifier gives hurryText an a_2(5, 1, 0) modifier.
                gameHud.a(new org.andengine.c.a.c(2, new org.andengine.c.a.h.a_2() {
                    @Override
                    public void a(Object pUserData) { }
                    @Override
                    public void a(org.andengine.g.g.g pShape, Object pUserData) {
                        hurryText.a(new org.andengine.c.a.a_2(5.0f, 1.0f, 0.0f));
                    }
                }));
            }
            gameHud.timerText.a(gameHud.gameContext.activity.getString(R.string.time) + "\n" + gameHud.timeLeft);
        } else {
            GameHud.onTimeUp(gameHud, true, true);
        }
        // The decrement runs after the text update, so timeLeft 1 is shown as 1, and the next
        // tick, at 0, goes to onTimeUp.
        gameHud.timeLeft--;
    }
}
