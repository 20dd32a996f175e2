package gpu.filter.gles.render.core;

import android.opengl.GLES20;
import android.opengl.GLES30;

/**
 * Stand-in for the gpu.filter GL helpers (not public; part of a GL beauty renderer, which is not
 * rebuilt): texture and pixel-buffer creation over GLES, and the GLES major version.
 */
public class GlUtils {

    private GlUtils() {
    }

    /** Creates an empty texture of the size in textures[0] and returns its id. */
    public static int createTexture(int width, int height, int internalFormat, int format, int[] textures) {
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    /** Creates pixel-pack buffers for an I420 frame of the size. */
    public static void createPixelBuffers(int width, int height, int[] pboIds) {
        GLES30.glGenBuffers(pboIds.length, pboIds, 0);
        for (int id : pboIds) {
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, id);
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, width * height * 3 / 2, null, GLES30.GL_STREAM_READ);
        }
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
    }

    /** 3 when the current context reports OpenGL ES 3.x, else 2. */
    public static int getGlVersion() {
        String version = GLES20.glGetString(GLES20.GL_VERSION);
        return version != null && version.startsWith("OpenGL ES 3") ? 3 : 2;
    }
}
