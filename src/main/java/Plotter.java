/**
 * Maps between cell indices and x/y coordinates, fits bounds to included squares, saves and loads
 * settings as strings, and clones itself.
 */
public interface Plotter {
  public int toCellIndex(double x, double y);
  public double cellToX(int index);
  public double cellToY(int index);
  public double getCellSize();
  public void updateTransform(boolean value);
  public void resetBounds();
  public void includeSquare(double x, double y, double size);
  public void saveSettings(String s);
  public void loadSettings(String s);
  public Plotter clone();
}
