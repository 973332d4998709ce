import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class MultiFileSource
    extends AnalysisModule
    implements Configurable, ActionListener, ItemListener
{


  protected int lowerBound = -999999;
  protected int upperBound = -999999;

  protected DataTable2 resultData = null;
  protected float[] weights = null;

  protected FormPanel2 settingsPanel;
  protected JTextField startField;
  protected JComboBox<String> startUnitBox;
  protected JCheckBox startEnabledBox;
  protected JTextField endField;
  protected JComboBox<String> endUnitBox;
  protected JCheckBox endEnabledBox;

  protected ArrayList<String> fileNames;
  protected ArrayList<DataFile> readers = new ArrayList<DataFile>();

  protected long totalRecords = 0;
  protected FieldSchema schema = new FieldSchema();
  protected int readOffset = 0;
  protected int readerIndex = 0;
  protected long recordsRead = 0;

  protected int[] indexBuffer = new int[1000];
  protected DataTable2 outputBuffer = new DataTable2();

  public boolean ready = true;

  // texts and setting keys, stored XOR-encoded
  private static final String[] TEXT = new String[17];

  static
  {
    String[] encoded = { "9\u001fgl6\u0014\u0012v~", "/\u001bri\u0003]\u0013rc\u0009]-VJ]$^ud\u001c\u0018\r3l\u0003]\u0011}hP\u0014\u0010cx\u0004Q^\"=@M^g\u007f\u0011\u001e\u001b`-\u0011\u0009^r-\u0004\u0014\u0013v", "4\u0010cx\u0004", "9\u001fglP\u001b\u0017\u007fh\u0003", "\u001b\u0017\u007fh", "2\u000bg}\u0005\u0009", "3\u0011}h", ")\u000crn\u0015]\u000crc\u0017\u0018", "+\u001f\u007fx\u0015", "1\u001f`y", ")\u0007ch", "\u0012\u0010", ";\u0017a~\u0004", "(\rv", "\u0010\u000b\u007fy\u0019\u001b\u0017\u007fh^\u000e\u001d{h\u001d\u001c", "\u0010\u000b\u007fy\u0019\u001b\u0017\u007fh^\u001b\u0017\u007fh\u0003", ")\u000crn\u0015]\u0016vl\u0014\u0018\u000c3k\u001f\u000f\u0013ry" };

    for (int n = 0; n < encoded.length; ++n)
    {
      char[] chars = encoded[n].toCharArray();

      for (int i = 0; i < chars.length; ++i)
      {
        chars[i] = (char) (chars[i] ^ keyAt(i));
      }

      TEXT[n] = new String(chars).intern();
    }
  }


  private static int keyAt(int position)
  {
    switch (position % 5)
    {
      case 0:
        return 125;
      case 1:
        return 126;
      case 2:
        return 19;
      case 3:
        return 13;
      default:
        return 112;
    }
  }




  public MultiFileSource()
  {
	  try
	  {
		  name = TEXT[0];
		  category = TEXT[2];
		  description = TEXT[1];
		  enabled = true;
		  resizable = true;


	} catch (Exception e) {
		ErrorLog.log(e);
	}
  }




  @Override
  public String getTitle()
  {
    return TEXT[3];
  }




  public void addFileName(String fileName)
  {
	  try
	  {
		  SettingsStore2.getList(TEXT[15]).add(fileName);
	  } catch (Exception e) {
		  ErrorLog.log(e);
	  }
  }




  public void saveFileSetting(String name)
  {
	  try
	  {
		  SettingsStore2.putString(TEXT[14], name);
	} catch (Exception e) {
		ErrorLog.log(e);
	}
  }




  @Override
  public boolean initialize()
  {
	  try
	  {
		  // load the common schema that every reader is given below
		  readers.clear(); totalRecords = 0;

		  if (SettingsStore2.contains(TEXT[14]))
		  {
			  String fileName = SettingsStore2.getString(TEXT[14], "");

			  try
			  {
				  if (FileUtil.exists(fileName))
				  {
					  schema.load(fileName);
				  }

			} catch (Exception e) {
				throw e;
		}
		  }



		  fileNames = SettingsStore2.getList(TEXT[15]);


		  for (String fileName : fileNames)
		  {
			  DataFile reader = new DataFile();

			  try
			  {
				  reader.open(fileName);

				  if (reader.isValid())
				  {
					  try
					  {
						  if (reader.getRecordCount() > 0)
						  {
							  totalRecords += reader.getRecordCount();
							  readers.add(reader);
							  reader.applySchema(schema);
						  }

					} catch (Exception e) {
						throw e;
				}
				  }

			} catch (Exception e) {
				throw e;
		}
		  }


		  try
		  {
			  readerIndex = 0;
			  readOffset = 0;
			  recordsRead = 0;
			  return (totalRecords > 0);

		} catch (Exception e) {
			throw e;
	}
	} catch (Exception e) {
		ErrorLog.log(e);
		return false;
	}
  }




  @Override
  public boolean processNext()
  {
	  try
	  {
		  outputBuffer.clear(false);


		  if (totalRecords < 1)
		  {
			  return false;
		  }


		  if (readerIndex >= readers.size())
		  {
			  return false;
		  }

		  DataFile reader = readers.get(readerIndex);
		  while (readOffset >= reader.getRecordCount())
		  {
			  readerIndex++;

			  if (readerIndex >= readers.size())
			  {
				  return false;
			  }

			  reader = readers.get(readerIndex);
			  readOffset = 0;
		}



		  // publish the current file's tag...
		  LayerType.tags.clear();
		  LayerType.tags.put(TEXT[4], reader.getName());



		  // fill one block each time ...
		  for (int i = 0; i < indexBuffer.length; ++i)
		  {
			  indexBuffer[i] = i + readOffset;
		  }

		  reader.readRows(outputBuffer, indexBuffer,
				  indexBuffer.length, true, true);

		  recordsRead += outputBuffer.getRowCount();

		  readOffset += indexBuffer.length;

		  return true;

	} catch (Exception e) {
		ErrorLog.log(e);
		return false;
	}
  }



  @Override
  public double getProgress()
  {
	if (totalRecords > 0)
	{
	  return (100.0 * recordsRead / totalRecords);
	}
	else
	{
	  return 0;
	}
  }




  @Override
  public DataTable2 getOutput()
  {
    return outputBuffer;
  }




  public void onValueChanged(Object sender) {}



  @Override
  public void commit()
  {
	  try
	  {
		  if (settingsPanel == null) return;
		  applySettings(false);
	} catch (Exception e) {
		ErrorLog.log(e);
	}
  }




  @Override
  public boolean isAvailable() { return true; }





  @Override
  public JComponent buildPanel() throws Exception
  {
	  try
	  {
		  if (settingsPanel == null)
		  {
			  settingsPanel = new FormPanel2(Orientation.Vertical, 0, null);


			  startField = new JTextField("");
			  startField.addActionListener(this);

			  startUnitBox = new JComboBox<String>();
			  startUnitBox.addItem(ColumnType.Int.Description);
			  startUnitBox.addItem(ColumnType.Short.Description);
			  startUnitBox.setSelectedIndex(0);
			  startUnitBox.addItemListener(this);

			  startEnabledBox = new JCheckBox(TEXT[11]);
			  startEnabledBox.setSelected(true);
			  startEnabledBox.setEnabled(false);
			  startEnabledBox.addActionListener(this);


			  endField = new JTextField("");
			  endField.addActionListener(this);

			  endUnitBox = new JComboBox<String>();
			  endUnitBox.addItem(ColumnType.Int.Description);
			  endUnitBox.addItem(ColumnType.Short.Description);
			  endUnitBox.setSelectedIndex(0);
			  endUnitBox.addItemListener(this);

			  endEnabledBox = new JCheckBox(TEXT[11]);
			  endEnabledBox.setSelected(false);
			  endEnabledBox.setEnabled(true);
			  endEnabledBox.addActionListener(this);


			  GridBuilder grid =
					  settingsPanel.addGrid(0, TEXT[7], 0);

			  int gridRow = 0;

			  grid.addRow(gridRow++, new JLabel(""),
					  new JLabel(TEXT[13]), new JLabel(TEXT[8]), new JLabel(TEXT[10]));

			  grid.addRow(gridRow++, new JLabel(TEXT[12]),
					  startEnabledBox, startField, startUnitBox);

			  grid.addRow(gridRow++, new JLabel(TEXT[9]),
					  endEnabledBox, endField, endUnitBox);

			  // each file chosen joins the list read as one input; the header format applies to all
			  settingsPanel.addComponent(new FileChooser2(false, true, 0, TEXT[3],
					  (source, path) -> { addFileName((String) path); fireEvent(this, TEXT[3]); }), 0);
			  settingsPanel.addComponent(new FileChooser2(false, true, 0, TEXT[16],
					  (source, path) -> { saveFileSetting((String) path); fireEvent(this, TEXT[16]); }), 0);

			  FontUtil.applyFontRecursive(settingsPanel, -2, null, true);
			  settingsPanel.addSpacing(10);
		}


		  return settingsPanel;

	} catch (Exception e) {
		ErrorLog.log(e);
		throw e;
	}
  }




  protected void applySettings(boolean changedByUser)
  {
  }




  @Override
  public void itemStateChanged(ItemEvent e)
  {
	  try
	  {
		  applySettings(true);
	} catch (Exception err) {
		ErrorLog.log(err);
	}
  }




  @Override
  public void actionPerformed(ActionEvent e)
  {
	  try
	  {
		  applySettings(true);
	} catch (Exception err) {
		ErrorLog.log(err);
	}
  }




  protected void processData(DataTable2 data)
      throws Exception
  {
	  try
	  {
		  resultData = data;

	} catch (Exception e) {
		ErrorLog.log(e);
		success = false;
		errorMessage = e.getMessage();
	}
  }






  public int getNumOutputs() { return 1; }



  public boolean hasResult(int index)
    throws Exception
  {
	  try
	  {
		if (index != 0)	return false;

		try
		{
			return (resultData != null);

	} catch (Exception e) {
		throw e;
}
	} catch (Exception e) {
		throw e;
	}
  }



  public String getResultName(int index)
      throws Exception
  {
	  try
	  {
		if (index == 0)
		{
			return TEXT[5];
		}
		else
		{
			return TEXT[6];
		}

	} catch (Exception e) {
		throw e;
	}
  }



  @Override
  public DataTable2 getOutput(int index)
      throws Exception
  {
	  try
	  {
		if (index == 0)
		{
			return resultData;
		}

		return null;

	} catch (Exception e) {
		throw e;
	}
  }


}
