// Stand-in for the AndEngine class Debug: logs.
package org.andengine.util.debug;

public class Debug {
	public static void b() {
		android.util.Log.e("AndEngine", "error");
	}
}
