// Stand-in for: com.google.mlkit:image-labeling (ML Kit on-device image labeling), which the
// package registry does not serve. Only the members that
// com/norravo/searchmodel/image_search/MLKitImageLabelingHelper.kt calls.
// There is no labeling model here: every image yields no labels (a successful, empty result), so
// the app indexes photos by their metadata and recognized text alone.
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import java.util.Collections;
import java.util.List;

public final class ImageLabeling {
    private ImageLabeling() {
    }

    public static ImageLabeler getClient(ImageLabelerOptions options) {
        return new ImageLabeler() {
            @Override
            public Task<List<ImageLabel>> process(InputImage image) {
                if (image == null) {
                    return Tasks.forException(new IllegalArgumentException("image is null"));
                }
                return Tasks.forResult(Collections.<ImageLabel>emptyList());
            }

            @Override
            public void close() {
            }
        };
    }
}
