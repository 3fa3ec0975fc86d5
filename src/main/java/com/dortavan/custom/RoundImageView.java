/*
 * Replaces ImageView drawing with a copy of its bitmap scaled to the view and painted through a
 * BitmapShader into a rounded rectangle. The corner radius is half the larger side, so a square
 * view shows a circle and a wide one a pill shape. Only BitmapDrawable content is drawn; any other
 * drawable, or an empty view, shows nothing.
 */
package com.dortavan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private Drawable drawable;
    private Bitmap bitmap;
    private Bitmap scaledBitmap;
    private Shader shader;
    private RectF bounds;
    private float viewWidth;
    private float viewHeight;
    private float cornerRadius;
    private Paint paint;

    public RoundImageView(Context context) {
        super(context);
        // Ensures onDraw is called even though all drawing is done here.
        setWillNotDraw(false);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        this.drawable = this.getDrawable();
        if(null != this.drawable && this.getWidth() > 0 && this.getHeight() > 0) {
            try{
                // A drawable that is not a BitmapDrawable makes this cast throw, and the catch
                // leaves the view blank.
                this.bitmap = ((BitmapDrawable) this.drawable).getBitmap();
                // The bitmap is stretched to exactly the view size, so the shader's CLAMP modes
                // never have to extend past the bitmap edge.
                this.scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                        this.getWidth(), this.getHeight(), true);
            } catch (Exception ex) {
                canvas.restore();
                return;
            }
            this.shader = new BitmapShader(this.scaledBitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();

            // take a large radius
            this.cornerRadius = Math.max(viewWidth / 2, viewHeight / 2);

            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setShader(shader);

            this.bounds = new RectF(0, 0, viewWidth, viewHeight);

            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);
            canvas.restore();
        }
    }

}
