/*
 * Decodes an image file at reduced resolution in two passes. A bounds-only decode fills in the
 * original width and height, calculateInSampleSize turns them into a power-of-two divisor, and a
 * second decode reads the pixels scaled by that divisor.
 */
package com.valrelin.namelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapUtils {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        Log.d("req size ", reqWidth + " -- " + reqHeight);
        Log.d("origanl bit size ", width + " -- " + height);
        // Example: a 4000x3000 source with a requested 1000x750 gives 3000/2/1=1500>750 and
        // 2000>1000, so the size doubles to 2. Then 3000/2/2=750 is not above 750, so the loop
        // stops at 2 and the decode is 2000x1500. The loop only doubles while both halved sides
        // stay above the request, so neither side drops below it.
        if (height > reqHeight || width > reqWidth) {
            try {
                while (height / 2 / inSampleSize > reqHeight && width / 2 / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            }  catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            }
        }
        Log.d("sample size ", "samaple size");
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(Resources resources, String filname, int reqWidth, int reqHeight) {
        Log.d("inside get small ", "inside get small");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and only sets outWidth and
        // outHeight, so no pixel memory is used for this pass.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filname, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset before the second decode, or it would again return null with bounds
        // only. The returned bitmap is null if the file cannot be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filname, options);
    }
}
