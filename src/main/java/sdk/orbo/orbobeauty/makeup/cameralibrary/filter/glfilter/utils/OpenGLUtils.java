/*
 * Helpers for the GL filters: reading shader text from the app assets, wrapping float and short
 * arrays in direct native-order buffers for GL calls, and compiling and linking a vertex-fragment
 * program. A shader missing from the assets yields null, which createProgram turns into 0. Callers
 * therefore check a single 0 for any load, compile or link failure. The GLES20 calls need a
 * current GL context on the calling thread.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.utils;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Shader loading and buffer helpers for the filters.
 */
public final class OpenGLUtils {
    private static final String TAG = "OpenGLUtils";

    private OpenGLUtils() {
    }

    /**
     * Reads a shader source from the assets; null when the asset is missing.
     */
    public static String getShaderFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until end of stream, so the shader size is not limited by
            // the buffer size.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded as UTF-8 only after the whole file is read, so multi-byte
            // characters split across chunks stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "no shader " + path, e);
            return null;
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, e.g. 18 floats take 72 bytes. GL reads from direct memory in
        // native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        // Rewinds after put so that GL reads from the first element.
        buffer.position(0);
        return buffer;
    }

    public static ShortBuffer createShortBuffer(short[] indices) {
        // Two bytes per short, so 24 indices take 48 bytes.
        ShortBuffer buffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        buffer.put(indices);
        buffer.position(0);
        return buffer;
    }

    /**
     * Compiles and links a program; 0 when either shader is missing or does not build.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        if (vertexSource == null || fragmentSource == null) {
            return 0;
        }
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            // Either handle may be 0 here. GL ignores glDeleteShader(0), so both are released
            // without checks.
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Deleting shaders after linking only flags them; they stay alive while attached to the
        // program and are freed with it.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile deletes the shader and returns 0, the value createProgram checks for.
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
