public class RotatedGrid
	implements Plotter
{
	protected double originX=0., originY=0., angle=0., sinAngle=0., cosAngle=1., cellSize=100.;
	protected double offsetX=0., offsetY=0.;
	protected int minCell = Integer.MAX_VALUE,
				maxCell = Integer.MIN_VALUE;
	
	
	
	public double getOffsetX() {
		return offsetX;
	}
	public double getOffsetY() {
		return offsetY;
	}
	
	
	public double signedProjection(double pX, double pY) {
		try {
			double param1 = cosAngle * (pX - originX),
			    param2 = sinAngle * (pY - originY);
			return param1 + param2;
		} catch (Exception e) {
			ErrorLog.log(e);
			return 0.;
		}
	}
	
	
	public double distanceToPoint(double pX, double pY) {
		try {
			double param1 = cosAngle * (pX - originX),
			    param2 = sinAngle * (pY - originY);
			double param3 = originX + (param1 + param2) * cosAngle;
			double param4 = originY + (param1 + param2) * sinAngle;
			double deltaX = pX - param3;
			double deltaY = pY - param4;
			return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		} catch (Exception e) {
			ErrorLog.log(e);
			return 0.;
		}
	}
	
	
	@Override
	public Plotter clone() {
	    RotatedGrid g=new RotatedGrid();
	    g.setCellSize(cellSize);
	    g.setAngle(angle);
	    g.setOrigin(originX, originY);
	    return g;
	}
	
	
	public void setCellSize(double s) {
		cellSize=s;
		updateTransform(true);
	}
	public double getAngle() {
		return angle;
	}
	public void setAngle(double pAngle) {
		angle=pAngle;
		updateTransform(true);
	}
	
	public double getOriginX() {
		return originX;
	}
	public double getOriginY() {
		return originY;
	}
	public void setOrigin(double pX, double pY) {
		originX=pX;
		originY=pY;
		updateTransform(true);
	}
	
	
	@Override
	public void saveSettings(String pFileName) {
		try {
			Index s=new Index();
			s.put(keyOriginX, originX);
			s.put(keyOriginY, originY);
			s.put(keyCellSize, cellSize);
			s.put(keyAngle, angle);
			s.save(pFileName);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	@Override
	public void loadSettings(String pFileName) {
		try {
			Index s=new Index();
			s.load(pFileName);
			originX=s.getDouble(keyOriginX, 0.);
			originY=s.getDouble(keyOriginY, 0.);
			cellSize=s.getDouble(keyCellSize, 1000.);
			angle=s.getDouble(keyAngle, 0.);
			updateTransform(true);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	
	@Override
	public void resetBounds() {
		minCell = Integer.MAX_VALUE;
		maxCell = Integer.MIN_VALUE;
	}
	
	@Override
	public void includeSquare(double pCX, double pCY, double pRadius) {
		includePoint(pCX-pRadius, pCY-pRadius);
		includePoint(pCX-pRadius, pCY+pRadius);
		includePoint(pCX+pRadius, pCY-pRadius);
		includePoint(pCX+pRadius, pCY+pRadius);
	}
	
	public void includePoint(double pX, double pY) {
		int pos=toCellIndex(pX, pY);
		minCell = Math.min(minCell, pos);
		maxCell = Math.max(maxCell, pos);
	}
	
	
	@Override
	public void updateTransform(boolean pResetBounds) {
		try {
			cosAngle=Math.cos(angle);
			sinAngle=Math.sin(angle);
			cellSize=Math.max(10., cellSize);
			if (pResetBounds) {
				resetBounds();
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	@Override
	public double cellToX(int pIndex) {
		try {
			return originX + (pIndex * cellSize) * cosAngle;
		} catch (Exception e) {
			ErrorLog.log(e);
			return 0.;
		}
	}
	@Override
	public double cellToY(int pIndex) {
		try {
			return originY + (pIndex * cellSize) * sinAngle;
		} catch (Exception e) {
			ErrorLog.log(e);
			return 0.;
		}
	}
	@Override
	public int toCellIndex(double pX, double pY) {
		try {
			return (int)Math.round(signedProjection(pX, pY) / cellSize);
		} catch (Exception e) {
			ErrorLog.log(e);
			return 0;
		}
	}
	@Override
	public double getCellSize() {
		return cellSize;
	}
	
	
	
	public static final String keyFlag;
	
	public static final String keyOriginX;
	public static final String keyOriginY;
	public static final String keyCellSize;
	public static final String keyAngle;

	static {
		keyOriginY = decode("!\rZ0\u0003)\rZ3D(&");
		keyOriginX = decode("!\rZ0\u0003)\rZ3D('");
		keyFlag = decode("!\rZ0\u00034\u0010G5Y#\u001b");
		keyAngle = decode("!\rZ0\u0003'\u0011T8H");
		keyCellSize = decode("!\rZ0\u0003%\u001a_8~/\u0005V");
	}
	
	// Stored keys are XOR-encoded with a key that repeats every five characters.
	private static String decode(String pText) {
		char[] chars = pText.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			int key;
			switch (i % 5) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 84;
					break;
				default:
					key = 45;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
