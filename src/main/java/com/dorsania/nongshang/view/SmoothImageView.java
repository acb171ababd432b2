/*
 * An ImageView that animates its drawable from a fit-centered full-view rectangle down to a
 * thumbnail's rectangle and size, while fading a black background to transparent. transformOut
 * builds start and end parameters in initTransform, then runs a 300 ms animator.
 * TransformUpdateListener and TransformEndListener receive the animator's frames and its end, and
 * onDraw paints the current rectangle and scale from mTransfrom. setOriginalInfo must be called
 * before transformOut.
 */
package com.dorsania.nongshang.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 从全屏缩回到原始位置(缩略图)的图片View
 */
public class SmoothImageView extends ImageView {

	/** 0 正常，2 缩小退出 */
	int mState = 0;
	TransformListener mTransformListener;
	TransformParams mTransfrom;
	/**
	 * The alpha of the black background drawn behind the image. It starts fully opaque.
	 */
	int mBgAlpha = 255;
	private int mOriginalWidth, mOriginalHeight, mOriginalLocationX, mOriginalLocationY;

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 原始图片的宽高与屏幕坐标 */
	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		mOriginalWidth = width;
		mOriginalHeight = height;
		mOriginalLocationX = locationX;
		mOriginalLocationY = locationY;
	}

	public void setOnTransformListener(TransformListener listener) {
		mTransformListener = listener;
	}

	/** 从全屏缩回到原始位置，结束时通知TransformListener(mode 2) */
	public void transformOut() {
		mState = 2;
		// getDrawable must not be null here, because the transform reads the drawable's intrinsic
		// size.
		initTransform(getDrawable());
		startTransformOut();
	}

	private void initTransform(Drawable d) {
		// Sizes are clamped to at least 1, so a drawable without an intrinsic size (reported as
		// -1) cannot cause division by zero or a negative scale.
		float dw = Math.max(d.getIntrinsicWidth(), 1), dh = Math.max(d.getIntrinsicHeight(), 1);
		int[] location = new int[2];
		getLocationOnScreen(location);
		mTransfrom = new TransformParams(this);
		// Taking the larger ratio makes the image cover the thumbnail completely, as centerCrop
		// would. For a 1000x500 image and a 200x200 thumbnail, that is max(0.2, 0.4) = 0.4.
		mTransfrom.startScale = Math.max(mOriginalWidth / dw, mOriginalHeight / dh);
		// Taking the smaller ratio fits the whole image in the view. For a 1000x500 image in a
		// 1080x1920 view, the scale is 1.08, giving a 1080x540 end rectangle at top (1920 - 540) /
		// 2 = 690.
		mTransfrom.endScale = Math.min(getWidth() / dw, getHeight() / dh);
		mTransfrom.startRect = new ImageRect(this);
		// Subtracting the view's own screen position turns the thumbnail's screen coordinates into
		// this view's local coordinates.
		mTransfrom.startRect.left = mOriginalLocationX - location[0];
		mTransfrom.startRect.top = mOriginalLocationY - location[1];
		mTransfrom.startRect.width = mOriginalWidth;
		mTransfrom.startRect.height = mOriginalHeight;
		mTransfrom.endRect = new ImageRect(this);
		mTransfrom.endRect.width = dw * mTransfrom.endScale;
		mTransfrom.endRect.height = dh * mTransfrom.endScale;
		mTransfrom.endRect.left = (getWidth() - mTransfrom.endRect.width) / 2;
		mTransfrom.endRect.top = (getHeight() - mTransfrom.endRect.height) / 2;
		mTransfrom.applyEndTransform();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		// Until a transform exists, drawing falls back to the normal ImageView behaviour.
		if (d == null || mTransfrom == null) {
			super.onDraw(canvas);
			return;
		}
		canvas.drawColor(Color.argb(mBgAlpha, 0, 0, 0));
		int saveCount = canvas.save();
		ImageRect rect = mTransfrom.currentRect;
		canvas.translate(rect.left, rect.top);
		// Clipping to the current rectangle crops the scaled image, so at the thumbnail end it
		// looks like a centre-cropped thumbnail.
		canvas.clipRect(0, 0, rect.width, rect.height);
		float scale = mTransfrom.scale;
		// This centres the scaled drawable inside the clip rectangle before scaling.
		canvas.translate((rect.width - d.getIntrinsicWidth() * scale) / 2,
				(rect.height - d.getIntrinsicHeight() * scale) / 2);
		canvas.scale(scale, scale);
		// Bounds are reset to the intrinsic size so that only the canvas transform decides where
		// the drawable lands.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		d.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	private void startTransformOut() {
		// "from" is the full-view rectangle and "to" is the thumbnail rectangle, which is the exit
		// direction.
		ImageRect from = mTransfrom.endRect, to = mTransfrom.startRect;
		ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
				PropertyValuesHolder.ofFloat("scale", mTransfrom.endScale, mTransfrom.startScale),
				PropertyValuesHolder.ofFloat("left", from.left, to.left),
				PropertyValuesHolder.ofFloat("top", from.top, to.top),
				PropertyValuesHolder.ofFloat("width", from.width, to.width),
				PropertyValuesHolder.ofFloat("height", from.height, to.height),
				PropertyValuesHolder.ofInt("alpha", 255, 0));
		animator.setDuration(300);
		// Each frame's values are passed to TransformUpdateListener under these property names.
		animator.addUpdateListener(new TransformUpdateListener(this));
		// The end listener receives the state as it was when the animation started.
		animator.addListener(new TransformEndListener(this, mState));
		animator.start();
	}

	public interface TransformListener {
		/** @param mode 2 退出完成 */
		void onTransformComplete(int mode);
	}
}
