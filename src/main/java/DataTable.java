import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class DataTable
{
	public int lastRow    = -9999 ; //< Index of the record last selected by selectNearest(), or -9999 if none selected yet.
	public int lastValue  = -9999 ; //< Id column value of the record last selected by selectNearest(), or -9999 if none selected yet.
	public boolean modified = false ; //< true when the last selectNearest() picked a different row than before

	public int selectedRow   = -9999 ; //< Index of the record most recently selected by locateNearest()
	public int selectedValue = -9999;  //< Id column value of the record most recently selected by locateNearest()

	public static String rootName;

	protected boolean dirty = false;


	public static boolean abortLoops ; //< Read at the start of each method; when set, loops stop after their current iteration

	static private final String[] strings = //< String Table
	{
	decode("5ANWxAHMH=\u000fO\u000cRyACCWh\u000cN"), //< 0
	decode("5ANWxAHMH=\u000fO\u000cb=\u0002O@Np\u000f"), //< 1
	decode("9"), //< 2
	decode("8"), //< 3
	decode("5ANWxAHMH=\u000fO\u000cc=\u0002O@Np\u000f"), //< 4
	decode("(D"), //< 5
	decode("\u000fAA^"), //< 6
	decode("\u0002O@Np\u000f"), //< 7
	decode("\u0015Y\\^"), //< 8
	decode("\u0013O[H"), //< 9
	decode("\u0013O["), //< 10
	decode("\u0017A@Nx"), //< 11
	decode("\u0002E@W"), //< 12
	decode("M"), //< 13
	decode("OXAW"), //< 14
	decode("2AZRs\u0006\u0000XZ\u007f\rE\u000cOrA"), //< 15
	decode("2AZ^yATMYq\u0004\u0000XT="), //< 16
	decode("6REOt\u000fG\u000ccP-\u0000JRq\u0004\u0000"), //< 17
	decode("\u0015ANWx")  //< 18
	} ; //< End String Table

	static
	{
		rootName = decode("\u0015ANWx") ;
	}

	/** Reverses the XOR masking applied to the string table entries. */
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray() ;
		for (int i = 0 ; i < chars.length ; i++)
		{
			int key ;
			switch (i % 5)
			{
				case 0:  key = 97 ; break ;
				case 1:  key = 32 ; break ;
				case 2:  key = 44 ; break ;
				case 3:  key = 59 ; break ;
				default: key = 29 ; break ;
			}
			chars[i] = (char) (chars[i] ^ key) ;
		}
		return new String(chars).intern() ;
	}

	public void writeTo(DataTable2 dataset)
	{
		boolean loopcutter = DataTable.abortLoops ;
		try
		{
			int firstrecord = dataset.getRowCount() ; //< the new records follow those already held
			for (int rowno = 0 ; rowno < getRowCount() ; rowno++) { dataset.addRecord() ; if (loopcutter) { break; } } //< one record per table row
			for (int column = 0; column < getColumnCount() ; column++)
				{
				String colname = getColumnName(column) ;
				ColumnType ctype = getColumnType(column) ;

				int ph = dataset.getSchema().addColumn(getName(),colname,ctype) ;

				for (int rowno = 0 ; rowno < getRowCount() ; rowno++)
				{
					Row f = dataset.getRecord(firstrecord + rowno).getValues() ; //< Get the "fields" sub-list for rowno
					try { if (ctype==ColumnType.Double)    { f.set(ph , getDouble(rowno,column)) ; } } catch (Exception ex) { throw ex ; }
					try { if (ctype==ColumnType.Float)     { f.set(ph , getFloat (rowno,column)) ; } } catch (Exception ex) { throw ex ; }
					try { if (ctype==ColumnType.Int)       { f.set(ph , getInt   (rowno,column)) ; } } catch (Exception ex) { throw ex ; }
					try { if (ctype==ColumnType.Short)     { f.set(ph , getInt   (rowno,column)) ; } } catch (Exception ex) { throw ex ; } // NOTE: ColumnType.Short is stored through the int setter
					try { if (ctype==ColumnType.Bool)      { f.set(ph , getBool  (rowno,column)) ; } } catch (Exception ex) { throw ex ; }

					if (loopcutter) { break; }
				} //< rowno
				if (loopcutter) { break; }
			} //< column
		} catch (Exception e) { ErrorLog.report(e) ; }
	}

	public void readFrom(DataTable2 dataset)
	{
		boolean loopcutter = DataTable.abortLoops ;
		try
		{
			setModifiedFlag(false) ;
			int firstrow = getRowCount() ; //< the new rows follow those already held
			for (int rowno = 0 ; rowno < dataset.getRowCount() ; rowno++) { addRow() ; if (loopcutter) { break; } }
			String tablename = getName() ;
			for (int column = 0 ; column < getColumnCount() ; column++)
			{
				String colname = getColumnName(column) ;

				dataset.getSchema().hasColumn(tablename,colname) ;

				ColumnType ctype = dataset.getSchema().getFieldType(tablename,colname) ;

				int ph = dataset.getSchema().findColumn(tablename,colname) ;
				for (int rowno = 0 ; rowno < dataset.getRowCount() ; rowno++)
				{
					try
					{
						if (ctype == ColumnType.Int || ctype == ColumnType.Short) { setInt(firstrow + rowno, column, dataset.getRecord(rowno).getValues().getInt(ph)) ; }
						else if (ctype == ColumnType.Bool ) { setBool(firstrow + rowno, column, dataset.getRecord(rowno).getValues().getBool(ph)) ; }
						else { setDouble(firstrow + rowno, column, dataset.getRecord(rowno).getValues().getDouble(ph)) ; }
					}
					catch (Exception ex) { throw ex ; }
					if (loopcutter) { break; }
				} //< rowno
				if (loopcutter) { break; }
			} //< column
		} catch (Exception e) { ErrorLog.report(e) ; }
	}

	public boolean selectNearest(double east, double north) throws Exception
	{
		boolean loopcutter = DataTable.abortLoops ;
		try
		{
			double dist ;
			double bestdist = 1E+40 ;
			int bestrow = -9999 ;
			String entityname = getName() + strings[5];

			try { if (!hasColumn(strings[2])) { throw new Exception(strings[4]); } } catch (Exception ex) { throw ex ; }
			try { if (!hasColumn(strings[3])) { throw new Exception(strings[1]); } } catch (Exception ex) { throw ex ; }
			try { if (!hasColumn(entityname)) { throw new Exception(strings[0]); } } catch (Exception ex) { throw ex ; }

			if (getRowCount()<1) 
			{ 
				return false; 
			} //< there are no rows, so don't bother
			
			int xcol = getColumnIndex(strings[2]) ;
			int ycol = getColumnIndex(strings[3]) ;
			int evcol = getColumnIndex(entityname) ;

			for (int rowno=0 ; rowno < getRowCount() ; rowno++)
			{
				double dx = east-getDouble(rowno,xcol) ;
				double dy = north-getDouble(rowno,ycol) ;
				dist = (dx * dx) + (dy * dy) ;
				if (dist < bestdist) { bestrow = rowno; bestdist = dist ; }
				if (loopcutter) { break; }
			}
			try { modified = (bestrow != lastRow); } catch (Exception ex) { throw ex ; }
			lastRow = bestrow ;
			lastValue = getInt(lastRow,evcol) ;
			return true ;
		}
		catch (Exception e) { ErrorLog.report(e) ; throw e ; }
	}//end

	public boolean locateNearest(double east, double north) throws Exception
	{
		boolean loopcutter = DataTable.abortLoops ;
		try
		{
			double dist ;
			double bestdist = 1E+40 ;
			selectedRow = -9999 ;
			selectedValue = -9999 ;
			String entityname = getName() + strings[5];

			try { if (!hasColumn(strings[2])) { throw new Exception(strings[4]); } } catch (Exception ex) { throw ex ; }
			try { if (!hasColumn(strings[3])) { throw new Exception(strings[1]); } } catch (Exception ex) { throw ex ; }
			try { if (!hasColumn(entityname)) { throw new Exception(strings[0]); } } catch (Exception ex) { throw ex ; }

			if (getRowCount()<1) 
			{ 
				return false; 
			} //< there are no rows, so don't bother
			
			int xcol = getColumnIndex(strings[2]) ;
			int ycol = getColumnIndex(strings[3]) ;
			int evcol = getColumnIndex(entityname);

			for (int rowno=0 ; rowno < getRowCount() ; rowno++)
			{
				double dx = east-getDouble(rowno,xcol) ;
				double dy = north-getDouble(rowno,ycol) ;
				dist = (dx * dx) + (dy * dy) ;
				if (dist < bestdist) { selectedRow = rowno; bestdist = dist ; }
				if (loopcutter) { break; }
			}
			selectedValue = getInt(selectedRow,evcol) ; //< get the id value for the selected row
			return true ;
		}
		catch (Exception e) { ErrorLog.report(e) ; throw e ; }
	}//end

	/**
	 * Export the table to a file.
	 * Only rows whose value in 'selectedcolumn' lies between low and high (inclusive) are written;
	 * the other rows are omitted.
	 */
	public void exportFiltered(String filename, String selectedcolumn, double low, double high)
	{
		boolean loopcutter = DataTable.abortLoops ;
		BufferedWriter out = null ;
		try
		{
			String s ;
			double d ;
			int colno = getColumnIndex(selectedcolumn) ;
			out = new BufferedWriter( new FileWriter(filename) ) ;
			for (int heading = 0; heading < getColumnCount() ; heading++)
			{
				try { if (heading >= 1) { out.write(strings[13]); } } catch (Exception ex) { throw ex ; }
				out.write(getColumnName(heading)) ;
				if (loopcutter) { break; }
			}
			out.newLine() ;

			/* =================== Export selected rows only ============================== */
			for (int row=0 ; row < getRowCount() ; row++)
			{
				d = getDouble(row,colno) ;
				try
				{
					if ( d >= low && d <= high )
					{
						for (int column = 0; column < getColumnCount() ; column++)
						{
							try { if (column >= 1) { out.write(strings[13]); } } catch (Exception ex) { throw ex ; }
							s = getText(row , column) ;
							out.write(s) ;
							if (loopcutter) { break; }
						}
						out.newLine() ;
					}
				} catch (Exception ex) { throw ex ; }
				if (loopcutter) { break; }
			}
		} catch(Exception e) { ErrorLog.report(e) ; }
		try
		{
			if ( out != null ) { out.flush() ; out.close() ; }
		} catch (Exception e) { ErrorLog.report(e) ; }
	} //end exportFiltered

	/* ===========================================================================================
	 * loadXml
	 * =========================================================================================== */
	/**
	 * Load a data table from an XML file.
	 */
	public void loadXml(String filename)
	{
		boolean loopcutter = DataTable.abortLoops ;
		try
		{
			String tname ; int trowcount ;
			String cname ; ColumnType ctype ;
			Element u = null ;

			clearColumns() ;
			setModifiedFlag(true) ;

			if (!FileUtil.exists(filename)) { return ; } // does file exist?

			u = (Element) XmlUtil.load(filename).getFirstChild() ;          //< Read the XML file
			tname = u.getAttribute(strings[6]) ; setName(tname) ;

			String s = u.getAttribute(strings[9]) ;
			trowcount = Integer.parseInt(s) ;
			setRowCount(trowcount) ;

			for ( Element columnelement : XmlUtil.getChildElements(u , strings[7]) ) // parse the columns of the XML element
				{
				cname = columnelement.getAttribute(strings[6]) ;

				String coltype = columnelement.getAttribute(strings[8]) ;
				ctype = ColumnType.typeFromDescription(coltype) ;
				int colno2 = addColumn(cname , ctype) ;

				for ( Element cell : XmlUtil.getChildElements( columnelement , strings[12]) )  // parse the rows of the column
				{
					s = cell.getAttribute(strings[10]) ;
					int rowno = Integer.parseInt(s) ;

					String celltext = cell.getAttribute(strings[11]) ;
					setText(rowno,colno2,celltext) ;
					if (loopcutter) { break; }
				}
				if (loopcutter) { break; }
			}
		} catch (Exception e) { ErrorLog.report(e) ; }
	} //end loadXml

	/**
	 * Save the table to an XML file.
	 */
	public void saveXml(String filename) throws Exception
	{
		boolean loopcutter = DataTable.abortLoops ;
		try
		{
			System.out.println(strings[15] + filename) ;
			Document doc = XmlUtil.newDocument();
			Element root = doc.createElement(strings[18]);
			doc.appendChild(root);

			root.setAttribute(strings[6],getName()) ; //< Table name
			root.setAttribute(strings[9],Integer.toString(getRowCount())); //< row count

			for (int colno = 0; colno < getColumnCount() ; colno++)
			{
				Element datacol = root.getOwnerDocument().createElement(strings[7]); //< one node per column
				root.appendChild(datacol);

				datacol.setAttribute(strings[6],getColumnName(colno)) ; //< Column name
				datacol.setAttribute(strings[8],getColumnType(colno).Description) ; //< Column type

				for (int rowno = 0 ; rowno < getRowCount() ; rowno++)
				{
					Element datacell = root.getOwnerDocument().createElement(strings[12]); //< one node per cell
					datacol.appendChild(datacell);
					datacell.setAttribute(strings[10],Integer.toString(rowno)); //< Cell row
					datacell.setAttribute(strings[11],getText(rowno, colno)); //< Cell text
					if (loopcutter) { break; }
				} //< datacell/rowno
				if (loopcutter) { break; }
			} //< datacol/colno
			System.out.println(strings[17] + filename);
			XmlUtil.save(doc,filename);
			System.out.println(strings[16] + filename);
		} catch (Exception ex) { throw ex ; }
	} //end saveXml

	/**
	 * Export the table's contents to a (spreadsheet-readable) CSV format text file.
	 */
	public void exportCsv(String filename)
	{
		boolean loopcutter = DataTable.abortLoops ;
		BufferedWriter out = null ;
		try
		{
			out = new BufferedWriter( new FileWriter(filename) ) ;
			for (int heading = 0 ; heading < getColumnCount() ; heading++)
			{
				try { if (heading >= 1) { out.write(strings[13]); } } catch (Exception ex) { throw ex ; }
				out.write(getColumnName(heading)) ;
				if (loopcutter) { break; }
			}
			out.newLine() ;
			for (int line=0 ; line < getRowCount() ; line++)
			{
				for (int column=0 ; column < getColumnCount() ; column++)
				{
					try { if (column >= 1) { out.write(strings[13]); } } catch (Exception ex) { throw ex ; }
					out.write(getText(line,column)) ;
					if (loopcutter) { break; }
				}
				out.newLine() ;
				if (loopcutter) { break; }
			}
		} catch (Exception e) { ErrorLog.report(e) ; }
		try
		{
			if ( out != null ) { out.flush() ; out.close() ; }
		} catch (Exception e) { ErrorLog.report(e) ; }
	} //end exportCsv

	/* ===========================================================================================
	 * exportText
	 * =========================================================================================== */
	/**
	 * Export the table's contents to a text file.
	 */
	public void exportText(String filename)
	{
		boolean loopcutter = DataTable.abortLoops ;
		BufferedWriter out = null ;
		try
		{
			String s ;
			out = new BufferedWriter( new FileWriter(filename) ) ;

			int tabstop = 11 ;
			for (int column=0 ; column < getColumnCount() ; column++) { tabstop = Math.max(tabstop,getColumnName(column).length()) ; if (loopcutter) { break; } }
			tabstop = tabstop + 2 ;

			StringBuilder rowstring = new StringBuilder() ;
			for (int column=0 ; column < getColumnCount() ; column++)
			{
				int a1 = (column+1)*tabstop ;
				rowstring.append(getColumnName(column)) ;
				while (rowstring.length() < a1) { rowstring.append(" ") ; if (loopcutter) { break; } }
				if (loopcutter) { break; }
			}
			s = rowstring.toString();
			out.write(s) ;
			out.newLine() ;
			for (int row=0 ; row < getRowCount() ; row++)
			{
				rowstring = new StringBuilder() ;
				for (int column=0 ; column < getColumnCount() ; column++)
				{
					int a1 = (column+1)*tabstop ;
					rowstring.append(getText(row,column)) ;
					while (rowstring.length() < a1) { rowstring.append(" ") ; if (loopcutter) { break; } }
					if (loopcutter) { break; }
				}
				s = rowstring.toString();
				out.write(s) ;
				out.newLine() ;
				if (loopcutter) { break; }
			}
		} catch (Exception e) { ErrorLog.report(e) ; }
		try
		{
			if ( out != null ) { out.flush() ; out.close() ; }
		} catch (Exception e) { ErrorLog.report(e) ; }
	}//end exportText()

	public int appendRows(DataTable sourceDatatable)
	{
		boolean loopcutter = DataTable.abortLoops ;
		int basicrowcount = 0 ; // row count BEFORE the transfer takes place.
		try
		{
		try { basicrowcount = getRowCount() ; } catch (Exception ex) { throw ex ; } // row count BEFORE the transfer takes place.

		int[] remap = new int[sourceDatatable.getColumnCount()];
		for (int column1 = 0 ; column1 < sourceDatatable.getColumnCount() ; column1++)
		{
			String colname = sourceDatatable.getColumnName(column1) ;
			ColumnType ctype = sourceDatatable.getColumnType(column1) ;
			remap[column1] = addColumn(colname,ctype) ;
			if (loopcutter) { break; }
		}
		for (int row1=0 ; row1 < sourceDatatable.getRowCount() ; row1++)
		{
			int row2 = addRow() ;
			for (int column1 = 0 ; column1 < sourceDatatable.getColumnCount() ; column1++)
			{
				ColumnType ctype = sourceDatatable.getColumnType(column1);
				try { if (ctype==ColumnType.Bool  ) { setBool  (row2,remap[column1],sourceDatatable.getBool  (row1,column1)) ; } } catch (Exception ex) { throw ex ; }
				try { if (ctype==ColumnType.Double) { setDouble(row2,remap[column1],sourceDatatable.getDouble(row1,column1)) ; } } catch (Exception ex) { throw ex ; }
				try { if (ctype==ColumnType.Float ) { setFloat (row2,remap[column1],sourceDatatable.getFloat (row1,column1)) ; } } catch (Exception ex) { throw ex ; }
				try { if (ctype==ColumnType.Int   ) { setInt   (row2,remap[column1],sourceDatatable.getInt   (row1,column1)) ; } } catch (Exception ex) { throw ex ; }
				try { if (ctype==ColumnType.Short ) { setInt   (row2,remap[column1],sourceDatatable.getInt   (row1,column1)) ; } } catch (Exception ex) { throw ex ; }
				try { if (ctype==ColumnType.Text  ) { setText  (row2,remap[column1],sourceDatatable.getText (row1,column1)) ; } } catch (Exception ex) { throw ex ; }
				if (loopcutter) { break; }
			}
			if (loopcutter) { break; }
		}
		} catch (Exception e) { ErrorLog.report(e) ; basicrowcount = getRowCount() ; }
		return basicrowcount;

	} //end appendRows

	abstract public void readFile(String name) throws Exception;
	abstract public void writeFile(String name) throws Exception;

	public boolean isModified() { return dirty; }

	public void saveNamed(String name) throws Exception
	{
		try { saveXml(name + "" + getName() + strings[14]) ; } 
		catch (Exception e) { ErrorLog.report(e) ; throw e; }
	} //end saveNamed

	abstract public TableSettings getSettings() throws Exception;

	/**
	 * @return Name of this DataTable
	 */
	abstract public String getName() throws Exception;
	abstract public void setName(String name) ; ///< Set the name of the data table

	abstract public void clearRows() ;

	abstract public void trimToSize() ;

	abstract public int getColumnId(int column) throws Exception;
	abstract public void swapRows(int rowno1,int rowno2) throws Exception;

	abstract public void setBool(int rowindex, int column, boolean value) throws Exception;
	abstract public boolean getBool(int rowindex, int column) throws Exception;
		
	/**
	 * @return true if cell text is a number
	 */
	public boolean isNumericCell(int testrow,int testcol)
		{
		try
			{
			if (testcol<0) { return false ; }
			String celltext = getText(testrow,testcol) ;
			if (celltext.length()<1) { return false; }
			try
				{
				Double.parseDouble(celltext) ;
				return true ;
				}
			catch (Exception ex) {  }
			return false ;
			} catch (Exception e) { ErrorLog.report(e); return false ; }
		}
	
	/**
	 * @return true if all cells in that column hold the same int value.
	 */
	public boolean isConstantColumn(String columnName) throws Exception
		{
		boolean loopcutter = DataTable.abortLoops ;
		try
			{
			if (getRowCount()<1) { return true ; }
			int c = getColumnIndex(columnName) ;
			int q = getInt(0,c) ;
			for (int r=1 ; r < getRowCount() ; r++) { if ( q != getInt(r,c) ) { return false; } if (loopcutter) { break; } }
			return true ;
			} 
		catch (Exception e) { ErrorLog.report(e); throw e ; }
		}
	
	abstract public void setInt(int rowindex, int column, int value) throws Exception;
	abstract public int getInt(int rowindex, int column) throws Exception;
	abstract public void setFloat(int rowindex, int column, float value) throws Exception;
	abstract public float getFloat(int rowindex, int column) throws Exception;
	abstract public void setDouble(int rowindex, int column, double value) throws Exception;
	abstract public double getDouble(int rowindex, int column) throws Exception;

	/**
	* @param rowindex cell's row index (0-based)
	* @param column cell's column index (0-based)
	* @param value String to insert
	*/
	abstract public void setText(int rowindex, int column, String value) throws Exception;

	/**
	 * @return the String content of a cell
	 */
	abstract public String getText(int rowindex, int column) throws Exception;

	abstract public String formatCell(int rowindex, int column, int decimals) throws Exception;
	
	abstract public void renameColumn(String existingname, String newname) throws Exception;

	abstract public int getColumnCount() ;

	/**
	 * @return does that named column exist?
	 */
	abstract public boolean hasColumn(String columnname) throws Exception;

	/**
	 * @param colname column header text
	 * @param ctype data type of column
	 * @return index of the column
	 */
	abstract public int addColumn(String colname, ColumnType ctype) throws Exception;

	/**
	 * @return list of column names
	 */
	abstract public ArrayList<String> getColumnNames() throws Exception;

	abstract public String getColumnName(int index) throws Exception;
	abstract public ColumnType getColumnType(int index) throws Exception;
	abstract public int getColumnIndex(String name) throws Exception;

	abstract public void setRowValue(int rowno,double newvalue) throws Exception ;

	abstract public void clearColumns() throws Exception;

	abstract public void addColumnOf(String columnName, PointSet testedPoints) throws Exception;

	abstract public void setRowCount(int rowcount) throws Exception;

	abstract public int getRowCount() ;
	abstract public void insertRow(int row) throws Exception;

	/**
	 * Remove the row at Index
	 *
	 * @param index	Index of the row to remove
	 */
	abstract public void removeRow(int index) throws Exception;

	/**
	 * Add a new row to the data table.
	 *
	 * @return index of the new row
	 */
	abstract public int addRow() throws Exception;

	/**
	 * Set the table's modification status flag.
	 * @param status Boolean flag value after the call
	 */
	abstract public void setModifiedFlag(boolean status) throws Exception;

	/** Adds one record to dataset for each of the first count rows listed in rows, with every column (as writeTo). */
	public void select(DataTable2 dataset, SampleBuffer rows, int count) throws Exception
	{
		int first = dataset.getRowCount() ;
		for (int i = 0 ; i < count ; i++) { dataset.addRecord() ; }
		for (int column = 0 ; column < getColumnCount() ; column++)
		{
			ColumnType ctype = getColumnType(column) ;
			int ph = dataset.getSchema().addColumn(getName(), getColumnName(column), ctype) ;
			for (int i = 0 ; i < count ; i++)
			{
				Row f = dataset.getRecord(first + i).getValues() ;
				int rowno = (int) rows.get(i) ;
				if (ctype == ColumnType.Bool) { f.set(ph, getBool(rowno, column)) ; }
				else if (ctype == ColumnType.Int || ctype == ColumnType.Short) { f.setInt(ph, getInt(rowno, column)) ; }
				else if (ctype != ColumnType.Text) { f.set(ph, getDouble(rowno, column)) ; }
			}
		}
	}

	/** Appends the rows offset .. offset+count-1 (those that exist) to target, adding the columns it lacks. */
	public void copyRows(DataTable3 target, int offset, int count) throws Exception
	{
		int[] into = new int[getColumnCount()] ;
		for (int column = 0 ; column < into.length ; column++) { into[column] = target.addColumn(getColumnName(column), getColumnType(column)) ; }
		for (int rowno = offset ; rowno < Math.min(offset + count, getRowCount()) ; rowno++)
		{
			int r = target.addRow() ;
			for (int column = 0 ; column < into.length ; column++)
			{
				ColumnType ctype = getColumnType(column) ;
				if (ctype == ColumnType.Text) { target.setText(r, into[column], getText(rowno, column)) ; }
				else if (ctype == ColumnType.Bool) { target.setBool(r, into[column], getBool(rowno, column)) ; }
				else if (ctype == ColumnType.Int || ctype == ColumnType.Short) { target.setInt(r, into[column], getInt(rowno, column)) ; }
				else { target.setDouble(r, into[column], getDouble(rowno, column)) ; }
			}
		}
	}
}
