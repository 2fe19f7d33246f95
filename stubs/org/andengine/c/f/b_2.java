// Stand-in for the AndEngine class Text: keeps its string; measures nothing (size 0).
package org.andengine.c.f;

public class b_2 extends org.andengine.c.a_2 {
	private String text;

	public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, org.andengine.opengl.d.e vbom) {
		this(x, y, font, text, null, vbom);
	}

	public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, c options, org.andengine.opengl.d.e vbom) {
		// Size stays 0; AndEngine's Text measures its string with the font.
		super(x, y);
		a(text);
	}

	public void a(CharSequence text) {
		this.text = String.valueOf(text);
	}

	public String getText() {
		return text;
	}
}
