/*
 * Small static helpers: an in-place shuffle of an int array, a linear string search and a memory
 * usage log.
 */
package norvoza.general;

import android.os.Debug;
import android.util.Log;

import java.util.Random;

public class MyUtils {
	
	public static void shuffleArray(int[] intArray){
		
		int temp;
		int rndIndex;
		Random rnd = new Random();
		
		// Each position is swapped with a random index anywhere in the array, possibly itself,
		// using a new Random for each call.
		for (int i=0;i<intArray.length;i++){
			rndIndex = rnd.nextInt(intArray.length);
			temp = intArray[i];
			intArray[i]=intArray[rndIndex];
			intArray[rndIndex]=temp;
		}
	}
	
	public static int searchArrayValue(String[] array, String value){
		for (int i=0; i<array.length;i++){
			// Returns the first matching index, or -1 when there is none; equals is called on the
			// element, so a null element throws NullPointerException.
			if (array[i].equals(value)){
				return i;
			}
		}
		return -1;
	}

	public static void showMemUsage(){
		
	  	Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
	  	Debug.getMemoryInfo(memInfo);
	  	   
	    // Debug.MemoryInfo totals are in kilobytes, so one division by 1024 gives megabytes, while
	    // native heap sizes are in bytes and need two divisions.
	    Log.i("memInf","\nPrivateDirty(MB): "+memInfo.getTotalPrivateDirty()/1024+"\nTotalPss(MB): "+memInfo.getTotalPss()/1024+"\nSharedDirty(MB): "+memInfo.getTotalSharedDirty()/1024+"\n");
		Log.i("memInf2","HeapAllocated(MB): "+ Debug.getNativeHeapAllocatedSize()/1024/1024+"\nHeapFree(MB): "+Debug.getNativeHeapFreeSize()/1024/1024+"\nNativeHeap(MB)"+Debug.getNativeHeapSize()/1024/1024);
	}


}
