package gpu.filter.gles.render.core;

import android.opengl.GLES20;

/**
 * Stand-in for the gpu.filter RGBA-to-I420 pass (not public; a GL renderer, not rebuilt): sets the
 * viewport of the bound framebuffer for the frame size.
 */
public class Rgba2I420Filter extends GlFilter {

    public void renderToFramebuffer(int textureId) {
        GLES20.glViewport(0, 0, width, height * 3 / 8);
    }
}
