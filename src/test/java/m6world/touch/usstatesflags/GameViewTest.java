package m6world.touch.usstatesflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import m6world.MyStore_Mode;
import m6world.SharedPrefStore;
import m6world.SoundFactory;
import m6world.spry.factory.Item;
import m6world.spry.factory.ItemBase;

/**
 * Plays the games through the GameView that MainActivity builds, with touches at the items'
 * places.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	List<ActivityController<MainActivity>> controllers = new ArrayList<ActivityController<MainActivity>>();

	@After
	public void tearDown() {
		for (ActivityController<MainActivity> c : controllers) {
			c.pause().stop().destroy();
		}
	}

	/** A new MainActivity with a game started in the given mode, once its loop is running. */
	GameView startGame(int mode) throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controllers.add(controller);
		MyStore_Mode.setMode(MainActivity.context, mode);
		controller.get().findViewById(R.id.bStart).performClick();
		GameView gv = controller.get().gameView;
		for (int i = 0; i < 200 && gv.howManyLeft != gv.HOWMANY; i++) {
			Thread.sleep(10);
		}
		return gv;
	}

	static void touch(GameView gv, int action, Item it) {
		gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, it.getX() + it.w / 2, it.getY() + it.h / 2, 0));
	}

	/**
	 * A tap in Match pairs: the view declines the ACTION_DOWN, so the rest of the gesture never
	 * reaches it.
	 */
	static void tap(GameView gv, Item it) {
		touch(gv, MotionEvent.ACTION_DOWN, it);
	}

	static String spoken() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return ((ShadowTextToSpeech) Shadow.extract(tts)).getLastSpokenText();
	}

	static ShadowSoundPool sounds() throws Exception {
		Field pool = SoundFactory.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	/** The text that a few frames of the view draw. */
	static String drawnText(GameView gv) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 6; i++) {
			gv.draw(canvas);
		}
		ShadowCanvas shadow = (ShadowCanvas) Shadow.extract(canvas);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			text.append(shadow.getDrawnTextEvent(i).text).append('\n');
		}
		return text.toString();
	}

	/** The game loop ends at game over. */
	static void awaitGameOver(GameView gv) throws Exception {
		gv.work.join(10000);
		assertTrue(gv.gameover);
	}

	@Test
	public void swipeChainsEqualNeighbours() throws Exception {
		GameView gv = startGame(0);
		assertEquals(100, gv.howManyLeft);
		Item a = gv.items[6][0], b = gv.items[6][1], above = gv.items[5][0], far = gv.items[0][3];
		int value = a.getValue();
		b.setValue(value);
		far.setValue(value);
		above.setValue((value + 1) % ItemBase.names.length);

		// a chain of one is dropped while a pair is left
		double before = gv.score;
		touch(gv, MotionEvent.ACTION_DOWN, a);
		touch(gv, MotionEvent.ACTION_UP, a);
		assertEquals(before, gv.score, 0.05);
		assertFalse(a.isSelected());
		assertEquals(100, gv.howManyLeft);

		// a flag that is not a neighbour, or not equal, does not extend the chain
		touch(gv, MotionEvent.ACTION_DOWN, a);
		touch(gv, MotionEvent.ACTION_MOVE, far);
		touch(gv, MotionEvent.ACTION_MOVE, above);
		assertEquals(Arrays.asList(a), gv.sitems);
		touch(gv, MotionEvent.ACTION_MOVE, b);
		before = gv.score;
		touch(gv, MotionEvent.ACTION_UP, b);
		assertEquals(before + 7, gv.score, 0.05);
		assertEquals(ItemBase.names[value], spoken());
		assertEquals(98, gv.howManyLeft);

		// the chained flags are renewed at the top of their columns and fall in
		assertSame(a, gv.items[0][0]);
		assertSame(b, gv.items[0][1]);
		assertSame(above, gv.items[6][0]);
		Thread.sleep(500);
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 4; j++) {
				assertTrue(gv.items[i][j].exist);
				assertEquals(gv.base[i][j].getY(), gv.items[i][j].getY(), 0);
			}
		}
		assertTrue(drawnText(gv).contains("98 flags left"));

		// with no speech engine a chain still scores, in silence
		controllers.get(0).get().speech.created = false;
		a = gv.items[6][2];
		b = gv.items[6][3];
		b.setValue(a.getValue());
		touch(gv, MotionEvent.ACTION_DOWN, a);
		touch(gv, MotionEvent.ACTION_MOVE, b);
		touch(gv, MotionEvent.ACTION_UP, b);
		assertEquals(96, gv.howManyLeft);
	}

	/** Two equal existing neighbours, or else one existing flag. */
	static Item[] nextChain(Item[][] items) {
		Item single = null;
		for (int i = 0; i < items.length; i++) {
			for (int j = 0; j < items[i].length; j++) {
				if (!items[i][j].exist) {
					continue;
				}
				single = items[i][j];
				for (int n = Math.max(i - 1, 0); n <= Math.min(i + 1, items.length - 1); n++) {
					for (int m = Math.max(j - 1, 0); m <= Math.min(j + 1, items[i].length - 1); m++) {
						Item it = items[n][m];
						if (it != single && it.exist && it.getValue() == single.getValue()) {
							return new Item[]{single, it};
						}
					}
				}
			}
		}
		return single == null ? new Item[0] : new Item[]{single};
	}

	@Test
	public void swipe100EndsWhenNoFlagIsLeft() throws Exception {
		GameView gv = startGame(0);
		gv.DELAY = 1;
		for (int k = 0; k < 300 && !gv.gameover; k++) {
			Thread.sleep(60);
			Item[] chain;
			synchronized (gv) {
				chain = nextChain(gv.items);
			}
			if (chain.length > 0) {
				touch(gv, MotionEvent.ACTION_DOWN, chain[0]);
				touch(gv, MotionEvent.ACTION_MOVE, chain[chain.length - 1]);
				touch(gv, MotionEvent.ACTION_UP, chain[chain.length - 1]);
			}
		}
		awaitGameOver(gv);
		assertEquals(0, gv.howManyLeft);
		assertTrue(sounds().wasResourcePlayed(R.raw.applause));
		assertEquals(Arrays.asList(gv.score), SharedPrefStore.getScores(gv.HOWMANY, MainActivity.context));
		String drawn = drawnText(gv);
		assertTrue(drawn, drawn.contains("[100] Hall of Fame"));
		assertTrue(drawn, drawn.contains(String.format(Locale.US, "%.2f", gv.score)));
	}

	@Test
	public void matchPairsScoresPairsAndEnds() throws Exception {
		GameView gv = startGame(1);
		List<Item> flags = new ArrayList<Item>();
		for (Item[] row : gv.items) {
			flags.addAll(Arrays.asList(row));
		}
		Item c = flags.get(0), d = null;
		for (Item it : flags) {
			if (it.getValue() != c.getValue()) {
				d = it;
			}
		}
		double before = gv.score;
		tap(gv, c);
		tap(gv, d);
		assertEquals(before - 2, gv.score, 0.05);
		assertFalse(c.isSelected() || d.isSelected());
		assertEquals(2, gv.movecount);

		int moves = 2;
		while (!flags.isEmpty()) {
			Item a = flags.remove(0), b = null;
			for (Item it : flags) {
				if (it.getValue() == a.getValue()) {
					b = it;
				}
			}
			flags.remove(b);
			before = gv.score;
			tap(gv, a);
			tap(gv, b);
			moves += 2;
			assertEquals(before + 20, gv.score, 0.05);
			assertEquals(ItemBase.names[a.getValue()], spoken());
			assertTrue(a.isSelected() && b.isSelected());
		}
		assertEquals(moves, gv.movecount);
		assertTrue(sounds().wasResourcePlayed(R.raw.coin));
		awaitGameOver(gv);
		assertTrue(sounds().wasResourcePlayed(R.raw.applause));
		assertEquals(Arrays.asList(gv.score), SharedPrefStore.getScores(gv.HOWMANY, MainActivity.context));
		assertTrue(drawnText(gv).contains("[] Hall of Fame"));
	}

	@Test
	public void hallOfFameKeepsBestTwelvePerMode() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Context ctx = MainActivity.context;
		for (int i = 1; i <= 13; i++) {
			SharedPrefStore.setScores(100, ctx, i * 1.5);
		}
		List<Double> best = SharedPrefStore.getScores(100, ctx);
		assertEquals(12, best.size());
		assertEquals(19.5, best.get(0), 0);
		assertEquals(3.0, best.get(11), 0);

		MyStore_Mode.setMode(ctx, 1);
		SharedPrefStore.setScores(100, ctx, 99.0);
		assertEquals(Arrays.asList(99.0), SharedPrefStore.getScores(100, ctx));
		MyStore_Mode.setMode(ctx, 0);
		assertEquals(best, SharedPrefStore.getScores(100, ctx));

		ctx.getSharedPreferences(MyStore_Mode.getMyStoreName(), Context.MODE_PRIVATE).edit().putString("0100", "8.5,bad,2.0").commit();
		assertEquals(Arrays.asList(8.5), SharedPrefStore.getScores(100, ctx));
	}

	@Test
	public void swipe100PlaysInViewBuiltAfterMatchPairs() throws Exception {
		startGame(1);
		GameView gv = startGame(0);
		assertEquals(7, gv.items.length);
		assertEquals(72, gv.howMany);
		assertNotNull(gv.base[6][3]);
		assertTrue(gv.playing);
		assertEquals(100, gv.howManyLeft);
	}
}
