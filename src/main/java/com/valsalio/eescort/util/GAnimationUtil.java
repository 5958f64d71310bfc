/*
 * Static helpers slide a view vertically with NineOldAndroids ObjectAnimator on translationY for
 * 300 ms, using the view's current height as the distance. The top pair moves between 0 and that
 * height, and the bottom pair between that height and 0. Only hideBottomViews changes visibility,
 * after its slide ends.
 */
package com.valsalio.eescort.util;

import android.os.Handler;
import android.view.View;

import com.valsalio.mrmoandroidlib.util.MAnimationUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class GAnimationUtil extends MAnimationUtil
{

	public GAnimationUtil(View target) {
		super(target);
	}

	/**
	 * Goes from translation 0 to plus its height, so the view moves down by exactly its own
	 * height.
	 */
	public static void showTopView(final View topView) {

		int height = topView.getHeight();

		float[] translation = new float[] { 0, height };

		ObjectAnimator animator = ObjectAnimator.ofFloat(topView, "translationY", translation);
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animator.setDuration(300).start();
	}

	public static void hideTopView(final View topView) {
		int[] location = new int[2];
		topView.getLocationOnScreen(location);
		int height = topView.getHeight();

		float[] translation = new float[] { height, 0 };
		ObjectAnimator animator = ObjectAnimator.ofFloat(topView, "translationY", translation);
		animator.setDuration(300).start();
	}

	public static void showBottomViews(final View view) {
		view.setVisibility(View.VISIBLE);
		int menuHeight = view.getHeight();

		float[] translation = new float[] { menuHeight, 0 };

		ObjectAnimator.ofFloat(view, "translationY", translation).setDuration(300).start();
	}

	/**
	 * A Handler post timed to the 300 ms duration sets INVISIBLE, so the view keeps its layout
	 * space. new Handler() binds to the calling thread's Looper, so call this from the UI thread.
	 */
	public static void hideBottomViews(final View view) {
		int menuHeight = view.getHeight();
		ObjectAnimator.ofFloat(view, "translationY", 0, menuHeight).setDuration(300).start();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.INVISIBLE);
			}
		}, 300);
	}

}
