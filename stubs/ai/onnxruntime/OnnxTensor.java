package ai.onnxruntime;

import java.nio.FloatBuffer;

/**
 * STAND-IN for ONNX Runtime's OnnxTensor (see OrtEnvironment): a float tensor with its shape.
 */
public class OnnxTensor implements OnnxValue {
    final float[] data;
    final long[] shape;
    private final Object value;

    OnnxTensor(float[] data, long[] shape, Object value) {
        this.data = data;
        this.shape = shape;
        this.value = value;
    }

    public static OnnxTensor createTensor(OrtEnvironment env, FloatBuffer buffer, long[] shape) throws OrtException {
        long n = 1;
        for (long d : shape) n *= d;
        if (n != buffer.remaining()) throw new OrtException("Shape does not match the buffer size");
        float[] data = new float[buffer.remaining()];
        buffer.duplicate().get(data);
        return new OnnxTensor(data, shape.clone(), data);
    }

    public long[] getShape() {
        return shape.clone();
    }

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * Does nothing in this stub; ONNX Runtime's OnnxTensor releases its native tensor memory on
     * close.
     */
    @Override
    public void close() {
    }
}
