// Stand-in written for this app for the sticker view library that no registry serves: a
// FrameLayout that draws stickers over its children; drag to move, corner handles to act.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    // Added before the view had a size; placed in onSizeChanged.
    private final List<Sticker> unplaced = new ArrayList<Sticker>();
    private final List<BitmapStickerIcon> icons = new ArrayList<BitmapStickerIcon>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private boolean locked;
    private boolean constrained;
    private boolean drawHandles = true;
    private OnStickerOperationListener listener;
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private float downX, downY, lastX, lastY;
    private boolean dragged;
    private float zoomDistance;
    private Sticker lastClickSticker;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Centres the sticker, scaled down if needed so it is never larger than the view. */
    private void place(Sticker sticker) {
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                (float) getHeight() / sticker.getHeight()));
        Matrix m = sticker.getMatrix();
        m.reset();
        m.postScale(scale, scale);
        m.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker s : unplaced) {
                place(s);
            }
            unplaced.clear();
        }
    }

    /** Removes the sticker if present; harmless when it is already gone. */
    public boolean remove(Sticker sticker) {
        unplaced.remove(sticker);
        boolean removed = stickers.remove(sticker);
        if (sticker == currentSticker) {
            currentSticker = null;
        }
        invalidate();
        return removed;
    }

    /** Writes the background, children and stickers (no border or handles) as a PNG. */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        drawHandles = false;
        try {
            draw(new Canvas(bitmap));
        } finally {
            drawHandles = true;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (drawHandles && currentSticker != null) {
            RectF bound = currentSticker.getMappedBound();
            canvas.drawRect(bound, borderPaint);
            for (BitmapStickerIcon icon : icons) {
                icon.updatePosition(bound);
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragged = false;
                zoomDistance = 0;
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                } else {
                    currentSticker = findSticker(x, y);
                    if (currentSticker != null && listener != null) {
                        listener.onStickerTouchedDown(currentSticker);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (currentSticker != null && !locked) {
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        constrain(currentSticker);
                    }
                    if (Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragged = true;
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    BitmapStickerIcon icon = currentIcon;
                    currentIcon = null;
                    icon.getIconEvent().onActionUp(this, event);
                } else if (currentSticker != null && listener != null) {
                    if (dragged) {
                        listener.onStickerDragFinished(currentSticker);
                    } else {
                        listener.onStickerClicked(currentSticker);
                        if (currentSticker == lastClickSticker
                                && event.getEventTime() - lastClickTime < DOUBLE_TAP_TIMEOUT) {
                            listener.onStickerDoubleTapped(currentSticker);
                            lastClickSticker = null;
                        } else {
                            lastClickSticker = currentSticker;
                            lastClickTime = event.getEventTime();
                        }
                    }
                }
                invalidate();
                break;
            // Second-finger pointer events land here and are ignored, unlike the library, whose
            // view zooms and rotates a sticker with two fingers; this stub never rotates a sticker
            // at all.
            default:
                break;
        }
        return true;
    }

    /** The nearest handle of the selected sticker within 1.5 icon radii of the point. */
    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        RectF bound = currentSticker.getMappedBound();
        BitmapStickerIcon best = null;
        float bestDistance = Float.MAX_VALUE;
        for (BitmapStickerIcon icon : icons) {
            icon.updatePosition(bound);
            float d = (float) Math.hypot(x - icon.getX(), y - icon.getY());
            if (icon.getIconEvent() != null && d <= icon.getRadius() * 1.5f && d < bestDistance) {
                best = icon;
                bestDistance = d;
            }
        }
        return best;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Moves the sticker back so its centre stays inside the view. */
    private void constrain(Sticker sticker) {
        PointF c = sticker.getMappedCenterPoint();
        float dx = c.x < 0 ? -c.x : c.x > getWidth() ? getWidth() - c.x : 0;
        float dy = c.y < 0 ? -c.y : c.y > getHeight() ? getHeight() - c.y : 0;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /** Scales the selected sticker by how far the touch moved from its centre since last call. */
    void zoomCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        PointF c = currentSticker.getMappedCenterPoint();
        float distance = (float) Math.hypot(event.getX() - c.x, event.getY() - c.y);
        if (zoomDistance > 0 && distance > 0) {
            float scale = distance / zoomDistance;
            currentSticker.getMatrix().postScale(scale, scale, c.x, c.y);
            invalidate();
        }
        zoomDistance = distance;
    }

    void zoomFinished() {
        if (currentSticker != null && listener != null) {
            listener.onStickerZoomFinished(currentSticker);
        }
    }

    void flipCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        PointF c = currentSticker.getMappedCenterPoint();
        currentSticker.getMatrix().postScale(-1f, 1f, c.x, c.y);
        currentSticker.setFlippedHorizontally(!currentSticker.isFlippedHorizontally());
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
    }

    void deleteCurrentSticker() {
        Sticker sticker = currentSticker;
        if (sticker != null) {
            remove(sticker);
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
        }
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);
        void onStickerClicked(@NonNull Sticker sticker);
        void onStickerDeleted(@NonNull Sticker sticker);
        void onStickerDragFinished(@NonNull Sticker sticker);
        void onStickerTouchedDown(@NonNull Sticker sticker);
        void onStickerZoomFinished(@NonNull Sticker sticker);
        void onStickerFlipped(@NonNull Sticker sticker);
        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
