/*
 * Keeps one label's position, paint and animation state, and advances that state by one step
 * inside every draw call, so the animation's pace follows the frame rate. Any animation mode other
 * than 1, 2 or 3 draws the text still. Retiring removes 5 from alpha per frame, so a fully opaque
 * name takes 51 frames (255 / 5) to vanish.
 */
package com.valrelin.namelivewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One name on the wallpaper. Each draw moves it one step by its animation mode, 1 rotation, 2
 * floating down (up when reverse) and 3 zoom, and the step grows with speed. Once reset(true) it
 * fades out, and isFinished() answers true when it is gone.
 */
public class FloatingName {
	public String text;
	private float x, y;
	private int animationMode;
	private boolean reverse;
	private float step;
	private float angle;
	private int fontSize;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean retiring;
	private int alpha = 255;

	public FloatingName(String text, int x, int y, int animationMode, boolean reverse, float speed, int angle, int fontSize, Context context) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.animationMode = animationMode;
		this.reverse = reverse;
		// The step is in pixels for mode 2 and in degrees for modes 1 and 3; speed 0 still moves 1
		// per frame.
		this.step = 1 + speed;
		this.angle = angle;
		this.fontSize = fontSize;
		// White with a dark shadow reads on the default and on a custom background.
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(3, 1, 1, Color.BLACK);
		paint.setTextSize(fontSize);
		// When getInstance gives null, the paint keeps its default typeface.
		FontRandomizer fonts = FontRandomizer.getInstance(context);
		if (fonts != null) {
			fonts.applyRandomFont(paint);
		}
	}

	public void draw(Canvas canvas) {
		if (retiring) {
			// The clamp at 0 lets alpha land exactly on 0, which is the only value isFinished
			// accepts.
			alpha = Math.max(0, alpha - 5);
		}
		paint.setAlpha(alpha);
		// save and restore keep the rotation of mode 1 from carrying over to whatever is drawn
		// next on the same canvas.
		canvas.save();
		if (animationMode == 1) {
			angle = (angle + step) % 360;
			// The pivot is the horizontal middle of the text and half a font size above the
			// baseline, roughly the text's centre; fontSize / 2 is integer division, so 41 gives
			// 20.
			canvas.rotate(angle, x + paint.measureText(text) / 2, y - fontSize / 2);
		} else if (animationMode == 2) {
			// A name that leaves the canvas comes back in at the other edge.
			y += reverse ? -step : step;
			// The lower bound is the height plus one font size, so the text is fully off screen
			// before it wraps. With height 470 and fontSize 30, y = 501 jumps to 0.
			if (y > canvas.getHeight() + fontSize) {
				y = 0;
			} else if (y < 0) {
				y = canvas.getHeight() + fontSize;
			}
		} else if (animationMode == 3) {
			// angle is the phase of the swell, in degrees.
			angle = (angle + step * 2) % 360;
			// The size swings between 0.7 and 1.3 times fontSize: at phase 90 the sine is 1,
			// giving 1.3 × fontSize.
			paint.setTextSize(fontSize * (1 + 0.3f * (float) Math.sin(Math.toRadians(angle))));
		}
		canvas.drawText(text, x, y, paint);
		canvas.restore();
	}

	public boolean isFinished() {
		// alpha only drops while retiring, so a name that was never retired never finishes.
		return alpha == 0;
	}

	/** true retires the name, which then fades out; false brings it back. */
	public void reset(boolean retire) {
		// reset(false) during a fade restores full opacity at once and stops the fade.
		retiring = retire;
		if (!retire) {
			alpha = 255;
		}
	}
}
