// Stand-in for the AndEngine class VertexBufferObjectManager: no buffers are made.
package org.andengine.opengl.d;

public class e {
}
