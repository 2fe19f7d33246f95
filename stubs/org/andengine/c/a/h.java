// Stand-in for the AndEngine class IEntityModifier, with its listener a_2 (started, finished).
package org.andengine.c.a;

public interface h extends org.andengine.g.g.g {
	// Advances by s seconds on entity e: returns the seconds left over once finished, or -1 while running.
	float a(float s, org.andengine.c.a_2 e);

	// Back to the start, so a loop can run it again.
	void b_();

	interface a_2 {
		void a(Object item);

		void a(org.andengine.g.g.g modifier, Object item);
	}
}
