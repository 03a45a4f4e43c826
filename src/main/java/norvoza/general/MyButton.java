/*
 * A two-image button that shows one bitmap at rest and the other while pressed, hit-tests touches
 * against boundsRect, and runs optional runnables on touch-down and on release. Some constructors
 * take bitmaps whose own size sets the bounds. Others scale or load images to a given rect, which
 * then becomes the bounds. handleTouchEvent swaps the shown image as a touch moves in and out, and
 * reports whether the event concerned the button.
 */
package norvoza.general;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class MyButton extends MyGraphicItem {
    private Bitmap activePix;
    private Bitmap notActivePix;
    boolean visible = true;
    Runnable onClickListener;
    Runnable onTouchDownListener;
    /**
     * True when no press on this button is in progress; a down inside the bounds sets it false and
     * any up sets it back to true.
     */
    boolean prevNotHitted = true;

    /**
     * If either bitmap is null, bitmap and boundsRect stay unset until updateView is called.
     */
    public MyButton(Bitmap notActivePix, Bitmap activePix) {
        if (notActivePix != null && activePix != null) updateView(notActivePix, activePix);
    }

    public MyButton(Bitmap notActivePix, Bitmap activePix, Runnable onClickListener) {
        if (notActivePix != null && activePix != null) updateView(notActivePix, activePix);
        this.onClickListener = onClickListener;
    }

    public MyButton(Bitmap btNotPressedOrig, Bitmap btPressedOrig, MyRect rect) {
        Bitmap resizedNotPressed = MyGraphics.resizedBitmap(btNotPressedOrig, rect);
        Bitmap resizedPressed = MyGraphics.resizedBitmap(btPressedOrig, rect);
        updateView(resizedNotPressed, resizedPressed, rect);
    }

    public MyButton(String notPressedFile, String pressedFile, MyRect rect) {
        int w = rect.width();
        int h = rect.height();
        updateView(
                MyGraphics.loadBitmap(notPressedFile, w, h),
                MyGraphics.loadBitmap(pressedFile, w, h),
                rect);
    }

    boolean inBounds(int x, int y) {
        return boundsRect.contains(x, y);
    }


    public boolean handleTouchEvent(MotionEvent event) {
        int eventAction = event.getActionMasked();
        boolean hitted = inBounds((int) event.getX(), (int) event.getY());
        boolean handled = false;

        // A repeated down while already pressed still shows the active image, but it is not
        // reported and does not rerun the touch-down listener.
        if (eventAction == MotionEvent.ACTION_DOWN && hitted) {
            if (prevNotHitted) {
                handled = true;
                if (onTouchDownListener != null)
                    onTouchDownListener.run();
            }
            prevNotHitted = false;
            bitmap = activePix;
        }

        // An up counts as handled if a press was in progress, and the click runs whenever the up
        // lands inside the bounds. A press that leaves the bounds and is released outside returns
        // true with no click.
        if (eventAction == MotionEvent.ACTION_UP) {
            bitmap = notActivePix;
            if (!prevNotHitted) handled = true;
            prevNotHitted = true;
            if (hitted) {
                handled = true;
                if (onClickListener != null)
                    onClickListener.run();
            }
        }
        // Moves only change the shown image, and they count as handled only while inside.
        if (eventAction == MotionEvent.ACTION_MOVE) {
            if (hitted) {
                bitmap = activePix;
                handled = true;
            } else
                bitmap = notActivePix;

        }
        return handled;
    }

    public void updateView(Bitmap notActivePix, Bitmap activePix) {
        this.notActivePix = notActivePix;
        this.activePix = activePix;
        bitmap = notActivePix;
        boundsRect = MyGraphics.getRect(bitmap);
    }

    public void updateView(Bitmap notActivePix, Bitmap activePix, MyRect rect) {
        this.notActivePix = notActivePix;
        this.activePix = activePix;
        bitmap = notActivePix;
        boundsRect = rect.getRect();
    }

    public void setOnClickListener(Runnable onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both images are scaled by the same factor on both axes, and the bounds come from the scaled
     * inactive bitmap.
     */
    public void scaleFromFiles(float scale, String notActiveFile, String activeFile) {
        Bitmap notActOrig = MyGraphics.loadBitmap(notActiveFile);
        Bitmap actOrig = MyGraphics.loadBitmap(activeFile);
        Bitmap notActPix = MyGraphics.resizedBitmapS(notActOrig, scale, scale);
        Bitmap actPix = MyGraphics.resizedBitmapS(actOrig, scale, scale);
        updateView(notActPix, actPix);
        notActOrig.recycle();
        actOrig.recycle();
    }

    public void cleanup() {
        if (notActivePix != null) notActivePix.recycle();
        if (activePix != null) activePix.recycle();
    }
}
