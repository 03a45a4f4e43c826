/*
 * Loads bitmaps from the shared AssetManager and makes resized, mirrored, rotated and tiled copies
 * of them, along with small helpers for drawing on canvases. The static assets field must be set
 * before any asset method runs, because getImageRect and loadBitmap both open files through it.
 * The loaders that take a size first read the image bounds, then decode the image at full size and
 * pass it through resizedBitmapBase. They recycle each intermediate bitmap they create.
 * resizedBitmapBase itself never recycles its source, so callers own both the source and the
 * result.
 */
package norvoza.general;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import java.io.IOException;
import java.io.InputStream;

public abstract class MyGraphics {
	/**
	 * Used by every loader; it must be assigned before the first load or size query.
	 */
	public static AssetManager assets;
	
	public static MyRect getImageRect(String fileName){
		InputStream in = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
	
		// Decodes only the header, so outWidth and outHeight are filled in without allocating
		// pixels, and decodeStream returns no bitmap.
		opts.inJustDecodeBounds=true;
		
		try {
			in = assets.open(fileName);
		
			BitmapFactory.decodeStream(in, null, opts);
		      
			in.close();
			
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read image size of asset '" + fileName + "'");
		}
		
		// MyRect stores inclusive edges, so subtracting one makes width() and height() equal the
		// image's pixel size.
		return new MyRect(0,0,opts.outWidth-1,opts.outHeight-1);
	}
	
	public static Bitmap loadBitmap(String fileName){
		InputStream in = null;
		Bitmap bitmap=null;
		
		try {
			in = assets.open(fileName);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			// Turning off density scaling keeps the decoded bitmap at the file's own pixel size,
			// so it matches what getImageRect reports.
			opts.inScaled=false;
			opts.inPreferredConfig=Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeStream(in, null, opts);

			// A stream that cannot be decoded yields null rather than an exception, so null is
			// turned into the same RuntimeException as a read failure.
			if (bitmap==null) {
					throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
			}
					
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} finally{
			// The close happens in finally so the stream is released on both the success and the
			// failure paths; a failing close is ignored.
			if (in!=null){
				try {
					in.close();
				} catch (IOException e) {}
				}
		}			
		return bitmap;
	}	
	
	public static Bitmap loadBitmap(String fileName,int width, int height){
		MyRect srcRect = getImageRect(fileName);
		int srcWidth = srcRect.width();
		int srcHeight = srcRect.height();
		Bitmap scaledBitmap;
		// Compares pixel areas, not single sides, so a target that is wider but much shorter still
		// counts as downsizing: 500x100 from a 400x400 source gives 50000 < 160000.
		boolean downSizing = (width*height) < (srcWidth*srcHeight);
		
		if (downSizing){
			float maxS = 1.1f; //максимальное уменьшение за один шаг
			
			Bitmap origBitmap = loadBitmap(fileName);
			// This path shrinks the full image by the factor 1.1, scales it back to its source
			// size, and only then scales it to the target. For a 1000x800 source the steps are
			// 909x727, then 1000x800, then width by height. Each intermediate is recycled right
			// after the next one is drawn from it.
			Bitmap tempBitmap = resizedBitmapBase(origBitmap,(int)(srcWidth/maxS),(int)(srcHeight/maxS));
			origBitmap.recycle();
			Bitmap tempBitmap2 = resizedBitmapBase(tempBitmap, srcWidth, srcHeight);
			tempBitmap.recycle();
			scaledBitmap = resizedBitmapBase(tempBitmap2, width, height);
			tempBitmap2.recycle();
		}else{
			Bitmap origBitmap = loadBitmap(fileName);
			// Targets of equal or larger area are drawn in a single resize step.
			scaledBitmap = resizedBitmapBase(origBitmap, width, height);
			origBitmap.recycle();
		}
	
		return scaledBitmap;
	}

	public static Bitmap loadBitmap(String fileName,MyRect rect){
		return loadBitmap(fileName,rect.width(),rect.height());
	}
	
	/**
	 * Always does one filtered resize, without the area check or extra passes that loadBitmap with
	 * a size performs.
	 */
	public static Bitmap loadBitmapBase(String fileName,int width, int height){
		Bitmap origBitmap = loadBitmap(fileName);
		Bitmap resizedBitmap = resizedBitmapBase(origBitmap,width,height);
		origBitmap.recycle();
		return resizedBitmap;
	}
	
	
	/**
	 * Android Rect has exclusive right and bottom edges, so the full size is used here, while
	 * getMyRect subtracts one for the inclusive MyRect.
	 */
	public static Rect getRect(Bitmap bitmap){
	  return new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
	}
	
	public static MyRect getMyRect(Bitmap bitmap){
		  return new MyRect(0,0,bitmap.getWidth()-1,bitmap.getHeight()-1);
	}
	
	public static Bitmap resizedBitmap(Bitmap srcBitmap,int dstWidth, int dstHeight){
		Bitmap scaledBitmap;
		int srcWidth = srcBitmap.getWidth();
		int srcHeight = srcBitmap.getHeight();
		boolean downSizing = false;
		
		if (downSizing){
			float maxS = 1.1f; //максимальное уменьшение 10%
			
			Bitmap tempBitmap = resizedBitmapBase(srcBitmap,(int)(srcWidth/maxS),(int)(srcHeight/maxS));
			Bitmap tempBitmap2 = resizedBitmapBase(tempBitmap, srcWidth, srcHeight);
			tempBitmap.recycle();
			scaledBitmap = resizedBitmapBase(tempBitmap2, dstWidth, dstHeight);
			tempBitmap2.recycle();
		}else{
			scaledBitmap = resizedBitmapBase(srcBitmap, dstWidth, dstHeight);
		}
		return scaledBitmap;
	}
	
	
	/**
	 * Allocates a new ARGB_8888 bitmap of the target size and draws the whole source stretched
	 * into it, with bitmap filtering and antialiasing. The aspect ratio is not kept.
	 */
	public static Bitmap resizedBitmapBase(Bitmap srcBitmap,int dstWidth, int dstHeight){
		Bitmap scaledBitmap= Bitmap.createBitmap(dstWidth,dstHeight, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(scaledBitmap);
		
		Rect srcRect = new Rect(0,0,srcBitmap.getWidth(),srcBitmap.getHeight());
		Rect dstRect = new Rect(0,0,scaledBitmap.getWidth(),scaledBitmap.getHeight());
		
		Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
	    paint.setFilterBitmap(true);
	    
		canvas.drawBitmap(srcBitmap, srcRect, dstRect, paint);
		
		return scaledBitmap;
	}	

	public static Bitmap resizedBitmap(Bitmap srcBitmap,MyRect rect){
		return resizedBitmap(srcBitmap,rect.width(),rect.height());
	}
	
	public static Bitmap resizedBitmapBase(Bitmap srcBitmap,MyRect rect){
		return resizedBitmapBase(srcBitmap,rect.width(),rect.height());
	}
	
	
	public static Bitmap resizedBitmapS(Bitmap srcBitmap,float scaleH, float scaleV){
		// Scales are multiplied and the result is truncated: a 205 pixel width with scaleH 0.5
		// becomes 102.
		int dstWidth = (int)(srcBitmap.getWidth()*scaleH);
		int dstHeight = (int)(srcBitmap.getHeight()*scaleV);
		
		return resizedBitmap(srcBitmap,dstWidth,dstHeight);
	}
	
	/**
	 * Tiles fillerBitmap across dstRect starting at its top-left corner. Full tiles are drawn
	 * first, then partial tiles along the right edge, along the bottom edge and in the
	 * bottom-right corner, each cut from the tile's own top-left. Example: a 250x130 area with a
	 * 100x100 tile gives 2x1 full tiles, one 50x100 strip at x offset 200, two 100x30 pieces at y
	 * offset 100, and a 50x30 corner.
	 */
	public static void fillAreaWithBitmap(Bitmap dstBitmap, Rect dstRect, Bitmap fillerBitmap){
		
		Canvas canvas = new Canvas(dstBitmap);
		Paint paint = new Paint();
		
		int w = fillerBitmap.getWidth();
		int h = fillerBitmap.getHeight();
		
		int xRepeatCnt = (int) Math.floor((double) dstRect.width() / w); 
		int yRepeatCnt = (int) Math.floor((double) dstRect.height() /h);
		int remainderX = dstRect.width() % w;
		int remainderY = dstRect.height() % h;
		Rect src;
		Rect dst;
 		
		
		for (int i=0;i<xRepeatCnt;i++) {
			for (int j = 0; j<yRepeatCnt;j++){
				canvas.drawBitmap(fillerBitmap,dstRect.left+ i*w,dstRect.top+j*h,paint);
			}
		}
			
		if (remainderX>0){
			src = new Rect(0,0,remainderX,h);
			dst = new Rect(src);
		
			int left = dstRect.left + xRepeatCnt*w; 
			for (int j=0;j<yRepeatCnt;j++){
				dst.offsetTo(left , dstRect.top + j*h);
				canvas.drawBitmap(fillerBitmap,src,dst,paint);
			}
		}
	
		if (remainderY>0){
			src = new Rect(0,0,w,remainderY);
			dst = new Rect(src);
		
			int top = dstRect.top + yRepeatCnt*h; 
			for (int i=0;i<xRepeatCnt;i++){
				dst.offsetTo(dstRect.left + i*w,top);
				canvas.drawBitmap(fillerBitmap,src,dst,paint);
			}
		}
	
		
		if (remainderX>0 && remainderY>0){
			src = new Rect(0,0,remainderX,remainderY);
			dst = new Rect(src);
	
			int top = dstRect.top + yRepeatCnt*h; 
			int left = dstRect.left + xRepeatCnt*w; 
			dst.offsetTo( left, top);
			canvas.drawBitmap(fillerBitmap,src,dst,paint);
		}
		
		
	
	}

	public static void drawOnBitmap(Bitmap srcBitmap, Rect srcRect, Bitmap dstBitmap, Rect dstRect){
		Canvas canvas = new Canvas(dstBitmap);
		canvas.drawBitmap(srcBitmap, srcRect, dstRect, null);
	}


	public static void drawGraphItem(MyGraphicItem graphicItem, Canvas canvas){
		// Draws the whole bitmap at its natural size, with its top-left corner at the top-left
		// corner of boundsRect.
		canvas.drawBitmap(graphicItem.bitmap, graphicItem.boundsRect.left, graphicItem.boundsRect.top, null);
	}

	public static void drawGraphItemView(MyGraphicItem graphicItem, Canvas canvas){
	    	// Draws only the viewBoundsRect part of the bitmap, scaled to fill boundsRect.
	    	canvas.drawBitmap(graphicItem.bitmap, graphicItem.viewBoundsRect, graphicItem.boundsRect, null);
	}
	

	public static Bitmap getMirroredBitmapX(Bitmap srcBitmap) {
	    Matrix m = new Matrix();
	    // A scale of -1 on x swaps left and right; createBitmap applies the matrix and returns the
	    // mirrored pixels at the source's size.
	    m.preScale(-1, 1);
	    return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, false);
	}
	
	public static Bitmap getMirroredBitmapY(Bitmap srcBitmap) {
	    Matrix m = new Matrix();
	    m.preScale(1, -1);
	    return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, false);
	}
	
	public static Bitmap getRotatedBitmap(Bitmap srcBitmap, float degrees){
		Matrix m = new Matrix();
	    // createBitmap sizes the result to the bounding box of the rotated source, so 90 degrees
	    // swaps width and height, and angles that are not multiples of 90 enlarge it.
	    m.preRotate(degrees);
	    int w = srcBitmap.getWidth();
	    int h = srcBitmap.getHeight();
	    return Bitmap.createBitmap(srcBitmap, 0, 0, w, h, m, false);
	}
	
	/**
	 * These overloads accept null, so callers can release optional resources without checking
	 * first.
	 */
	public static void recycle(Bitmap bitmap){
		if (bitmap!=null)
			bitmap.recycle();
	}
	
	public static void recycle(MyGraphicItem graphicItem){
		if (graphicItem!=null)
			graphicItem.dispose();
	}

	public static void recycle(MyBorder border){
		if (border!=null)
			border.recycle();
	}

	public static Bitmap _newResizedBitmapA(Bitmap srcBitmap,int newWidth, int newHeight){ //по странной причине точно так же выполняется и нативной функцией Bitmap.createScaledBitmap()
		Bitmap resizedBitmap;
		int srcWidth = srcBitmap.getWidth();
		int srcHeight = srcBitmap.getHeight();
		
		// createScaledBitmap can hand back the source itself when the size already matches, so an
		// explicit immutable copy keeps the result a separate bitmap in both cases.
		if ((srcWidth==newWidth) && (srcHeight==newHeight)) {
			resizedBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, false);
		}else{
			resizedBitmap=Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, true);
		}
		
		return resizedBitmap;
	}
	
	public static void _fillBitmapWithBitmap(Bitmap dstBitmap, Bitmap fillerBitmap){
		
		Canvas canvas = new Canvas(dstBitmap);
	
		// REPEAT in both directions tiles the filler over the whole destination, anchored at the
		// bitmap's origin.
		BitmapShader bitmapShader = new BitmapShader(fillerBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Paint paint=new Paint();
		paint.setShader(bitmapShader);
		canvas.drawRect(0, 0, dstBitmap.getWidth(), dstBitmap.getHeight(), paint); 
	
	}

	public static void _fillAreaWithBitmapShader(Bitmap dstBitmap, Rect dstRect, Bitmap fillerBitmap){
		
		Canvas canvas = new Canvas(dstBitmap);
	
		// The shader's tiles are anchored at the canvas origin, not at the corner of dstRect. The
		// pattern inside dstRect therefore starts partway through a tile unless its left and top
		// are multiples of the tile size, whereas fillAreaWithBitmap starts a whole tile at the
		// corner.
		BitmapShader bitmapShader = new BitmapShader(fillerBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Paint paint=new Paint();
		paint.setShader(bitmapShader);
		canvas.drawRect(dstRect, paint); 
	
	}
	
	public static void drawMultilineText(String text, int x, int y, Paint paint, Canvas canvas, int fontSize, Rect drawSpace){
		String[] lines = text.split("\n");
		// y is treated as the top of the text block. The first baseline sits fontSize below it and
		// each further line is 1.4 times fontSize lower, truncated; with fontSize 20 the baselines
		// are y+20, y+48 and y+76.
		int lineHeight = (int) (fontSize*1.4);
		int yOffset = fontSize;
		
		for (int i=0;i<lines.length;i++){
			canvas.drawText(lines[i], x, y+yOffset, paint);
			yOffset+=lineHeight;
		}
	}
}
