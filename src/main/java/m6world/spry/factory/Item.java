/*
 * A grid tile showing one flag bitmap chosen by value, with two drawing paths. draw fades in a
 * highlight outline and dims the bitmap when selected, while draw1 draws a white outline and fades
 * the bitmap out after hide. move slides the tile down toward a target y, and setNew takes a new
 * value from ItemFactory and parks the tile above the top so move can bring it back in.
 */
package m6world.spry.factory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Item extends ItemBase {

  protected boolean selected = false;

  public boolean exist = true;
  public boolean moving;
  public boolean enableOnClick = false;
  boolean show;
  Paint p = new Paint();
  Paint pl;
  int alpha;
  boolean hide;
  boolean wrong;
  int iw, ih;
  float movespeed;

  private int value;

  /**
   * Builds a fresh tile from value and geometry only; selection, alpha and hide state start over.
   */
  public Item clone() {
    return new Item(value, x, y, w, h);
  }

  public Item(int n, float x, float y, float w, float h) {

    p.setColor(Color.GREEN);
    p.setStrokeWidth(2);
    p.setStyle(Paint.Style.STROKE);

    alpha = 0;
    hide = false;
    pl = new Paint();
    pl.setColor(Color.WHITE);
    pl.setStrokeWidth(2);
    pl.setStyle(Paint.Style.STROKE);

    movespeed = 20;

    setX(x);
    this.y = y;
    this.w = w;
    this.h = h;

    iw = (int) w;
    ih = (int) h;

    value = n;
    // n must be a valid index into names.
    setName(names[n]);

  }

  public void draw(Canvas canvas) {

    // The outline alpha grows by 1 per frame and caps at 255, so it takes 255 draws to become
    // fully opaque.
    alpha = alpha >= 255 ? 255 : alpha + 1;
    p.setAlpha(alpha);

    if (enableOnClick) {
      p.setColor(Color.RED);
      p.setStrokeWidth(4);
    }

    if (selected || enableOnClick)
      canvas.drawRect(x + PADDING / 2, y + PADDING / 2, x + w - PADDING / 2, y
          + h - PADDING / 2, p);

    p.setAlpha(selected ? 155 : 255);
    
    canvas.drawBitmap(getbmp(value,iw, ih), x + PADDING, y + PADDING, p);

  }

  public void show() {
    hide = false;
  }

  public void hide() {
    p.setAlpha(255);
    hide = true;
  }

  public void draw1(Canvas canvas) {

    canvas.drawRect(x + PADDING / 2, y + PADDING / 2,
                    x + w - PADDING / 2, y + h - PADDING / 2, pl);

    // fade out while hidden
    if (hide) {
      // Starting from 255, the bitmap reaches 0 after 64 frames at 4 per frame.
      p.setAlpha(Math.max(p.getAlpha() - 4, 0));
    } else {
      p.setAlpha(255);
    }

    canvas.drawBitmap(getbmp(value,iw, ih), x + PADDING, y + PADDING, p);

  }

  /**
   * Example: moving from y 0 toward 50 goes 20, then 40, then snaps to 50 and clears moving.
   */
  public synchronized void move(float y1) {
    if (y + movespeed < y1) {
      moving = true;
      y = y + movespeed;
    } else {
      y = y1;
      moving = false;
    }
  }

  /**
   * Bounds are inset by PADDING on every side and are inclusive.
   */
  public boolean isTouching(float x1, float y1) {
    return(x+PADDING<=x1) &&
          (x1<=x+w-PADDING) &&
          (y+PADDING<=y1) &&
          (y1<=y+h-PADDING);
  }

  public void setNew() {
    value = ItemFactory.createNum();
    y = -h;
  }

  public float getY() {
    
    return y;
  }
  
  public float getX() {
    return x;
  }


  public void setX(float x) {
    this.x  = x;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean is) {
    this.selected = is;
  }

  public void setWrong() {
    wrong = true;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int n) {
    this.value = n;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  private String name;

}
