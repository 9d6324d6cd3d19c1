/*
 * Loads thirteen bundled typefaces from assets once into a lazily created singleton, then gives a
 * Paint one of them at random each time applyRandomFont is called. getInstance catches and logs
 * the listed errors thrown while loading. In that case instance stays null, that null is returned,
 * and the next call tries the construction again. Callers must check the result before using it.
 */
package com.valrelin.namelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;

public class FontRandomizer {
    private static FontRandomizer instance;
    /**
     * This count sizes the array and bounds the random pick, so it must equal the number of slots
     * the constructor fills. Otherwise a pick lands on a null slot or the constructor writes past
     * the end.
     */
    private int fontCount = 13;
    /**
     * Field initializers run before the constructor body, so fontCount is already 13 when this
     * array is created.
     */
    private Typeface[] fonts = new Typeface[this.fontCount];
    private Random random = new Random();

    /**
     * Every typeface is read from assets here, so the first getInstance call pays the full cost of
     * loading all thirteen files.
     */
    private FontRandomizer(Context mContext) {

        fonts[0] = Typeface.createFromAsset (mContext.getAssets(),"BLKCHCRY.TTF");
        fonts[1] = Typeface.createFromAsset (mContext.getAssets(),"carbon phyber.ttf");
        fonts[2] = Typeface.createFromAsset (mContext.getAssets(),"deftone stylus.ttf");
        fonts[3] = Typeface.createFromAsset (mContext.getAssets(),"ethnocentric rg it.ttf");
        fonts[4] = Typeface.createFromAsset (mContext.getAssets(),"good times rg.ttf");
        fonts[5] = Typeface.createFromAsset (mContext.getAssets(),"hemi head bd it.ttf");
        fonts[6] = Typeface.createFromAsset (mContext.getAssets(),"Montserrat-Regular.otf");
        fonts[7] = Typeface.createFromAsset (mContext.getAssets(),"pricedown bl.ttf");
        fonts[8] = Typeface.createFromAsset (mContext.getAssets(),"Roboto-Italic.ttf");
        fonts[9] = Typeface.createFromAsset (mContext.getAssets(),"Sacramento-Regular.ttf");
        fonts[10] = Typeface.createFromAsset (mContext.getAssets(),"SCRIPTIN.ttf");
        fonts[11] = Typeface.createFromAsset (mContext.getAssets(),"sofachrome rg it.ttf");
        fonts[12] = Typeface.createFromAsset (mContext.getAssets(),"xirod.ttf");



    }

    /**
     * Not synchronized; the check and the assignment assume calls come from one thread.
     */
    public static FontRandomizer getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new FontRandomizer(context);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            }  catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            }  catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            }
        }
        return instance;
    }

    public void applyRandomFont(Paint paint) {
        // nextInt(13) yields 0 to 12, so every slot can be picked with equal odds.
        paint.setTypeface(this.fonts[this.random.nextInt(this.fontCount)]);
    }
}
