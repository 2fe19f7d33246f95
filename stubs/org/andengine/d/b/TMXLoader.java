// Stand-in for the AndEngine class TMXLoader: reads an orthogonal TMX map (CSV or <tile gid> layers) from assets.
package org.andengine.d.b;

import android.content.res.AssetManager;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class TMXLoader {
	private final AssetManager assets;

	public TMXLoader(AssetManager assets) {
		this.assets = assets;
	}

	public n loadFromAsset(String path) throws IOException {
		try (InputStream in = assets.open(path)) {
			return parse(in);
		}
	}

	static n parse(InputStream in) throws IOException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("bad TMX map", e);
		}
		n map = new n(num(root, "width"), num(root, "height"), num(root, "tilewidth"), num(root, "tileheight"));
		for (Element el : children(root, null)) {
			switch (el.getTagName()) {
			case "properties":
				properties(el, map.properties);
				break;
			case "tileset":
				// A tileset given by a source attribute is not followed here, while AndEngine's
				// loader reads the external TSX file.
				Element image = child(el, "image");
				// The tileset image is only sized, not loaded; AndEngine's loader builds a texture
				// from it.
				m set = new m(num(el, "firstgid"), el.getAttribute("name"), new org.andengine.opengl.c.a.a.a_2(null, num(image, "width"), num(image, "height"), null));
				for (Element tile : children(el, "tile")) {
					set.tiles.put(num(tile, "id"), properties(child(tile, "properties"), new i<g>()));
				}
				map.e.add(set);
				break;
			case "layer":
				map.layers.add(layer(map, el));
				break;
			case "objectgroup":
				TMXObjectGroup group = new TMXObjectGroup(el.getAttribute("name"));
				for (Element o : children(el, "object")) {
					TMXObject object = new TMXObject(o.getAttribute("name"), o.hasAttribute("type") ? o.getAttribute("type") : o.getAttribute("class"),
							num(o, "x"), num(o, "y"), num(o, "width"), num(o, "height"));
					properties(child(o, "properties"), object.properties);
					group.objects.add(object);
				}
				map.groups.add(group);
				break;
			}
		}
		return map;
	}

	private static TMXLayer layer(n map, Element el) throws IOException {
		TMXLayer layer = new TMXLayer(el.getAttribute("name"), num(el, "width"), num(el, "height"));
		Element data = child(el, "data");
		String encoding = data == null ? "" : data.getAttribute("encoding");
		ArrayList<String> gids = new ArrayList<String>();
		if (encoding.equals("csv")) {
			for (String s : data.getTextContent().split(",")) gids.add(s.trim());
		} else if (encoding.isEmpty()) {
			for (Element tile : children(data, "tile")) gids.add(tile.getAttribute("gid"));
		} else {
			throw new IOException("unsupported TMX layer encoding " + encoding);
		}
		int columns = Math.max(1, num(el, "width"));
		for (int k = 0; k < gids.size() && k < layer.tiles.length; k++) {
			int gid = gids.get(k).isEmpty() ? 0 : (int) (Long.parseLong(gids.get(k)) & 0x1FFFFFFF);
			if (gid != 0) layer.tiles[k] = new d(tileProperties(map, gid));
		}
		return layer;
	}

	private static i<g> tileProperties(n map, int gid) {
		m set = null;
		for (m s : map.e) {
			if (s.getFirstGlobalTileID() <= gid && (set == null || s.getFirstGlobalTileID() > set.getFirstGlobalTileID())) set = s;
		}
		i<g> found = set == null ? null : set.tiles.get(gid - set.getFirstGlobalTileID());
		return found != null ? found : new i<g>();
	}

	private static i<g> properties(Element el, i<g> out) {
		for (Element p : children(el, "property")) {
			out.add(new g(p.getAttribute("name"), p.hasAttribute("value") ? p.getAttribute("value") : p.getTextContent()));
		}
		return out;
	}

	/** Direct child elements (of the tag, or all when tag is null); none when parent is null. */
	private static ArrayList<Element> children(Element parent, String tag) {
		ArrayList<Element> out = new ArrayList<Element>();
		for (Node c = parent == null ? null : parent.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element && (tag == null || tag.equals(((Element) c).getTagName()))) out.add((Element) c);
		}
		return out;
	}

	private static Element child(Element parent, String tag) {
		ArrayList<Element> found = children(parent, tag);
		return found.isEmpty() ? null : found.get(0);
	}

	private static int num(Element el, String attribute) {
		String s = el == null ? "" : el.getAttribute(attribute);
		return s.isEmpty() ? 0 : Math.round(Float.parseFloat(s));
	}
}
