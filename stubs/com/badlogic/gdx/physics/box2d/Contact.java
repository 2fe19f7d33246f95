// Stand-in for the libGDX Box2D class Contact, wrapping a jbox2d contact for the time of a callback.
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact c;

	public Contact(org.jbox2d.dynamics.contacts.Contact c) {
		this.c = c;
	}

	public Fixture getFixtureA() {
		return (Fixture) c.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) c.getFixtureB().getUserData();
	}
}
