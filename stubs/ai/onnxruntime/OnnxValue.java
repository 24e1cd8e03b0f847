package ai.onnxruntime;

/** STAND-IN for ONNX Runtime's OnnxValue (see OrtEnvironment). */
public interface OnnxValue extends AutoCloseable {
    Object getValue() throws OrtException;

    @Override
    void close();
}
