// Stand-in for the AndEngine class SoundFactory: opens the asset (IOException when missing).
package org.andengine.a.c;

import android.content.Context;
import java.io.IOException;
import org.andengine.audio.sound.SoundManager;

public final class b {
	private static String basePath = "";

	private b() {
	}

	public static void a(String path) {
		basePath = path;
	}

	public static a_2 a(SoundManager manager, Context context, String name) throws IOException {
		// Only checks that the asset opens; nothing is loaded.
		context.getAssets().open(basePath + name).close();
		return new a_2(manager);
	}
}
