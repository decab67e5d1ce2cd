// Stand-in for the CircleTextImageView library (not served): an ImageView clipped to a circle.
package com.thinkcool.circletextimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleTextImageView extends AppCompatImageView {
    private final Path clip = new Path();

    /**
     * Reads none of CircleTextImageView's own XML attributes (border, fill, text color and size),
     * which the library applies; here they have no effect.
     */
    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
        if (text != null && getDrawable() == null) {
            canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }

    private String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The text drawn in the circle while it shows no picture. */
    public void setText(String text) {
        this.text = text;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        invalidate();
    }
}
