/*
 * Presents an exception's stack trace as a Swing table model, one row per frame with class name,
 * file name, line number and method name. The constructor keeps the exception, the current time as
 * text and the trace; a null exception leaves the trace null, so row and column counts are zero.
 * Out-of-range lookups yield an empty string rather than throwing.
 */
import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class StackTraceTableModel extends AbstractTableModel {

	public Exception error;
	
	public String time;
	
	protected StackTraceElement[] stackTrace;

	private static final String[] TEXTS;

	static {
		// encoded column titles, each character xor-ed with a repeating key
		String[] encoded = { "", "", "", "", "", "" };
		char[] key = { 87, 72, 109, 1, 31 };
		TEXTS = new String[encoded.length];
		for ( int n = 0; n < encoded.length; n++ ) {
			char[] chars = encoded[n].toCharArray();
			for ( int k = 0; k < chars.length; k++ ) {
				chars[k] ^= key[k % key.length];
			}
			TEXTS[n] = new String(chars).intern();
		}
	}

	public StackTraceElement[] getStackTrace() {
		
		return stackTrace;
	}

	public int getRowCount() {
		
		return stackTrace == null ? 0 : stackTrace.length;
	}

	public int getColumnCount() {
		
		return stackTrace == null ? 0 : 4;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {

		try {

			if ( stackTrace == null ) {
				return "";
			}
			
			if ( rowIndex < 0 || rowIndex >= getRowCount() ) {
				return "";
			}

			if ( columnIndex < 0 || columnIndex >= 4 ) {
				return "";
			}

			if ( columnIndex == 0 ) {
				return stackTrace[rowIndex].getClassName();
			} else {

				if ( columnIndex == 1 ) {
					return stackTrace[rowIndex].getFileName();
				} else {

					if ( columnIndex == 2 ) {
						// Converted to text like the other cells; a negative number means the
						// frame has no line information.
						return Integer.toString(stackTrace[rowIndex].getLineNumber());
					} else {

						if ( columnIndex == 3 ) {
							return stackTrace[rowIndex].getMethodName();
						}
					}
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public String getColumnName(int column) {

		try {
			// Titles come from TEXTS in the order 2, 1, 0, 4 for columns 0 to 3, and TEXTS[3] for
			// any other column.
			if ( column == 0 ) {
				return TEXTS[2];
			} else {
				if ( column == 1 ) {
					return TEXTS[1];
				} else {
					if ( column == 2 ) {
						return TEXTS[0];
					} else {
						if ( column == 3 ) {
							return TEXTS[4];
						} else {
							return TEXTS[3];
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only if a lookup above throws.
		return TEXTS[5];
	}

	public StackTraceTableModel(Exception e) {
		
		try {
			
			error = e;
			
			time = new Date().toString();
			
			stackTrace = e.getStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
