// Stand-in for the AndEngine Box2D extension class PhysicsConnector: copies a body's place (x 32 px) to its entity.
package org.andengine.d.a.a;

import com.badlogic.gdx.physics.box2d.Body;
import org.andengine.c.b_2;

public class b implements org.andengine.b.b.c {
	private final b_2 s;
	final Body k;
	private final boolean p, r;

	public b(b_2 shape, Body body) {
		this(shape, body, true, true);
	}

	public b(b_2 shape, Body body, boolean updatePosition, boolean updateRotation) {
		s = shape;
		k = body;
		p = updatePosition;
		r = updateRotation;
	}

	@Override
	public void a_(float secondsElapsed) {
		if (p) s.b(k.b.getPosition().x * d.R, k.b.getPosition().y * d.R);
		if (r) s.setRotation((float) Math.toDegrees(-k.b.getAngle()));
	}

	@Override
	public void b_() {
	}
}
