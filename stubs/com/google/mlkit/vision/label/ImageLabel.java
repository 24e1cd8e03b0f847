// Stand-in for: com.google.mlkit:image-labeling (ML Kit on-device image labeling), which the
// package registry does not serve. Only the members that
// com/norravo/searchmodel/image_search/MLKitImageLabelingHelper.kt calls.
package com.google.mlkit.vision.label;

/** One label found in an image: its text, the model's confidence (0..1) and its index. */
public class ImageLabel {
    private final String text;
    private final float confidence;
    private final int index;

    public ImageLabel(String text, float confidence, int index) {
        this.text = text;
        this.confidence = confidence;
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }

    public int getIndex() {
        return index;
    }
}
