/*
 * Tears down one physics world in a single run. Bodies are removed one at a time from the world's
 * own iterator, and then four world calls follow, which run even when some removals failed.
 */
package com.talbevia.core;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.Iterator;

import org.andengine.d.a.a.e;

/**
 * Destroys every body the world's iterator yields, then calls c(), b(), b_() and d() on the world
 * in that order.
 */
public final class PhysicsWorldDestroyer implements Runnable {


	final GameContext gameContext;
	final e world;

	public PhysicsWorldDestroyer(GameContext gameContext, e world) {
		this.gameContext = gameContext;
		this.world = world;
	}

	@Override
	public final void run() {
		{
			Iterator<Body> iterator = world.e();
			while (iterator.hasNext())  {
				Body body = iterator.next();
				// Each body has its own try, so a failure on one body does not stop the loop.
				try {
					this.world.a(body);
				}
				catch (Exception exception) {
					StringBuilder sb = new StringBuilder();
					sb.append("DestroyBody exception: \n");
					sb.append(exception.toString());
					android.util.Log.e("PhysicsWorldDestroyer", sb.toString());
				}
			} 
			this.world.c();
			this.world.b();
			this.world.b_();
			this.world.d();
			// Only a request to the VM; Java gives no promise of when, or whether, it collects.
			System.gc();
		}
	}
}
