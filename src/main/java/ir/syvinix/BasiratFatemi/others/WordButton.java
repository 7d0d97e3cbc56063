package ir.syvinix.BasiratFatemi.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that writes its content description over its image, so that a button
 * whose image is a plain shape still says what it does. Unlike a plain ImageButton it
 * has no frame of its own and takes no focus, as the image views it stands for.
 */
public class WordButton extends ImageButton {

    /**
     * One paint is reused for every draw. Its size, style and colour are set again each time.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordButton(Context context) {
        this(context, null);
    }

    public WordButton(Context context, AttributeSet attrs) {
        // defStyleAttr 0 skips ImageButton's default style, which is what leaves it without a
        // frame.
        super(context, attrs, 0);
        setFocusable(false);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        // Without a description, only the image is drawn.
        if (word == null) return;
        // a third of the height, at most 16sp, smaller where the word would be wider than the button
        paint.setTextSize(Math.min(getHeight() / 3f, 16 * getResources().getDisplayMetrics().scaledDensity));
        float width = paint.measureText(word, 0, word.length());
        // Shrinks the text to fit in 90% of the width. For a 100 px button and text measuring 120
        // px, the limit is 90 px, so the size is scaled by 90/120 = 0.75.
        if (width > getWidth() * 0.9f) paint.setTextSize(paint.getTextSize() * getWidth() * 0.9f / width);
        // ascent is negative, so this centres the text vertically. With height 60, ascent -12 and
        // descent 4, y = (60 + 12 - 4) / 2 = 34.
        float x = getWidth() / 2f, y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        // white on a dark outline, readable on any image
        paint.setStyle(Paint.Style.STROKE);
        // The outline is a sixth of the text size, about 2.7 px for 16 px text.
        paint.setStrokeWidth(paint.getTextSize() / 6);
        paint.setColor(Color.BLACK);
        canvas.drawText(word, 0, word.length(), x, y, paint);
        // The fill is drawn second so the white covers the inner half of the black stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(word, 0, word.length(), x, y, paint);
    }
}
