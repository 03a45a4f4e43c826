/*
 * Builds a frame of eight images around a rectangle: four corner squares and four edge strips,
 * each loaded from a file named by a common prefix plus a suffix, scaled to its own rect and drawn
 * at that rect's top-left. The constructor copies the base rect, computes the eight rects, then
 * loads and scales the images. That order is required because scaling reads the rects. draw()
 * repaints from the stored bitmaps, and recycle() frees them.
 */
package norvoza.general;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MyBorder {
    Bitmap ltCorner;
    Bitmap rtCorner;
    Bitmap lbCorner;
    Bitmap rbCorner;
    Bitmap tLine;
    Bitmap bLine;
    Bitmap lLine;
    Bitmap rLine;

    MyRect ltCornerRect;
    MyRect rtCornerRect;
    MyRect lbCornerRect;
    MyRect rbCornerRect;
    MyRect tLineRect;
    MyRect bLineRect;
    MyRect lLineRect;
    MyRect rLineRect;

    MyRect baseRect;

    public MyBorder(String baseName, MyRect rect, int size) {
        baseRect = new MyRect(rect);
        buildRects(size);
        openBitmaps(baseName);
    }

    /**
     * Each original is scaled to the size of its rect, and the originals are recycled afterwards,
     * so only the scaled bitmaps stay in the fields.
     */
    void openBitmaps(String baseName) {
        Bitmap ltCornerOrig = MyGraphics.loadBitmap(baseName + "_lt.png");
        Bitmap rtCornerOrig = MyGraphics.loadBitmap(baseName + "_rt.png");
        Bitmap lbCornerOrig = MyGraphics.loadBitmap(baseName + "_lb.png");
        Bitmap rbCornerOrig = MyGraphics.loadBitmap(baseName + "_rb.png");
        Bitmap tLineOrig = MyGraphics.loadBitmap(baseName + "_t.png");
        Bitmap bLineOrig = MyGraphics.loadBitmap(baseName + "_b.png");
        Bitmap lLineOrig = MyGraphics.loadBitmap(baseName + "_l.png");
        Bitmap rLineOrig = MyGraphics.loadBitmap(baseName + "_r.png");

        ltCorner = MyGraphics.resizedBitmap(ltCornerOrig, ltCornerRect);
        rtCorner = MyGraphics.resizedBitmap(rtCornerOrig, rtCornerRect);
        lbCorner = MyGraphics.resizedBitmap(lbCornerOrig, lbCornerRect);
        rbCorner = MyGraphics.resizedBitmap(rbCornerOrig, rbCornerRect);
        lLine = MyGraphics.resizedBitmap(lLineOrig, lLineRect);
        rLine = MyGraphics.resizedBitmap(rLineOrig, rLineRect);
        tLine = MyGraphics.resizedBitmap(tLineOrig, tLineRect);
        bLine = MyGraphics.resizedBitmap(bLineOrig, bLineRect);

        MyGraphics.recycle(ltCornerOrig);
        MyGraphics.recycle(rtCornerOrig);
        MyGraphics.recycle(lbCornerOrig);
        MyGraphics.recycle(rbCornerOrig);
        MyGraphics.recycle(lLineOrig);
        MyGraphics.recycle(rLineOrig);
        MyGraphics.recycle(tLineOrig);
        MyGraphics.recycle(bLineOrig);
    }

    /**
     * Corner rects start as squares from 0 to size-1 on both axes. The top and bottom strips span
     * the base width and the side strips the base height, so with size 8 and a base 100 wide by 40
     * high the top strip is (0,0,99,7) and the left strip is (0,0,7,39).
     */
    void buildRects(int size) {
        ltCornerRect = new MyRect(0, 0, size - 1, size - 1);
        rtCornerRect = new MyRect(ltCornerRect);
        lbCornerRect = new MyRect(ltCornerRect);
        rbCornerRect = new MyRect(ltCornerRect);

        tLineRect = new MyRect(0, 0, baseRect.width() - 1, size - 1);
        bLineRect = new MyRect(tLineRect);
        lLineRect = new MyRect(0, 0, size - 1, baseRect.height() - 1);
        rLineRect = new MyRect(lLineRect);

        // Corners are placed first, against the base rect on both axes.
        ltCornerRect.placeLeft(baseRect);
        ltCornerRect.placeAbove(baseRect);
        rtCornerRect.placeRight(baseRect);
        rtCornerRect.placeAbove(baseRect);
        lbCornerRect.placeLeft(baseRect);
        lbCornerRect.placeUnder(baseRect);
        rbCornerRect.placeRight(baseRect);
        rbCornerRect.placeUnder(baseRect);

        // Each strip is placed against the base on one axis and against an already placed corner
        // on the other, so these calls must follow the corner placement.
        tLineRect.placeAbove(baseRect);
        tLineRect.placeRight(ltCornerRect);
        bLineRect.placeUnder(baseRect);
        bLineRect.placeRight(lbCornerRect);
        lLineRect.placeLeft(baseRect);
        lLineRect.placeUnder(ltCornerRect);
        rLineRect.placeRight(baseRect);
        rLineRect.placeUnder(rtCornerRect);
    }

    /**
     * Each bitmap already has its rect's size, so it is drawn unscaled at that rect's left and
     * top.
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(ltCorner, ltCornerRect.left, ltCornerRect.top, paint);
        canvas.drawBitmap(rtCorner, rtCornerRect.left, rtCornerRect.top, paint);
        canvas.drawBitmap(lbCorner, lbCornerRect.left, lbCornerRect.top, paint);
        canvas.drawBitmap(rbCorner, rbCornerRect.left, rbCornerRect.top, paint);

        canvas.drawBitmap(tLine, tLineRect.left, tLineRect.top, paint);
        canvas.drawBitmap(bLine, bLineRect.left, bLineRect.top, paint);
        canvas.drawBitmap(lLine, lLineRect.left, lLineRect.top, paint);
        canvas.drawBitmap(rLine, rLineRect.left, rLineRect.top, paint);
    }

    /**
     * Frees the eight scaled bitmaps held in the fields.
     */
    public void recycle() {
        MyGraphics.recycle(ltCorner);
        MyGraphics.recycle(rtCorner);
        MyGraphics.recycle(lbCorner);
        MyGraphics.recycle(rbCorner);
        MyGraphics.recycle(tLine);
        MyGraphics.recycle(bLine);
        MyGraphics.recycle(lLine);
        MyGraphics.recycle(rLine);
    }
}
