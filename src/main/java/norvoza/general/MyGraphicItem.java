/*
 * Holds a bitmap and the rect it occupies. Constructors take, load or scale the bitmap and set
 * boundsRect from the bitmap or from a given rect. The setPos and align methods only move
 * boundsRect with offsetTo, keeping its size, and MyButton hit-tests against that same rect.
 */
package norvoza.general;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class MyGraphicItem {
    public Bitmap bitmap;
    /**
     * Set only by the bitmap constructor.
     */
    public Rect viewBoundsRect;
    public Rect boundsRect;

    public MyGraphicItem(Bitmap bitmap) {
        this.bitmap = bitmap;
        boundsRect = MyGraphics.getRect(bitmap);
        viewBoundsRect = MyGraphics.getRect(bitmap);
    }

    /**
     * Leaves every field null, so boundsRect must be set before any position method is called, or
     * it throws NullPointerException.
     */
    public MyGraphicItem() {
    }

    public MyGraphicItem(Bitmap srcBitmap, MyRect rect) {
        bitmap = MyGraphics.resizedBitmap(srcBitmap, rect);
        boundsRect = rect.getRect();
    }

    /**
     * useBase selects the Base variant of the scaling helper, and the bounds come from the rect
     * either way.
     */
    public MyGraphicItem(Bitmap srcBitmap, MyRect rect, boolean useBase) {
        if (useBase) bitmap = MyGraphics.resizedBitmapBase(srcBitmap, rect);
        else
            bitmap = MyGraphics.resizedBitmap(srcBitmap, rect);
        boundsRect = rect.getRect();
    }

    public MyGraphicItem(String fileName, MyRect rect) {
        bitmap = MyGraphics.loadBitmap(fileName, rect.width(), rect.height());
        boundsRect = rect.getRect();
    }

    public MyGraphicItem(String fileName, MyRect rect, boolean useBase) {
        if (useBase)
            bitmap = MyGraphics.loadBitmapBase(fileName,rect.width(),rect.height());
        else
            bitmap = MyGraphics.loadBitmap(fileName,rect.width(),rect.height());
        boundsRect = rect.getRect();
    }

    public void setPos(int x, int y) {
        boundsRect.offsetTo(x, y);
    }

    public void setPos(MyRect rect) {
        boundsRect.offsetTo(rect.left, rect.top);
    }

    public void setPosX(int x) {
        boundsRect.offsetTo(x, boundsRect.top);
    }

    public void setPosY(int y) {
        boundsRect.offsetTo(boundsRect.left, y);
    }

    public void alignToLeftOf(Rect rect) { boundsRect.offsetTo(rect.left, boundsRect.top); }

    public void alignToTopOf(Rect rect) { boundsRect.offsetTo(boundsRect.left, rect.top); }

    public void alignToLeftTopOf(Rect rect) { boundsRect.offsetTo(rect.left,rect.top); }

    /**
     * The item's right edge meets rect.right: with rect.right 200 and width 50, left becomes 150.
     */
    public void alignToRightOf(Rect rect) { boundsRect.offsetTo(rect.right - boundsRect.width(), boundsRect.top); }

    public void alignToRightTopOf(Rect rect) { boundsRect.offsetTo(rect.right - boundsRect.width(), rect.top); }

    public void alignToBottomOf(Rect rect) { boundsRect.offsetTo(boundsRect.left, rect.bottom - boundsRect.height());}

    public void alignToLeftBottomOf(Rect rect) { boundsRect.offsetTo(rect.left,rect.bottom - boundsRect.height());}

    public void alignToRightBottomOf(Rect rect) {boundsRect.offsetTo(rect.right - boundsRect.width(), rect.bottom - boundsRect.height());}

    /**
     * Integer halving rounds down, so a 21-wide item centred on centerX 50 gets left 40.
     */
    public void alignToCenterOf(Rect rect) { boundsRect.offsetTo(rect.centerX() - boundsRect.width()/2, rect.centerY() - boundsRect.height()/2); }

    public void alignToHCenterOf(Rect rect) { boundsRect.offsetTo(rect.centerX() - boundsRect.width()/2,boundsRect.top); }

    public void alignToVCenterOf(Rect rect) { boundsRect.offsetTo(boundsRect.left,rect.centerY() - boundsRect.height()/2); }

    /**
     * The bottom ends one pixel above rect.top: with rect.top 100 and height 20, top becomes 79
     * and bottom 99.
     */
    public void alignOnTopOf(Rect rect) { boundsRect.offsetTo(boundsRect.left, rect.top - boundsRect.height() - 1);}

    public void dispose() {
        if (bitmap!=null)
            bitmap.recycle();
    }

}
