import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Helper methods for Swing components and parsing text input
 */
public class UiUtil
{
	/**
	 * While nonzero, the recursive helpers below visit only the first child of each container
	 * instead of the whole subtree.
	 */
	public static int busy = 0;
	
	/**
	 * Sets the cursor of the main application window
	 */
	public static void setCursor(int cursors)
	{
		try
		{
		JFrame frame = App.getWindow().getFrame();
		// No frame yet means there is no window to change, so nothing is set.
		if(frame == null) return;
		frame.setCursor(Cursor.getPredefinedCursor(cursors)); } //end try
		catch(Exception ex) { ErrorLog.log(ex); }
		
		
	}
	
	/**
	 * Sets the enabled state of a component and its children
	 */
	public static void setEnabledRecursive(Component comp, boolean flag, boolean flag1)
	{
		// Each nested call reads busy again on entry, so the first-child-only rule applies at
		// every level.
		boolean flag3 = UiUtil.busy != 0;
		try 
		{
		if(comp == null) return; //exit if null
		comp.setEnabled(flag);
		
		// With flag1 false only this component changes and its children keep their state.
		if(!flag1) return;
		if(!(comp instanceof Container)) return; //exit if not Looping
		
		//else loop through children
		Component[] children = ((Container) comp).getComponents();
		if(children == null) return;
		for(Component c : children)
		{
			//recursive call each child
			UiUtil.setEnabledRecursive(c, flag, true);
			if(flag3) break;
		}
		} //end try
		catch(Exception ex) { ErrorLog.log(ex); }
	}
	
	/**
	 * Sets background color of a component and its children
	 */
	public static void setBackgroundRecursive(Component comp, Color color, boolean flag1)
	{
		boolean flag3 = UiUtil.busy != 0;
		try
		{
		if(comp == null) return;
		comp.setBackground(color);
		if(!flag1) return;
		if(!(comp instanceof Container)) return;
		Component[] children = ((Container) comp).getComponents();
		if(children == null) return;
		for(Component c : children)
		{
			UiUtil.setBackgroundRecursive(c, color, true);
			if(flag3) break;
		} } //end try
		catch(Exception ex)	{ ErrorLog.log(ex); }
	}
	
	/**
	 * Parses the given string as an int, and clamps it to the given range, otherwise returns defaultValue
	 * @param text the text to parse
	 * @param defaultValue the value to return in case of an error
	 * @param lo the lowest value inclusive
	 * @param hi the highest value inclusive
	 * @return the clamped value or defaultValue
	 */
	public static int parseIntClamped(String text, int defaultValue, int lo, int hi)
	{
		try 
		{
		//parse the num
		int n = Integer.parseInt(text);
		
		//clamp it between the numbers
		if(n > hi) n = hi;
		else if(n < lo) n = lo;
		
		return n; } //end try
		catch(Exception ex) { return defaultValue; }
	}
	
	/**
	 * Parses the str field as an int, and clamps it to the given range, otherwise returns defaultValue
	 * @param field the text field to parse
	 * @param defaultValue the value to return in case of an error
	 * @param lo the lowest value inclusive
	 * @param hi the highest value inclusive
	 * @return the clamped value or defaultValue
	 */
	public static int parseIntField(JTextField field, int defaultValue, int lo, int hi)
	{
		try 
		{
		//parse the field
		int n = Integer.parseInt(field.getText());
		
		//clamp it between the numbers
		if(n > hi) {
			// The clamped value is written back so the field shows the number actually used.
			field.setText(Integer.toString(hi)); return hi; }
		else if(n < lo) { field.setText(Integer.toString(lo)); return lo; }
		
		return n; }//end try	
		catch(Exception ex) {
		// Empty or non-numeric text is replaced by defaultValue. A failure while writing it is
		// ignored so the default is still returned.
		try { field.setText(Integer.toString(defaultValue)); } 
		catch(Exception ex2) {}
		return defaultValue; }
	}
	
	/**
	 * Parses the str field as a double, and clamps it to the given range, otherwise returns defaultValue
	 * @param field the text field to parse
	 * @param defaultValue the value to return in case of an error
	 * @param lo the lowest value inclusive
	 * @param hi the highest value inclusive
	 * @return the clamped value or defaultValue
	 */
	public static double parseDoubleField(JTextField field, double defaultValue, double lo, double hi)
	{
		try
		{
		//parse the field
		double x = Double.parseDouble(field.getText());
		
		//clamp it between the numbers
		if(x > hi) {
			field.setText(Double.toString(hi)); return hi; }
		else if(x < lo) { field.setText(Double.toString(lo)); return lo; }
		
		return x; } //end try
		catch(Exception ex) {
			try { field.setText(Double.toString(defaultValue)); } 
			catch(Exception ex2) {}
			return defaultValue; }
	}
	
	/**
	 * Parses text as a double and clamps it to lo..hi inclusive. Unparsable text returns
	 * defaultValue, with no field to update.
	 */
	public static double parseDoubleClamped(String text, double defaultValue, double lo, double hi)
	{
		try
		{
		//parse the text
		double x = Double.parseDouble(text);
		
		//clamp it between the numbers
		if(x > hi) return hi;
		else if(x < lo) return lo;
		return x; } //end try
		catch(Exception ex) { return defaultValue; }
	}

}
