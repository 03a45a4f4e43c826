/*
 * Represents an integer rectangle with inclusive edges, so a one-pixel rectangle has left equal to
 * right. It offers layout moves that keep its size: centering, aligning, placing beside another
 * rectangle, shifting and fitting with the aspect ratio kept. Most mutators read width() or
 * height() first and then rewrite both edges, so the size survives the move. getRect converts to
 * an Android Rect with exclusive edges, and the static helpers work on Android Rect directly.
 */
package norvoza.general;

import android.graphics.Rect;

public class MyRect {
	public int top;
	public int left;
	public int bottom;
	public int right;

	public MyRect(){
		
	}
	
	public MyRect(int left, int top, int right, int bottom){
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public MyRect(MyRect rect){
		this.top = rect.top;
		this.left = rect.left;
		this.bottom = rect.bottom;
		this.right = rect.right;
	}
	
	
	public void alignToCenterOf(MyRect rect){
		MyRect currRect = new MyRect(this);
		// Each new edge is the target's midpoint offset by half of this rectangle's size. For a
		// target of 0..99 and this 0..19, the result is 40..59, still 20 high.
		top = (rect.top+rect.bottom+currRect.top-currRect.bottom)/2;
		bottom = (rect.top+rect.bottom+currRect.bottom-currRect.top)/2;
		left = (rect.left+rect.right+currRect.left-currRect.right)/2;
		right = (rect.left+rect.right+currRect.right-currRect.left)/2;
	}

	public void alignToVCenterOf(MyRect rect){
		MyRect currRect = new MyRect(this);
		top = (rect.top+rect.bottom+currRect.top-currRect.bottom)/2;
		bottom = (rect.top+rect.bottom+currRect.bottom-currRect.top)/2;
	}

	public void alignToHCenterOf(MyRect rect){
		MyRect currRect = new MyRect(this);
		left = (rect.left+rect.right+currRect.left-currRect.right)/2;
		right = (rect.left+rect.right+currRect.right-currRect.left)/2;
	}

	
	public int centerX(){
		return (left+right)/2;
	}

	public int centerY(){
		return (top+bottom)/2;
	}


	/**
	 * Edges are inclusive, so left 0 and right 9 give a width of 10.
	 */
	public int width(){
		return right-left+1;
	}

	public int height(){
		return bottom-top+1;
	}

	public float widthF(){
		return right-left+1;
	}

	public float heightF(){
		return bottom-top+1;
	}


	/**
	 * Scales to the largest size with the same width-to-height ratio that fits inside rect,
	 * keeping left and top. A 200x100 rectangle fitted into 100x100 becomes 100x50, because its
	 * ratio of 2 exceeds 1 and so the width is the limit.
	 */
	public void fitInTo(MyRect rect){
		float w2h = widthF()/heightF();
		float w2hRect = rect.widthF()/rect.heightF();
		if (w2h>w2hRect){
			setWidth(rect.width());
			// The height is derived as a float and truncated in setHeight(float).
			setHeight(rect.width()/w2h);
		}else{
			setHeight(rect.height());
			setWidth(rect.height()*w2h);
		}
	}


	public void setHeight(int height){
		// Keeps top and moves bottom so that height() returns the given value.
		bottom = top + height-1;
	}

	public void setWidth(int width){
		right = left+ width-1;
	}

	public void setHeight(float height){
		bottom = top + (int)height-1;
	}

	public void setWidth(float width){
		right = left+(int) width-1;
	}

	public void shiftV(int dY){
		top +=dY;
		bottom +=dY;
	}

	public void shiftV(float dY){
		top +=(int)dY;
		bottom +=(int)dY;
	}

	public void shiftH(int dX){
		left+=dX;
		right+=dX;
	}

	public void shiftH(float dX){
		left+=(int)dX;
		right+=(int)dX;
	}

	
	public Rect getRect(){
		// Android Rect's right and bottom are exclusive, hence the added one.
		return new Rect(left,top,right+1,bottom+1);
	}
	
	/**
	 * Keeps the height and puts this rectangle directly above rect, ending one row before rect.top
	 * so the two touch without overlapping.
	 */
	public void placeAbove(MyRect rect){
		int currH = height();
		top=rect.top-currH;
		bottom=rect.top-1;
	}

	public void placeUnder(MyRect rect){
		int currH = height();
		top=rect.bottom+1;
		bottom=rect.bottom+currH;
	}

	public void placeLeft(MyRect rect){
		int currW = width();
		left = rect.left-currW;
		right=rect.left-1;
	}

	public void placeRight(MyRect rect){
		int currW = width();
		left = rect.right+1;
		right=rect.right+currW;
	}

	public void placeTo(int newLeft, int newTop){
		int currW = width();
		int currH = height();
		
		left = newLeft;
		top = newTop;
		right = left+currW-1;
		bottom = top+currH-1;
	}

	public void alignToTopOf(MyRect rect) {
		int currH = height();

		top = rect.top;
		bottom = rect.top+currH-1;
		
	}

	public void alignToBottomOf(MyRect rect) {
		int currH = height();
		
		top = rect.bottom-currH+1;
		bottom = rect.bottom;
	}

	public void alignToLeftOf(MyRect rect) {
		int currW = width();
		
		left = rect.left;
		right = rect.left+currW-1;
	}

	public void alignToRightOf(MyRect rect) {
		int currW = width();
		
		left = rect.right-currW+1;
		right = rect.right;
	}

	
	/**
	 * Swaps width and height in place while keeping the top-left corner.
	 */
	public void rotate90(){
		int width = width();
		int height = height();
		
		setHeight(width);
		setWidth(height);
	}

	public void fitInTo(MyRect rect, int maxWidth){
		fitInTo(rect);
		// If the fitted width still exceeds maxWidth, the height is scaled by the same factor so
		// the ratio is kept. The height must be computed before the width is set, because setWidth
		// changes widthF().
		if (width()>maxWidth){
			setHeight(heightF()*maxWidth/widthF());
			setWidth(maxWidth);
		}
	}

	/**
	 * Copies the edges into this existing instance, unlike the copy constructor, which builds a
	 * new one.
	 */
	public void copyOf(MyRect rect){
		this.left = rect.left;
		this.top = rect.top;
		this.right = rect.right;
		this.bottom = rect.bottom;
	}


	
/////////////////////////////////////////////////////////////
	
	public static Rect internalRect(Rect externalRect, float internalRatio){
		// Computes the largest centered rectangle inside externalRect whose width over height
		// equals internalRatio, by trimming the overlong dimension equally from both sides. A
		// 200x100 rectangle with ratio 1 loses 50 on the left and right, giving 100x100. The
		// result is a new Rect.
		Rect internalRect = new Rect(externalRect);
		int delta;
		int extW = externalRect.width();
		int extH = externalRect.height();
		float externalRatio = (float)extW/extH;
		if (internalRatio > externalRatio){
			delta = (int)((extH - extW/internalRatio)/2f);
			internalRect.top+=delta;
			internalRect.bottom-=delta;
		}else{
			delta = (int)((extW - extH*internalRatio)/2f);
			internalRect.left+=delta;
			internalRect.right-=delta;
		}
		return internalRect;
	}
	

	/**
	 * Shrinks the given Rect in place by margin on every side, so its width and height each drop
	 * by twice the margin.
	 */
	public static void applyMargin(Rect rect, int margin){
		rect.left+=margin;
		rect.top+=margin;
		rect.right-=margin;
		rect.bottom-=margin;
	}
	
	
}
