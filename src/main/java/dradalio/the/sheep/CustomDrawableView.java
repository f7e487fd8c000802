/*
 * Draws a fixed-size filled rectangle and slides the whole view vertically in or out each time
 * toggle is called. onDraw rebuilds the bounds from x and y on every draw, so a new x from setX
 * shows on the next redraw.
 */
package dradalio.the.sheep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CustomDrawableView extends View {
	private ShapeDrawable mDrawable;
	int x = 10;
	int y = 10;
	int width = 20;
	int height = 20;
	private int speed = 300;
	private boolean isOpen = false;

	public CustomDrawableView(Context context) {
		super(context);
		mDrawable = new ShapeDrawable(new RectShape());
		// ARGB colour with full alpha, so the rectangle is opaque.
		mDrawable.getPaint().setColor(0xff74AC23);
		mDrawable.setBounds(x, y, x + width, y + height);
	}

	/**
	 * Only stores the value; no redraw is requested here.
	 */
	public void setX(int x) {
		this.x = x;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mDrawable.setBounds(x, y, x + width, y + height);
		mDrawable.draw(canvas);
	}
	
	public void toggle() {
		isOpen = !isOpen;
		TranslateAnimation anim = null;
		// isOpen starts false, so the first toggle opens: the view is made visible and moves from
		// one view-height below its place up into it.
		if (isOpen) {
			setVisibility(View.VISIBLE);
			anim = new TranslateAnimation(0, 0, this.getHeight(), 0);
		} else {
			anim = new TranslateAnimation(0, 0, 0, this.getHeight());
			// Closing slides down by the view's height and hides the view only when the animation
			// ends.
			anim.setAnimationListener(collapseListener);
		}
		anim.setDuration(speed);
		// A factor of 1.0 makes the motion start slowly and speed up.
		anim.setInterpolator(new AccelerateInterpolator(1.0f));
		startAnimation(anim);
	}

	Animation.AnimationListener collapseListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};
}
