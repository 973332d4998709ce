import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SweepSimulation extends AnalysisModule
{
protected DataTable2 current = null;

protected ArrayList<Slot> points = new ArrayList<Slot>();

protected ArrayList<Slot> halfStepPoints = new ArrayList<Slot>();

protected int index = 0;

protected DataTable2 plot = new DataTable2();

protected FormPanel2 form = null;

protected JTextField bandwidthField;

protected JTextField widthField;

protected JTextField heightField;

protected JTextField gapField;

protected JTextField lengthField;

protected JTextField thicknessField;

protected JTextField spacingField;

protected JTextField sizeField;

protected JTextField frequencyFields[];

protected JTextField valueFields[];

///////////////////////////////////////////////////////////////////////////////
public SweepSimulation()
{
try
{
configKey = LABELS[7];
importKey = LABELS[9];
sourceKey = LABELS[8];
ready = false;
saved = false;
enabled = true;
}
catch (Exception e)
{
ErrorLog.log(e);
}
}

///////////////////////////////////////////////////////////////////////////////
@Override
public String getName()
{
return LABELS[6];
}

///////////////////////////////////////////////////////////////////////////////
// Ramps from the low to the high value between 5000 and 6000, holds the high
// value for the given space, then ramps back down over 1000.
public double interpolateGain(
double frequency, 
double lowFrequency,
double highFrequency,
double space
)
{
try
{
double changeBegin = 5000.0;
double changeEnd = 6000.0;
double flatEnd = changeEnd + space;
double changeReturn = flatEnd + 1000.0;
if ((frequency >= changeBegin) && (frequency <= changeEnd)) 
{
return lowFrequency + 
(
(highFrequency - lowFrequency) *
(frequency - changeBegin) /
(changeEnd - changeBegin)
);
}
else if ((frequency >= flatEnd) && (frequency <= changeReturn))
{
return highFrequency +
	(
(lowFrequency - highFrequency) *
(frequency - flatEnd) /
(changeReturn - flatEnd)
);
}
else if ((frequency >= changeEnd) && (frequency <= flatEnd))
{
return highFrequency;
}
else
{
return lowFrequency;
}
}
catch (Exception e)
{
ErrorLog.log(e);
}
return 1000.0;
}

///////////////////////////////////////////////////////////////////////////////
public double computeRatio(double gapInterpolated, double thicknessValue)
{
return 1000.0 * thicknessValue / gapInterpolated;
}

///////////////////////////////////////////////////////////////////////////////
@Override
public boolean prepare()
{
boolean aliasFlag = Slot.enabled;
try
{
saveSettings();
points.clear();
halfStepPoints.clear();
index = 0;
double bandwidthValue = SettingsStore2.getDouble(LABELS[4], 20000.0);
double thicknessValue = SettingsStore2.getDouble(LABELS[0], 50.0);
double gapValue = SettingsStore2.getDouble(LABELS[1], 1300.0);
double lowFrequencyValue = SettingsStore2.getDouble(LABELS[3], 1000.0);
double highFrequencyValue = SettingsStore2.getDouble(LABELS[2], 8000.0);
double lengthValue = SettingsStore2.getDouble(LABELS[5], 2000.0);
lengthValue = Math.max(lengthValue, gapValue + 200.0);
SettingsStore2.putDouble(LABELS[5], lengthValue);

int i = 1000;
double frequency = 0.0;
while (frequency <= bandwidthValue)
{
Slot slot = new Slot(this);
slot.index = i;
slot.lowValue = frequency; 
slot.highValue = interpolateGain(frequency, lowFrequencyValue, gapValue, highFrequencyValue);


slot.scale = computeRatio(slot.highValue, thicknessValue);

slot.offset = 
(
thicknessValue * Math.sqrt(lengthValue * lengthValue - slot.highValue * slot.highValue) /
(lengthValue * slot.highValue)
);

points.add(slot);
frequency += 50.0;
i++;
if (aliasFlag) break;
}

i = 1000;
frequency = 25.0;
while (frequency <= bandwidthValue)
{
Slot slot = new Slot(this);
slot.index = i;
slot.lowValue = frequency; 
slot.highValue = interpolateGain(frequency, lowFrequencyValue, gapValue, highFrequencyValue);
slot.scale = computeRatio(slot.highValue, thicknessValue);
slot.offset = 
(
thicknessValue * Math.sqrt(lengthValue * lengthValue - slot.highValue * slot.highValue) /
(lengthValue * slot.highValue)
);

halfStepPoints.add(slot);
frequency += 50.0;
i++;
if (aliasFlag) return true;
}
return true;
}
catch (Exception e)
{
ErrorLog.log(e);
}
return true;
}

///////////////////////////////////////////////////////////////////////////////
@Override
public boolean step()
{
boolean aliasFlag = Slot.enabled;
try
{
if (index >= halfStepPoints.size()) return false;
if (index == (halfStepPoints.size() / 2)) System.out.println(LABELS[20]);

double distanceValue = SettingsStore2.getDouble(LABELS[11], 3000.0);
double peakFrequencyValue = SettingsStore2.getDouble(LABELS[12], 3000.0);

Slot a = halfStepPoints.get(index);

plot.clear(false);

int pairID = plot.getSchema().addColumn(LABELS[21], LABELS[15], ColumnType.Int);
int indexID = plot.getSchema().addColumn(LABELS[13], LABELS[14], ColumnType.Int);;
int lowID = plot.getSchema().addColumn(LABELS[13], LABELS[19], ColumnType.Double);;
int lowOriginYID = plot.getSchema().addColumn(LABELS[13], LABELS[18], ColumnType.Double);;
int lowHeightID = plot.getSchema().addColumn(LABELS[13], LABELS[17], ColumnType.Double);;
int highIndexID = plot.getSchema().addColumn(LABELS[16], LABELS[14], ColumnType.Int);;
int highID = plot.getSchema().addColumn(LABELS[16], LABELS[19], ColumnType.Double);;
int highOriginYID = plot.getSchema().addColumn(LABELS[16], LABELS[18], ColumnType.Double);;
int highHeightID = plot.getSchema().addColumn(LABELS[16], LABELS[17], ColumnType.Double);

double exciterFrequencies[] = new double[frequencyFields.length];
double exciterValues[] = new double[frequencyFields.length];
for (int i = 0; i < frequencyFields.length; i++)
{
exciterFrequencies[i] = SettingsStore2.getDouble(LABELS[12] + Integer.toString(i), 500.0 + i * 200.0);
exciterValues[i] = SettingsStore2.getDouble(LABELS[10] + Integer.toString(i), 2000.0 + i * 200.0);
if (aliasFlag) break;
}

float resolution = 4.0F;
int sampleCount = (int)(peakFrequencyValue / resolution);
float waveform[] = new float[sampleCount];
double lengthValue = SettingsStore2.getDouble(LABELS[5], 2000.0);

// Pair the current point with every point within the distance limit.
for (Slot b : points)
{
double deltaValue = Math.abs(b.lowValue - a.lowValue);
double sumValue;
if (deltaValue <= distanceValue)
{
Record record = plot.addRecord();
record.getValues().setInt(pairID, 1);
record.getValues().setInt(indexID, a.index);
record.getValues().setDouble(lowID, a.lowValue);
record.getValues().setDouble(lowOriginYID, 0.0);
record.getValues().setDouble(lowHeightID, 1000.0);
record.getValues().setInt(highIndexID, b.index);
record.getValues().setDouble(highID, b.lowValue);
record.getValues().setDouble(highOriginYID, 0.0);
record.getValues().setDouble(highHeightID, 1000.0);

// Clear the waveform.
for (int offset = 0; offset < sampleCount; offset++)
{
waveform[offset] = 0.00F;
if (aliasFlag) break;
}

// Add one noisy echo per exciter.
for (int k = 0; k < exciterFrequencies.length; k++)
{
double U = 0.001F * exciterFrequencies[k];
double r = deltaValue / exciterValues[k];
double v = Math.sqrt(r * r + U * U) + 0.001 * (a.scale + b.scale);
for (int offset = 0; offset < sampleCount; offset++)
{
float w = (float)Math.abs(v - 0.001 * offset * resolution);
waveform[offset] += 3.0F * (float)(Math.cos(w / 0.007F) * Math.exp(0.0 - w / 0.012F)) + 0.50F * (0.5F - (float)Math.random());
if (aliasFlag) break;
}
if (aliasFlag) break;
}

// Add the echo from the point offsets.
sumValue = a.offset + b.offset + deltaValue / lengthValue;
sumValue = Math.min(deltaValue / (0.5 * (b.highValue + a.highValue)), sumValue);
for (int offset = 0; offset < sampleCount; offset++)
{
float w = (float)Math.abs(sumValue - 0.001 * offset * resolution);
waveform[offset] += 3.0F * (float)(Math.cos(w / 0.007F) * Math.exp(0.0 - w / 0.012F));
if (aliasFlag) break;
}

// Store the waveform in the record's trace.
record.getSeries().setSamples(waveform, sampleCount);
record.getSeries().setSampleInterval(resolution);
record.getSeries().setStartTime(0.0F);
}
if (aliasFlag) break;
}

index++;
return true;
}
catch (Exception e)
{
ErrorLog.log(e);
}
return false;
}

///////////////////////////////////////////////////////////////////////////////
@Override
public double getProgress()
{
boolean aliasFlag = Slot.enabled;
double percent = 100.0 * index / (0.01 + (double)halfStepPoints.size());
if (AppContext.mode != 0) Slot.enabled = !aliasFlag;
return percent;
}

///////////////////////////////////////////////////////////////////////////////
@Override
public DataTable2 getOutput()
{
return plot;
}

///////////////////////////////////////////////////////////////////////////////
// Copies the form values into the settings store.
@Override
public void saveSettings()
{
boolean aliasFlag = Slot.enabled;
try
{
if (form == null) return;
for (int i = 0; i < frequencyFields.length; i++)
{
SettingsStore2.putDouble(LABELS[12] + Integer.toString(i), NumberParser.parse(frequencyFields[i], 500.0, 100.0, 3000.0));
SettingsStore2.putDouble(LABELS[10] + Integer.toString(i), NumberParser.parse(valueFields[i], 2000.0, 500.0, 100000.0));
if (aliasFlag) break;
}
SettingsStore2.putDouble(LABELS[0], NumberParser.parse(widthField, 50.0, 10.0, 200.0));
SettingsStore2.putDouble(LABELS[3], NumberParser.parse(heightField, 1000.0, 800.0, 3000.0));
SettingsStore2.putDouble(LABELS[1], NumberParser.parse(gapField, 1500.0, 1000.0, 4000.0));
SettingsStore2.putDouble(LABELS[2], NumberParser.parse(lengthField, 8000.0, 2000.0, 20000.0));
SettingsStore2.putDouble(LABELS[5], NumberParser.parse(thicknessField, 2000.0, 4000.0, 5000.0));
SettingsStore2.putDouble(LABELS[4], NumberParser.parse(bandwidthField, 40000.0, 10000.0, 100000.0));
SettingsStore2.putDouble(LABELS[11], NumberParser.parse(spacingField, 3000.0, 500.0, 6000.0));
SettingsStore2.putDouble(LABELS[12], NumberParser.parse(sizeField, 3000.0, 1000.0, 10000.0));
}
catch (Exception e)
{
ErrorLog.log(e);
}
}

///////////////////////////////////////////////////////////////////////////////
@Override
public boolean hasSettings()
{
return true;
}

///////////////////////////////////////////////////////////////////////////////
// Builds the settings form on first use.
@Override
public JComponent getSettingsPanel()
throws Exception
{
boolean aliasFlag = Slot.enabled;
try
{
if (form == null)
{
form = FormPanel2.create(3, null);
widthField = new JTextField(LABELS[34]);
heightField = new JTextField(LABELS[36]);
gapField = new JTextField(LABELS[25]);
lengthField = new JTextField(LABELS[26]);
thicknessField = new JTextField(LABELS[27]);
bandwidthField = new JTextField(LABELS[40]);
spacingField = new JTextField(LABELS[38]);
sizeField = new JTextField(LABELS[38]);
frequencyFields = new JTextField[5];
valueFields = new JTextField[5];

GridBuilder first = form.addGrid(3, LABELS[41], 0);
int q = 0;
first.addRow(q++, new JLabel(LABELS[31]), bandwidthField);
first.addRow(q++, new JLabel(LABELS[35]), widthField);
first.addRow(q++, new JLabel(LABELS[33]), heightField);
first.addRow(q++, new JLabel(LABELS[24]), gapField);
first.addRow(q++, new JLabel(LABELS[37]), lengthField);
first.addRow(q++, new JLabel(LABELS[28]), thicknessField);
first.addRow(q++, new JLabel(LABELS[32]), spacingField);
first.addRow(q++, new JLabel(LABELS[30]), sizeField);

GridBuilder second = form.addGrid(3, LABELS[29], 0);
for (int i = 0; i < frequencyFields.length; i++)
{
frequencyFields[i] = new JTextField(Integer.toString(500 + i * 500));
valueFields[i] = new JTextField(Integer.toString(2000 + i * 200));
second.addRow(i, new JLabel(LABELS[39]), frequencyFields[i], valueFields[i]);
if (aliasFlag) break;
}
form.addSpacing(10);
saveSettings();
}
return form;
}
catch (Exception e)
{
ErrorLog.log(e);
throw e;
}
}

///////////////////////////////////////////////////////////////////////////////
protected void setCurrent(DataTable2 current)
throws Exception
{
try
{
this.current = current;
}
catch (Exception e)
{
ErrorLog.log(e);
success = false;
errorMessage = e.getMessage();
}
}

///////////////////////////////////////////////////////////////////////////////
public int getChannelCount()
{
return 1;
}

///////////////////////////////////////////////////////////////////////////////
public boolean isReady(int channel)
throws Exception
{
try
{
if (channel != 0) return false;
return (current != null);
}
catch (Exception e)
{
throw e;
}
}

///////////////////////////////////////////////////////////////////////////////
public String getLabel(int channel)
throws Exception
{
try
{
if (channel == 0)
{
return LABELS[23];
}
else
{
return LABELS[22];
}
}
catch (Exception e)
{
throw e;
}
}

///////////////////////////////////////////////////////////////////////////////
@Override
public DataTable2 getChannelTable(int channel)
throws Exception
{
try
{
if (channel == 0)
{
return this.current;
}
else
{
return null;
}
}
catch (Exception e)
{
throw e;
}
}

static private final String LABELS[] = decode(new String[]{
"", "", "", "", "", "", "", "", "", "",
"", "", "", "", "", "", "", "", "", "",
"", "", "", "", "", "", "", "", "", "",
"", "", "", "", "", "", "", "", "", "",
"", ""
});

///////////////////////////////////////////////////////////////////////////////
// Unmasks each label by XOR with a repeating five-value key.
static private String[] decode(String encoded[])
{
String decoded[] = new String[encoded.length];
for (int i = 0; i < encoded.length; i++)
{
char chars[] = encoded[i].toCharArray();
for (int k = 0; k < chars.length; k++)
{
int mask;
switch (k % 5)
{
case 0:
mask = 52;
break;
case 1:
mask = 110;
break;
case 2:
mask = 124;
break;
case 3:
mask = 59;
break;
default:
mask = 46;
break;
}
chars[k] = (char)(chars[k] ^ mask);
}
decoded[i] = new String(chars).intern();
}
return decoded;
}

}
