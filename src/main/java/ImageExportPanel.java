import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class ImageExportPanel extends FormPanel2 implements ActionListener, Observer {
	private static final String[] strings;
	protected JLabel statusLabel = new JLabel(" ");
	protected JButton actionButton;
	protected JTextField prefixField = new JTextField(strings[5]);
	protected JTextField widthField = new JTextField(strings[10]);
	protected JTextField heightField = new JTextField(strings[9]);
	protected JProgressBar progressBar = new JProgressBar();
	public FormPanel horizontalRange;
	public FormPanel verticalRange;
	public DataSource processor;
	public PostProcessor postProcessor;
	public RenderTarget renderTarget;
	public ColorTablePanel stage;
	public Corrector2 corrector;
	public DataSource2 dataSource;
	public SignalChannel signalChannel;
	public ShotSource shotSource;
	
	public ImageExportPanel() {
		super(Orientation.Vertical, 0, null);
		try {
			addSpacing(12);
			addComponent(new JLabel(strings[6]), 0);
			addSpacing(12);
			GridBuilder grid = addGrid(0, null, 0);
			grid.addRow(0, new JLabel(strings[3]), prefixField);
			grid.addRow(1, new JLabel(strings[4]), widthField);
			grid.addRow(2, new JLabel(strings[8]), heightField);
			addSpacing(12);
			addComponent(statusLabel, 0);
			addSpacing(12);
			actionButton = addButton(strings[7], this, 0);
			addComponent(progressBar, 0);
			addSpacing(10);
			FontUtil.applyFontRecursive(this, -2, null, true);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void refreshStatus() {
		try {
			statusLabel.setText(" ");
			actionButton.setEnabled(false);
			if (shotSource.getMode() != SequenceMode.Shot) {
				statusLabel.setForeground(Color.red);
				statusLabel.setText(strings[1]);
			} else if (!dataSource.isLoaded()) {
				statusLabel.setForeground(Color.red);
				statusLabel.setText(strings[2]);
			} else {
				statusLabel.setForeground(Color.blue);
				statusLabel.setText(strings[0]);
				actionButton.setEnabled(true);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void attachListeners() {
		try {
			dataSource.getNotifier().addListener(this);
			shotSource.getNotifier().addListener(this);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void onChange(Object sender, Object data) {
		try {
			refreshStatus();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void exportImages() {
		int testMode = AppConfig.testMode;
		try {
			String fileBase = prefixField.getText();

			AppContext ctx = AppContext.getInstance();
			String currentDirectory = ctx.getDataDirectory();
			String projectName = strings[14];
			currentDirectory = FileUtil.combine(currentDirectory, projectName);
			FileUtil.createDirectories(FileUtil.combine(currentDirectory, fileBase));

			String directoryName = FileUtil.combine(currentDirectory, fileBase);
			DataTable3 shotTable = ctx.getShotTable();
			int shotColumnIndex = shotTable.getColumnIndex(strings[11]);
			int snColumnIndex = shotTable.getColumnIndex(strings[13]);
			int recordNumber = shotTable.getRowCount();

			progressBar.setMaximum(recordNumber);
			progressBar.setValue(0);
			progressBar.paintImmediately(0, 0, 400, 24);

			int width = NumberParser.parse(widthField, 500, 300, 2000);
			int height = NumberParser.parse(heightField, 500, 300, 2000);
			int marginLeft = 60;
			int marginBottom = 40;

			LeftRenderer leftRenderer = new LeftRenderer();
			BottomRenderer bottomRenderer = new BottomRenderer();
			BufferedImage image = new BufferedImage(width + marginLeft, height + marginBottom, BufferedImage.TYPE_INT_ARGB);

			PlotView plotView = new PlotView(width, height);
			plotView.plotArea.setHorizontalRange(horizontalRange.isChecked(), horizontalRange.getMin(), horizontalRange.getMax());
			plotView.plotArea.setVerticalRange(verticalRange.isChecked(), verticalRange.getMin(), verticalRange.getMax());

			ColorBar colorBar = new ColorBar();
			boolean uniformSpacing = signalChannel.isUniformSpacing();
			if (uniformSpacing) {
				colorBar.setHeaderType(HeaderType.UniformSpacing);
			}
			if (!uniformSpacing || testMode != 0) {
				colorBar.setRange(signalChannel.getRangeStart(), signalChannel.getRangeEnd());
				colorBar.setHeaderType(HeaderType.TraceHeader);
			}

			TreeSlot slot = new TreeSlot();
			slot.node = colorBar;
			slot.index = -9999;
			plotView.view.getLayers().add(slot);
			renderTarget.attach(colorBar);

			DataTable2 shotData = new DataTable2();
			DataTable2 workData = new DataTable2();

			for (int counter = 0; counter < recordNumber; counter++) {
				progressBar.setValue(counter);
				progressBar.paintImmediately(0, 0, 400, 24);

				shotData.setValid(false);
				int shotNo = shotTable.getInt(counter, shotColumnIndex);

				// Rows flagged in the second column are skipped
				if (!shotTable.getBool(counter, snColumnIndex)) {
					ctx.loadShot(shotData, shotNo, true);

					shotData.prepare();
					shotData.copyTo(workData);
					workData.getSelection().clear();

					DataTable2 processed = processor.process(workData);
					signalChannel.setHeader(processed.getSchema());
					corrector.setHeader(processed.getSchema());
					stage.addModelListener(processed);

					corrector.apply(processed);
					postProcessor.apply(processed);

					if (signalChannel.isUniformSpacing()) {
						signalChannel.applyTo(processed);
					}

					colorBar.setData(processed);
					plotView.configure();

					BufferedImage plotImage = plotView.view.getImage();
					BufferedImage leftImage = leftRenderer.render(width, marginBottom, plotView.plotArea.minX(), plotView.plotArea.maxX());
					BufferedImage bottomImage = bottomRenderer.render(marginLeft, height, plotView.plotArea.minY(), plotView.plotArea.maxY());
					Graphics2D graphics = image.createGraphics();
					graphics.drawImage(leftImage, marginLeft, 0, null);
					graphics.drawImage(bottomImage, 0, marginBottom, null);
					graphics.drawImage(plotImage, marginLeft, marginBottom, null);
					graphics = null;

					// Format the file name
					ImageIO.write(image, strings[12], new File(String.format(strings[15], directoryName, Integer.valueOf(shotNo))));
				}

				if (testMode != 0) {
					break;
				}
			}

			progressBar.setValue(0);
			progressBar.paintImmediately(0, 0, 400, 24);
			System.gc();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == actionButton) {
				exportImages();
			} else {
				return;
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	// Decodes the XOR-masked string table
	static {
		String[] decoded = new String[16];
		String[] encoded = new String[]{ "vgg'\u0007\u0004vic\u001b\\ri1\n\u0004vn&^Wji7^Mog$\u001bW", "wji4^Wji7^Ccr+\u001bVq&7\u0011\u0004g~3\u0011Vv&7\u0016Aktc\u0017Ica&\r", "jm&7\u000cEac0^Hmg'\u001b@", "bkj&^Tpc%\u0017\\", "skb7\u0016", "Wji7", "azv,\u000cP\"u+\u0011P\"o.\u001fCgu", "azv,\u000cP", "lgo$\u0016P", "\u001226", "\u001c26", "Wji7", "Tla", "Wio3", "Mog$\u001bW", "\u0001q)f\u001a\nrh$" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 36;
						break;
					case 1:
						mask = 2;
						break;
					case 2:
						mask = 6;
						break;
					case 3:
						mask = 67;
						break;
					default:
						mask = 126;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			} while (pos < chars.length);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
