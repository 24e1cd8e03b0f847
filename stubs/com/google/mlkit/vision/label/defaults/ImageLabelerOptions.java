// Stand-in for: com.google.mlkit:image-labeling (ML Kit on-device image labeling), which the
// package registry does not serve. Only the members that
// com/norravo/searchmodel/image_search/MLKitImageLabelingHelper.kt calls.
package com.google.mlkit.vision.label.defaults;

/** Options of the default labeler: the lowest confidence a label needs to be returned. */
public class ImageLabelerOptions {
    public static final ImageLabelerOptions DEFAULT_OPTIONS = new ImageLabelerOptions(0.5f);

    private final float confidenceThreshold;

    private ImageLabelerOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }
}
