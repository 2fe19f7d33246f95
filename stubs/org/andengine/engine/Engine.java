// Stand-in for the AndEngine class Engine: game loop on the main Looper, update handlers, runnables, scene, camera, touch.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.b.a.a_2;
import org.andengine.b.b.c;
import org.andengine.c.c.e;

// While started it posts one update of 1/60 s every 16 ms (under Robolectric, idling the main looper advances the game).
// An update runs queued runnables, update handlers, the scene, the camera's HUD and the camera.
// onTouch maps view pixels to camera units (y up) and offers the event to the HUD, then to the scene.
public class Engine {
	private final a_2 camera;
	private e scene;
	private final ArrayList<c> handlers = new ArrayList<c>();
	private final ArrayList<Runnable> queue = new ArrayList<Runnable>();
	private final SoundManager sounds = new SoundManager();
	private final MusicManager music = new MusicManager();
	private Handler looper;
	private boolean running;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!running) return;
			// Always 1/60 s a tick, whatever time has passed; AndEngine's Engine measures the real
			// elapsed time between ticks.
			onUpdate(1 / 60f);
			if (running) looper.postDelayed(this, 16);
		}
	};

	public Engine(a_2 camera) {
		this.camera = camera;
	}

	public void setScene(e scene) {
		this.scene = scene;
	}

	public e getScene() {
		return scene;
	}

	public a_2 getCamera() {
		return camera;
	}

	public void registerUpdateHandler(c handler) {
		handlers.add(handler);
	}

	public void unregisterUpdateHandler(c handler) {
		handlers.remove(handler);
	}

	public SoundManager getSoundManager() {
		return sounds;
	}

	public MusicManager getMusicManager() {
		return music;
	}

	public void runOnUpdateThread(Runnable r) {
		synchronized (queue) {
			queue.add(r);
		}
	}

	// One frame of s seconds.
	public void onUpdate(float s) {
		Runnable[] now;
		synchronized (queue) {
			now = queue.toArray(new Runnable[0]);
			queue.clear();
		}
		for (Runnable r : now) r.run();
		for (c h : handlers.toArray(new c[0])) h.a_(s);
		if (scene != null) scene.a_(s);
		if (camera.o != null) camera.o.a_(s);
		camera.a_(s);
	}

	public void start() {
		if (running) return;
		running = true;
		if (looper == null) looper = new Handler(Looper.getMainLooper());
		looper.postDelayed(tick, 16);
	}

	public void stop() {
		running = false;
		if (looper != null) looper.removeCallbacks(tick);
	}

	// A view without a size yet is taken as one pixel per camera unit.
	public boolean onTouch(MotionEvent ev, int viewWidth, int viewHeight) {
		float w = camera.i(), h = camera.j();
		float fx = ev.getX() / (viewWidth > 0 ? viewWidth : w), fy = 1 - ev.getY() / (viewHeight > 0 ? viewHeight : h);
		int action = ev.getActionMasked();
		if (camera.o != null && camera.o.a(new org.andengine.e.b.a_2(action, fx * w, fy * h))) return true;
		return scene != null && scene.a(new org.andengine.e.b.a_2(action, camera.m() - w / 2 + fx * w, camera.n() - h / 2 + fy * h));
	}
}
