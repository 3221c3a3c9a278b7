/*
 * Creates a smart banner ad view, adds it to the given layout and requests an ad as soon as it is
 * constructed. pause and resume forward to the ad view on the UI thread, while destroy releases it
 * on the caller's thread.
 */
package m6world.touch.usstatesflags;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyAdmob
{
	private AdView adView;

	Context ctx;
	Activity activity;
	LinearLayout layout;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	public MyAdmob(Activity activity, LinearLayout layout)
	{
		this.ctx = activity.getApplicationContext();
		this.activity = activity;
		this.layout = layout;
		// The view is built from the application context rather than the activity.
		adView = new AdView(this.ctx);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Posted with runOnUiThread, so it may be called from any thread; the null check runs when the
	 * task does.
	 */
	public void pause()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.pause();
				}
			}
		});
	}

	public void resume()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.resume();
				}
			}
		});
	}

	/**
	 * Releases the ad view; called when the activity is destroyed.
	 */
	public void destroy()
	{
		// Unlike pause and resume, this runs directly on the calling thread.
		if (adView != null)
		{
			adView.destroy();
		}
	}
}
