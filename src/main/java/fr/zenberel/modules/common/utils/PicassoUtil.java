/*
 * Builds a Picasso Transformation that redraws a bitmap into a same-sized ARGB copy with rounded
 * corners and an optional white border, then recycles the source.
 */
package fr.zenberel.modules.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class PicassoUtil {

    private PicassoUtil() {
    }

    /**
     * Draws the image with rounded corners, inset by margin pixels, with a white border of
     * strokeWidth pixels when it is positive.
     */
    public static Transformation roundRectTransformation(final int margin, final int strokeWidth, final int radius) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // The output keeps the source size and leaves the margin strip transparent; for
                // example, a 100x80 source with margin 4 is drawn inside the rect from (4,4) to
                // (96,76).
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                RectF rect = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The shader paints the source at its own coordinates, so the rounded rect crops
                // the image instead of scaling it.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rect, radius, radius, paint);

                if (strokeWidth > 0) {
                    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(strokeWidth);
                    stroke.setColor(Color.WHITE);
                    // A stroke is centred on its path, so insetting by half its width keeps the
                    // whole border inside the image; with strokeWidth 6 the rect shrinks by 3 on
                    // each side.
                    rect.inset(strokeWidth / 2f, strokeWidth / 2f);
                    canvas.drawRoundRect(rect, radius, radius, stroke);
                }
                // Picasso requires the source to be recycled when another bitmap is returned.
                source.recycle();
                return output;
            }

            @Override
            public String key() {
                // Picasso caches transformed results by this key, so every parameter is part of it
                // and transformations with different values never share a cache entry.
                return "roundRect(margin=" + margin + ",stroke=" + strokeWidth + ",radius=" + radius + ")";
            }
        };
    }
}
