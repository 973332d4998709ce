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

protected JTextField lineLengthField;

protected JTextField weatheringThicknessField;

protected JTextField weatheringVelocityField;

protected JTextField fastVelocityField;

protected JTextField fastStretchField;

protected JTextField refractorVelocityField;

protected JTextField maxOffsetField;

protected JTextField recordLengthField;

protected JTextField reflectorTimeFields[];

protected JTextField reflectorVelocityFields[];

///////////////////////////////////////////////////////////////////////////////
public SweepSimulation()
{
try
{
name = LABELS[7];
description = LABELS[9];
category = LABELS[8];
resizable = false;
resizable = false;
enabled = true;
}
catch (Exception e)
{
ErrorLog.log(e);
}
}

///////////////////////////////////////////////////////////////////////////////
@Override
public String getTitle()
{
return LABELS[6];
}

///////////////////////////////////////////////////////////////////////////////
// Ramps from the low to the high value between 5000 and 6000, holds the high
// value for the given space, then ramps back down over 1000.
public double weatheringVelocityAt(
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
public double verticalTime(double gapInterpolated, double thicknessValue)
{
return 1000.0 * thicknessValue / gapInterpolated;
}

///////////////////////////////////////////////////////////////////////////////
@Override
public boolean initialize()
{
boolean aliasFlag = Slot.enabled;
try
{
commit();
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
double position = 0.0;
while (position <= bandwidthValue)
{
Slot slot = new Slot(this);
slot.index = i;
slot.position = position; 
slot.weatheringVelocity = weatheringVelocityAt(position, lowFrequencyValue, gapValue, highFrequencyValue);


slot.weatheringTime = verticalTime(slot.weatheringVelocity, thicknessValue);

slot.delayTime = 
(
thicknessValue * Math.sqrt(lengthValue * lengthValue - slot.weatheringVelocity * slot.weatheringVelocity) /
(lengthValue * slot.weatheringVelocity)
);

points.add(slot);
position += 50.0;
i++;
if (aliasFlag) break;
}

i = 1000;
position = 25.0;
while (position <= bandwidthValue)
{
Slot slot = new Slot(this);
slot.index = i;
slot.position = position; 
slot.weatheringVelocity = weatheringVelocityAt(position, lowFrequencyValue, gapValue, highFrequencyValue);
slot.weatheringTime = verticalTime(slot.weatheringVelocity, thicknessValue);
slot.delayTime = 
(
thicknessValue * Math.sqrt(lengthValue * lengthValue - slot.weatheringVelocity * slot.weatheringVelocity) /
(lengthValue * slot.weatheringVelocity)
);

halfStepPoints.add(slot);
position += 50.0;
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
public boolean processNext()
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

double exciterFrequencies[] = new double[reflectorTimeFields.length];
double exciterValues[] = new double[reflectorTimeFields.length];
for (int i = 0; i < reflectorTimeFields.length; i++)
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
double distance = Math.abs(b.position - a.position);
double refractionTime;
if (distance <= distanceValue)
{
Record record = plot.addRecord();
record.getValues().setInt(pairID, 1);
record.getValues().setInt(indexID, a.index);
record.getValues().setDouble(lowID, a.position);
record.getValues().setDouble(lowOriginYID, 0.0);
record.getValues().setDouble(lowHeightID, 1000.0);
record.getValues().setInt(highIndexID, b.index);
record.getValues().setDouble(highID, b.position);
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
double r = distance / exciterValues[k];
double v = Math.sqrt(r * r + U * U) + 0.001 * (a.weatheringTime + b.weatheringTime);
for (int offset = 0; offset < sampleCount; offset++)
{
float w = (float)Math.abs(v - 0.001 * offset * resolution);
waveform[offset] += 3.0F * (float)(Math.cos(w / 0.007F) * Math.exp(0.0 - w / 0.012F)) + 0.50F * (0.5F - (float)Math.random());
if (aliasFlag) break;
}
if (aliasFlag) break;
}

// Add the echo from the point offsets.
refractionTime = a.delayTime + b.delayTime + distance / lengthValue;
refractionTime = Math.min(distance / (0.5 * (b.weatheringVelocity + a.weatheringVelocity)), refractionTime);
for (int offset = 0; offset < sampleCount; offset++)
{
float w = (float)Math.abs(refractionTime - 0.001 * offset * resolution);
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
SampleTools.refresh(plot);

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
public void commit()
{
boolean aliasFlag = Slot.enabled;
try
{
if (form == null) return;
for (int i = 0; i < reflectorTimeFields.length; i++)
{
SettingsStore2.putDouble(LABELS[12] + Integer.toString(i), NumberParser.parse(reflectorTimeFields[i], 500.0, 100.0, 3000.0));
SettingsStore2.putDouble(LABELS[10] + Integer.toString(i), NumberParser.parse(reflectorVelocityFields[i], 2000.0, 500.0, 100000.0));
if (aliasFlag) break;
}
SettingsStore2.putDouble(LABELS[0], NumberParser.parse(weatheringThicknessField, 50.0, 10.0, 200.0));
SettingsStore2.putDouble(LABELS[3], NumberParser.parse(weatheringVelocityField, 1000.0, 800.0, 3000.0));
SettingsStore2.putDouble(LABELS[1], NumberParser.parse(fastVelocityField, 1500.0, 1000.0, 4000.0));
SettingsStore2.putDouble(LABELS[2], NumberParser.parse(fastStretchField, 8000.0, 2000.0, 20000.0));
SettingsStore2.putDouble(LABELS[5], NumberParser.parse(refractorVelocityField, 2000.0, 1000.0, 5000.0));
SettingsStore2.putDouble(LABELS[4], NumberParser.parse(lineLengthField, 40000.0, 10000.0, 100000.0));
SettingsStore2.putDouble(LABELS[11], NumberParser.parse(maxOffsetField, 3000.0, 500.0, 6000.0));
SettingsStore2.putDouble(LABELS[12], NumberParser.parse(recordLengthField, 3000.0, 1000.0, 10000.0));
}
catch (Exception e)
{
ErrorLog.log(e);
}
}

///////////////////////////////////////////////////////////////////////////////
@Override
public boolean isAvailable()
{
return true;
}

///////////////////////////////////////////////////////////////////////////////
// Builds the settings form on first use.
@Override
public JComponent buildPanel()
throws Exception
{
boolean aliasFlag = Slot.enabled;
try
{
if (form == null)
{
form = FormPanel2.create(3, null);
weatheringThicknessField = new JTextField(SettingsStore2.getString(LABELS[0], LABELS[34]));
weatheringVelocityField = new JTextField(SettingsStore2.getString(LABELS[3], LABELS[36]));
fastVelocityField = new JTextField(SettingsStore2.getString(LABELS[1], LABELS[25]));
fastStretchField = new JTextField(SettingsStore2.getString(LABELS[2], LABELS[26]));
refractorVelocityField = new JTextField(SettingsStore2.getString(LABELS[5], LABELS[27]));
lineLengthField = new JTextField(SettingsStore2.getString(LABELS[4], LABELS[40]));
maxOffsetField = new JTextField(SettingsStore2.getString(LABELS[11], LABELS[38]));
recordLengthField = new JTextField(SettingsStore2.getString(LABELS[12], LABELS[38]));
reflectorTimeFields = new JTextField[5];
reflectorVelocityFields = new JTextField[5];

GridBuilder first = form.addGrid(3, LABELS[41], 0);
int q = 0;
first.addRow(q++, new JLabel(LABELS[31]), lineLengthField);
first.addRow(q++, new JLabel(LABELS[35]), weatheringThicknessField);
first.addRow(q++, new JLabel(LABELS[33]), weatheringVelocityField);
first.addRow(q++, new JLabel(LABELS[24]), fastVelocityField);
first.addRow(q++, new JLabel(LABELS[37]), fastStretchField);
first.addRow(q++, new JLabel(LABELS[28]), refractorVelocityField);
first.addRow(q++, new JLabel(LABELS[32]), maxOffsetField);
first.addRow(q++, new JLabel(LABELS[30]), recordLengthField);

GridBuilder second = form.addGrid(3, LABELS[29], 0);
for (int i = 0; i < reflectorTimeFields.length; i++)
{
reflectorTimeFields[i] = new JTextField(SettingsStore2.getString(LABELS[12] + Integer.toString(i), Integer.toString(500 + i * 500)));
reflectorVelocityFields[i] = new JTextField(SettingsStore2.getString(LABELS[10] + Integer.toString(i), Integer.toString(2000 + i * 200)));
second.addRow(i, new JLabel(LABELS[39]), reflectorTimeFields[i], reflectorVelocityFields[i]);
if (aliasFlag) break;
}
form.addSpacing(10);
commit();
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
protected void processData(DataTable2 current)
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
public DataTable2 getOutput(int channel)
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

static private final String LABELS[] = decode(new String[]{ "G\u0019\u0019^^\u001a\u0019\u0019ZZ\\\u000b\u000eR@S:\u0014RM_\u0000\u0019H]", "G\u0019\u0019^^\u001a\u0008\u001dHZc\u000b\u001dOFQ\u001c\u0015UIb\u000b\u0010TM]\u001a\u0005", "G\u0019\u0019^^\u001a\u0008\u001dHZg\u001a\u000e^ZW\u0006", "G\u0019\u0019^^\u001a\u0019\u0019ZZ\\\u000b\u000eR@S8\u0019WAW\u0007\u0008B", "G\u0019\u0019^^\u001a\u0002\u0015UKx\u000b\u0012\\Z\\", "G\u0019\u0019^^\u001a\u001c\u0019]\\U\r\u0008T\\b\u000b\u0010TM]\u001a\u0005", "g\u0017\u0012OFQ\u001a\u0015X\u000eG\u0006\u0013O\u000eF\u000b\u001fT\\P\u001d", "g\u0017\u0012OFQ\u001a\u0015X}\\\u0001\u0008H", "}\u0000\u000cNZ", "s\u000b\u0012^\\U\u001a\u0019H\u000eG\u0006\u0013O\u000eF\u000b\u001fT\\P\u001d\\ZB[\u0000\u001b\u001bO\u0014\u0002\u0015UK\u000eN\u000e^HX\u000b\u001fOG[\u0000\\SWD\u000b\u000eYAX\u000f\u000f\u0017\u000eF\u000b\u001aIOW\u001a\u0019_\u000eR\u0007\u000eHZ\u0014\u000c\u000e^O_\u001d\\OFF\u0001\u0009\\F\u0014\u000f\\LKU\u001a\u0014^\\]\u0000\u001b\u001bBU\u0017\u0019I\u000eC\u0006\u0013HK\u0014\u0018\u0019WAW\u0007\u0008B\u000eW\u0006\u001dUIQ\u001d\\ZB[\u0000\u001b\u001bZ\\\u000b\\WGZ\u000bP\u001bOZ\n\\IOZ\n\u0013V\u000eZ\u0001\u0015HK", "G\u0019\u0019^^\u001a\u001c\u0019]BQ\r\u0008T\\b\u000b\u0010TM]\u001a\u0005", "G\u0019\u0019^^\u001a\u0003\u001dCaR\u0008\u000f^Z", "G\u0019\u0019^^\u001a\u001a\u0015VK", "g\u0001\u0009IMQ", "g\u001a\u001dOG[\u0000", "r\u0002\u001d\\", "f\u000b\u001f^GB\u000b\u000e", "q\u0002\u0019MO@\u0007\u0013U", "m", "l", "|\u000f\u0010]\u000e[\u0008\\OFQN\u000fSA@\u001d\\_AZ\u000b", "`\u001c\u001dXK", "z\u0001\u0012^", "}\u0000\u000cNZ\u0014\u001a\u000eZMQ\u001d", "c\u000b\u001dOFQ\u001c\u0015UI\u0014\u0018\u0019WAW\u0007\u0008B\u000e]\u0000\\OFQN\u001aZ]@N\u000fO\\Q\u001a\u001fS\u000e\u001c\u0003SH\u0007", "\u0005[L\u000b", "\u000c^L\u000b", "\u0006^L\u000b", "f\u000b\u001aIOW\u001a\u0013I\u000eB\u000b\u0010TM]\u001a\u0005\u001b\u0006YA\u000f\u0012", "f\u000b\u001aWKW\u001a\u0013I]", "f\u000b\u001fT\\PN\u0010^@S\u001a\u0014\u001b\u0006Y\u001dU", "x\u0007\u0012^\u000eX\u000b\u0012\\Z\\NTV\u0007", "y\u000f\u0004RCA\u0003\\THR\u001d\u0019O\u000e\u001c\u0003U", "c\u000b\u001dOFQ\u001c\u0015UI\u0014\u0018\u0019WAW\u0007\u0008B\u000e\u001c\u0003SH\u0007", "\u0001^", "c\u000b\u001dOFQ\u001c\u0015UI\u0014\u001a\u0014RM_\u0000\u0019H]\u0014F\u0011\u0012", "\u0005^L\u000b", "x\u000b\u0012\\Z\\N\u0013]\u000e@\u0006\u0019\u001bHU\u001d\u0008\u001b]@\u001c\u0019OM\\NTV\u0007", "\u0005^L\u000b", "`\u0007\u0011^\u000e\u001c\u0003\u000f\u0012\u000eU\u0000\u0018\u001bXQ\u0002\u0013XG@\u0017\\\u0013C\u001b\u001dU", "\u0005^L\u000b\u001e", "y\u0001\u0018^B" });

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
