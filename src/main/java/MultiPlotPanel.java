/*
 * Builds a fixed set of map panels stacked top to bottom, shows only the first visibleCount of
 * them, and splits the panel height equally among those. Each plot gets a DrawMode layer carrying
 * its index and colour and a GridRenderer layer at level -9999. The series, plots and models lists
 * are filled together, so index i in each refers to the same plot. Resize events and
 * setVisibleCount both run layoutPlots, which clamps visibleCount and recomputes every bound.
 */
import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class MultiPlotPanel extends JPanel implements ComponentListener {  
    public int visibleCount;
    public ArrayList<DrawMode> series;
    public ArrayList<MapPanel> plots;
    public ArrayList<GridRenderer> models;
    
    public MultiPlotPanel(int totalPlotCount) {
        super();
        int loopFlag=ViewerFlags.mode;
        try {
            visibleCount=1;
            series=new ArrayList<DrawMode>();
            plots=new ArrayList<MapPanel>();
            models=new ArrayList<GridRenderer>();
            // With no layout manager the children are not placed automatically; layoutPlots sets
            // each visible plot's bounds itself.
            setLayout(null);
            for (int i=0;i<totalPlotCount;i++) {
                DrawMode ds = new DrawMode();
                ds.index = i;
                MapPanel newPlot = new MapPanel(false);
                models.add(new GridRenderer());
                newPlot.getHeader().addLayer(ds, DrawMode.LAYER);
                newPlot.getHeader().addLayer(models.get(i), -9999);
                
                // Plots 0 to 4 get distinct colours and any plot after index 4 stays black; the
                // accent colour is a lightened version of the same colour.
                Color thisColor = Color.BLACK;
                if (i == 0) thisColor = Color.RED;
                if (i == 1) thisColor = Color.BLUE;
                if (i == 2) thisColor = Color.MAGENTA;
                if (i == 3) thisColor = Color.YELLOW;
                if (i == 4) thisColor = Color.CYAN;
                
                ds.color = thisColor;
                newPlot.setAccentColor(Styles.lighten(thisColor));
                
                plots.add(newPlot);
                series.add(ds);
                
                add(newPlot);
                
                if (loopFlag != 0) break;
            }
            addComponentListener(this);
            // Runs once now; if the panel has no size yet, plots get zero height until the first
            // resize event.
            layoutPlots();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    public void setAllEnabled(boolean useTrack) {
        int loopFlag=ViewerFlags.mode;
        try {
            int i=0;
            while (i<models.size()) {
                // Renderer i and plot i share an index, so the header of the same plot is
                // refreshed after its flag changes.
                models.get(i).showHorizontal=useTrack;
                plots.get(i).getHeader().refresh();
                i++;
                if (loopFlag!=0) break;
            }
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    public void componentHidden(ComponentEvent e) {
    }
    public void componentMoved(ComponentEvent e) {
    }
    public void componentResized(ComponentEvent e) {
        try {
            layoutPlots();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    public void componentShown(ComponentEvent e) {
    }
    public void layoutPlots() {
        int loopFlag=ViewerFlags.mode;
        try {
            int pWidth=this.getSize().width;
            int pHeight=this.getSize().height;

            // Keeps visibleCount between 1 and the plot count, e.g. setVisibleCount(7) with 5
            // plots gives 5.
            visibleCount=Math.max(1,visibleCount);
            visibleCount=Math.min(visibleCount,plots.size());
            int colWidth=pWidth;
            // Integer division: a height of 500 with 3 visible plots gives 166 each, leaving 2
            // pixels unused at the bottom.
            int colHeight=pHeight/visibleCount;
            
            int j = 0;
            while (j<plots.size()) {
                MapPanel thisPlot = plots.get(j);
                
                // Plots past visibleCount are hidden but keep their previous bounds.
                boolean turnVisibleOn=(j<visibleCount);
                
                thisPlot.setVisible(turnVisibleOn);
                j++;
                if (loopFlag!=0) break;
            }
            
            int i=0;
            int y=0;
            while (i<visibleCount) {
                MapPanel thisPlot = plots.get(i);
                thisPlot.setBounds(0,y,colWidth,colHeight);
                y+=colHeight;
                i++;
                if (loopFlag!=0) break;
            }
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    /**
     * Accepts any value; layoutPlots does the clamping.
     */
    public void setVisibleCount(int vc) {
        try {
            visibleCount=vc;
            layoutPlots();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
}
