import java.awt.Color;
import java.awt.Graphics2D;

public class CrossSectionPlot implements IndexVisitor {
	// item identifiers:
	public int gridId, lineId;
	public Color lineColor;
	// whether the section has been computed successfully:
	public boolean valid;
	public int noValue;
	public double startX, endX, startY, endY, dx, dy;		// coordinate of the map end-points and increments in both axes
	public double length;									// geographic length of the cross-section
	// coordinates of the projected end-points:
	public double projStartX, projEndX, projStartY, projEndY;
	// display parameters: 
	public int sampleCount;									// number of samples along the section
	public float[][] layerValues;							// values on the cross-section
	public float[][] layerDepths;							// depths on the cross-section
	public float[] maxValues, maxDepths, minValues, minDepths;
	public float upperLimit, lowerLimit;
	public int layerCount;
	// link to the parent object:
	final SurfaceModel model;

	public CrossSectionPlot(SurfaceModel model) {
		this.model = model;
		gridId = 1000; lineId = 1001;
		lineColor = Color.black;
		valid = false;
		noValue = -999;
		sampleCount = 500;
		maxValues = new float[10]; maxDepths = new float[10]; minValues = new float[10]; minDepths = new float[10];
		layerCount = 0;
		try {
			layerValues = new float[10][sampleCount]; layerDepths = new float[10][sampleCount];
		}
		catch (Exception error) { ErrorLog.log(error); }
	}

	// update the position of the cross-section:
	public void setSection(double startX, double startY, double endX, double endY) {
		boolean singleIteration = SurfaceModel.singleIteration;
		try {
			valid = false;
			layerCount = model.data.layerCount();
			if (layerCount < 1) return;
			if (layerCount + 2 > layerDepths.length) {
				maxValues = new float[layerCount + 2]; maxDepths = new float[layerCount + 2]; minValues = new float[layerCount + 2]; minDepths = new float[layerCount + 2];
				layerValues = new float[layerCount + 2][sampleCount]; layerDepths = new float[layerCount + 2][sampleCount];
			}
			// reset section display properties:
			for (int layer = 0; layer <= layerCount; layer++) {
				maxValues[layer] = -Float.MAX_VALUE; minValues[layer] = Float.MAX_VALUE;
				maxDepths[layer] = -Float.MAX_VALUE; minDepths[layer] = Float.MAX_VALUE;
				if (singleIteration) { AppContext.iterationCount++; break; }
			}
			// position the display:
			this.startX = startX; this.endX = endX;
			this.startY = startY; this.endY = endY;
			projectStart(); projectEnd(); // NOTE: each projection method needs to fetch parameters from the parent's layer
			dx = (projEndX - projStartX); dy = (projEndY - projStartY);
			length = Math.sqrt(dx * dx + dy * dy);
			dx /= (sampleCount - 1); dy /= (sampleCount - 1);
			// locate points and sample values from the layer's grids:
			for (int sample = 0; sample < sampleCount; sample++) {
				double projX = projStartX + dx * sample;
				double projY = projStartY + dy * sample;
				for (int layer = 0; layer <= layerCount; layer++) {
					layerValues[layer][sample] = model.data.valueAt(projX, projY, layer);
					layerDepths[layer][sample] = model.data.depthAt(projX, projY, layer);
					minDepths[layer] = Math.min(minDepths[layer], layerDepths[layer][sample]);
					maxDepths[layer] = Math.max(maxDepths[layer], layerDepths[layer][sample]);
					minValues[layer] = Math.min(minValues[layer], layerValues[layer][sample]);
					maxValues[layer] = Math.max(maxValues[layer], layerValues[layer][sample]);
					if (singleIteration) break;
				}
				if (singleIteration) break;
			}
			// add a margin to the vertical extent:
			float expanse = maxDepths[0] - minDepths[layerCount];
			upperLimit = maxDepths[0] + 0.1f * expanse;
			lowerLimit = minDepths[layerCount] - 0.1f * expanse;
			// set the bottom boundary below the last layer:
			for (int i = 0; i < sampleCount; i++) {
				layerDepths[layerCount + 1][i] = lowerLimit;
				if (singleIteration) break;
			}
			valid = true;
		}
		catch (Exception error) { ErrorLog.log(error); valid = false; }
	}

	// calculate projected coordinates for the start point:
	public void projectStart() {
		try {
			// translate to rotation's origin:
			double xx = startX - model.data.originX();
			double yy = startY - model.data.originY();
			// apply rotation:
			double rotX, rotY;
			if (model.data.isRotated()) {
				rotX = xx * Math.cos(model.data.rotation()) + yy * Math.sin(model.data.rotation());
				rotY = yy * Math.cos(model.data.rotation()) - xx * Math.sin(model.data.rotation());
				if (SurfaceModel.singleIteration) { rotX = xx; rotY = yy; }
			}
			else { rotX = xx; rotY = yy; }
			// shift by the rotated layer's offset from the model's origin:
			projStartX = rotX - model.data.offsetX();
			projStartY = rotY - model.data.offsetY();
			
		}
		catch (Exception error) { ErrorLog.log(error); }
	}

	// calculate projected coordinates for the end point:
	public void projectEnd() {
		try {
			// translate to rotation's origin:
			double xx = endX - model.data.originX();
			double yy = endY - model.data.originY();
			// apply rotation:
			double rotX, rotY;
			if (model.data.isRotated()) {
				rotX = xx * Math.cos(model.data.rotation()) + yy * Math.sin(model.data.rotation());
				rotY = yy * Math.cos(model.data.rotation()) - xx * Math.sin(model.data.rotation());
				if (SurfaceModel.singleIteration) { rotX = xx; rotY = yy; }
			}
			else { rotX = xx; rotY = yy; }
			// shift by the rotated layer's offset from the model's origin:
			projEndX = rotX - model.data.offsetX();
			projEndY = rotY - model.data.offsetY();
			
		}
		catch (Exception error) { ErrorLog.log(error); }
	}
	
	
	@Override
	public boolean isValidIndex(int index) { return false; }
	@Override
	public int getIndexOffset(int index) { return 0; }

	@Override
	public void applyToNode(PaintContext context, int index) {
		boolean singleIteration = SurfaceModel.singleIteration;
		try {
			if (!valid) return;
			if (context.pass != 0) return;
			new CrossSectionPlot(model);
			ViewState state = context.state;
			ViewTransform transform = context.transform;
			Graphics2D graphics = context.graphics;
			double scaleX = transform.getScaleX(), offsetX = transform.getOffsetX();
			double scaleY = transform.getScaleY(), offsetY = transform.getOffsetY();
			if (index == lineId) {
				graphics.setColor(lineColor); graphics.setStroke(Styles.thick);
				graphics.drawLine((int)(startX * scaleX + offsetX), (int)(startY * scaleY + offsetY), (int)(endX * scaleX + offsetX), (int)(endY * scaleY + offsetY));
				return;
			}
			// fill the layer bands:
			int bandThickness = 1 + (int)(scaleX * (length / (sampleCount - 1)));
			for (int layer = 0; layer <= layerCount; layer++) {
				for (int sample = 0; sample < sampleCount; sample++) {
					int x = (int)(sample * length / (sampleCount - 1) * scaleX + offsetX);
					int top = (int)(layerDepths[layer][sample] * scaleY + offsetY);
					int bottom = (int)(layerDepths[layer + 1][sample] * scaleY + offsetY);
					if (state.contains(layerValues[layer][sample])) {
						graphics.setColor(state.colorFor(layerValues[layer][sample]));
						graphics.fillRect(x - bandThickness / 2, top, bandThickness + 1, bottom - top);
					}
					if (singleIteration) break;
				}
				if (singleIteration) break;
			}
			// draw line part of the cross-section:
			graphics.setStroke(Styles.medium);
			graphics.setColor(Color.black);
			for (int layer = 0; layer <= layerCount; layer++) {
				for (int point = 1; point < sampleCount; point++) {
					int x1 = (int)((point - 1) * length / (sampleCount - 1) * scaleX + offsetX);
					int x2 = (int)(point * length / (sampleCount - 1) * scaleX + offsetX);
					graphics.drawLine(x1, (int)(layerDepths[layer][point - 1] * scaleY + offsetY),
						x2, (int)(layerDepths[layer][point] * scaleY + offsetY));
					if (singleIteration) break;	
				}
				if (singleIteration) return;
			}
		}
		catch (Exception error) { ErrorLog.log(error); }
	}

	@Override
	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
		try {
			if (!valid) return;
			if (index == lineId) return;
			// set ranges of the specified dimensions:
			xs.add(0.0 - length * 0.05);
			xs.add(length * 1.05);
			ys.add(upperLimit);
			ys.add(lowerLimit);
		}
		catch (Exception error) { ErrorLog.log(error); }
	}

	@Override
	public void applyToItem(ArrayWriter out, int index) {
		boolean singleIteration = SurfaceModel.singleIteration;
		try {
			if (!valid) return;
			if (index == lineId) return;
			for (int layer = 0; layer <= layerCount; layer++) {
				out.add(minValues[layer]); out.add(maxValues[layer]);
				if (singleIteration) break;
			}
		}
		catch (Exception error) { ErrorLog.log(error); }
	}
}
