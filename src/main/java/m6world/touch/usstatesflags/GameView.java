/*
 * Runs a flag board in two modes chosen by MyStore_Mode. In mode 0 the player swipes chains of
 * adjacent equal-valued items, which are cleared and refilled. In mode 1 items start hidden and
 * are revealed two at a time to find equal pairs. startGame builds the grid with ItemFactory,
 * keeps clones in base as each slot's home position, and starts a Work thread that ticks every
 * DELAY ms to move items, lower the score and detect the end. Touch handlers, the worker and
 * onDraw all lock on the view itself, and pause and resume use the paused flag with wait/notifyAll
 * on that same monitor.
 */
package m6world.touch.usstatesflags;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;

import m6world.MyStore_Mode;
import m6world.SharedPrefStore;
import m6world.SoundFactory;
import m6world.Tool;
import m6world.spry.factory.Item;
import m6world.spry.factory.ItemBase;
import m6world.spry.factory.ItemFactory;

public class GameView extends View implements View.OnTouchListener {
    /**
     * Double so the worker can take 0.01 off per tick; chains, pairs and misses add or subtract
     * whole points.
     */
    double score = 0;
    /**
     * Total flags per game, and also the key under which high scores are read and saved.
     */
    int HOWMANY = 100;
    int mode;
    /**
     * Set by the worker when the game ends; it makes onDraw show the score table.
     */
    boolean gameover = false;
    /**
     * Touches are ignored while false; set by startGame and cleared by Work.kill.
     */
    boolean playing = false;
    /**
     * Volatile because the worker reads it outside the lock at the top of each tick.
     */
    volatile boolean paused = false;
    MainActivity main;
    /**
     * in layout order
     */
    Item items[][];
    Paint paint = new Paint();
    /**
     * in original order
     */
    Item base[][];
    /**
     * Counts reveals in mode 1 and is shown instead of flags left.
     */
    int movecount = 0;
    /**
     * The min count of items that the user can select
     */
    int minSelectableCount = 2;
    /**
     * The mode 0 chain in touch order; drawLines joins consecutive entries.
     */
    Stack<Item> sitems = new Stack<Item>();
    int MAX_VISIBLE = 10;
    Work work;
    /**
     * Milliseconds slept per worker tick; 20 gives at most about 50 ticks per second.
     */
    double DELAY = 20;
    Context ctx;
    Random rand = new Random();
    /**
     * Backgrounds that startGame steps through, one per game.
     */
    int[] bg = new int[]{
            R.drawable.bgbest
    };
    int bgi;
    boolean help = true;
    Paint paint_mode = new Paint();
    /**
     * onDraw counts its first five calls here and skips drawing the board on them.
     */
    int firstDraw = 0;

    public GameView(MainActivity main) {
        super(main.getApplicationContext());
        paint_mode.setTextSize(24);
        paint_mode.setColor(Color.WHITE);

        setBackgroundResource(bg[bgi]);
        ctx = main.getApplicationContext();
        this.main = main;
        setOnTouchListener(this);
    }

    public void startGame() {
        synchronized (this) {
            movecount = 0;
            mode = MyStore_Mode.getMode();
            minSelectableCount = 2;
            help = false;
            showscore = 0;
            main.setScore(score = 0);
            // Advances bgi modulo the array length; with one entry it stays 0.
            setBackgroundResource(bg[bgi = (bgi + 1) % bg.length]);

            paused = false;
            gameover = false;
            // The rest of this method reads items[0], so the factory must return a rectangular,
            // non-empty grid.
            items = ItemFactory.createItems(getWidth(), mode);
            base = new Item[items.length][items[0].length];
            // Flags still to come beyond the visible grid; for example, HOWMANY 100 with getCC()
            // times getRC() equal to 48 leaves 52.
            howMany = HOWMANY - ItemFactory.getCC() * ItemFactory.getRC();
            for (int i = 0; i < items.length; i++) {
                for (int j = 0; j < items[i].length; j++) {
                    // Each clone keeps the slot's starting y, which the worker passes to move as
                    // that slot's target.
                    base[i][j] = items[i][j].clone();

                    // Mode 1 starts with every item face down.
                    if (mode == 1) {
                        items[i][j].hide();
                    }
                }
            }
            sitems.clear();
            // The old worker's kill clears playing, so playing is set true only after the new
            // worker starts.
            if (work != null) {
                work.kill();
            }
            work = new Work();
            work.start();
            playing = true;
        }
    }

    /**
     * Converts dp to pixels using the display density; for example, 16 dp at density 2.0 gives 32
     * px.
     */
    public float px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void kill() {
        if (work != null) {
            work.kill();
        }
        // Wakes the loop if it waits at pause, so that it ends.
        resume();
    }

    public void drawGameMode(Canvas canvas) {
        // Places the mode name 50 px right of centre and 16 px above the bottom; mode must index
        // MODE_NAMES.
        int tx = canvas.getWidth() / 2 + 50;
        int ty = canvas.getHeight() - 16;
        canvas.drawText(MyStore_Mode.MODE_NAMES[mode], tx, ty, paint_mode);
    }

    public void drawHelp(Canvas canvas) {
        // help starts true and is cleared by the first startGame, so the hints show only before
        // the first game.
        if (help) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(255);
            paint.setTextSize(px(16));
            canvas.drawText("Press the start button.", 10, 100, paint);
            canvas.drawText("Swipe one or more flags fast!", 10, 150, paint);
            canvas.drawText("Go to the About menu for more info", 10, 250, paint);
        }
    }

    public void drawCountLeft(Canvas canvas) {
        // Mode 0 shows the flags still to clear, and any other mode shows the move count.
        canvas.drawText(mode == 0 ? howManyLeft + " flags left" : movecount + " moves", 10,
                getHeight() - 16, paint_mode);
    }

    public void drawScores(Canvas canvas) {
        List<Double> scores = SharedPrefStore.getScores(HOWMANY, getContext());
        // Draws only when stored scores exist for this HOWMANY.
        if (scores != null && scores.size() > 0) {
            int tx = getWidth() / 4, ty = 40;

            int w = 260;
            int h = 429;
            Bitmap b = Tool.getBitmap(this, h, w, R.drawable.bgblack);
            paint.setAlpha(200);
            canvas.drawBitmap(b, tx - 5, 10, paint);

            paint.setTextSize(px(20));
            paint.setColor(Color.YELLOW);
            // The mode 1 header leaves out the flag count.
            canvas.drawText("[" + (mode == 1 ? "" : HOWMANY) + "] Hall of Fame", tx, ty, paint);

            paint.setAlpha(255);
            for (int i = 0; i < scores.size(); i++) {
                // The entry exactly equal to the current score is drawn green and larger.
                if (score == scores.get(i)) {
                    paint.setColor(Color.GREEN);
                    paint.setTextSize(33);
                } else {
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(30);
                }
                // Row i sits at ty plus (i + 1) times 32, so the first score is drawn at y 72.
                canvas.drawText(String.format(Locale.US, "%.2f", scores.get(i)), tx, ty + (i + 1) * 32, paint);
            }
        }
    }

    /**
     * Scratch coordinates that drawLines reuses for each segment.
     */
    float x1, x2, y1, y2;

    public void drawLines(Canvas canvas) {
        synchronized (this) {
            paint.setStrokeWidth(10);
            paint.setColor(Color.GREEN);// green line
            // Stops one short of the size, so a one-item chain draws no line. Both ends are offset
            // by the first item's w and h to reach the centres.
            for (int i = 0; i < sitems.size() - 1; i++) {
                float w = sitems.get(i).w;
                float h = sitems.get(i).h;
                x1 = sitems.get(i).getX();
                y1 = sitems.get(i).getY();
                x2 = sitems.get(i + 1).getX();
                y2 = sitems.get(i + 1).getY();
                canvas.drawLine(x1 + w / 2, y1 + h / 2, x2 + w / 2, y2 + h / 2, paint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawGameMode(canvas);
        drawHelp(canvas);
        // The board, scores and counter appear only from the sixth call on.
        if (firstDraw < 5) {
            firstDraw++;
        } else {
            synchronized (this) {
                drawLines(canvas);
                if (items != null) {
                    for (Item[] is : items) {
                        for (Item i : is) {
                            if (i.exist) {
                                if (mode == 0) {
                                    // Items allow a single-tap clear only when minSelectableCount
                                    // has dropped to 1, which means no adjacent equal pair is
                                    // left.
                                    i.enableOnClick = minSelectableCount == 1;
                                    i.draw(canvas);
                                } else {
                                    i.draw1(canvas);
                                }
                            }
                        }
                    }
                }
            }
            if (gameover) {
                drawScores(canvas);
            }
            drawCountLeft(canvas);
        }
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * The flag is cleared before notifyAll, so the woken worker sees it false when it rechecks.
     */
    public void resume() {
        setPause(false);
        synchronized (this) {
            this.notifyAll();
        }
    }

    private void setPause(boolean b) {
        paused = b;
    }

    /**
     * Only sets the flag; the worker notices it at the start of its next tick.
     */
    public void pause() {
        setPause(true);
    }

    /**
     * Grid row and column of the item most recently pushed onto sitems.
     */
    int pr, pc;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (playing) {
            float ex = event.getX();
            float ey = event.getY();
            if (mode == 0) {
                return onTouch0(event, ex, ey);
            } else {
                return onTouch1(event, ex, ey);
            }
        }
        return false;
    }

    /**
     * First and second revealed item of the current mode 1 pair.
     */
    Item ita;
    Item itb;

    /**
     * Every event action, including moves and lifts, can reveal an item. Each reveal adds a move.
     * A mismatched pair costs 2 points and is hidden again, while a match gives 20 and speaks the
     * name; for example, one match and one miss net 18.
     */
    private boolean onTouch1(MotionEvent event, float ex, float ey) {
        synchronized (this) {
            if (ita == null || itb == null) {
                for (int i = 0; i < items.length; i++) {
                    for (int j = 0; j < items[i].length; j++) {
                        Item it = items[i][j];
                        if (it.isSelected()) {
                            continue;
                        }
                        if (it.isTouching(ex, ey)) {
                            SoundFactory.touch();
                            if (ita == null) {
                                ita = it;
                            } else {
                                itb = it;
                            }
                            movecount++;
                            it.setSelected(true);
                            it.show();
                        }
                    }
                }
            }
            if (ita != null && itb != null) {
                if (ita.getValue() != itb.getValue()) {
                    ita.hide();
                    itb.hide();
                    ita.setSelected(false);
                    itb.setSelected(false);
                    score -= 2;
                } else {
                    int t = ita.getValue();
                    SoundFactory.coin();
                    // Only values inside ItemBase.names are spoken.
                    if (t >= 0 && t < ItemBase.names.length) {
                        main.speech.speak(ItemBase.names[t]);
                    }
                    score += 20;
                }
                main.setScore(score);
                ita = null;
                itb = null;
            }

            return false;
        }
    }

    /**
     * Mode 1 ends when this holds, that is, when every item has stayed selected through a match.
     */
    boolean isSolved() {
        for (int i = 0; i < items.length; i++) {
            for (int j = 0; j < items[i].length; j++) {
                if (!items[i][j].isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Down and move events extend the chain by at most one item per event; lifting the finger
     * scores it or discards it.
     */
    private boolean onTouch0(MotionEvent event, float ex, float ey) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_HOVER_MOVE:
                synchronized (this) {
                    for (int i = 0; i < items.length; i++) {
                        for (int j = 0; j < items[i].length; j++) {
                            Item it = items[i][j];
                            // only neighbours of the last selected item can continue the chain
                            if (sitems.isEmpty() || Math.abs(pr - i) <= 1 && Math.abs(pc - j) <= 1) {
                                // Items still sliding into place can't join a chain.
                                if (it.exist && !it.moving) {
                                    if (it.isTouching(ex, ey)) {

                                        // The chain's first item fixes chainValue; -1 means no
                                        // chain yet.
                                        if (chainValue < 0 || it.getValue() == chainValue) {
                                            chainValue = it.getValue();
                                            it.setSelected(true);
                                            // Touching an item already in the chain changes
                                            // nothing, and pr and pc keep pointing at the newest
                                            // item.
                                            if (!sitems.contains(it)) {
                                                sitems.push(it);
                                                SoundFactory.touch();
                                                pr = i;
                                                pc = j;
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                synchronized (this) {

                    // A chain shorter than minSelectableCount is dropped; at the normal value of 2
                    // a single item is not cleared.
                    if (sitems.size() < minSelectableCount) {
                        for (Item i : sitems) {
                            i.setSelected(false);
                        }
                    } else {
                        if (chainValue >= 0 && chainValue < ItemBase.names.length) {
                            main.speech.speak(ItemBase.names[chainValue]);
                        }
                        // 4 points per item minus 1, so a three-item chain scores 11.
                        score += sitems.size() * 4 - 1;
                        howManyLeft -= sitems.size();
                        // bubble selected items up to the top of their column
                        for (int c = items[0].length - 1; c >= 0; c--) {
                            // Repeating the pass once per row lets a selected item climb from the
                            // bottom row all the way to row 0, one swap per pass.
                            for (int k = 0; k < items.length; k++) {
                                for (int r = items.length - 1; r > 0; r--) {
                                    if (items[r][c].isSelected()) {
                                        items[r][c].setNew();
                                        Item t1 = items[r][c];
                                        Item t2 = items[r - 1][c];
                                        items[r][c] = t2;
                                        items[r - 1][c] = t1;
                                    }
                                }
                            }
                        }
                        // The swap loop only calls setNew on rows 1 and below, so selected items
                        // left in row 0 get it here. The y check limits this to those still at or
                        // below the top edge.
                        for (int i = 0; i < items[0].length; i++) {
                            if (items[0][i].getY() >= 0 && items[0][i].isSelected()) {
                                items[0][i].setNew();
                            }
                        }
                        // Counts items above the top edge while scanning from the bottom row up.
                        // Once the count passes howMany, further items above the edge stop
                        // existing, so no more flags enter than remain. For example, with howMany
                        // 2 the third such item found is removed.
                        int aboveCount = 0;
                        for (int i = items.length - 1; i >= 0; i--) {
                            for (int j = 0; j < items[i].length; j++) {
                                if (items[i][j].getY() < 0) {
                                    aboveCount++;
                                }
                                if (aboveCount > howMany && items[i][j].getY() < 0) {
                                    items[i][j].exist = false;
                                }
                            }
                        }

                        howMany -= sitems.size();
                    }
                    // Both branches end with every chain item unselected and the chain reset.
                    for (Item i : sitems) {
                        i.setSelected(false);
                    }
                    chainValue = -1;
                    sitems.clear();

                    // If no adjacent equal pair remains, a single item may be cleared so play can
                    // go on.
                    minSelectableCount = isSolvable() ? 2 : 1;
                }
                break;
        }
        return true;
    }

    /**
     * Looks at all eight neighbours of each existing item for an existing item of the same value,
     * skipping out-of-range cells and the item itself.
     */
    boolean isSolvable() {
        for (int i = 0; i < items.length; i++) {
            for (int j = 0; j < items[i].length; j++) {
                if (items[i][j].exist) {
                    for (int x = -1; x <= 1; x++) {
                        for (int y = -1; y <= 1; y++) {

                            int nx = x + i;
                            int ny = y + j;
                            if (nx == i && ny == j) {
                                continue;
                            }
                            if (nx >= 0 && nx < items.length) {
                                if (ny >= 0 && ny < items[i].length) {
                                    if (items[nx][ny].exist && items[nx][ny].getValue() == items[i][j].getValue()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * -1 means no chain has started; otherwise it holds the value every chain item must match.
     */
    int chainValue = -1;
    /**
     * Ticks since the score was last published; it is sent every 20 ticks, about every 400 ms at
     * the 20 ms delay.
     */
    int showscore = 0;
    /**
     * Reset to HOWMANY when a worker starts, reduced by each scored chain, and shown in mode 0.
     */
    int howManyLeft;
    /**
     * Flags still allowed to enter from above; set by startGame and reduced by each scored chain.
     */
    int howMany;

    /**
     * Game loop thread: each tick it waits while paused, sleeps DELAY, updates the board under the
     * view's lock and then requests a redraw.
     */
    public class Work extends Thread {
        boolean running = true;

        public void kill() {
            running = false;
            // Clearing playing here makes touches stop at once, before the loop notices running.
            playing = false;
        }

        @Override
        public void run() {
            howManyLeft = HOWMANY;
            while (running) {
                if (paused) {
                    synchronized (GameView.this) {
                        try {
                            // Checked again under the lock, so a resume() in between is not missed.
                            if (paused) {
                                GameView.this.wait();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // An interrupt during the wait is caught and printed, and play then resumes as
                    // well.
                    paused = false;
                }
                try {
                    sleep((int) DELAY);
                    synchronized (GameView.this) {
                        int existCount = 0;
                        for (int i = 0; i < items.length; i++) {
                            for (int j = 0; j < items[i].length; j++) {
                                if (items[i][j].exist) {
                                    existCount++;
                                    if (mode == 0) {
                                        // In mode 0 each existing item moves toward its slot's
                                        // home y taken from base.
                                        items[i][j].move(base[i][j].getY());
                                    }
                                }
                            }
                        }
                        // Time cost of 0.01 per tick, up to about 0.5 points per second at a 20 ms
                        // delay.
                        score -= 0.01;
                        if (++showscore >= 20) {
                            main.setScore(score);
                            showscore = 0;
                        }
                        // The game ends when no item exists or when mode 1 is solved; the final
                        // score is saved under HOWMANY, and the loop exits after this tick.
                        if (existCount == 0 || (mode == 1 && isSolved())) {
                            SoundFactory.applause();
                            gameover = true;
                            running = false;
                            main.setScore(score);
                            SharedPrefStore.setScores(HOWMANY, getContext(), score);
                        }
                    }
                } catch (Exception e) {
                    // A failed tick is printed and the loop goes on to the next one.
                    e.printStackTrace();
                }
                // Called from the worker thread, so postInvalidate is used to schedule a redraw on
                // the UI thread.
                postInvalidate();
            }
        }
    }
}
