// Stand-in for the AndEngine class ColorModifier.
package org.andengine.c.a;

// The callers pass no duration: 0.1 s, the step of the alpha flashes next to them.
public class b extends d {
	private final org.andengine.g.a.c.a_2 from, to;

	public b(org.andengine.g.a.c.a_2 from, org.andengine.g.a.c.a_2 to) {
		super(0.1f, null);
		this.from = from;
		this.to = to;
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
		e.a(new org.andengine.g.a.c.a_2(from.red + (to.red - from.red) * p, from.green + (to.green - from.green) * p,
				from.blue + (to.blue - from.blue) * p, from.alpha + (to.alpha - from.alpha) * p));
	}
}
