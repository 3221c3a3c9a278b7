package m6world.spry.factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ItemFactory {

  public static int getRC() {
    return (int) RC;
  }

  public static int getCC() {
    return (int) CC;
  }

  static Random rand = new Random();
  public static int MAX_COUNT = ItemBase.names.length;
  static float speed = 10.0f;
  static float RC = 7f, CC = 4f;

  public static Item createItem(int row, int col) {

    float X = col * W;
    float Y = -row * H + H / 2;
    int num = createNum();
    return new Item(num, X, Y, W, H);
  }

  static int distinctFlags = 5;
  private static List<Integer> flag_xs = new ArrayList<Integer>();
  static float W, H;

  public static Item[][] createItems(float w, int mode) {
    
    // Mode 1 uses 5 rows of 4, giving 20 cells and 10 distinct flags.
    RC = mode ==1 ? 5 : 7;
    
    flag_xs.clear();
    // Mode 0 picks distinctFlags different flags. The loop only ends if names has at least that
    // many entries.
    while (flag_xs.size() < ( mode == 0 ? distinctFlags : getRC() * getCC())) {
      int n = rand.nextInt(ItemBase.names.length);
      if (!flag_xs.contains(n)) {
        // match-pairs mode needs every flag twice
        if(mode==1)flag_xs.add(n);
        flag_xs.add(n);
      }
    }
    if(mode==1)Collections.shuffle(flag_xs);

    Item[][] items = new Item[getRC()][getCC()];

    W = w / CC;
    // Cell height is width divided by 1.6.
    H = W / 1.6f;

    int k = 0;
    float x, y;
    for (int i = 0; i < RC; i++) {
      for (int j = 0; j < CC; j++) {
        
        x = W * j;
        
        // Each row is offset down by a tenth of a cell height.
        y = H * i+ H/10;
        
        if (mode == 0)
          items[i][j] = new Item(createNum(), x, y, W, H);
        else if(mode == 1)
          items[i][j] = new Item(flag_xs.get(k), x, y, W, H);

        k++;
      }
    }

    return items;
  }

  /**
   * Picks from the first distinctFlags entries, so createItems must have filled flag_xs first.
   */
  public static int createNum() {
    return flag_xs.get(rand.nextInt(distinctFlags));
  }
}
