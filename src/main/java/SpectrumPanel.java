import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

// This panel shows a spectrogram, a power spectrum plot and a waveform
// view for the first column of a data table.
public class SpectrumPanel extends JPanel
  implements
  MouseMotionListener,
  MouseListener{
  
  protected BottomRenderer axisRenderer = new BottomRenderer(); // vertical axis on the left
  protected LeftRenderer rulerRenderer = new LeftRenderer(); // ruler on top for frequency
  protected BufferedImage sideImage = null; // image used to show waveform beside spectrogram
  protected BufferedImage spectrogramImage = null; // image used to show spectrogram
  protected BufferedImage plotImage = null; // image used to show power spectrum above spectrogram
  protected SpectrumModel signalModel = new SpectrumModel(); // data model for frequency spectrum
  protected DataTable2 dataSource; // data table used as input (column 0 used)
  protected float[] samples = new float[2]; // input signal being analyzed
  public float  binCount = 120;
  public float rangeScale = 16;
  public boolean logScale = true;
  protected boolean dataReady = false; // ready to plot
  protected ViewState colorMap; // maps power values to colors

  protected boolean rendered = false; // ready for new interaction
  protected int padding;
  protected int spectrogramX,spectrogramWidth;
  protected int spectrogramY,spectrogramHeight;
  protected int spectrogramBarHeight;
  protected int rulerY,sideBarWidth;
  protected int sideBarX,rulerHeight;
  protected double valueMin,valueMax,valueScale,valueOffset;
  protected double freqMin,freqMax,freqScale,freqOffset;
  
  // interaction flags
  protected boolean pinned = false;
  protected boolean hovering = false;
  protected int hoverX;
  protected int hoverY;

  // when set, drawing loops stop after their first pass
  public static boolean abortDrawing;
  private static final String rulerLabel = decode("'8\u0018x`\u0004$\u001ep5I\u0002\u0007 ");

  // decodes a string literal stored in XOR-masked form
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 97;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 125;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 21;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  public SpectrumModel getSignalModel() {
    return signalModel;
  }
  
    public SpectrumPanel() {
        try{
            rulerRenderer.setLabel(rulerLabel);
            int range = 100;
            colorMap = new ViewState(range);
            int c1 = colorMap.getSize() / 3;
            colorMap.setColorAt(0, Color.black);
            colorMap.setColorAt(c1, Color.green);
            colorMap.setColorAt(c1 * 2, Color.yellow);
            colorMap.setColorAt(range - 1, Color.red);
            colorMap.blend(0, c1);
            colorMap.blend(c1, c1 * 2);
            colorMap.blend(c1 * 2, range - 1);
            addMouseMotionListener(this);
            addMouseListener(this);
        }catch(Exception e){ErrorLog.report(e);}
    }
  
    public void reloadSpectrum() {
        try{
            dataReady = false;
            if (dataSource == null) {
                return;
            }
            if (dataSource.getRowCount() < 1) {
                return;
            }
            DataSeries ch = dataSource.getRecord(0).getSeries();
            if (ch.getSampleCount() < 10) {
                return;
            }
            if (samples.length != ch.getSampleCount()) {
                samples = new float[ch.getSampleCount()];
            }
            ch.getSamples(samples);
            signalModel.setSignal(samples,ch.getStartTime(),ch.getSampleInterval());
            signalModel.update();
            signalModel.setDisplay(binCount,rangeScale,logScale);
            dataReady = true;
            repaint();
        }catch(Exception e){ErrorLog.report(e);}
    }
  
  public void setDataSource(DataTable2 ds) {
    try {
        dataSource = ds;
    reloadSpectrum();
    }catch(Exception e){ErrorLog.report(e);}
  }
  
    @Override
    public void paintComponent(Graphics g)
    {
        boolean abort = abortDrawing;
        try{
            rendered = false;
            if (!signalModel.isReady()) {
                return;
            }
            Dimension dim = getSize();
            Graphics2D g2 = (Graphics2D) g;
            this.sideBarX = 60;
            this.rulerHeight = 50;
            sideBarWidth = 80;
            spectrogramBarHeight = 100;
            this.rulerY = this.rulerHeight;
            // spectrogram starts right of the axis labels and side view
            spectrogramX = this.sideBarX + sideBarWidth;
            spectrogramWidth = dim.width - spectrogramX;      
            // spectrogram starts below the ruler and power spectrum plot
            spectrogramY = spectrogramBarHeight + this.rulerHeight;
            spectrogramHeight = dim.height - spectrogramY;
            if (spectrogramHeight < 20 || spectrogramWidth < 20) {
              return;
            }
      // redraw power spectrum plot
            float[][] spec = signalModel.getSpectra();
            float sampleFreq = 1.0f / (0.002f * signalModel.getTimeStep());
            double binSize = signalModel.getFrequencyStep();
            int samleCount = (int)(0.5 + sampleFreq / binSize);
            freqMin = 0.0 - 0.5 * binSize;
            freqMax = freqMin + binSize * samleCount;
            freqScale = (double)spectrogramWidth
            / (freqMax - freqMin);
            freqOffset = 0.0 - freqMin * freqScale;
            double dt = signalModel.getTimeStep();
      // scaling for spectrogram and side-view traces
            valueMin = 0.0 - 0.5 * dt;
            valueMax = valueMin + dt * signalModel.getWaveform().length;
            valueScale = (double) this.spectrogramHeight
            / (valueMax - valueMin);
            valueOffset = 0.0 - valueMin * valueScale;
            if (plotImage == null) {
                plotImage = new BufferedImage(spectrogramWidth,
                  spectrogramBarHeight, BufferedImage.TYPE_INT_ARGB);
            }
            if (plotImage.getWidth() != spectrogramWidth || plotImage.getHeight() != spectrogramBarHeight) {
                this.plotImage = new BufferedImage(spectrogramWidth, spectrogramBarHeight, BufferedImage.TYPE_INT_ARGB);
            }
            Graphics2D plotG = plotImage.createGraphics();
            plotG.setColor(Color.LIGHT_GRAY);
            plotG.fillRect(0, 0, spectrogramWidth, spectrogramBarHeight);
            if (this.hovering) {
                int index = (int)(0.5 + ((double)this.hoverY - valueOffset) / valueScale / dt);
                index = Math.max(0, index);
                index = Math.min(spec.length - 1, index);
                double vScale = (double)this.spectrogramBarHeight / (double)signalModel.getMaxPower();
                plotG.setColor(Color.DARK_GRAY);
                for (int i = 1; i < samleCount; i++) {
                    plotG.drawLine((int)((double)(i - 1) * binSize * freqScale + freqOffset),
                      spectrogramBarHeight - (int) (spec[index][i-1] * vScale),
                      (int)((double)i * binSize * freqScale + freqOffset),
                      spectrogramBarHeight - (int) (spec[index][i] * vScale));
                    if (abort)break;
                }
                plotG.setColor(Color.RED);
                for (int i = 0; i < samleCount; i++) {
                    plotG.fillOval((int)((double)i * binSize * freqScale + this.freqOffset) - 2,
                      this.spectrogramBarHeight - (int)((double)spec[index][i] * vScale) - 2, 5, 5);
                    if (abort)break;
                }
            }
            g2.drawImage(plotImage, spectrogramX, rulerY, null);
      // draw ruler strip above power spectrum plot
            g2.drawImage(rulerRenderer.render(spectrogramWidth, rulerHeight, freqMin, freqMax),
              spectrogramX, 0, null);
      // axis labels on left side
            g2.drawImage(axisRenderer.render(sideBarX, spectrogramHeight, valueMin, valueMax), 0, spectrogramY, null);
            if (spectrogramImage == null) {
              spectrogramImage = new BufferedImage(spectrogramWidth, spectrogramHeight,
              BufferedImage.TYPE_INT_ARGB);
            }
            if (spectrogramImage.getWidth() != spectrogramWidth
            || spectrogramImage.getHeight() != spectrogramHeight) {
              spectrogramImage
                = new BufferedImage(spectrogramWidth, spectrogramHeight,
                BufferedImage.TYPE_INT_ARGB);
            }
            float mx = Math.max(0.00001f,signalModel.getMaxPower());
            // draw spectrogram image
            colorMap.setRange(0.0, mx + 0.000001f);
            double rh = (double)spectrogramHeight
            / (double)signalModel.getWaveform().length;
            int rpx = 1 + (int) rh;
            double pw = (double)spectrogramWidth / (double)samleCount;
            int pxw = 1 + (int) pw;
            Graphics2D g2b = spectrogramImage.createGraphics();
            for (int i = 0; i < spec.length; i++) {
              int top = (int) ((double)i * rh);
              for (int j = 0; j < samleCount; j++) {
                int xl = (int)((double)j * pw);
                g2b.setColor(colorMap.colorFor(spec[i][j]));
                g2b.fillRect(xl, top, pxw, rpx);
                if (abort)break;
              }
              if (abort)break;
            }
            // render spectrogram proper
            g2.drawImage(spectrogramImage, spectrogramX, spectrogramY, null);
      // draw waveform beside spectrogram
            if (sideImage == null) {
              sideImage = new BufferedImage(sideBarWidth,
              spectrogramHeight, BufferedImage.TYPE_INT_ARGB);
            }
            if (sideImage.getWidth() != sideBarWidth
            || sideImage.getHeight() != spectrogramHeight) {
              sideImage
                = new BufferedImage(sideBarWidth, spectrogramHeight,
                BufferedImage.TYPE_INT_ARGB);
            }
            float[] waveform = signalModel.getWaveform();
            float amplitudeMax = 0.000001f;
            for (int i = 0; i < waveform.length; i++) {
              amplitudeMax = Math.max(amplitudeMax, Math.abs(waveform[i]));
              if (abort)break;
            }
            float scalex = (float) (0.5 * sideBarWidth / (double)amplitudeMax);
            Graphics2D g2c = sideImage.createGraphics();
            g2c.setColor(Color.white);
            g2c.fillRect(0, 0, sideBarWidth, spectrogramHeight);
            g2c.setColor(Color.black);
            for (int i = 1; i < waveform.length; i++) {
              g2c.drawLine(sideBarWidth / 2 + (int) (scalex * waveform[i - 1]),
              (int) ((float) (i - 1) * rh),
              sideBarWidth / 2 + (int) (scalex * waveform[i]),
              (int) ((float) i * rh));
              if (abort)break;
            }
            // render the side-view image
            g2.drawImage(sideImage, sideBarX, spectrogramY, null);
            rendered = true;
        }catch(Exception e){ErrorLog.report(e);}
    }
    
  @Override
  public void mouseDragged(MouseEvent event) {
  }

    @Override
  public void mouseMoved(MouseEvent event) {
    try {
    hovering = false;
    if (!rendered) {
      return;
    }
    int x1 = event.getX();
    int y1 = event.getY();
    if (x1 < spectrogramX) {
      return;
    }
    if (y1 < spectrogramY) {
      return;
    }
    hoverX = x1 - spectrogramX;
    hoverY = y1 - spectrogramY;
    hovering = true;
    SpectrumPanel.this.repaint();
    }catch(Exception e){ErrorLog.report(e);}
  }

  @Override
  public void mouseClicked(MouseEvent event) {
  }

    @Override
  public void mouseEntered(MouseEvent event) {
    try {
    this.requestFocus();
    }catch(Exception e){ErrorLog.report(e);}
  }

  @Override
  public void mouseExited(MouseEvent event) {
  }

  @Override
  public void mousePressed(MouseEvent event) {
  }

  @Override
  public void mouseReleased(MouseEvent event) {
  }
}
