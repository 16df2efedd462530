/*
 * Stand-in for the display surface that an Android device gives a SurfaceView and Robolectric
 * does not: a Robolectric shadow of android.view.SurfaceView, registered for every test run in
 * src/test/resources/robolectric.properties. Its holder lends lockCanvas a Canvas over a Bitmap
 * the size of the view, keeps the Bitmap that unlockCanvasAndPost posts as the frame on screen,
 * and calls surfaceCreated once the attached view is first about to draw, as the device does.
 */
package tw.zalrerex.eric.numerology;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDeviceSurface extends ShadowSurfaceView {

	private final DeviceHolder holder = new DeviceHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		final ViewTreeObserver observer = realView.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				observer.removeOnPreDrawListener(this);
				// Only surfaceCreated is called in this stub; on a device SurfaceView follows it
				// with surfaceChanged and calls surfaceDestroyed when the surface goes away.
				for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
					callback.surfaceCreated(holder);
				}
				return true;
			}
		});
	}

	/** The frame on screen: the Bitmap last posted, or null before the first post. */
	public Bitmap getFrame() {
		return holder.frame;
	}

	private class DeviceHolder extends FakeSurfaceHolder {
		private Bitmap drawing;
		private Bitmap frame;

		@Override
		public Canvas lockCanvas() {
			drawing = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(),
					Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame = drawing;
		}
	}
}
