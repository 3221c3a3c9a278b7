package m6world.touch.usstatesflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import m6world.MyStore_Mode;
import m6world.spry.factory.Item;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity main;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void tearDown() {
		if (!main.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void launchShowsGameScreenWithHelp() {
		ViewGroup game = main.findViewById(R.id.layout_game);
		assertSame(main.gameView, game.getChildAt(0));
		assertEquals("0.00", ((TextView) main.findViewById(R.id.tvScore)).getText().toString());
		assertTrue(main.findViewById(R.id.bStart) instanceof Button);
		assertTrue(((ViewGroup) main.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);

		String drawn = GameViewTest.drawnText(main.gameView);
		assertTrue(drawn, drawn.contains("[ Swipe 100 ]"));
		assertTrue(drawn, drawn.contains("Press the start button."));
	}

	@Test
	public void startPlaysSavedModeAndScoreLabelMoves() throws Exception {
		main.findViewById(R.id.bStart).performClick();
		GameView gv = main.gameView;
		assertTrue(gv.playing);
		assertEquals(0, gv.mode);
		assertEquals(7, gv.items.length);
		assertEquals(4, gv.items[0].length);

		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		String label = ((TextView) main.findViewById(R.id.tvScore)).getText().toString();
		assertTrue(label, label.matches("-\\d+\\.\\d\\d") && Double.parseDouble(label) < 0);
	}

	@Test
	public void modeScreenStartsMatchPairsGame() throws Exception {
		ShadowActivity shadow = shadowOf(main);
		assertTrue(shadow.clickMenuItem(R.id.action_mode));
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent)
				.setup().get();
		ViewGroup home = (ViewGroup) settings.findViewById(android.R.id.content);
		ViewGroup buttons = (ViewGroup) home.getChildAt(0);
		Button matchPairs = (Button) buttons.getChildAt(1);
		assertEquals(MyStore_Mode.MODE_NAMES[1], matchPairs.getText().toString());
		matchPairs.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
		assertEquals(1, MyStore_Mode.getMode());

		shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
		GameView gv = main.gameView;
		assertEquals(1, gv.mode);
		assertEquals(5, gv.items.length);
		assertEquals(4, gv.items[0].length);
		Field hide = Item.class.getDeclaredField("hide");
		hide.setAccessible(true);
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (Item[] row : gv.items) {
			for (Item it : row) {
				assertTrue(hide.getBoolean(it));
				counts.merge(it.getValue(), 1, Integer::sum);
			}
		}
		assertEquals(10, counts.size());
		assertTrue(counts.values().stream().allMatch(n -> n == 2));
	}

	@Test
	public void aboutShowsHowToPlay() {
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_about));
		assertEquals(main.getString(R.string.howtoplay),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void pauseHoldsGameAndResumeRestartsIt() throws Exception {
		main.findViewById(R.id.bStart).performClick();
		GameView gv = main.gameView;
		Thread.sleep(100);
		controller.pause();
		assertTrue(gv.isPause());
		Thread.sleep(200);
		double held = gv.score;
		Thread.sleep(300);
		assertEquals(held, gv.score, 0);

		controller.resume();
		Thread.sleep(300);
		assertFalse(gv.isPause());
		assertNotEquals(held, gv.score, 0.001);

		// the loop ends when the screen is left, though it was held at pause
		controller.pause();
		Thread.sleep(100);
		controller.stop().destroy();
		gv.work.join(1000);
		assertFalse(gv.work.isAlive());
	}
}
