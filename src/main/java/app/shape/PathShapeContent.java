/*
 * Produces the drawable Path for one animated shape and caches it between frames. The shape
 * animation, registered with the layer, calls onValueChanged, which clears the cache flag and asks
 * the drawable to redraw. getPath then rebuilds the path from the animation's current value, sets
 * even-odd fill and applies the collected trim paths. setContents wires the preceding trim paths
 * and shape modifiers in, and must run before getPath for those trims to take effect.
 */
package app.shape;

import properties.LottieProperty;

import model.ShapePath;
import model.ShapeTrimPath;
import layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import utils.MiscUtils;
import value.LottieValueCallback;
import keyframe.KeyframeAnimation;
import keyframe.PathKeyframeAnimation;
import keypath.KeyPath;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathShapeContent implements PathContent, KeyframeAnimation.AnimationListener, KeyPathElementContent {
    private final LottieDrawable drawable;
    /**
     * False after construction and after each change. It becomes true once getPath has built the
     * path or found the shape hidden.
     */
    private boolean pathValid;
    /**
     * Reused and returned by getPath on every call, so callers share one instance that later calls
     * overwrite.
     */
    private final Path path = new Path();
    private final CompoundTrimPath compoundTrimPath = new CompoundTrimPath();
    private final String name;
    private final boolean hidden;
    private final PathKeyframeAnimation shapeAnimation;

    public PathShapeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapePath shapePath) {
        this.name = shapePath.getName();
        this.hidden = shapePath.isHidden();
        this.drawable = lottieDrawable;
        PathKeyframeAnimation animation = shapePath.getShape().createAnimation();
        this.shapeAnimation = animation;
        baseLayer.addAnimation(animation);
        animation.addUpdateListener(this);
    }

    /**
     * Also reached when a collected MergePathsContent changes, because setContents registers this
     * as its listener.
     */
    private void invalidate() {
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public String getName() {
        return this.name;
    }

    // Collects simultaneous trim paths and shape modifiers from the preceding contents.
    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        ShapeModifierContent shapeModifierContent;
        ArrayList modifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = (Content) contentsBefore.get(i);
            // Only SIMULTANEOUSLY trims are taken here. Registering this as their listener makes a
            // trim change invalidate the cached path.
            if ((content instanceof MergePathsContent) && ((MergePathsContent) content).getMode() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                MergePathsContent mergePathsContent = (MergePathsContent) content;
                this.compoundTrimPath.add(mergePathsContent);
                mergePathsContent.addListener(this);
            } else if (content instanceof ShapeModifierContent) {
                // The list is created lazily, so when there are no modifiers, null is passed on
                // below.
                if (modifiers == null) {
                    modifiers = new ArrayList();
                }
                shapeModifierContent = (ShapeModifierContent) content;
                modifiers.add(shapeModifierContent);
            }
        }
        // Replaces any earlier modifier list, whereas trims are appended to compoundTrimPath again
        // on each call.
        shapeAnimation.setShapeModifiers(modifiers);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void addValueCallback(Object property, LottieValueCallback callback) {
        // Only PATH is handled; every other property is ignored by this content.
        if (property == LottieProperty.PATH) {
            shapeAnimation.setValueCallback(callback);
        }
    }

    @Override
    public Path getPath() {
        // With a value callback set, the path is rebuilt on every call, even when pathValid is
        // true.
        if (pathValid && !shapeAnimation.hasValueCallback()) {
            return path;
        }
        path.reset();
        // A hidden shape yields the empty path just reset and is marked valid, so later calls skip
        // rebuilding until the next change.
        if (hidden) {
            pathValid = true;
            return path;
        }
        Path animatedPath = (Path) shapeAnimation.getValue();
        // With no value yet, the empty path is returned without setting pathValid, so the next
        // call tries again.
        if (animatedPath == null) {
            return path;
        }
        path.set(animatedPath);
        path.setFillType(Path.FillType.EVEN_ODD);
        // Trimming works on the copy made by set, so it cuts the drawn outline, not the
        // animation's own value.
        compoundTrimPath.apply(path);
        pathValid = true;
        return path;
    }
}
