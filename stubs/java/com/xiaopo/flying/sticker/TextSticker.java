// Stand-in written for this app for the sticker view library that no registry serves: text
// drawn over a background drawable, sized to fit by resizeText().
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * The constructor ignores its context and sets no background, so until setDrawable is called the
 * sticker draws its text with no background and measures DEFAULT_WIDTH x DEFAULT_HEIGHT. The
 * library's TextSticker instead uses the context to load a transparent default background.
 */
public class TextSticker extends Sticker {

    // Used when the drawable has no intrinsic size (or there is none).
    private static final int DEFAULT_WIDTH = 600;
    private static final int DEFAULT_HEIGHT = 300;
    private static final int PADDING = 12;
    private static final float MAX_TEXT_SIZE = 120f;
    private static final float MIN_TEXT_SIZE = 14f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public TextSticker(Context context) {
        textPaint.setTextSize(MAX_TEXT_SIZE);
    }

    @Override
    public int getWidth() {
        return drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_WIDTH;
    }

    @Override
    public int getHeight() {
        return drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_HEIGHT;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /** Lowers the text size from MAX_TEXT_SIZE until the text fits inside the padded drawable. */
    public void resizeText() {
        int availableHeight = getHeight() - 2 * PADDING;
        float size = MAX_TEXT_SIZE;
        textPaint.setTextSize(size);
        while (size > MIN_TEXT_SIZE && makeLayout().getHeight() > availableHeight) {
            size = Math.max(MIN_TEXT_SIZE, size - 2f);
            textPaint.setTextSize(size);
        }
    }

    private StaticLayout makeLayout() {
        int width = Math.max(1, getWidth() - 2 * PADDING);
        return new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        StaticLayout layout = makeLayout();
        canvas.translate(PADDING, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
