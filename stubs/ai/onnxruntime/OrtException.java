package ai.onnxruntime;

/** STAND-IN for ONNX Runtime's OrtException (see OrtEnvironment). */
public class OrtException extends Exception {
    public OrtException(String message) {
        super(message);
    }
}
