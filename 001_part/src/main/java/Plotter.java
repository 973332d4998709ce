public interface Plotter {
  public int nearestIndex(double x, double y);
  public double valueAt(int index);
  public double positionOf(int index);
  public double getScale();
  public void setVisible(boolean value);
  public void refresh();
  public void addPoint(double x, double y, double size);
  public void setTitle(String s);
  public void setLabel(String s);
  public Plotter clone();
}
