// Stand-in for: com.google.mlkit:image-labeling (ML Kit on-device image labeling), which the
// package registry does not serve. Only the members that
// com/norravo/searchmodel/image_search/MLKitImageLabelingHelper.kt calls.
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

/** Labels an image; the task completes with the labels found. */
public interface ImageLabeler extends Closeable {
    Task<List<ImageLabel>> process(InputImage image);

    @Override
    void close();
}
