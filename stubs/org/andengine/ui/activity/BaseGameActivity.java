// Stand-in for the AndEngine class BaseGameActivity: camera, engine, texture and buffer managers; the content view sends touches to the engine.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

// The engine runs between onResume and onPause.
public abstract class BaseGameActivity extends Activity {
	private org.andengine.b.a_2 engine;
	private final org.andengine.opengl.texture.TextureManager textures = new org.andengine.opengl.texture.TextureManager();
	private final org.andengine.opengl.d.e buffers = new org.andengine.opengl.d.e();

	protected abstract org.andengine.b.a.a_2 onCreateCamera();

	protected abstract void onCreateResources() throws IOException;

	protected abstract org.andengine.c.c.e onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = new org.andengine.b.a_2(onCreateCamera());
		// A plain View that draws nothing; AndEngine's activity shows a GL RenderSurfaceView
		// instead.
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				engine.onTouch(ev, getWidth(), getHeight());
				return true;
			}
		});
		try {
			// Resources load synchronously here; AndEngine passes a callback to onCreateResources
			// instead.
			onCreateResources();
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		engine.setScene(onCreateScene());
	}

	@Override
	protected void onResume() {
		super.onResume();
		engine.start();
	}

	@Override
	protected void onPause() {
		engine.stop();
		super.onPause();
	}

	public org.andengine.b.a_2 getEngine() {
		return engine;
	}

	public org.andengine.opengl.texture.TextureManager getTextureManager() {
		return textures;
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return buffers;
	}
}
