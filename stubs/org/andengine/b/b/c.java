// Stand-in for the AndEngine class IUpdateHandler: a_(seconds) one update, b_() reset.
package org.andengine.b.b;

public interface c {
	void a_(float s);

	void b_();
}
