/*
 * Draws up to five images around topIndex, each placed by imageRect. Drawing, top notices and taps
 * all share imageRect, so what is hit matches what is drawn. setAdapter resets the top to 0 and
 * sets topPending; the next layout posts notifyTop, which clears the flag once a listener and a
 * laid-out width exist. moveBy changes topIndex, redraws and notifies at once, without a layout.
 */
package com.evnevo.app.imagecoverflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows the adapter's images side by side, the top one in the middle and in front, its
 * neighbours smaller behind it. A horizontal swipe, or a tap on a neighbour, brings the next image
 * on top; a tap on the top image is reported to the listener, as is each image that comes on top
 * (the first one once the view is laid out).
 */
public class CoverFlowView extends View
{
	/**
	 * Two images on each side of the top one are drawn, five in all.
	 */
	private static final int VISIBLE_SIDE = 2;
	/**
	 * Each step away from the top multiplies the size: 0.75 next to it, 0.5625 two away.
	 */
	private static final float SIDE_SCALE = 0.75f;
	/**
	 * The top image takes at most 60% of the content width.
	 */
	private static final float TOP_WIDTH = 0.6f;
	/**
	 * Image centres sit 22% of the content width apart: with 1000 px they are at 60, 280, 500, 720
	 * and 940.
	 */
	private static final float SIDE_STEP = 0.22f;

	private CoverFlowBaseAdapter adapter;
	private CoverFlowGravity gravity;
	private CoverFlowLayoutMode layoutMode;
	private CoverFlowCallback listener;
	private boolean loop = true;
	private int topIndex;
	/**
	 * True while the listener has not yet been told of the current topIndex.
	 */
	private boolean topPending;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final int touchSlop;
	private float downX, downY;

	public CoverFlowView(Context context)
	{
		this(context, null);
	}

	public CoverFlowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(CoverFlowBaseAdapter adapter)
	{
		this.adapter = adapter;
		topIndex = 0;
		topPending = true;
		requestLayout();
		invalidate();
	}

	public void setCoverFlowGravity(CoverFlowGravity gravity)
	{
		this.gravity = gravity;
		invalidate();
	}

	public void setCoverFlowLayoutMode(CoverFlowLayoutMode layoutMode)
	{
		this.layoutMode = layoutMode;
		requestLayout();
	}

	public void setCoverFlowListener(CoverFlowCallback listener)
	{
		this.listener = listener;
	}

	/**
	 * Whether the images wrap around; with false the flow stops at the first and the last image.
	 */
	public void setLoop(boolean loop)
	{
		this.loop = loop;
		invalidate();
	}

	private int count()
	{
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * The adapter index shown at offset k from the top image, or -1 when none is shown there.
	 */
	private int indexAt(int k)
	{
		int n = count();
		if (loop)
		{
			// Limits the offsets so each image appears only once: 3 images use -1..1, 4 use -1..2,
			// and 1 uses only 0.
			if (n == 0 || k < -(n - 1) / 2 || k > n / 2)
				return -1;
			// The double modulo keeps the index positive: top 0, offset -1 and 5 images give 4.
			return ((topIndex + k) % n + n) % n;
		}
		int i = topIndex + k;
		return i >= 0 && i < n ? i : -1;
	}

	private float fitScale(Bitmap b, float width, float height)
	{
		// Never enlarges: 800x600 in 1000x400 content gives min(1, 0.75, 0.667), so the image is
		// drawn at 533x400.
		return Math.min(1f, Math.min(width * TOP_WIDTH / b.getWidth(), height / b.getHeight()));
	}

	private RectF imageRect(Bitmap b, int k)
	{
		float cw = getWidth() - getPaddingLeft() - getPaddingRight();
		float ch = getHeight() - getPaddingTop() - getPaddingBottom();
		// Each side image is first fitted on its own, then shrunk according to its distance from
		// the top.
		float s = fitScale(b, cw, ch) * (float) Math.pow(SIDE_SCALE, Math.abs(k));
		float w = b.getWidth() * s, h = b.getHeight() * s;
		float cx = getPaddingLeft() + cw / 2f + k * cw * SIDE_STEP;
		float top = gravity == CoverFlowGravity.CENTER_VERTICAL ? getPaddingTop() + (ch - h) / 2f : getPaddingTop();
		return new RectF(cx - w / 2f, top, cx + w / 2f, top + h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height;
		// With no images yet it wraps too, so an empty flow does not push the views below it away.
		if ((layoutMode == CoverFlowLayoutMode.WRAP_CONTENT || count() == 0) && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
		{
			// With an unlimited height passed to fitScale, only the width limits: 800x600 in 1000
			// px of content scales by 0.75, so it is 450 tall.
			float cw = width - getPaddingLeft() - getPaddingRight();
			float tallest = 0;
			for (int i = 0; i < count(); i++)
			{
				Bitmap b = adapter.getImage(i);
				if (b != null)
					tallest = Math.max(tallest, b.getHeight() * fitScale(b, cw, Float.MAX_VALUE));
			}
			height = resolveSize((int) Math.ceil(tallest) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		}
		else
			height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Several layouts may post several runnables; notifyTop checks topPending again, so the
		// listener hears only once.
		super.onLayout(changed, left, top, right, bottom);
		// The listener changes other views, so it is told after this layout pass, not during it.
		if (topPending)
			post(new Runnable()
			{
				public void run()
				{
					notifyTop();
				}
			});
	}

	private void notifyTop()
	{
		// These early returns keep topPending set, so a later layout pass tries again.
		if (!topPending || listener == null || count() == 0 || getWidth() == 0)
			return;
		topPending = false;
		Bitmap b = adapter.getImage(topIndex);
		RectF rect = b == null ? new RectF() : imageRect(b, 0);
		listener.onImageOnTop(this, topIndex, rect.left, rect.top, rect.right, rect.bottom);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The farthest images first, so that each nearer one covers them.
		for (int d = VISIBLE_SIDE; d >= 0; d--)
		{
			// With VISIBLE_SIDE at 2 the order is -2, 2, -1, 1, then 0, so the top image is drawn
			// last.
			drawAt(canvas, -d);
			if (d != 0)
				drawAt(canvas, d);
		}
	}

	private void drawAt(Canvas canvas, int k)
	{
		int i = indexAt(k);
		Bitmap b = i < 0 ? null : adapter.getImage(i);
		if (b == null)
			return;
		// Alpha falls by 60 per step: 255 on top, 195 next to it, 135 two away.
		paint.setAlpha(255 - 60 * Math.abs(k));
		canvas.drawBitmap(b, null, imageRect(b, k), paint);
	}

	private void moveBy(int step)
	{
		int n = count();
		if (n == 0)
			return;
		int next = topIndex + step;
		// With loop on, stepping past either end wraps: 5 images, top 4 and step 1 give 0; without
		// loop the move is dropped.
		if (loop)
			next = (next % n + n) % n;
		else if (next < 0 || next >= n)
			return;
		// With a single looping image, next equals topIndex, so nothing is redrawn or notified.
		if (next == topIndex)
			return;
		topIndex = next;
		invalidate();
		// Set before notifyTop, which returns at once unless the flag is set; without a listener
		// the flag stays set for the next layout.
		topPending = true;
		notifyTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Only DOWN and UP are used, so the image changes on release, not while dragging.
			float dx = event.getX() - downX;
			// A swipe left (dx below -touchSlop) brings the next index on top and a swipe right
			// the previous one; a mostly vertical move past the slop does nothing.
			if (Math.abs(dx) > touchSlop)
				moveBy(dx < 0 ? 1 : -1);
			else if (Math.abs(event.getY() - downY) <= touchSlop)
				tapAt(event.getX(), event.getY());
			break;
		}
		return true;
	}

	private void tapAt(float x, float y)
	{
		if (count() == 0)
			return;
		Bitmap b = adapter.getImage(topIndex);
		RectF rect = b == null ? new RectF() : imageRect(b, 0);
		// A tap outside the top image moves one step toward the side tapped, whichever neighbour
		// it hit. With a null top bitmap the rectangle is empty, so every tap moves one step
		// forward.
		if (rect.contains(x, y))
		{
			if (listener != null)
				listener.onTopImageClicked(this, topIndex);
		}
		else
			moveBy(x < rect.centerX() ? -1 : 1);
	}
}
