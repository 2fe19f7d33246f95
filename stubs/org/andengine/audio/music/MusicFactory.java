// Stand-in for the AndEngine class MusicFactory: opens the asset (IOException when missing).
package org.andengine.audio.music;

import android.content.Context;
import java.io.IOException;
import org.andengine.a.b.a_2;

public final class MusicFactory {
	private static String basePath = "";

	private MusicFactory() {
	}

	public static void setAssetBasePath(String path) {
		basePath = path;
	}

	public static a_2 createMusicFromAsset(MusicManager manager, Context context, String name) throws IOException {
		// Only checks that the asset opens; no MediaPlayer is created, unlike AndEngine's Music.
		context.getAssets().open(basePath + name).close();
		return new a_2(manager);
	}
}
