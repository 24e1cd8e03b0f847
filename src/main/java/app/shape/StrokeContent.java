/*
 * Draws an animated stroke, setting its color and an optional color filter on the paint before the
 * base stroke drawing runs. The constructor passes cap, join, miter limit, opacity, width and dash
 * settings to BaseStrokeContent and subscribes to the color animation. addValueCallback lets
 * callers override the color or install a filter animation, which is registered with the layer so
 * it advances with the others. draw reads both animations each frame.
 */
package app.shape;

import properties.LottieProperty;

import model.ShapeStroke;
import layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import value.LottieValueCallback;
import keyframe.ColorKeyframeAnimation;
import keyframe.KeyframeAnimation;
import keyframe.ValueCallbackKeyframeAnimation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public class StrokeContent extends BaseStrokeContent {
    private final KeyframeAnimation colorAnimation;
    /**
     * Null until a COLOR_FILTER callback is added, and set back to null when that callback is
     * cleared.
     */
    private KeyframeAnimation colorFilterAnimation;
    private final boolean hidden;
    private final BaseLayer layer;
    private final String name;

    public StrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeStroke shapeStroke) {
        super(lottieDrawable, baseLayer, shapeStroke.getCapType().toPaintCap(), shapeStroke.getJoinType().toPaintJoin(), shapeStroke.getMiterLimit(), shapeStroke.getOpacity(), shapeStroke.getWidth(), shapeStroke.getLineDashPattern(), shapeStroke.getDashOffset());
        this.layer = baseLayer;
        this.name = shapeStroke.getName();
        this.hidden = shapeStroke.isHidden();
        KeyframeAnimation animation = shapeStroke.getColor().createAnimation();
        this.colorAnimation = animation;
        animation.addUpdateListener(this);
        baseLayer.addAnimation(animation);
    }

    @Override
    public void addValueCallback(Object property, LottieValueCallback lottieValueCallback) {
        // The base class sees every property first, so properties it handles keep working here.
        super.addValueCallback(property, lottieValueCallback);
        if (property == LottieProperty.STROKE_COLOR) {
            this.colorAnimation.setValueCallback(lottieValueCallback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // Any previous filter animation is detached from the layer before it is replaced, so
            // the layer drives at most one at a time.
            KeyframeAnimation keyframeAnimation = this.colorFilterAnimation;
            if (keyframeAnimation != null) {
                this.layer.removeAnimation(keyframeAnimation);
            }
            // A null callback only removes the filter animation.
            if (lottieValueCallback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation = new ValueCallbackKeyframeAnimation(lottieValueCallback);
            this.colorFilterAnimation = valueCallbackKeyframeAnimation;
            // Subscribing means a callback update triggers this content's change handling, just as
            // the color animation does.
            valueCallbackKeyframeAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.colorFilterAnimation);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int i) {
        if (this.hidden) {
            return;
        }
        // The cast requires the color model to produce a ColorKeyframeAnimation; any other type
        // throws ClassCastException here.
        this.paint.setColor(((ColorKeyframeAnimation) this.colorAnimation).getIntValue());
        KeyframeAnimation keyframeAnimation = this.colorFilterAnimation;
        if (keyframeAnimation != null) {
            // The paint filter is set only while a filter animation exists.
            this.paint.setColorFilter((ColorFilter) keyframeAnimation.getValue());
        }
        super.draw(canvas, matrix, i);
    }
}
