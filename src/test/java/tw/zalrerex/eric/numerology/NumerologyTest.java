/*
 * Drives the numerology activity under Robolectric and checks what a user sees: the texts worked
 * out from a picked birthday, the ad WebView, and the 3×3 digit grid drawn on the SurfaceView. The
 * grid is checked by reading back the frame that ShadowDeviceSurface keeps and counting coloured
 * pixels per digit cell. Each test starts a fresh activity, and pick() goes through the real
 * dialog and its OK button.
 */
package tw.zalrerex.eric.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NumerologyTest {

	private static final String AD_PAGE = "http://ads.example/";
	private static final int GREY = 0xffd0d0d0;
	private static final int RED_THREE_HITS = 0xffff2020;

	private numerology activity;

	@Before
	public void startApp() {
		// setup() takes the activity through create, start, resume and visible, so its views are
		// attached before a test reads them.
		activity = Robolectric.buildActivity(numerology.class).setup().get();
	}

	@Test
	public void startShowsMainScreenAdAndGreyGrid() {
		Button birthday = activity.findViewById(R.id.Birthday);
		assertEquals(activity.getString(R.string.sInButton), birthday.getText().toString());
		assertEquals(activity.getString(R.string.sTitle), text(R.id.TextTitle));
		WebView ads = activity.findViewById(R.id.adsView);
		assertTrue(ads.getSettings().getJavaScriptEnabled());
		assertEquals(AD_PAGE, shadowOf(ads).getLastLoadedUrl());
		for (int digit = 1; digit <= 9; digit++) {
			// Before any pick, every digit's cell shows some grey.
			assertTrue("digit " + digit, pixels(digit, GREY) > 0);
		}
	}

	@Test
	public void pickShowsNumbersAndColoursTheGrid() {
		activity.findViewById(R.id.Birthday).performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), picker.getYear());
		assertEquals(today.get(Calendar.MONTH), picker.getMonth());
		assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());

		// The expected strings agree with the date's digit sum, 1+9+8+5+3+2+9 = 37 shown as "3 +
		// 7", then 3+7 = 10 giving 1, and the day 29 giving 2+9 = 11, then 2.
		pick(1985, 3, 29);
		assertEquals("1985/3/29", text(R.id.bDate));
		assertEquals("3 + 7", text(R.id.nNum));
		assertEquals("1", text(R.id.lNum));
		assertEquals("2", text(R.id.bNum));
		assertEquals("1 (Aries)", text(R.id.cNum));
		assertTrue(pixels(4, GREY) > 0);
		assertTrue(pixels(6, GREY) > 0);
		assertEquals(0, pixels(1, GREY));
		assertTrue(pixels(1, RED_THREE_HITS) > 0);
		// Pixel (20, 20) lies inside cell 1, which spans 2 to 101 on both axes, so a green 1-5-9
		// line passes through it.
		assertTrue("1-5-9 diagonal", isGreen(frame().getPixel(20, 20)));
	}

	@Test
	public void pickWrapsJanuaryToCapricornClearsThePreviousPickAndReloadsTheAd() {
		pick(1985, 3, 29);
		WebView ads = activity.findViewById(R.id.adsView);
		// Blanking the page first means the later URL check can only pass if the second pick loads
		// the ad again.
		ads.loadUrl("about:blank");

		// For 2000/1/10 the digits sum to 2+1+1 = 4, hence "0 + 4" and 4.
		pick(2000, 1, 10);
		assertEquals("1 (Capricorn)", text(R.id.cNum));
		assertEquals("0 + 4", text(R.id.nNum));
		assertEquals("4", text(R.id.lNum));
		assertEquals("1", text(R.id.bNum));
		// Digit 9 appears in 1985/3/29 but not in 2000/1/10, so its cell turning grey again shows
		// the first pick was cleared.
		assertTrue("digit 9 grey again", pixels(9, GREY) > 0);
		assertTrue("no 1-5-9 diagonal", !isGreen(frame().getPixel(20, 20)));
		assertEquals(AD_PAGE, shadowOf(ads).getLastLoadedUrl());
	}

	/** Sets the date in the Birthday dialog and presses its OK button, as a user does. */
	private void pick(int year, int month, int day) {
		activity.findViewById(R.id.Birthday).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based like Calendar's, while callers pass 1 to 12.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work queued on the main thread by the OK click before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Bitmap frame() {
		ShadowDeviceSurface surface = Shadow.extract(activity.findViewById(R.id.SurfaceView01));
		// getFrame() is null until the activity has posted a drawing.
		return surface.getFrame();
	}

	/** Counts the pixels of one colour in a digit's 100 px cell; column-major, 2 px border. */
	private int pixels(int digit, int color) {
		// Digits fill columns first: digit 4 gives left = 2 + 1*100 = 102 and top = 2 + 0*100 = 2.
		int left = 2 + (digit - 1) / 3 * 100;
		int top = 2 + (digit - 1) % 3 * 100;
		Bitmap frame = frame();
		int count = 0;
		for (int x = left; x < left + 100; x++) {
			for (int y = top; y < top + 100; y++) {
				// An exact ARGB match is needed, so blended edge pixels are not counted.
				if (frame.getPixel(x, y) == color) count++;
			}
		}
		return count;
	}

	private static boolean isGreen(int pixel) {
		return Color.green(pixel) > 200 && Color.red(pixel) < 100;
	}
}
