package colorpicker;

/** One colour of the palette and whether it is the chosen one. */
public class ColorItem {
  private final int color;
  private boolean selected;

  public ColorItem(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
