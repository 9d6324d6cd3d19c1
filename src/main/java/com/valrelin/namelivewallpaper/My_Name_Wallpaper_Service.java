/*
 * Runs a live wallpaper that draws a background bitmap, scaled to cover the screen, with two
 * columns of FloatingName objects drawn over it. Each engine reads the
 * "love_name_live_wallpaper_settings" preferences when it is built and again on every change, and
 * each read rebuilds the background and both columns. drawFrame draws one frame, posts it, and
 * reschedules drawTask about 10 ms later while the engine is visible. drawTask calls drawFrame
 * and, every 201 calls, recycles the head of each column. The cached imageMatrix, the visible flag
 * and the handler are shared by the drawing loop and the lifecycle callbacks.
 */
package com.valrelin.namelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class My_Name_Wallpaper_Service extends WallpaperService {
	/**
	 * Static, so every engine overwrites it with the preferences it last loaded, and any class can
	 * read the latest ones.
	 */
	public static SharedPreferences preferences;
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	/**
	 * Registers itself as a listener on the settings file in its constructor and unregisters in
	 * onDestroy, so any saved setting reloads the whole scene.
	 */
	class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * Either the saved custom image or the bundled bg_two drawable, as chosen in loadSettings.
		 */
		private Bitmap background;
		/**
		 * A null value means drawFrame must build the matrix again from the current canvas and
		 * background sizes.
		 */
		private Matrix imageMatrix;
		private Random random = new Random();
		private Handler handler = new Handler();
		private int screenHeight;
		private int screenWidth;
		private float fontSize;
		/**
		 * Set to 1, 2 or 3 by applyAnimation and passed to each new FloatingName.
		 */
		private int animationMode;
		/**
		 * True only when the second entry of the animation list is selected.
		 */
		private boolean reverse;
		/**
		 * Number of names each column is filled with on load; the recycling in drawTask lets a
		 * column grow to one more than this.
		 */
		private int lineCount;
		/**
		 * Only while this is true does drawFrame schedule the next frame.
		 */
		private boolean visible;
		private Vector<FloatingName> firstColumn = new Vector<FloatingName>();
		private Vector<FloatingName> secondColumn = new Vector<FloatingName>(); 
		
		/**
		 * Screen size must be known before loadSettings, because createName places names within it
		 * and the background is decoded for that size.
		 */
		public WallpaperEngine() {
				@SuppressWarnings("deprecation")
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics metrics = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(metrics);
				screenHeight = metrics.heightPixels;
				screenWidth = metrics.widthPixels;
				// The same file name the settings activity binds its preferences to.
				SharedPreferences prefs = My_Name_Wallpaper_Service.this.getSharedPreferences("love_name_live_wallpaper_settings",MODE_PRIVATE);
				prefs.registerOnSharedPreferenceChangeListener(this);
				loadSettings(prefs);
		}
		/**
		 * One tick of the animation loop; the repost comes from drawFrame, so this task only
		 * counts ticks and recycles names.
		 */
		private Runnable  drawTask = new Runnable() {
			int frameCount = 0;
			public void  run() {
				frameCount++;
				drawFrame();
				
				
				// The count is reset on the tick that passes 200, so recycling runs on the 201st,
				// 402nd and later ticks, about every 201 frames.
				if(frameCount>200){
					try {
						frameCount = 0;
						
						// A column with a single name, as with nameCount 1, fails the size check
						// and is never recycled.
						synchronized (firstColumn) {
							// size > 1 guarantees an element is still at index 0 after remove(0),
							// so the get(0) calls below have one. A finished head is dropped, the
							// new head is reset, and a fresh name with the same text is appended unless
							// the column already holds lineCount names besides the fading head.
							if(firstColumn.size()>1){
								try {
									if(firstColumn.get(0).isFinished()){
										try {
											firstColumn.remove(0);
										}
										catch (OutOfMemoryError e) {
											e.printStackTrace();
										} catch (ArrayIndexOutOfBoundsException e) {
											e.printStackTrace();
										} catch (ActivityNotFoundException e) {
											e.printStackTrace();
										} catch (NotFoundException e) {
											e.printStackTrace();
										} catch (NullPointerException e) {
											e.printStackTrace();
										} catch (StackOverflowError e) {
											e.printStackTrace();
										}
									}
									firstColumn.get(0).reset(true);
									// With lineCount 5, a fresh column of 5 grows to 6 here; after
									// that a finished head drops it to 5 and it grows back to 6,
									// so it settles at lineCount + 1.
									if(firstColumn.size()<=lineCount){
										// The new name reuses the head's text but gets a new
										// random position and the current font size and animation
										// settings.
										firstColumn.add(createName(firstColumn.get(0).text));
									}
								}
								catch (OutOfMemoryError e) {
									e.printStackTrace();
								} catch (ArrayIndexOutOfBoundsException e) {
									e.printStackTrace();
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								} catch (NotFoundException e) {
									e.printStackTrace();
								} catch (NullPointerException e) {
									e.printStackTrace();
								} catch (StackOverflowError e) {
									e.printStackTrace();
								}
								
							}
						}
						
						synchronized (secondColumn) {
							// Same recycling and the same size rules as for firstColumn.
							if(secondColumn.size()>1){
								try {
									if(secondColumn.get(0).isFinished()){
										try {
											secondColumn.remove(0);
										}
										catch (OutOfMemoryError e) {
											e.printStackTrace();
										} catch (ArrayIndexOutOfBoundsException e) {
											e.printStackTrace();
										} catch (ActivityNotFoundException e) {
											e.printStackTrace();
										} catch (NotFoundException e) {
											e.printStackTrace();
										} catch (NullPointerException e) {
											e.printStackTrace();
										} catch (StackOverflowError e) {
											e.printStackTrace();
										}
									}
									secondColumn.get(0).reset(true);
									if(secondColumn.size()<=lineCount){
										secondColumn.add(createName(secondColumn.get(0).text));
									}
								}
								catch (OutOfMemoryError e) {
									e.printStackTrace();
								} catch (ArrayIndexOutOfBoundsException e) {
									e.printStackTrace();
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								} catch (NotFoundException e) {
									e.printStackTrace();
								} catch (NullPointerException e) {
									e.printStackTrace();
								} catch (StackOverflowError e) {
									e.printStackTrace();
								}
								
							}
						}
					}catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				}
			}
		};

		/**
		 * Draws one frame, then makes sure exactly one drawTask is pending while visible; a null
		 * canvas skips the drawing but still reschedules.
		 */
		private void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas winCanvas = holder.lockCanvas();
			if (winCanvas != null) {
				// Clears the previous frame before the background is drawn.
				winCanvas.drawColor(Color.BLACK);
				try {
					// The matrix is built once per surface size and background, and cleared in
					// onSurfaceChanged and in loadSettings.
					if(imageMatrix == null){
					try {
						// Taking the larger ratio makes the image cover the whole canvas and crop
						// the other axis; a 540x1200 bitmap on a 1080x1920 canvas gives ratios 2.0
						// and 1.6, so scale 2.0 and a 1080x2400 image with 240 px cut off at the
						// top and at the bottom.
						float scale = Math.max(winCanvas.getWidth()/(float) background.getWidth(),winCanvas.getHeight()/ (float) background.getHeight());
						imageMatrix = new Matrix();
						// Centers the unscaled bitmap; in the example this translates by 270 and
						// 360, and the offsets turn negative when the bitmap is larger than the
						// canvas.
						imageMatrix.setTranslate((winCanvas.getWidth()-background.getWidth()) >>1,(winCanvas.getHeight()-background.getHeight()) >>1);
						// Scaling about the canvas center keeps the image centered; in the example
						// x 270..810 maps to 0..1080 and y 360..1560 maps to -240..2160.
						imageMatrix.postScale(scale, scale,winCanvas.getWidth()>>1,winCanvas.getHeight()>>1);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				}
					winCanvas.drawBitmap(background, imageMatrix, null);
					for (FloatingName element : firstColumn) {
						try {
							element.draw(winCanvas);
						}catch (Throwable th){
							// Names drawn after a failure also end up here, with winCanvas already
							// null, so the canvas is posted only once.
							if (winCanvas != null) {
								try {
									holder.unlockCanvasAndPost(winCanvas);
									// Posted: the rest of this frame draws nothing and it is not unlocked again.
									winCanvas = null;
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
								} catch (ArrayIndexOutOfBoundsException e) {
									e.printStackTrace();
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								} catch (NotFoundException e) {
									e.printStackTrace();
								} catch (NullPointerException e) {
									e.printStackTrace();
								} catch (StackOverflowError e) {
									e.printStackTrace();
								}
							}
						}
					}
					// Drawn after the first column, so these names appear on top where the two
					// overlap.
					for (FloatingName names : secondColumn) {
						try {
							names.draw(winCanvas);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			// Null here when locking failed or the canvas was already posted after a draw error.
			if (winCanvas != null) {
				try {
					holder.unlockCanvasAndPost(winCanvas);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			
			// Removing before posting keeps a single pending drawTask, even when drawFrame is also
			// called from onOffsetsChanged.
			handler.removeCallbacks(drawTask);

			// Once hidden, the loop stops here; onVisibilityChanged starts it again.
			if (visible) {
				try {
					// The real frame interval is this delay plus the drawing time.
					handler.postDelayed(drawTask, 10);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Rebuilds all scene state from prefs; both columns are replaced, so names already on
		 * screen restart from new random positions.
		 */
		private void loadSettings(SharedPreferences prefs){
			preferences = prefs;
			// The custom background is read from the file "backbg" in the app's private files
			// directory.
			File file = new File(getFilesDir(),"backbg");
			// A reloaded background may have another size.
			imageMatrix = null;
			try {
				// throws when no custom background has been saved yet
				new FileInputStream(file).close();
				// The screen size is passed as the target size for decoding.
				background = BitmapUtils.decodeSampledBitmap(getResources(),file.getAbsolutePath(), screenWidth,screenHeight);
				Log.d("bitmap dime ", background.getWidth()+"  "+background.getHeight());
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			
			// This checks the field rather than this call's decode, so a bitmap from an earlier
			// load stays in use when the file can no longer be opened.
			if(background==null){
				try {
					background = BitmapFactory.decodeResource(getResources(),R.drawable.bg_two);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			

			// Both sizes are stored as strings; a non-numeric value throws NumberFormatException,
			// which none of this method's handlers catch.
			lineCount = Integer.parseInt(prefs.getString("nameCount", "5"));
			fontSize = Integer.parseInt(prefs.getString("fontSize", "34"));
			// Converts the sp value to pixels; with the default 34 and a scaledDensity of 2.0 the
			// text size becomes 68 px.
			fontSize = fontSize * getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
			String name = getResources().getString(R.string.default_name);
			String nameFirst = prefs.getString("nameFirst", name);
			String nameSecond = prefs.getString("nameSecond", name);
			String animationSelected = prefs.getString("animationSelected", getResources().getString(R.string.rotation));
			
			// Mode 2 with reverse false is the result when the selection matches none of the first
			// three list entries.
			animationMode = 2;
			applyAnimation(animationSelected);

				// Each column is refilled with lineCount fresh names; a count of 0 leaves both
				// columns empty.
				firstColumn.removeAllElements();
				for (int k = 0; k < lineCount; k++) {
					try {
						firstColumn.add(createName(nameFirst));
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				}
				secondColumn.removeAllElements();
				for (int k = 0; k < lineCount; k++) {
					try {
						secondColumn.add(createName(nameSecond));
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				}
		}
		
		
		/**
		 * Maps entries 0, 1 and 2 of animationList to modes 1, 2 and 3, with entry 1 also setting
		 * reverse; any other text leaves the mode as the caller set it.
		 */
		private void applyAnimation(String animationSelected){
			String[] animations = getResources().getStringArray(R.array.animationList);
			
			// Cleared first so a reverse setting from an earlier selection does not carry over.
			reverse = false;
			
			if (animationSelected.equals(animations[0])){
				try{
				animationMode = 1;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else if (animationSelected.equals(animations[1])){
				try{
				animationMode = 2;
				reverse = true;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else if (animationSelected.equals(animations[2])){
				try{
				animationMode = 3;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Builds one name at a random position; the sixth argument is a random float in [0, 1.5)
		 * and the seventh a random int in [0, 360).
		 */
		private FloatingName createName(String name) {            
			int x, y;
			Paint paint = new Paint();
			paint.setTextSize(fontSize);
			
			// x is chosen so the measured text fits within the screen width. Text as wide as the
			// screen or wider starts at 0.
			x = random.nextInt(Math.max(1, screenWidth-(int)paint.measureText(name)));
			// Any row from 0 to screenHeight - 1; the text height is not taken into account.
			y = random.nextInt(screenHeight);
			return new FloatingName(name, x, y,animationMode,reverse,random.nextFloat()*1.5f,random.nextInt(360), (int)fontSize, getApplicationContext());
		}
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Unregisters from the same settings file registered in the constructor, so a
			// destroyed engine no longer reloads on changes.
			getSharedPreferences("love_name_live_wallpaper_settings",MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
		}

		public void onOffsetsChanged(float xOffset, float yOffset,
		                             float xStep, float yStep, int xPixels, int yPixels) {
			// Redraws at once; the remove-then-post in drawFrame keeps this from starting a second
			// loop.
			drawFrame();
		}
		/**
		 * Any changed key, even one that does not affect drawing, reloads the background file and
		 * rebuilds both columns.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// Stopping the loop first keeps frames from being drawn while the columns are being
			// rebuilt.
			handler.removeCallbacks(drawTask);
			synchronized (handler) {
				loadSettings(prefs);
			}
			
			if (visible) {
				try {
					handler.postDelayed(drawTask, 10);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}
		
		public void onSurfaceChanged(SurfaceHolder holder, int format,
		                             int width, int height) {
			// The new surface size needs a new scale and offset, so the matrix is rebuilt on the
			// next frame.
			imageMatrix = null;
			super.onSurfaceChanged(holder, format, width, height);
		}

		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			this.visible = false;
			// A destroyed surface cannot be drawn on, so the loop is stopped even before a
			// visibility change arrives.
			handler.removeCallbacks(drawTask);
		}

		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			try{
				if (visible) {
					// Draws at once instead of after the usual 10 ms delay.
					handler.post(drawTask);
				} else {
					handler.removeCallbacks(drawTask);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
