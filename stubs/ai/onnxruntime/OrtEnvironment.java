package ai.onnxruntime;

import java.io.File;

/**
 * STAND-IN for ONNX Runtime's OrtEnvironment (com.microsoft.onnxruntime:onnxruntime-android, not
 * served here). Only what app/ai/AvatarImageKt.kt calls: getEnvironment, createSession, close.
 * Sessions run {@link OrtSession}'s plain background-removal stand-in instead of a model.
 */
public class OrtEnvironment implements AutoCloseable {
    private static final OrtEnvironment INSTANCE = new OrtEnvironment();

    public static OrtEnvironment getEnvironment() {
        return INSTANCE;
    }

    /** Like the real runtime, fails on a missing model file. */
    public OrtSession createSession(String modelPath) throws OrtException {
        if (modelPath == null || !new File(modelPath).isFile()) {
            throw new OrtException("Model file not found: " + modelPath);
        }
        return new OrtSession();
    }

    @Override
    public void close() {
    }
}
