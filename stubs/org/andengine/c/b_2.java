// Stand-in for the AndEngine class IEntity: what physics and collision read of an entity.
package org.andengine.c;

public interface b_2 {
	float z();

	float A();

	float B();

	float D();

	float I();

	void b(float x, float y);

	void setRotation(float degrees);

	float getRotation();

	boolean N();

	void V();
}
