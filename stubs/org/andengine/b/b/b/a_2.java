// Stand-in for the AndEngine class ITimerCallback: a(timer) when the time has passed.
package org.andengine.b.b.b;

public interface a_2 {
	void a(b timer);
}
