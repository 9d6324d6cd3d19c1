/*
 * Drives the wallpaper engine under Robolectric with a SurfaceHolder proxy whose canvases draw
 * into one shared bitmap, then reads the result from pixels and from private engine fields through
 * reflection. Time passes only through run(), which advances the paused main looper, so the
 * engine's frame loop runs exactly as far as each test asks. The frames counter and the ready flag
 * are state shared between the proxy and the tests. The picker tests feed
 * Select_Background_Activity a fake content stream and check that the running engine picks up the
 * new image.
 */
package com.valrelin.namelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class My_Name_Wallpaper_ServiceTest {
    /**
     * The exact ARGB value the tests expect on every pixel of the built-in background that no name
     * covers.
     */
    static final int BG_TWO = 0xFF2B1B4A;
    /**
     * setupService creates the service and runs onCreate; JUnit builds a new test object for each
     * test, so every test gets a fresh service, bitmap and counter.
     */
    final My_Name_Wallpaper_Service service = Robolectric.setupService(My_Name_Wallpaper_Service.class);
    /**
     * This is the settings file the service reads, so edits here reach the engine; 0 is
     * MODE_PRIVATE.
     */
    final SharedPreferences prefs = service.getSharedPreferences("love_name_live_wallpaper_settings", 0);
    /** The surface: each frame is drawn into this bitmap, the size of Robolectric's screen. */
    final Bitmap surface = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
    /**
     * Counts every lockCanvas call, including those that return null while ready is false.
     */
    int frames;
    boolean ready = true;

    /** The service's engine, drawing on a surface that exists while ready, as it does once the host made it. */
    My_Name_Wallpaper_Service.WallpaperEngine engine() {
        // Every method except lockCanvas returns null, which is fine for void and object results;
        // a method with a primitive result would make the proxy throw. ++frames > 0 is always true
        // and is there only to count. Each frame gets a new Canvas on the same bitmap, so the
        // bitmap keeps the last frame drawn.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") && ++frames > 0 && ready ? new Canvas(surface) : null);
        // The anonymous subclass makes the engine draw through the proxy holder instead of a real
        // surface.
        return service.new WallpaperEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
    }

    static void run(long millis) {
        // idleFor moves the looper clock forward and runs everything that falls due, delayed posts
        // included; run(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Object field(Object engine, String name) throws Exception {
        // Looked up on WallpaperEngine itself, since the anonymous subclass from engine() declares
        // no fields.
        Field field = My_Name_Wallpaper_Service.WallpaperEngine.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(engine);
    }

    @SuppressWarnings("unchecked")
    static void assertColumn(Object engine, String column, int size, String text) throws Exception {
        // The cast is unchecked; a field of another element type fails only on the text
        // comparison.
        List<FloatingName> names = (List<FloatingName>) field(engine, column);
        assertEquals(size, names.size());
        for (FloatingName name : names) {
            assertEquals(text, name.text);
        }
    }

    @Test
    public void drawsBothNamesOverBgTwo() throws Exception {
        assertTrue(service.onCreateEngine() instanceof My_Name_Wallpaper_Service.WallpaperEngine);
        // The names are written before the engine is created.
        prefs.edit().putString("nameFirst", "Anna").putString("nameSecond", "Ben").putString("nameCount", "2").commit();
        My_Name_Wallpaper_Service.WallpaperEngine engine = engine();
        engine.onVisibilityChanged(true);
        run(0);
        // run(0) lets exactly one frame through; the next one is delayed, so it is not due yet.
        assertEquals(1, frames);
        assertColumn(engine, "firstColumn", 2, "Anna");
        assertColumn(engine, "secondColumn", 2, "Ben");
        int background = 0, names = 0;
        for (int x = 0; x < surface.getWidth(); x++) {
            for (int y = 0; y < surface.getHeight(); y++) {
                int pixel = surface.getPixel(x, y);
                background += pixel == BG_TWO ? 1 : 0;
                names += Color.red(pixel) > 200 && Color.blue(pixel) > 200 ? 1 : 0;
            }
        }
        // The surface has 320 × 470 = 150400 pixels, so more than 75200 must be background.
        assertTrue(background > surface.getWidth() * surface.getHeight() / 2);
        // Counts near-white pixels (red and blue both above 200), which the white text paints.
        assertTrue(names > 100);
    }

    @Test
    public void settingsChangeRebuildsAndRestartsTheLoop() throws Exception {
        My_Name_Wallpaper_Service.WallpaperEngine engine = engine();
        engine.onVisibilityChanged(true);
        run(100);
        prefs.edit().putString("nameCount", "3").putString("nameFirst", "Cleo").commit();
        // Checked without running the looper, so the columns must be rebuilt inside the change
        // callback itself. An unset nameSecond falls back to the default_name string.
        assertColumn(engine, "firstColumn", 3, "Cleo");
        assertColumn(engine, "secondColumn", 3, service.getString(R.string.default_name));
        String wide = "A first name that is wider than the whole screen";
        prefs.edit().putString("nameFirst", wide).commit();
        // A name wider than the screen must still give a full column.
        assertColumn(engine, "firstColumn", 3, wide);
        int before = frames;
        run(100);
        assertTrue(frames > before);
    }

    @Test
    public void loopStopsWhenHiddenOrSurfaceDestroyed() {
        My_Name_Wallpaper_Service.WallpaperEngine engine = engine();
        engine.onVisibilityChanged(true);
        run(100);
        // More than 5 frames in 100 ms.
        assertTrue(frames > 5);
        engine.onVisibilityChanged(false);
        int stopped = frames;
        run(1000);
        assertEquals(stopped, frames);

        engine.onVisibilityChanged(true);
        run(100);
        // A null holder is passed, so the engine must stop without reading its argument.
        engine.onSurfaceDestroyed(null);
        stopped = frames;
        run(1000);
        assertEquals(stopped, frames);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recyclingKeepsEachColumnSteady() throws Exception {
        prefs.edit().putString("nameCount", "2").commit();
        My_Name_Wallpaper_Service.WallpaperEngine engine = engine();
        engine.onVisibilityChanged(true);
        run(5000);
        int size = ((List<FloatingName>) field(engine, "firstColumn")).size();
        // With nameCount 2, the column must settle at 3 entries after 5 s and keep that size.
        assertEquals(3, size);
        run(5000);
        assertEquals(size, ((List<FloatingName>) field(engine, "firstColumn")).size());
        assertEquals(size, ((List<FloatingName>) field(engine, "secondColumn")).size());
        // While the surface is not ready nothing fades, and still no name is added.
        ready = false;
        // With ready false, lockCanvas gives null, so no frame is drawn.
        run(5000);
        assertEquals(size, ((List<FloatingName>) field(engine, "firstColumn")).size());
    }

    @Test
    public void animationEntriesMapToModes() throws Exception {
        String[] entries = service.getResources().getStringArray(R.array.animationList);
        int[] modes = {1, 2, 3};
        boolean[] reversed = {false, true, false};
        // The modes and reversed arrays are indexed by entry position, so the array must hold at
        // most three entries. assertEquals compares the boxed field values with the boxed expected
        // ones.
        for (int i = 0; i < entries.length; i++) {
            prefs.edit().putString("animationSelected", entries[i]).commit();
            My_Name_Wallpaper_Service.WallpaperEngine engine = engine();
            assertEquals(modes[i], field(engine, "animationMode"));
            assertEquals(reversed[i], field(engine, "reverse"));
        }
    }

    @Test
    public void pickedImageBecomesTheRunningWallpapersBackground() throws Exception {
        Select_Background_Activity activity = Robolectric.setupActivity(Select_Background_Activity.class);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // With no names, the sampled centre pixel shows only the background.
        prefs.edit().putString("nameCount", "0").commit();
        My_Name_Wallpaper_Service.WallpaperEngine engine = engine();
        engine.onVisibilityChanged(true);
        run(0);
        assertEquals(BG_TWO, surface.getPixel(160, 235));

        // A square image, red on the left and green on the right.
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        // Makes openInputStream on this uri give the PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult calls onActivityResult with the request code the picker was started with.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(activity.getFilesDir(), "backbg").toPath()));
        assertEquals(uri.toString(), prefs.getString("chooseBg", null));
        assertTrue(activity.isFinishing());
        // 20 ms lets the engine redraw after the chooseBg change.
        run(20);
        // Centre-cropped: the 470 px high surface is filled, and the halves meet in its middle.
        assertEquals(Color.RED, surface.getPixel(2, 467));
        assertEquals(Color.RED, surface.getPixel(155, 235));
        assertEquals(Color.GREEN, surface.getPixel(165, 235));
        assertEquals(Color.GREEN, surface.getPixel(317, 2));
    }

    @Test
    public void cancelledPickChangesNothing() {
        Select_Background_Activity activity = Robolectric.setupActivity(Select_Background_Activity.class);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The data intent is null, so onActivityResult must cope with it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(new File(activity.getFilesDir(), "backbg").exists());
        assertFalse(prefs.contains("chooseBg"));
        assertTrue(activity.isFinishing());
    }
}
