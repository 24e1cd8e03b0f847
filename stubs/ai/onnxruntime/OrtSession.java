package ai.onnxruntime;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for ONNX Runtime's OrtSession (see OrtEnvironment). It has one input, "input", of shape
 * [1, 3, H, W] (normalised RGB), and one output [1][1][H][W]: the foreground mask a segmentation
 * model would give, computed here plainly as each pixel's colour distance from the average border
 * colour (0 = background, 1 = foreground).
 */
public class OrtSession implements AutoCloseable {
    public Set<String> getInputNames() {
        return Collections.singleton("input");
    }

    public Result run(Map<String, ? extends OnnxTensor> inputs) throws OrtException {
        OnnxTensor in = inputs.get("input");
        if (in == null || in.shape.length != 4 || in.shape[1] != 3) throw new OrtException("Expected input [1,3,H,W]");
        int h = (int) in.shape[2], w = (int) in.shape[3], plane = h * w;
        float[] d = in.data;
        float[] border = new float[3];
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y != 0 && x != 0 && y != h - 1 && x != w - 1) continue;
                for (int c = 0; c < 3; c++) border[c] += d[c * plane + y * w + x];
                count++;
            }
        }
        for (int c = 0; c < 3; c++) border[c] /= Math.max(1, count);
        float[][][][] mask = new float[1][1][h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dist = 0;
                for (int c = 0; c < 3; c++) {
                    double diff = d[c * plane + y * w + x] - border[c];
                    dist += diff * diff;
                }
                mask[0][0][y][x] = (float) Math.min(1.0, Math.sqrt(dist) / 1.5);
            }
        }
        return new Result(Collections.singletonList(new OnnxTensor(null, new long[]{1, 1, h, w}, mask)));
    }

    @Override
    public void close() {
    }

    /** The outputs of one run, by position. */
    public static class Result implements AutoCloseable, Iterable<Map.Entry<String, OnnxValue>> {
        private final List<OnnxValue> values;

        Result(List<OnnxValue> values) {
            this.values = values;
        }

        public OnnxValue get(int index) {
            return values.get(index);
        }

        public int size() {
            return values.size();
        }

        @Override
        public Iterator<Map.Entry<String, OnnxValue>> iterator() {
            return Collections.singletonMap("output", values.get(0)).entrySet().iterator();
        }

        @Override
        public void close() {
        }
    }
}
