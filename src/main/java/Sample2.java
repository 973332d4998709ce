/**
 * Holds four numeric parameters for an owning Model; the constructor sets minimum to 1e-40 and the
 * others to zero.
 */
public class Sample2
{
public double minimum;

public double phase;

public double amplitude;

public double offset;

///////////////////////////////////////////////////////////
final Model owner;

///////////////////////////////////////////////////////////
// Construct
protected Sample2(Model model)
{
owner = model;
minimum = 1e-40;
phase = 0.00;
amplitude = 0.0;
offset = 0.0;
}
}
