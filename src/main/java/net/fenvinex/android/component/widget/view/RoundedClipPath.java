/*
 * Builds a rounded-rectangle clip with its own radius for each corner and applies it to a canvas.
 * The constructor only stores the requested radii. updatePath must run with the current size
 * before clip has any effect, because clip skips a null path or a null canvas. Each updatePath
 * call builds a whole new path, with every radius shrunk to fit the size, and clip then limits
 * drawing to that path.
 */
package net.fenvinex.android.component.widget.view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public final class RoundedClipPath {
    /**
     * Stays null until the first updatePath; each later call replaces it rather than editing it.
     */
    private Path path;
    private CornerRadii cornerRadii;

    public RoundedClipPath(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        this.cornerRadii = new CornerRadii(leftTop, rightTop, rightBottom, leftBottom);
    }

    public final void clip(Canvas c) {
        Path path = this.path;
        if (path != null && c != null) {
            c.clipPath(path);
        }
    }

    public final void updatePath(int width, int height, int oldw, int oldh) {
        // Caps every radius at half of the shorter side so facing arcs cannot overlap. For
        // example, width 100 and height 40 give a cap of 20, so a requested 30 becomes 20 while 8
        // stays 8. A zero width or height gives a cap of 0, which removes every arc.
        float maxRadius = (float) Math.min(((float) width) / 2, ((float) height) / 2);
        float leftTop = Math.min(this.cornerRadii.getLeftTop(), maxRadius);
        float rightTop = Math.min(this.cornerRadii.getRightTop(), maxRadius);
        float rightBottom = Math.min(this.cornerRadii.getRightBottom(), maxRadius);
        float leftBottom = Math.min(this.cornerRadii.getLeftBottom(), maxRadius);
        float right = ((float) width) + ((float) 0);
        float bottom = ((float) height) + ((float) 0);
        Path path = new Path();
        // The outline starts just past the top-left arc and runs clockwise: top edge, top-right
        // arc, right edge, bottom-right arc, and so on.
        path.moveTo(((float) 0) + leftTop, (float) 0);
        path.lineTo(right - rightTop, (float) 0);
        // Each arc is added only for a positive radius, so a zero radius leaves a square corner.
        // The RectF is the 2r-by-2r square in that corner, and Android measures angles from three
        // o'clock, growing clockwise.
        if (rightTop > 0) {
            // Passing false for forceMoveTo makes arcTo join the arc to the current point with a
            // straight segment instead of starting a new contour.
            path.arcTo(new RectF(right - (rightTop * 2), (float) 0, right, ((float) 0) + (rightTop * 2)), -90.0f, 90.0f, false);
        }
        path.lineTo(right, bottom - rightBottom);
        if (rightBottom > 0) {
            path.arcTo(new RectF(right - (rightBottom * 2), bottom - (rightBottom * 2), right, bottom), 0.0f, 90.0f, false);
        }
        path.lineTo(((float) 0) - leftBottom, bottom);
        if (leftBottom > 0) {
            path.arcTo(new RectF((float) 0, bottom - (leftBottom * 2), ((float) 0) + (leftBottom * 2), bottom), 90.0f, 90.0f, false);
        }
        path.lineTo((float) 0, ((float) 0) - leftTop);
        if (leftTop > 0) {
            path.arcTo(new RectF((float) 0, (float) 0, ((float) 0) + (leftTop * 2), ((float) 0) + (leftTop * 2)), 180.0f, 90.0f, false);
        }
        path.close();
        this.path = path;
    }

    /**
     * Holds the requested, unclamped radii; updatePath clamps local copies, so the originals still
     * apply after a resize.
     */
    private static final class CornerRadii {
        private final float leftBottom;
        private final float leftTop;
        private final float rightBottom;
        private final float rightTop;

        public CornerRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
            this.leftTop = leftTop;
            this.rightTop = rightTop;
            this.rightBottom = rightBottom;
            this.leftBottom = leftBottom;
        }

        public final float getLeftBottom() {
            return this.leftBottom;
        }

        public final float getLeftTop() {
            return this.leftTop;
        }

        public final float getRightBottom() {
            return this.rightBottom;
        }

        public final float getRightTop() {
            return this.rightTop;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof CornerRadii) {
                    CornerRadii cornerRadii = (CornerRadii) obj;
                    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                    // which matches the floatToIntBits values used in hashCode.
                    if (Float.compare(this.leftTop, cornerRadii.leftTop) == 0 && Float.compare(this.rightTop, cornerRadii.rightTop) == 0 && Float.compare(this.rightBottom, cornerRadii.rightBottom) == 0 && Float.compare(this.leftBottom, cornerRadii.leftBottom) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (((((Float.floatToIntBits(this.leftTop) * 31) + Float.floatToIntBits(this.rightTop)) * 31) + Float.floatToIntBits(this.rightBottom)) * 31) + Float.floatToIntBits(this.leftBottom);
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Param(leftTop=");
            stringBuilder.append(this.leftTop);
            stringBuilder.append(", rightTop=");
            stringBuilder.append(this.rightTop);
            stringBuilder.append(", rightBottom=");
            stringBuilder.append(this.rightBottom);
            stringBuilder.append(", leftBottom=");
            stringBuilder.append(this.leftBottom);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }
}
