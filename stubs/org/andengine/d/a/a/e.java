// Stand-in for the AndEngine Box2D extension class PhysicsWorld: an update handler over a jbox2d World.
package org.andengine.d.a.a;

import com.badlogic.gdx.a.a_2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import java.util.ArrayList;
import java.util.Iterator;
import org.jbox2d.collision.Manifold;
import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public class e implements org.andengine.b.b.c {
	static final float STEP = 1 / 60f;
	final World w;
	private final ArrayList<Runnable> later = new ArrayList<Runnable>();
	private final ArrayList<Body> bodies = new ArrayList<Body>();
	private final ArrayList<b> connectors = new ArrayList<b>();
	private float pending;

	public e(a_2 gravity, boolean allowSleep) {
		w = new World(new Vec2(gravity.a, gravity.b));
		w.setAllowSleep(allowSleep);
	}

	/** Steps the world in fixed 1/60 s steps (as many as the elapsed time rounds to), then runs the connectors. */
	@Override
	public void a_(float secondsElapsed) {
		// Fixed steps here; AndEngine's PhysicsWorld steps once by the elapsed time, with 8
		// velocity and 8 position iterations by default.
		for (pending += secondsElapsed; pending > STEP / 2; pending -= STEP) {
			w.step(STEP, 8, 3);
			while (!later.isEmpty()) later.remove(0).run();
		}
		for (b connector : new ArrayList<b>(connectors)) connector.a_(secondsElapsed);
	}

	@Override
	public void b_() {
		pending = 0;
		later.clear();
	}

	public void setContactListener(final ContactListener listener) {
		w.setContactListener(listener == null ? null : new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				listener.beginContact(new Contact(c));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				listener.endContact(new Contact(c));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, Manifold m) {
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, ContactImpulse i) {
			}
		});
	}

	public void a(b connector) {
		connectors.add(connector);
	}

	/** Destroys the body (after the step when called during one) and drops its connectors. */
	public void a(final Body body) {
		if (!bodies.remove(body)) return;
		connectors.removeIf(k -> k.k == body);
		// Deferred while the world is locked; AndEngine's destroyBody calls Box2D at once, which
		// does not allow that mid-step.
		if (w.isLocked()) later.add(() -> w.destroyBody(body.b));
		else w.destroyBody(body.b);
	}

	public Iterator<Body> e() {
		return new ArrayList<Body>(bodies).iterator();
	}

	/** Clears the connectors. */
	public void c() {
		connectors.clear();
	}

	/** Clears the forces. */
	public void b() {
		w.clearForces();
	}

	/** Disposes: destroys the remaining bodies and drops the contact listener. */
	public void d() {
		for (Body body : new ArrayList<Body>(bodies)) a(body);
		w.setContactListener(null);
	}

	Body add(org.jbox2d.dynamics.BodyDef def) {
		Body body = new Body(w.createBody(def), later);
		bodies.add(body);
		return body;
	}
}
