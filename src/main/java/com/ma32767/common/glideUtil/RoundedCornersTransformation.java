/*
 * Glide bitmap transformation that rounds the corners of an image without resizing or cropping it.
 * The constructor converts a radius in dp to pixels once. roundCorners then paints the whole
 * source through a clamped bitmap shader as an anti-aliased rounded rectangle, onto a same-sized
 * ARGB_8888 bitmap taken from the pool or newly allocated.
 */
package com.ma32767.common.glideUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius = 0f;//圆角半径

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Uses the system display density, so density 3.0 and 4 dp give a radius of 12 px.
        this.radius =  Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public String getId() {
        // Appending the rounded pixel radius caches results with different radii under different
        // keys; a 12 px radius adds "12" to the class name.
        return getClass().getName() + Math.round(radius);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Unlike CircleTransformation, the output keeps the source's full width and height.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // 画圆角
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();  // 画笔
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);  // 抗锯齿
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }
}
