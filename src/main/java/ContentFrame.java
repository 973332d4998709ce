import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

public class ContentFrame extends JInternalFrame {
	public ContentFrame(JComponent component,String title) 
	{
		super(title,true,true,true,true);
		try
		{
			content=component;
			setSize(800,700);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(content,placement);
		}
		catch (Exception ex) { ErrorLog.log(ex); }
	}
	public JComponent getContent()
	{
		return content;
	}
	
	protected JComponent content;
	private static final String placement;

	// decodes the layout constraint, each character XORed with a key cycling over five values
	static
	{
		char[] ca="\u000c]\u0009%`=".toCharArray();
		int k0=0;
		do
		{
			int dx;
			switch(k0%5)
			{
				case 0: dx=79; break;
				case 1: dx=56; break;
				case 2: dx=103; break;
				case 3: dx=81; break;
				default: dx=5; break;
			}
			ca[k0]^=dx;
			k0++;
		}
		while(k0<ca.length);
		placement=(new String(ca)).intern();
	}
	
}
