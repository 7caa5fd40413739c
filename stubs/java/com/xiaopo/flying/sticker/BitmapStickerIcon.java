// Stand-in written for this app for the sticker view library that no registry serves: a
// handle drawn centred on one corner of the selected sticker's bounds.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private static final float DEFAULT_RADIUS = 30f;

    private final Drawable drawable;
    private final int position;
    private StickerIconEvent iconEvent;
    private float x;
    private float y;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Half the drawable's larger side, or DEFAULT_RADIUS when it has no intrinsic size. */
    public float getRadius() {
        int size = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return size > 0 ? size / 2f : DEFAULT_RADIUS;
    }

    /** Puts the icon's centre on its corner of the given bounds. */
    void updatePosition(RectF bound) {
        x = position == LEFT_TOP || position == LEFT_BOTTOM ? bound.left : bound.right;
        y = position == LEFT_TOP || position == RIGHT_TOP ? bound.top : bound.bottom;
    }

    void draw(Canvas canvas) {
        float r = getRadius();
        drawable.setBounds(Math.round(x - r), Math.round(y - r), Math.round(x + r), Math.round(y + r));
        drawable.draw(canvas);
    }
}
