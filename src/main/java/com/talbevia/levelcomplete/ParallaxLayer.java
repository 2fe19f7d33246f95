/*
 * Draws tiled texture regions repeated along one axis, each shifted by its own factor times a
 * layer offset, and moves that offset over time. a(float) shifts offsetY when the followed
 * camera's m() or n() value changes and advances offsetX by scrollSpeed. a_ passes an offset to
 * every entry's draw, which tiles the region from a start at or below zero until the screen size
 * is covered. The static horizontalScroll flag is shared by every layer and entry.
 */
package com.talbevia.levelcomplete;

import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint("WrongCall")
public final class ParallaxLayer extends org.andengine.c.a_2{

	private static boolean horizontalScroll = true;

	private final ArrayList<ParallaxEntry> entries = new ArrayList<ParallaxEntry>();
	/**
	 * Kept equal to entries.size() by addEntry, the only shown method that adds entries.
	 */
	private int entryCount;
	protected float offsetY;
	protected float offsetX;
	protected float smoothing = 0.2f;
	protected float scrollSpeed;
	private float screenOffset =0;
	private float lastCameraSize;
	private float heightDelta;
	private boolean followsCamera=false;
	private org.andengine.b.a.b camera;

	public ParallaxLayer(){

	}

	public ParallaxLayer(final org.andengine.b.a.b camera, int screenHeight){
		this.camera=camera;
		followsCamera=true;
		screenOffset=screenHeight;
		horizontalScroll=true;

		lastCameraSize=camera.m();
	}

	@SuppressLint("WrongCall")
	@Override
	public final void a_(org.andengine.opengl.util.c pGLState, org.andengine.b.a.b pCamera) {

		super.b(pGLState, pCamera);
		final float offsetX=this.offsetX;
		final float offsetY=this.offsetY;

		final ArrayList<ParallaxEntry> entries = this.entries;
		final int entryCount = this.entryCount;

		for(int i=0;i<entryCount;i++) {
			// Every entry built by the shown constructor has horizontal true, so draws receive
			// offsetY.
			if(entries.get(i).horizontal){
				entries.get(i).draw(pGLState, pCamera,offsetY, screenOffset,horizontalScroll);
			}else{
				entries.get(i).draw(pGLState, pCamera,offsetX, screenOffset,horizontalScroll);
			}
		}
	}

	@Override
	protected final void a(final float pSecondsElapsed) {
		float sceneCameraSize=0;
		// A layer made without a camera follows none.
		if(followsCamera && horizontalScroll)
			sceneCameraSize=camera.m();
		else if(followsCamera)
			sceneCameraSize=camera.n();

		if(followsCamera) {
			if (lastCameraSize != sceneCameraSize) {
				// With smoothing 0.2, a camera value going from 400 to 450 gives a delta of -50
				// and moves offsetY by -10.
				heightDelta = lastCameraSize - sceneCameraSize;
				lastCameraSize = sceneCameraSize;
				offsetY+=heightDelta*smoothing;
				heightDelta=0;
			}
		}

		offsetX += scrollSpeed * pSecondsElapsed;
		super.a(pSecondsElapsed);
	}

	public final void addEntry(final ParallaxEntry entry) {
		this.entries.add(entry);
		this.entryCount++;
	}


	public static final class ParallaxEntry {
		final boolean horizontal;
		final float offset;
		final org.andengine.c.d.a_2 textureRegion;
		final float tileSize;


		public ParallaxEntry(final float offset, final org.andengine.c.d.a_2 textureRegion) {
			this.offset = offset;
			this.textureRegion = textureRegion;
			this.horizontal=true;

			this.tileSize = horizontalScroll?textureRegion.C():textureRegion.E();
		}

		public final void draw(final org.andengine.opengl.util.c pRenderer, final org.andengine.b.a.b camera, final float offset, final float yScreenOffset,boolean horizontalScroll) {
			pRenderer.v.b();

			float screenHeight=yScreenOffset;
			if (screenHeight == 0) {
				if (horizontalScroll) {
					screenHeight = camera.i();
				} else {
					screenHeight = camera.j();
				}
			}

			// the entry's factor scales the layer offset
			float transX = this.offset * offset;
			// Java's % keeps the dividend's sign. With tileSize 100, transX 250 gives 50, which
			// the loop turns into -50, while -250 gives -50 already, so the first tile starts at
			// or before zero.
			float top = transX % tileSize;

			while (top > 0) {
				top -= tileSize;
			}

			if (horizontalScroll) {
				pRenderer.a(top, 0);

			} else {
				pRenderer.a(0, top);
			}

			// repeat the tile until the screen is covered
			do {
				// Each step advances tileSize-1, so tiles overlap by one unit, and tileSize must
				// exceed 1 or top never grows. The do-while draws at least one tile.
				textureRegion.a(pRenderer, camera);
				if (horizontalScroll) {
					pRenderer.a(this.tileSize-1, 0);
				} else {
					pRenderer.a(0, this.tileSize-1);
				}
				top += this.tileSize-1;
			} while (top < screenHeight);

			pRenderer.v.c();
		}
	}
}
