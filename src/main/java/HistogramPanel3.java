/*
 * Paints a Histogram as a bar chart: a light gray fill, blue bars scaled into a plot area with
 * fixed margins, then a baseline with tick marks and labels at a rounded step across the value
 * range. With chartEnabled false it paints only a white fill. Each early return leaves whatever
 * was already painted.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class HistogramPanel3 extends JPanel
{

    protected Histogram data;

    final ChartContext owner;

    public boolean chartEnabled = true;
    
    public HistogramPanel3 (ChartContext basis, Histogram counts)
    {
        
        super();

        owner = basis;

        data = new Histogram(owner);

        data = counts;

    }

    protected void paintBackground(Graphics g)
    {

        try
        {

            Dimension s = getSize();
            
            Graphics2D g2 = (Graphics2D) g;
            
            g2.setColor(Color.WHITE);
            
            g2.fillRect(0, 0, s.width, s.height);

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    @Override
    public void paintComponent(Graphics g)
    {

        // The stop flag is read once on entry; if it is set, each drawing loop ends after its
        // first pass.
        boolean b = LayerTabPane.stopRequested;

        try
        {

            Dimension s = getSize();
            
            Graphics2D g2 = (Graphics2D) g;

            if (!chartEnabled)
            {

                paintBackground(g);

                return;

            }
            
            g2.setColor(Color.LIGHT_GRAY);
            
            g2.fillRect(0, 0, s.width, s.height);

            // A histogram with no counts keeps just the gray fill, which also keeps yf from
            // dividing by zero.
            if (data.maxCount <= 0)
                return;

            // Margins are 100 pixels left, 30 right, 20 top and 50 bottom; for a 400 by 300 panel
            // w is 270 and h is 230.
            int xMin = 100;

            int xMax = s.width - 30;

            int w = xMax - xMin;

            if (w < 20) 
                return;

            int yMax = 20;

            int yMin = s.height - 50;

            int h = yMin - yMax;

            if (h < 20) 
                return;

            // With w 270 and 54 bins xf is 5, so bin 3 starts at x 115; bars are drawn 1 + xf wide
            // so rounding leaves no gaps.
            double xf = (double) w / (double) data.bins.length;
            
            double yf = (double) h / (double) data.maxCount;

            g2.setColor(Color.BLUE);

            int i = 0;

            while (i < data.bins.length)
            {
                
                if (data.bins[i] > 0)
                    g2.fillRect(xMin + (int) (i * xf), yMin - (int) (data.bins[i] * yf), (int) (1 + xf), (int) (data.bins[i] * yf));
                
                ++i;

                if (b)
                    break;
            }

            double rng = (data.max - data.min);
            
            // A range under 0.0001 skips the axis, whose scale would divide by a near-zero span.
            if (rng < 0.0001)
                return;

            // xf2 and b2 map value min to 0 and value max to w - 1, before xMin is added.
            double xf2 = (w - 1) / rng;
            
            double b2 = 0 - (xf2 * data.min);

            final int steps = 10;
            
            double increment = NiceScale.niceStep(rng, steps);
            
            // Ticks start at min truncated toward zero to a multiple of the step, so min 3.7 with
            // step 1 starts at 3.0.
            double start = (int) (data.min / increment) * increment;

            g2.setFont(ChartFonts.labelFont);
            
            int fontHeight = g2.getFontMetrics().getHeight();

            int textYMin = yMin;
            
            int textYMax = yMin + 6;

            g2.setColor(Color.BLACK);
            
            g2.drawLine(xMin, yMin, xMax, yMin);

            double value = start;

            int lastLabelxMax = -99999;

            while (value < data.max)
            {

                String s2 = NameValidator.format(value, rng, true);

                int x1 = xMin + (int) ((value * xf2) + b2);

                g2.drawLine(x1, textYMin, x1, textYMax);

                int w2 = g2.getFontMetrics().stringWidth(s2);

                int x3 = x1 - (w2 / 2);

                // A label is drawn only if it starts more than 12 pixels past the last drawn
                // label's right edge; crowded ticks keep their marks but lose text.
                if (x3 > lastLabelxMax + 12)
                {

                    lastLabelxMax = x1 + (w2 / 2);

                    g2.drawString(s2, x3, textYMax + fontHeight);

                }

                value += increment;

                if (b)
                    break;

            }

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

}
