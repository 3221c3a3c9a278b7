/*
 * Runs a two-at-a-time reveal game over a shared item grid, where each pair of revealed items is
 * either kept or turned back. The current pair lives in ita and itb and is guarded by the object's
 * own lock.
 */
package m6world.touch.usstatesflags;

import android.view.MotionEvent;

import m6world.SoundFactory;
import m6world.spry.factory.Item;

public class GameController_MatchPairs extends GameController {
    /**
     * First item revealed in the current pair; null until a touch reveals one.
     */
    Item ita;
    Item itb;

    public GameController_MatchPairs(Item[][] items, int howMany) {
        this.items = items;
        this.howMany = howMany;
    }

    /**
     * Stored by the constructor and not read in this class.
     */
    int howMany;

    /**
     * A touch on an unselected item reveals it and fills the first empty pair slot. Once both
     * slots hold items, a pair with different values is hidden and unselected again, while an
     * equal pair stays shown and selected. The slots are then cleared for the next pair. Items
     * that are already selected are skipped, so kept pairs can't be picked again.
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
                }
                ita = null;
                itb = null;
            }
            return false;
        }
    }
}
