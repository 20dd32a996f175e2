package gpu.filter.gles.render.core;

/**
 * Stand-in for the gpu.filter YUV-to-RGBA pass (not public; a GL renderer, not rebuilt): keeps the
 * latest YUV frame (NV21 or YV12) it is given.
 */
public class RuleListAdapter extends GlFilter {

    private final int yuvFormat;
    private byte[] yuvData;

    public RuleListAdapter(int yuvFormat) {
        this.yuvFormat = yuvFormat;
    }

    public int getYuvFormat() {
        return yuvFormat;
    }

    public void setYuvData(byte[] data) {
        yuvData = data;
    }

    public byte[] getYuvData() {
        return yuvData;
    }
}
