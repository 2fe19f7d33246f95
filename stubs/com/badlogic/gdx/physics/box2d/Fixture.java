// Stand-in for the libGDX Box2D class Fixture, wrapping a jbox2d fixture (whose user data is this wrapper).
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	final org.jbox2d.dynamics.Fixture f;
	private final Body body;
	private Object userData;

	Fixture(Body body, org.jbox2d.dynamics.Fixture f) {
		this.body = body;
		this.f = f;
		f.setUserData(this);
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public boolean isSensor() {
		return f.isSensor();
	}
}
