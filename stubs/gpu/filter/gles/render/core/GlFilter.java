package gpu.filter.gles.render.core;

/**
 * Stand-in base of the gpu.filter passes (not public; a GL renderer, not rebuilt): each pass keeps
 * its size and settings and hands the input texture on unchanged.
 */
public class GlFilter {

    protected int width;
    protected int height;
    protected boolean flipY;
    private boolean initialized;

    public boolean init() {
        initialized = true;
        return true;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    /** Draws the pass over textureId and returns the texture holding the result. */
    public int onDrawFrame(int textureId) {
        return initialized ? textureId : -1;
    }

    public void destroy() {
        initialized = false;
    }
}
