/*
 * Holds the grid of items that a game controller works on.
 */
package m6world.touch.usstatesflags;

import m6world.spry.factory.Item;

public class GameController {
    public Item[][] items;
}
