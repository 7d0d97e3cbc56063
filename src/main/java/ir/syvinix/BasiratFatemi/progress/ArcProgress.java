/*
 * Keeps a percentage and draws it as a clockwise arc starting at the top; setProgress stores the
 * value and asks for a redraw, and onDraw sizes the arc to the view's current bounds.
 */
package ir.syvinix.BasiratFatemi.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a download's progress as an arc
 */
public class ArcProgress extends View {

    int progress = 0;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.rgb(0, 150, 136));
    }

    public final void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the 6-pixel stroke so the whole stroke stays inside the view.
        bounds.set(3, 3, getWidth() - 3, getHeight() - 3);
        // Starts at -90 degrees, the top; 25 percent sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
    }
}
