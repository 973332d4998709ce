/*
 * Maps a JSlider's integer position 0..STEPS to a double between min and max, linearly or
 * logarithmically, and keeps a text field showing that value. Each slider change refreshes the
 * field and tells the owner. A value entered in the field goes through setValue, which clamps it
 * and moves the slider.
 */
import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

// A labelled slider over [min, max] (linear or logarithmic) with a field showing its value;
// an owner that is an Observer (or a Configurable module) hears of each change.
public class SliderControl extends JPanel {
  protected static final int STEPS = 1000;
  protected JSlider slider;
  protected JTextField valueField = new JTextField(6);
  protected double min, max;
  protected boolean logScale = false;

  public SliderControl(Object owner, Object source, String label, int orientation, double value, double min, double max) {
    super(new BorderLayout(4, 0));
    try {
      this.min = min;
      this.max = max;
      slider = new JSlider(orientation, 0, STEPS, 0);
      add(new JLabel(label), BorderLayout.WEST);
      add(slider, BorderLayout.CENTER);
      add(valueField, BorderLayout.EAST);
      setValue(value);
      slider.addChangeListener(e -> {
        valueField.setText(Double.toString(getValue()));
        if (owner instanceof Observer) ((Observer) owner).onChange(this, getValue());
        else if (owner instanceof Configurable) ((Configurable) owner).onValueChanged(this);
      });
      valueField.addActionListener(e -> setValue(NumberParser.parse(valueField, getValue(), this.min, this.max)));
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public double getValue() {
    // Linear: min 0, max 10 and slider 250 give 2.5. Log, used only while min is positive: min 1,
    // max 100 and slider 500 give 100^0.5 = 10.
    double f = slider.getValue() / (double) STEPS;
    if (logScale && min > 0) return min * Math.pow(max / min, f);
    return min + f * (max - min);
  }

  public void setValue(double value) {
    double v = Math.max(min, Math.min(max, value));
    double f = (logScale && min > 0) ? Math.log(v / min) / Math.log(max / min) : (v - min) / (max - min);
    // The listener runs during this call, so the owner hears the value rounded to one of 1001
    // steps, and then the field is set to the clamped value itself.
    slider.setValue((int) Math.round(f * STEPS));
    valueField.setText(Double.toString(v));
  }

  public void setValueVisible(boolean visible) {
    valueField.setVisible(visible);
  }

  public void setEditable(boolean editable) {
    valueField.setEditable(editable);
  }

  public void setLogScale(boolean log) {
    // The value is read under the old scale and set again under the new one, so the thumb moves
    // while the value stays, up to step rounding.
    double v = getValue();
    logScale = log;
    setValue(v);
  }
}
