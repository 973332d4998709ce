import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

// Draws a colored circle for each marked item

public class MarkLayer  implements IndexVisitor {
    
    public void clearMarks() { marks.clear(); }
    public void addMark(int code, Color c)
    {
        MarkerStyle marker = new MarkerStyle(this);
        marker.code = code;
        marker.color = c;
        
        marks.add (marker);
    }
    protected ArrayList<MarkerStyle> marks;
    protected String mode;
    protected String key;
    
    public MarkLayer(String mode_)
    {
        marks = new ArrayList<MarkerStyle> ();
        
        mode = mode_;
        key = mode_  + strings[4];
    }
    
    @Override
    public boolean isValidIndex(int index)
    {
    
       
        
        return false;
    }
    
        
    @Override
    public int getIndexOffset(int index)
    {
        return 0;
    }
    
    @Override
    public void applyToNode(PaintContext pc, int index)
    {
        try {
        
            if (pc.pass != 0) return;

            ViewState state = pc.state;
            ViewTransform transform = pc.transform; 
            Graphics2D graphics = pc.graphics; 

            double x_scaling = transform.getScaleX(); 
            double x_offset = transform.getOffsetX();
            double y_scaling  = transform.getScaleY();
            double y_offset = transform.getOffsetY();

            // determine data table and coordinates
            DataTable3 data = null;
            CodeMapper codes = null;

            if (mode.equalsIgnoreCase(strings[1])) 
            {
                data = AppContext.getInstance().getSecondTable();
                codes = AppContext.getInstance().getSecondMapper();
            }
            if (mode.equalsIgnoreCase(strings[0])) 
            {
                data = AppContext.getInstance().getFirstTable();
                codes = AppContext.getInstance().getFirstMapper();
            }
            if (data ==null) return;

            data.getColumnIndex(key);

            int col_x = data.getColumnIndex(strings[3]);
            int col_y = data.getColumnIndex(strings[2]);

            double dist_scale = 60.0;
            if (AppContext.getInstance().useLargeScale()) dist_scale = 205.0; 

            // determine circle parameters
            int diameter = Math.min(Math.max((int)(x_scaling * dist_scale), 13), 33);

            int radius = diameter / 2;
            
            graphics.setStroke(Styles.hairline);
            for (MarkerStyle ms : marks)
            {
                if (!codes.contains(ms.code)) continue;
                    int row = codes.get(ms.code);

                    double x_ = data.getDouble(row, col_x);
                    double y_ = data.getDouble(row, col_y);

                    // find display coordinates
                    int x_display = (int)(x_scaling * x_ + x_offset);
                    int y_display = (int)(y_scaling * y_ + y_offset);

                    graphics.setColor(ms.color);
                    graphics.fillOval(x_display-radius, y_display-radius, diameter, diameter);

                    graphics.setColor(Color.BLACK);
                    graphics.drawOval(x_display-radius, y_display-radius, diameter, diameter);
            }
            
         } catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
    
    @Override
    public void applyToItem(ArrayWriter item, int index)
    {
        
    }
    
    @Override
    public void applyToPair(ArrayWriter node, ArrayWriter child, int child_index)
    {
        
    }
    
    private static final String[] strings;

    static
    {
        String[] encoded = { "2V\rG\u00160]", "1A\u0007E\u0019&E\u0016S", "\u001b", "\u001a", "\u001dI\u0005X\u001c" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR with a repeating five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 66; break;
                case 1: key = 36; break;
                case 2: key = 100; break;
                case 3: key = 42; break;
                default: key = 119; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    
}
