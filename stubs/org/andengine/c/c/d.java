// Stand-in for the AndEngine class ITouchArea: a(event, localX, localY) returns true when it handled the event.
package org.andengine.c.c;

public interface d {
	boolean a(org.andengine.e.b.a_2 event, float localX, float localY);
}
