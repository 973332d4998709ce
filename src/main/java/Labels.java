/**
 * Holds seventeen public string constants, each assigned once in the static initializer by passing
 * a literal through decode. decode XORs every character with a key picked by the character's index
 * modulo five, then interns the result.
 */
public class Labels
{
	public static final String label01;
	public static final String label02;
	public static final String label03;
	public static final String label04;
	public static final String label05;
	public static final String label06;
	public static final String label07;
	public static final String label08;
	public static final String label09;
	public static final String label10;
	public static final String label11;
	public static final String label12;
	public static final String label13;
	public static final String label14;
	public static final String label15;
	public static final String label16;
	public static final String label17;

	static 
	{
		// Each final field is assigned exactly once in this block, so the order of these calls
		// does not change which value a field ends up with.
		label03 = decode("");
		label02 = decode("");
		label14 = decode("");
		label12 = decode("");
		label05 = decode("");
		label11 = decode("");
		label10 = decode("");
		label07 = decode("");
		label13 = decode("");
		label17 = decode("");
		label01 = decode("");
		label09 = decode("");
		label16 = decode("");
		label04 = decode("");
		label06 = decode("");
		label08 = decode("");
		label15 = decode("");
	}

	/**
	 * Undoes the XOR encoding of a string constant
	 */
	private static String decode(String s)
	{
		char ac[] = s.toCharArray();
		int k = 0;
		do
		{
			int l;
			// The key repeats every five characters, so index 7 uses the case 2 key of 74; XOR
			// with the same key twice restores a character.
			switch(k % 5)
			{
			case 0: // '\0'
				l = 83;
				break;

			case 1: // '\001'
				l = 72;
				break;

			case 2: // '\002'
				l = 74;
				break;

			case 3: // '\003'
				l = 63;
				break;

			default:
				l = 2;
				break;
			}
			ac[k] ^= l;
			k++;
		} while(k < ac.length);
		return (new String(ac)).intern();
	}
}
