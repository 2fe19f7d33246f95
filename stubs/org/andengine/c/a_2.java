// Stand-in for the AndEngine class Entity: position, size, scale, alpha, colour, visibility, rotation, children, update handlers, modifiers.
package org.andengine.c;

import java.util.ArrayList;

import org.andengine.b.b.c;
import org.andengine.c.a.h;

// Position is the centre, in the parent's space, whose origin is the parent's bottom-left corner (y up).
public class a_2 implements b_2 {
	private float px, py, wd, ht, sx = 1, sy = 1, rot, alpha = 1;
	private org.andengine.g.a.c.a_2 color = new org.andengine.g.a.c.a_2(1, 1, 1, 1);
	private boolean shown = true;
	// Height of the scale centre as a fraction of the height: the middle, or 0 (the bottom edge) after Sprite.J().
	protected float scaleCentreY = 0.5f;
	private a_2 parent;
	private final ArrayList<a_2> kids = new ArrayList<a_2>();
	private final ArrayList<c> handlers = new ArrayList<c>();
	private final ArrayList<h> modifiers = new ArrayList<h>();

	public a_2() {
	}

	public a_2(float x, float y) {
		px = x;
		py = y;
	}

	protected a_2(float x, float y, float w, float h) {
		this(x, y);
		wd = w;
		ht = h;
	}

	public float z() {
		return px;
	}

	public float A() {
		return py;
	}

	public float getX() {
		return z();
	}

	public float getY() {
		return A();
	}

	public void b(float x) {
		px = x;
	}

	public void c(float y) {
		py = y;
	}

	public void b(float x, float y) {
		px = x;
		py = y;
	}

	public float B() {
		return wd;
	}

	public float D() {
		return ht;
	}

	public float getWidth() {
		return B();
	}

	public float getHeight() {
		return D();
	}

	protected void setSize(float w, float h) {
		wd = w;
		ht = h;
	}

	public void e(float s) {
		sx = s;
	}

	public void f(float s) {
		sy = s;
	}

	public void g(float s) {
		sx = sy = s;
	}

	public void setScale(float s) {
		g(s);
	}

	public float getScaleX() {
		return sx;
	}

	public float I() {
		return sy;
	}

	public void h(float a) {
		alpha = a;
	}

	public void a(org.andengine.g.a.c.a_2 col) {
		color = col;
	}

	public org.andengine.g.a.c.a_2 L() {
		return color;
	}

	public void b(boolean visible) {
		shown = visible;
	}

	public boolean isVisible() {
		return shown;
	}

	public void setRotation(float degrees) {
		rot = degrees;
	}

	public float getRotation() {
		return rot;
	}

	public a_2 getParent() {
		return parent;
	}

	public void c(b_2 child) {
		a_2 e = (a_2) child;
		// A child that has a parent is moved here, while AndEngine throws IllegalStateException on
		// attaching it.
		if (e.parent != null) e.parent.d(e);
		e.parent = this;
		kids.add(e);
	}

	public boolean d(b_2 child) {
		if (!kids.remove(child)) return false;
		((a_2) child).parent = null;
		return true;
	}

	public boolean N() {
		return parent != null && parent.d(this);
	}

	public void O() {
		for (a_2 e : kids) e.parent = null;
		kids.clear();
	}

	public int M() {
		return kids.size();
	}

	public b_2 getChild(int i) {
		return i >= 0 && i < kids.size() ? kids.get(i) : null;
	}

	// Nothing is allocated, so nothing to free.
	public void V() {
	}

	public void a(h modifier) {
		modifiers.add(modifier);
	}

	public void R() {
		modifiers.clear();
	}

	public void a(c handler) {
		handlers.add(handler);
	}

	public void registerUpdateHandler(c handler) {
		a(handler);
	}

	public void Q() {
		handlers.clear();
	}

	// One frame: the engine (or the parent) calls this; subclasses hook the protected a(float).
	public void a_(float s) {
		a(s);
	}

	protected void a(float s) {
		for (c u : handlers.toArray(new c[0])) u.a_(s);
		for (h m : modifiers.toArray(new h[0])) if (modifiers.contains(m) && m.a(s, this) >= 0) modifiers.remove(m);
		for (a_2 e : kids.toArray(new a_2[0])) e.a_(s);
	}

	// Draw hooks: nothing is rendered.
	public void a_(org.andengine.opengl.util.c gl, org.andengine.b.a.b camera) {
	}

	protected void b(org.andengine.opengl.util.c gl, org.andengine.b.a.b camera) {
	}

	// Scene position of the local point (lx, ly); the local origin is this entity's bottom-left corner.
	public float[] toScene(float lx, float ly) {
		// Rotation is left out here, while AndEngine's scene transform also applies rotation.
		float x = px + (lx - wd / 2) * sx, y = py + ht * (scaleCentreY - 0.5f) + (ly - ht * scaleCentreY) * sy;
		return parent == null ? new float[] { x, y } : parent.toScene(x, y);
	}

	// {left, bottom, right, top} of the scaled box in scene coordinates.
	public float[] sceneRect() {
		float[] p = toScene(0, 0), q = toScene(wd, ht);
		return new float[] { Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1]) };
	}
}
