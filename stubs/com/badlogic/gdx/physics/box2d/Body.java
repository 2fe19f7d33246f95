// Stand-in for the libGDX Box2D class Body, wrapping a jbox2d body (whose user data is this wrapper).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.a.a_2;
import java.util.ArrayList;
import java.util.List;
import org.jbox2d.common.Vec2;

public class Body {
	public final org.jbox2d.dynamics.Body b;
	private final List<Runnable> later;
	private final ArrayList<Fixture> fixtures = new ArrayList<Fixture>();
	private Object userData;

	/** later: where changes asked for while the world steps wait until the step ends. */
	public Body(org.jbox2d.dynamics.Body b, List<Runnable> later) {
		this.b = b;
		this.later = later;
		b.setUserData(this);
	}

	/**
	 * While the world steps, the change waits in later until the step ends; libGDX's Body does not
	 * queue it.
	 */
	private void run(Runnable r) {
		if (b.getWorld().isLocked()) later.add(r);
		else r.run();
	}

	public a_2 getLinearVelocity() {
		// A new vector comes back on each call, unlike libGDX, which reuses one Vector2.
		return new a_2(b.getLinearVelocity().x, b.getLinearVelocity().y);
	}

	public a_2 getPosition() {
		return new a_2(b.getPosition().x, b.getPosition().y);
	}

	public a_2 getWorldCenter() {
		return new a_2(b.getWorldCenter().x, b.getWorldCenter().y);
	}

	public float getAngle() {
		return b.getAngle();
	}

	public void setLinearVelocity(a_2 v) {
		setLinearVelocity(v.a, v.b);
	}

	public void setLinearVelocity(float x, float y) {
		b.setLinearVelocity(new Vec2(x, y));
	}

	public void setTransform(a_2 p, float angle) {
		setTransform(p.a, p.b, angle);
	}

	public void setTransform(float x, float y, float angle) {
		run(() -> b.setTransform(new Vec2(x, y), angle));
	}

	public boolean isActive() {
		return b.isActive();
	}

	public void setActive(boolean flag) {
		run(() -> b.setActive(flag));
	}

	public BodyDef.BodyType getType() {
		return BodyDef.BodyType.values()[b.getType().ordinal()];
	}

	public void setType(BodyDef.BodyType type) {
		run(() -> b.setType(org.jbox2d.dynamics.BodyType.values()[type.ordinal()]));
	}

	public void setLinearDamping(float damping) {
		b.setLinearDamping(damping);
	}

	public void setFixedRotation(boolean flag) {
		b.setFixedRotation(flag);
	}

	public void setBullet(boolean flag) {
		b.setBullet(flag);
	}

	public Fixture createFixture(FixtureDef def) {
		Fixture f = new Fixture(this, b.createFixture(def.toJBox2D()));
		fixtures.add(f);
		return f;
	}

	public void destroyFixture(Fixture f) {
		fixtures.remove(f);
		run(() -> b.destroyFixture(f.f));
	}

	public ArrayList<Fixture> getFixtureList() {
		return fixtures;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
