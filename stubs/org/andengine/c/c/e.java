// Stand-in for the AndEngine class Scene: child scene, touch areas, background.
package org.andengine.c.c;

import java.util.ArrayList;

// a(TouchEvent) dispatches: child scene first, then the touch areas (last registered first, hit in scene units).
public class e extends org.andengine.c.a_2 {
	public boolean aE = true, aF;
	public org.andengine.c.c.a.a_2 aD;
	private final ArrayList<d> areas = new ArrayList<d>();
	private e child;
	private boolean childUpdate, childTouch;
	private d bound;

	public void a(d area) {
		areas.add(area);
	}

	public void r() {
		areas.clear();
		bound = null;
	}

	// Child scene; modal update stops this scene's own update, modal touch keeps touches from its areas.
	public void a(e scene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		// modalDraw is ignored, while AndEngine uses it to stop drawing the parent scene.
		child = scene;
		childUpdate = modalUpdate;
		childTouch = modalTouch;
	}

	public void a(org.andengine.c.c.b.a_2 scene) {
		a(scene, true, true, true);
	}

	public void q() {
		child = null;
	}

	public e getChildScene() {
		return child;
	}

	public org.andengine.c.b_2 c(int index) {
		return getChild(index);
	}

	// Role unknown (last teardown step before V()): nothing to do.
	public void W() {
	}

	protected void a(float s) {
		e kid = child;
		if (kid == null || !childUpdate) super.a(s);
		if (kid != null) kid.a_(s);
	}

	public boolean a(org.andengine.e.b.a_2 ev) {
		e kid = child;
		if (kid != null && (kid.a(ev) || childTouch)) return true;
		if (bound != null && !ev.e()) {
			d area = bound;
			if (ev.f() || ev.h()) bound = null;
			return offer(area, ev, false);
		}
		d[] list = areas.toArray(new d[0]);
		for (int k = list.length - 1; k >= 0; k--) {
			if (offer(list[k], ev, true)) {
				if (aF && ev.e()) bound = list[k];
				return true;
			}
		}
		return false;
	}

	private static boolean offer(d area, org.andengine.e.b.a_2 ev, boolean hitTest) {
		org.andengine.c.a_2 ent = (org.andengine.c.a_2) area;
		for (org.andengine.c.a_2 p = ent; p != null; p = p.getParent()) if (!p.isVisible()) return false;
		float[] r = ent.sceneRect();
		if (hitTest && (ev.a() < r[0] || ev.a() > r[2] || ev.b() < r[1] || ev.b() > r[3])) return false;
		// Local coordinates come from the unrotated box, while AndEngine inverts the full
		// transform.
		float lx = r[2] > r[0] ? (ev.a() - r[0]) / (r[2] - r[0]) * ent.B() : 0;
		float ly = r[3] > r[1] ? (ev.b() - r[1]) / (r[3] - r[1]) * ent.D() : 0;
		return area.a(ev, lx, ly);
	}
}
