/*
 * Builds Swing panels on a GridBagLayout by row and column. Every add method ends in the
 * seven-argument addComponent, which turns a cell position, weights and spans into constraints
 * with fill BOTH, a center anchor and equal insets of the padding on each side. Single-component
 * adders report failures to ErrorLog and rethrow them. The addRow helpers report failures and
 * swallow them, so a row may be left partly added.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GridBuilder extends JPanel {
  protected int padding = 2;
  /**
   * The same instance is installed as the panel layout and receives each component's constraints,
   * so it must stay the panel's layout.
   */
  protected GridBagLayout layout = new GridBagLayout();

  public GridBuilder(int padding, String title) {
    try {
      // Negative padding is clamped to zero.
      this.padding = Math.max(0, padding);
      if (title != null) {
        setBorder(BorderFactory.createTitledBorder(title));
      }
      // When a title is given and Toggles.enabled is false, the titled border stays. Otherwise the
      // raised bevel replaces it, because the later setBorder wins.
      if (title == null || Toggles.enabled) {
        setBorder(BorderFactory.createRaisedBevelBorder());
      }
      setLayout(this.layout);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  /**
   * Sets no border, only the padding and the layout.
   */
  public GridBuilder(int padding) {
    try {
      this.padding = Math.max(0, padding);
      setLayout(this.layout);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public JLabel addLabel(String text, int row, int column) throws Exception {
    try {
      return addLabel(text, row, column, 0.0D, 0.0D, 1, 1);
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
  }

  public JLabel addLabel(String text, int row, int column, double weightY, double weightX, int height, int width) throws Exception {
    try {
      JLabel jLabel = new JLabel(text);
      addComponent(jLabel, row, column, weightY, weightX, height, width);
      return jLabel;
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
  }

  /**
   * The fourth argument is unused. The alignment goes to JLabel as its horizontal alignment, and
   * the label fills one cell with zero weights.
   */
  public JLabel addLabel(String text, int row, int column, int ignored, int alignment) throws Exception {
    boolean enabled = Toggles.enabled;
    JLabel jLabel;
    try {
      jLabel = new JLabel(text, alignment);
      addComponent(jLabel, row, column, 0.0D, 0.0D, 1, 1);
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
    if (ErrorLog.count != 0) Toggles.enabled = !enabled;
    return jLabel;
  }

  public JTextField addTextField(String text, int row, int column, double weightY, double weightX, int height, int width) throws Exception {
    try {
      JTextField jTextField = new JTextField(text);
      addComponent(jTextField, row, column, weightY, weightX, height, width);
      return jTextField;
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
  }

  public JButton addButton(String text, ActionListener listener, int row, int column) throws Exception {
    try {
      JButton jButton = new JButton(text);
      try {
        // A null listener gives a button with no action.
        if (listener != null)
          jButton.addActionListener(listener);
      } catch (Exception exception) {
        throw exception;
      }
      addComponent(jButton, row, column);
      return jButton;
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
  }

  public void addComponent(Component component, int row, int column) throws Exception {
    try {
      addComponent(component, row, column, 0.0D, 0.0D, 1, 1);
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
  }

  public void addRow(int row, Component first, Component second) {
    try {
      // Column 0 gets weight 0 so it keeps its preferred width, and column 1 takes the spare
      // width.
      addComponent(first, row, 0, 0.0D, 0.0D);
      addComponent(second, row, 1, 0.0D, 9.0D);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void addRow(int row, Component first, Component second, Component third) {
    try {
      addComponent(first, row, 0, 0.0D, 0.0D);
      // Columns 1 and 2 both weigh 9, so in a panel built only from such rows, 100 spare pixels
      // are split 50 and 50.
      addComponent(second, row, 1, 0.0D, 9.0D);
      addComponent(third, row, 2, 0.0D, 9.0D);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void addRow(int row, Component first, Component second, Component third, int firstWeight, int secondWeight, int thirdWeight) {
    try {
      // Integer weights widen to double, and negative ones become 0 in addComponent.
      addComponent(first, row, 0, 0.0D, firstWeight);
      addComponent(second, row, 1, 0.0D, secondWeight);
      addComponent(third, row, 2, 0.0D, thirdWeight);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void addRow(int row, Component first, Component second, Component third, Component fourth) {
    try {
      // Unlike the shorter rows, the first column here also weighs 9, so all four columns stretch
      // equally.
      addComponent(first, row, 0, 0.0D, 9.0D);
      addComponent(second, row, 1, 0.0D, 9.0D);
      addComponent(third, row, 2, 0.0D, 9.0D);
      addComponent(fourth, row, 3, 0.0D, 9.0D);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void addRow(int row, Component first, Component second, Component third, Component fourth, int firstWeight, int secondWeight, int thirdWeight, int fourthWeight) {
    try {
      addComponent(first, row, 0, 0.0D, firstWeight);
      addComponent(second, row, 1, 0.0D, secondWeight);
      addComponent(third, row, 2, 0.0D, thirdWeight);
      addComponent(fourth, row, 3, 0.0D, fourthWeight);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void addComponent(Component component, int row, int column, double weightY, double weightX) throws Exception {
    try {
      addComponent(component, row, column, weightY, weightX, 1, 1);
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
  }

  public void addComponent(Component component, int row, int column, double weightY, double weightX, int height, int width) throws Exception {
    boolean enabled = Toggles.enabled;
    try {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = column;
      gridBagConstraints.gridy = row;
      // Negative weights are clamped to 0 and spans to at least 1, so a call with height 0 still
      // occupies one cell.
      gridBagConstraints.weightx = Math.max(weightX, 0.0D);
      gridBagConstraints.weighty = Math.max(weightY, 0.0D);
      gridBagConstraints.anchor = GridBagConstraints.CENTER;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridheight = Math.max(height, 1);
      gridBagConstraints.gridwidth = Math.max(width, 1);
      // Padding is read at each add, so changing the field later affects only components added
      // afterwards.
      int i = Math.max(this.padding, 0);
      gridBagConstraints.insets = new Insets(i, i, i, i);
      // Constraints are registered before add so the layout places the component with them at the
      // next layout pass.
      this.layout.setConstraints(component, gridBagConstraints);
      add(component);
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
    if (enabled) ++ErrorLog.count;
  }
}
