// Stand-in for the libGDX Box2D interface ContactListener.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	void beginContact(Contact contact);

	void endContact(Contact contact);
}
