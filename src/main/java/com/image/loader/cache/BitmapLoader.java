/*
 * Turns a URL and an ImageView into a shown bitmap. loadImage records which URL each view last
 * asked for and answers from the memory cache when it can; otherwise it hands download to the
 * shared pool. A worker fetches and downsizes the image, caches it, and posts back to the main
 * looper. There the view is updated only if its recorded URL still matches. The requested map is
 * shared between callers and the posted runnables, so every access holds its lock.
 */
package com.image.loader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads images (http or https) off the UI thread, scales them down so that neither side
 * exceeds maxDimension, keeps them in a memory cache and sets them on the UI thread. A view that
 * was asked for another URL in the meantime keeps the newer one.
 */
public class BitmapLoader implements BitmapCallback
{
	/**
	 * Shared by every instance, so at most two downloads run at once; daemon threads don't keep
	 * the process alive.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory()
	{
		@Override
		public Thread newThread(Runnable r)
		{
			Thread thread = new Thread(r, "BitmapLoader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final int maxDimension;
	private final Handler handler;
	private final LruCache<String, Bitmap> cache;
	/**
	 * Holds the last URL asked for per view; the WeakHashMap drops an entry once its view is
	 * otherwise unreachable.
	 */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

	public BitmapLoader(Context context, int maxDimension)
	{
		this.maxDimension = maxDimension;
		this.handler = new Handler(context.getMainLooper());
		// An eighth of the heap, counted in bytes.
		this.cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8))
		{
			@Override
			protected int sizeOf(String key, Bitmap value)
			{
				return value.getByteCount();
			}
		};
	}

	@Override
	public void loadImage(final String url, final ImageView view)
	{
		if (url == null || url.length() == 0)
			return;
		synchronized (requested)
		{
			// Recorded before the cache check, so a download still running for this view's earlier
			// URL finds a mismatch and leaves the view alone.
			requested.put(view, url);
		}
		Bitmap cached = cache.get(url);
		if (cached != null)
		{
			// A hit is set on the calling thread, so loadImage has to be called on the UI thread.
			view.setImageBitmap(cached);
			return;
		}
		// Misses aren't merged: two requests for the same URL each download it.
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bitmap = download(url);
				if (bitmap == null)
					return;
				// Cached even when no view wants it any more, so a later request for the URL is a
				// hit.
				cache.put(url, bitmap);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						synchronized (requested)
						{
							if (url.equals(requested.get(view)))
								view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null when the download or the decoding fails.
	 */
	Bitmap download(String url)
	{
		try
		{
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(60000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			try
			{
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			}
			finally
			{
				in.close();
			}
			byte[] data = out.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int longest = Math.max(options.outWidth, options.outHeight);
			int sample = 1;
			// Halves until another halving would drop under the limit. For example, longest 3000
			// and maxDimension 500 give 1500, then 750, then 375 < 500, so sample is 4 and the
			// decode is about 750 on its longest side. The exact scaling below then brings that to
			// 500.
			while (longest / (sample * 2) >= Math.max(maxDimension, 1))
				sample *= 2;
			// Fresh options, so inJustDecodeBounds is no longer set for the real decode.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap == null)
				return null;
			longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (longest > maxDimension)
			{
				float scale = (float) maxDimension / longest;
				// Keeps each side at least one pixel when a very thin image is scaled down.
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			}
			return bitmap;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
