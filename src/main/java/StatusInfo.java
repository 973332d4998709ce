/**
 * Stores values for showing information in the status view
 */
public class StatusInfo {

	public int depth;
	public PolygonRegion source;
	public SelectionState state;
	public String name;
	public int count;
	public boolean inverted;
	public boolean closed;
	public boolean hidden;
	public String label;
	/** Overlay type name that selects the description format */
	public String kind;
	public String typeCircle;
	public String typeRect;
	public String typeLine;
	public String typeGrid;
	public String typeNone;
	public String typeFormatted;
	public String typeCustom;
	/** Value inserted into the formatted description */
	public String formatValue;
	/** Chooses between the two texts added for the none type */
	public boolean showDetails;
	public double rotation;
	public double scale;
	public double offsetX;
	public double offsetY;
	public ImportStatus nPosition;
	public double radius;
	public ImportStatus lPosition;
	public double distance;
	public ImportStatus mPosition;
	public boolean changed;
	public String detail;

	private static final String[] strings;

	static {
		final String[] encoded = { "y\u0004\u0017M", "q\u0004\u000bEjC\u001f\u001cL", "{\u0002\u0017M", "t\u0002\u000bKgR", "t\u001e\n\\dZ", "p\u0019\u0010L", "e\u000e\u001a\\jY\u000c\u0015M", "\u0017\u0004\u001fNxR\u001fY", "\u0017C\u0016]\u007fD\u0002\u001dM\"", "\rK\u0017G+X\u001d\u001cZgV\u0012", "\u001bK", "\u0017\u0019\u0018LbB\u0018Y", "b\u0005\u0012Fd@\u0005YG}R\u0019\u0015Ir", "\u0017C\u0010Fx^\u000f\u001c\u0001", "\u0017C\u0011AoS\u000e\u0017\u0001", "a\n\u0015]n\u0017N\n", "\u0017\u000f\u0010[\u007fV\u0005\u001aM+", "\u0017C\u001a]xC\u0004\u0014\u0001" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			strings[n] = decode(encoded[n]);
		}
	}

	/**
	 * Undo the XOR masking of a string table entry
	 */
	private static String decode(String value) {
		final char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			final int key;
			switch (n % 5) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 40;
				break;
			default:
				key = 11;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	public StatusInfo() {
		depth = 1;
		state = SelectionState.Nothing;
		name = "";
		count = 0;
		inverted = false;
		closed = false;
		hidden = false;
		label = "";
		kind = "";

		typeCircle = strings[3];
		typeRect = strings[6];
		typeLine = strings[2];
		typeGrid = strings[5];
		typeNone = strings[0];
		typeFormatted = strings[1];
		typeCustom = strings[4];
		formatValue = "";
		showDetails = true;
		rotation = 0.0;
		scale = 0.0;
		offsetX = 0.0;
		offsetY = 0.0;
		nPosition = ImportStatus.NotUsed;
		radius = 0.0;
		lPosition = ImportStatus.NotUsed;
		distance = 0.0;
		mPosition = ImportStatus.NotUsed;
		changed = false;

		try {
			loadSettings();
		} catch (Exception e) {
			ErrorLog.report(e);
		}

	}

	/**
	 * Read the current setting values
	 */
	public void loadSettings() {
		try {
			final AppContext app = AppContext.getInstance();
			depth = AppContext.getSettings().getLevelSettings().getMaxLevel();
			source = app.getPolygon();
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	/**
	 * Format string description of overlay
	 *
	 * @return Overlay description text
	 */
	public String describe() {
		String out;
		try {
			out = kind;
			if (kind.equalsIgnoreCase(typeFormatted)) {
				out = String.format(strings[15], formatValue);
			}

			if (kind.equalsIgnoreCase(typeCustom)) {
				out = out + strings[17];
			}

			if (kind.equalsIgnoreCase(typeNone)) {
				if (showDetails) {
					out = out + strings[9];
					if (!(Config2.loopGuard == 0)) {
						out = out + strings[14];
					}
				} else {
					out = out + strings[14];
				}

			}

			if (kind.equalsIgnoreCase(typeGrid)) {
				out = out + strings[7];
				out = out + Double.toString(offsetX);
				out = out + strings[10];
				out = out + Double.toString(offsetY);
				
				if (nPosition == ImportStatus.Inside) {
					out = out + strings[13];
				}

				if (nPosition == ImportStatus.Outside) {
					out = out + strings[8];
				}

			}

			if (kind.equalsIgnoreCase(typeLine)) {
				out = out + strings[16];
				out = out + Double.toString(distance);
				
				if (mPosition == ImportStatus.Inside) {
					out = out + strings[13];
				}

				if (mPosition == ImportStatus.Outside) {
					out = out + strings[8];
				}

			}

			if (kind.equalsIgnoreCase(typeRect)) {
				out = out + strings[11];
				out = out + Double.toString(radius);
				
				if (lPosition == ImportStatus.Inside) {
					out = out + strings[13];
				}

				if (lPosition == ImportStatus.Outside) {
					out = out + strings[8];
				}

			}

		} catch (Exception e) {
			ErrorLog.report(e);
			out = strings[12];
		}

		return out;
	}
}
