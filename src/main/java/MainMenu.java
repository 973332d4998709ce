import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class MainMenu implements ActionListener
{
  protected JMenu fileMenu = new JMenu(strings[13]);
  protected JMenuItem exportSeriesItem;
  protected JMenuItem verboseItem;
  protected JMenuItem dataItem;
  protected JMenuItem testErrorLogItem;
  protected JMenuItem importItem;
  protected JMenuItem toolWindowItem;
  protected JMenuItem splitSegyItem;
  protected JMenuItem ibmFloatTestItem;
  protected JMenuItem extraItem = null;
  protected JMenuItem closeItem;
  protected JMenu toolsMenu = new JMenu(strings[20]);
  public static boolean stopRequested;
  protected JMenuItem exitItem;
  private static final String[] strings = new String[32];

  static
  {
    // Each literal is XOR-masked with a repeating five-value key
    String[] encoded = { "\u001b", "j\u0006\u0011C", "7\u0017\u001b^U7-", "\u00177%rs\u0010RC\u0017v\u0016=$\u0017\u0012", "d=;su\u0016R+n\u0010u", "fR>\u007fu\u00167I\u0015C0\u0013\u001d^_*PI\n\u0010", "j\u0001\u000eN", "6\u0005", "7\u0017\u000eN\u001fqCQ\u0018", "7\u0017\u000eN\u001fqCP\u0018", "7\u0017\u000eN\u001fq@Y\u0018", "\u0017\u0002\u0005^Dd!,p\u001d\u001dR\u000f^\\!\u0001IUId\u0006\u001bVS!R\u001dN@!", "\u0012\u0017\u001bU_7\u0017IZ_ \u0017S\u0017_\"\u0014", "\u0011\u0006\u0000[Y0\u001b\u000cD", "\u0010\u001d\u0006[\u00103\u001b\u0007S_3", "\u0001\n\u0019XB0R\u001aRB-\u0017\u001a\u0017D%\u0010\u0005RCj\\G", "\u0010\u0017\u001aC\u0010!\u0000\u001bXBd\u001e\u0006P", "\u0000\u0013\u001dV\u00102\u001b\u000c@U6", "\u000b\u0006\u0001RB", "\r\u001f\u0019XB0", "\u0010\u001d\u0006[C", "\u0007\u001e\u0006DUd\u0002\u001bXZ!\u0011\u001d", "\r0$\u0017V(\u001d\u0008C\u00106\u001d\u001cYTd\u0006\u001b^@", "7\u0017\u000eN", "\u0010\u0017\u001aC\u0010!\n\nR@0\u001b\u0006Y", "4\u001b\n\\C", "\u0012\u0017\u001bU_7\u0017IZ_ \u0017S\u0017_\"\u0014", "2\u0017\u0005XS-\u0006\u0000RC", "\u0017\u0017\u001b^U7R\u0007V]!", "\u0001\n\u0019XB0R\u001aRB-\u0017\u001a\u0017D%\u0010\u0005RC", "\u0012\u0017\u001bU_7\u0017IZ_ \u0017S\u0017_*", "\r0$\u0017V(\u001d\u0008C\u0010a\u0015I\u001a\u000edW\u000e" };

    for (int index = 0; index < strings.length; ++index)
    {
      char[] t = encoded[index].toCharArray();

      for (int i = 0; i < t.length; ++i)
      {
        int mask;

        switch (i % 5)
        {
          case 0:
            mask = 68;
            break;
          case 1:
            mask = 114;
            break;
          case 2:
            mask = 105;
            break;
          case 3:
            mask = 55;
            break;
          default:
            mask = 48;
            break;
        }

        t[i] = (char)(t[i] ^ mask);
      }

      strings[index] = new String(t).intern();
    }
  }

  public MainMenu(JMenuBar menuBar)
  {
    try
    {
      menuBar.add(fileMenu);
      exportSeriesItem = createMenuItem(fileMenu, strings[15]);
      verboseItem = createMenuItem(fileMenu, strings[12]);
      dataItem = createMenuItem(fileMenu, strings[17]);
      testErrorLogItem = createMenuItem(fileMenu, strings[16]);
      importItem = createMenuItem(fileMenu, strings[19]);
      toolWindowItem = createMenuItem(fileMenu, strings[14]);
      splitSegyItem = createMenuItem(fileMenu, strings[11]);
      ibmFloatTestItem = createMenuItem(fileMenu, strings[22]);
      extraItem = createMenuItem(fileMenu, strings[18]);
      closeItem = createMenuItem(fileMenu, strings[21]);
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected JMenuItem createMenuItem(JMenu menu, String text)
  {
    try
    {
      JMenuItem item = new JMenuItem(text);
      menu.add(item);
      item.addActionListener(this);
      return item;
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }

    return null;
  }

  protected void failTest() throws Exception
  {
    try
    {
      throw new Exception(strings[24]);
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  public void openToolWindow()
  {
    try
    {
      new ToolWindow();
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected void processFile(File inputFile)
  {
    boolean stopFlag = stopRequested;

    try
    {
      DataFile dataFile = new DataFile();
      dataFile.open(inputFile.getAbsolutePath());

      if (!dataFile.isValid())
        return;

      System.out.println(inputFile.getAbsolutePath());

      TraceFormat dataFileParams = dataFile.getFormat();
      int traceSize = dataFileParams.traceSize;
      int traceCount = dataFile.getRecordCount();
      int triggerOffset = 206;
      String targetDir518 = strings[8];
      String targetDir519 = strings[9];
      String targetDir520 = strings[10];
      String path518 = targetDir518 + "" + inputFile.getName();
      String path519 = targetDir519 + "" + inputFile.getName();
      String path520 = targetDir520 + "" + inputFile.getName();

      ByteBuffer headerBuffer = BufferPool.allocate(0, 3600);
      RandomAccessFile sourceFile = new RandomAccessFile(inputFile.getAbsolutePath(), "r");
      long totalDataSize = sourceFile.length() - 3600;
      long sampleCount = totalDataSize / traceSize;
      int processingChunkSize = 5000;
      RandomAccessFile output518 = new RandomAccessFile(path518, strings[7]);
      RandomAccessFile output519 = new RandomAccessFile(path519, strings[7]);
      RandomAccessFile output520 = new RandomAccessFile(path520, strings[7]);

      sourceFile.read(headerBuffer.array(), 0, 3600);
      output518.write(headerBuffer.array(), 0, 3600);
      output519.write(headerBuffer.array(), 0, 3600);
      output520.write(headerBuffer.array(), 0, 3600);

      ByteBuffer chunkBuffer = BufferPool.allocate(0, processingChunkSize * traceSize);
      chunkBuffer.order(dataFileParams.byteOrder);

      int currentIndex = 0;

      while (currentIndex < traceCount)
      {
        int blockEnd = currentIndex + processingChunkSize - 1;

        if (blockEnd >= traceCount)
          blockEnd = traceCount - 1;

        int blockStartIndex = currentIndex;
        int blockEndIndex = blockEnd;
        int blockSampleCount = blockEndIndex - blockStartIndex + 1;
        int blockBytes = blockSampleCount * traceSize;
        sourceFile.seek(3600 + (long) currentIndex * traceSize);
        sourceFile.read(chunkBuffer.array(), 0, blockBytes);

        int traceIdx;

        for (traceIdx = 0; traceIdx < blockSampleCount; ++traceIdx)
        {
          int traceOffset = traceIdx * traceSize;
          short traceId = chunkBuffer.getShort(traceOffset + triggerOffset);

          try
          {
            if (traceId == 518)
              output518.write(chunkBuffer.array(), traceOffset, traceSize);
          }
          catch (Exception ex)
          {
            throw ex;
          }

          if (stopFlag)
            break;
        }

        for (traceIdx = 0; traceIdx < blockSampleCount; ++traceIdx)
        {
          int traceOffset = traceIdx * traceSize;
          short traceId = chunkBuffer.getShort(traceOffset + triggerOffset);

          try
          {
            if (traceId == 520)
              output520.write(chunkBuffer.array(), traceOffset, traceSize);
          }
          catch (Exception ex)
          {
            throw ex;
          }

          if (stopFlag)
            break;
        }

        for (traceIdx = 0; traceIdx < blockSampleCount; ++traceIdx)
        {
          int traceOffset = traceIdx * traceSize;
          short traceId = chunkBuffer.getShort(traceOffset + triggerOffset);

          try
          {
            if (traceId == 519)
              output519.write(chunkBuffer.array(), traceOffset, traceSize);
          }
          catch (Exception ex)
          {
            throw ex;
          }

          if (stopFlag)
            break;
        }

        currentIndex = blockEnd + 1;

        if (stopFlag)
          break;
      }

      sourceFile.close();
      output518.close();
      output519.close();
      output520.close();
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected void processDirectory(String directoryPath)
  {
    boolean stopFlag = stopRequested;

    try
    {
      File directory = new File(directoryPath);

      if (!directory.isDirectory())
        return;

      File[] files = directory.listFiles();
      int fileCount = files.length;

      int i;
      File file;

      for (i = 0; i < fileCount; ++i)
      {
        file = files[i];

        try
        {
          if (file.getAbsolutePath().endsWith(strings[6]))
            processFile(file);
        }
        catch (Exception ex)
        {
          throw ex;
        }

        if (stopFlag)
          break;
      }
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected void processDefaultDirectory()
  {
    try
    {
      processDirectory(strings[23]);
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected void writeFloatBytes(float value, byte[] buffer)
  {
    try
    {
      int exponent;
      int negativeMask = 0;

      if (value < 0.0f)
      {
        negativeMask = 128;
        value = -value;
      }

      // Base-16 float: sign bit, excess-64 exponent, 24-bit mantissa
      exponent = (int)(Math.log(value) / Math.log(2.0) / 4.0 + 1.0 + 64.0);
      double scaledValue = value / Math.pow(16.0, exponent - 64);
      int intMantissa = (int)(1.6777216e7 * scaledValue);
      int mantissaByte0 = 255 & intMantissa;
      int mantissaByte1 = 255 & (intMantissa /= 256);
      int mantissaByte2 = 255 & (intMantissa /= 256);
      int mantissaByte3 = exponent;
      mantissaByte3 |= negativeMask;

      buffer[3] = (byte) toSignedByte(mantissaByte0);
      buffer[2] = (byte) toSignedByte(mantissaByte1);
      buffer[1] = (byte) toSignedByte(mantissaByte2);
      buffer[0] = (byte) toSignedByte(mantissaByte3);

      float[] decodedValues = new float[buffer.length / 4];
      FloatConverter.fromBytes(buffer, decodedValues);
      float decodedValue = decodedValues[0];

      double reconstructed = scaledValue * Math.pow(16.0, exponent - 64);
      String logMessage = String.format(strings[31], value, decodedValue);
      System.out.println(logMessage);

      double diff = 0.0;
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected int toSignedByte(int unsignedByte)
  {
    try
    {
      if (unsignedByte < 128)
        return (byte) unsignedByte;
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
      return 0;
    }

    return -(byte)(256 - unsignedByte);
  }

  protected void testFloatEncoding()
  {
    try
    {
      int valueCount = 1;
      float[] decodedFloats = new float[valueCount];
      float[] testValues = new float[valueCount];
      byte[] encodedBytes = new byte[4 * valueCount];

      writeFloatBytes(0.00001f, encodedBytes);
      writeFloatBytes(0.0001f, encodedBytes);
      writeFloatBytes(0.001f, encodedBytes);
      writeFloatBytes(0.01f, encodedBytes);
      writeFloatBytes(0.1f, encodedBytes);
      writeFloatBytes(1.0f, encodedBytes);
      writeFloatBytes(10.0f, encodedBytes);
      writeFloatBytes(100.0f, encodedBytes);
      writeFloatBytes(1000.0f, encodedBytes);
      writeFloatBytes(10000.0f, encodedBytes);
      writeFloatBytes(100000.0f, encodedBytes);
      writeFloatBytes(1.0e7f, encodedBytes);

      writeFloatBytes(-0.00001f, encodedBytes);
      writeFloatBytes(-0.0001f, encodedBytes);
      writeFloatBytes(-0.001f, encodedBytes);
      writeFloatBytes(-0.01f, encodedBytes);
      writeFloatBytes(-0.1f, encodedBytes);
      writeFloatBytes(-1.0f, encodedBytes);
      writeFloatBytes(-10.0f, encodedBytes);
      writeFloatBytes(-100.0f, encodedBytes);
      writeFloatBytes(-1000.0f, encodedBytes);
      writeFloatBytes(-10000.0f, encodedBytes);
      writeFloatBytes(-100000.0f, encodedBytes);
      writeFloatBytes(-1.0e7f, encodedBytes);
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected void exportSeries(String seriesName, String traceType)
  {
    boolean stopFlag = stopRequested;

    try
    {
      AppContext context = AppContext.getInstance();

      if (!context.isReady())
        return;

      String baseDir = context.outputDirectory();
      DataStore2 dataStore = context.getDataStore();
      int station = 10;

      for (; station < 990; ++station)
      {
        String query = strings[3]
          + seriesName
          + strings[0]
          + traceType
          + strings[5]
          + Integer.toString(station)
          + strings[4];

        DataTable3 traceTable = dataStore.query(traceType, query, ColumnNames.ALL_ROWS);

        if (traceTable.getRowCount() > 0)
        {
          String outputPath = baseDir + "" + strings[2] + traceType + "" + Integer.toString(station) + strings[1];
          traceTable.save(outputPath);
        }

        if (stopFlag)
          break;
      }
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  protected void onExtraAction()
  {
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    try
    {
      AppContext context = AppContext.getInstance();

      if (actionEvent.getSource() == closeItem)
        SessionManager.close();
      else if (actionEvent.getSource() == extraItem)
        onExtraAction();
      else if (actionEvent.getSource() == exportSeriesItem)
      {
        if (!context.isReady())
          return;

        String surveyName = JOptionPane.showInputDialog(null, strings[28], strings[29], JOptionPane.PLAIN_MESSAGE);

        if (surveyName == null)
          return;

        if (surveyName.length() < 1)
          return;

        exportSeries(surveyName, strings[25]);
        exportSeries(surveyName, strings[27]);
      }
      else
      {
        if (actionEvent.getSource() == verboseItem)
        {
          context.toggleEnabled = !context.toggleEnabled;

          if (context.toggleEnabled)
          {
            verboseItem.setText(strings[30]);

            if (stopRequested)
              verboseItem.setText(strings[26]);
          }
          else
            verboseItem.setText(strings[26]);
        }
        if (actionEvent.getSource() == dataItem)
          DataViewer.show();
        else if (actionEvent.getSource() == ibmFloatTestItem)
          testFloatEncoding();
        else if (actionEvent.getSource() == toolWindowItem)
          openToolWindow();
        else if (actionEvent.getSource() == splitSegyItem)
          processDefaultDirectory();
        else if (actionEvent.getSource() == testErrorLogItem)
          failTest();
        else if (actionEvent.getSource() == importItem)
          MainFrame.runTask(new GliFileReader(AppContext.getInstance().getCurrentName()).importTask);
      }
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }


}
