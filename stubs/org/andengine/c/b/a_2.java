// Stand-in for the AndEngine class Line: an entity spanning its two end points.
package org.andengine.c.b;

public class a_2 extends org.andengine.c.a_2 {
	public a_2(float x1, float y1, float x2, float y2, float lineWidth, org.andengine.opengl.d.e vbom) {
		// The line width is dropped; AndEngine's Line keeps it.
		a(x1, y1, x2, y2);
	}

	// Sets both end points; the entity sits at their middle with their extent as its size.
	public void a(float x1, float y1, float x2, float y2) {
		b((x1 + x2) / 2, (y1 + y2) / 2);
		setSize(Math.abs(x2 - x1), Math.abs(y2 - y1));
	}
}
