// Stand-in for the AndEngine class BitmapTextureAtlasTextureRegionFactory: regions sized from the asset images.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.c.a.a.a_2;
import org.andengine.opengl.c.c.b;
import org.andengine.opengl.c.c.c;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String basePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(String path) {
		basePath = path;
	}

	/**
	 * The region gets only the image's size and no place in the atlas, while AndEngine's region
	 * also records where its image sits in the atlas texture.
	 */
	public static b createFromAsset(a_2 atlas, Context context, String name) {
		BitmapFactory.Options o = bounds(context, name);
		b region = new b(o.outWidth, o.outHeight);
		atlas.regions.add(region);
		return region;
	}

	public static c createTiledFromAsset(a_2 atlas, Context context, String name, int columns, int rows) {
		BitmapFactory.Options o = bounds(context, name);
		c region = new c(o.outWidth, o.outHeight, columns, rows);
		atlas.regions.add(region);
		return region;
	}

	public static b a(BitmapTextureAtlas atlas, Context context, String name) {
		return createFromAsset(atlas, context, name);
	}

	private static BitmapFactory.Options bounds(Context context, String name) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the bounds are decoded, so no pixels are read or kept.
		o.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(basePath + name)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing image asset " + basePath + name, e);
		}
		return o;
	}
}
