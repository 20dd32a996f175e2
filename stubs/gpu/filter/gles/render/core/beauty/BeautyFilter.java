package gpu.filter.gles.render.core.beauty;

import gpu.filter.gles.render.core.GlFilter;

/**
 * Stand-in for the gpu.filter beauty pass (not public; a GL renderer, not rebuilt): keeps the
 * smoothing, tone and eye levels it is given.
 */
public class BeautyFilter extends GlFilter {

    private int beautyLevel;
    private int toneLevel;
    private int eyeLevel;

    public boolean init(int width, int height) {
        setSize(width, height);
        return init();
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setToneLevel(int level) {
        toneLevel = level;
    }

    public void setEyeLevel(int level) {
        eyeLevel = level;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getToneLevel() {
        return toneLevel;
    }

    public int getEyeLevel() {
        return eyeLevel;
    }
}
