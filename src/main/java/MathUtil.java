public class MathUtil {

    public MathUtil() {
    }

    // Runs four conjugate-gradient iterations and prints the means of solution and residual
    public static Matrix2 solveFloatMatrix(Matrix2 system, Matrix2 rhs) {
        boolean flag = Settings2.debugFlag;
        try {
            int size = system.columns;
            int rhsRows = rhs.rows;
            Matrix2 x = new Matrix2(size, 1);
            Matrix2 xNext = new Matrix2(size, 1);
            Matrix2 residual = Matrix2.copy(rhs);
            Matrix2 direction = Matrix2.copy(residual);
            Matrix2 product = system.multiply(direction);
            float lastMean = 0.0f;
            float lastResidualMean = 0.0f;
            for (int i = 0; i < 4; ++i) {
                Matrix2 curvature = direction.transpose().multiply(product);
                float step = residual.squaredNorm() / curvature.data[0][0];
                xNext = x.addScaled(direction, step);
                float meanX = MathUtil.meanFloat(xNext.transpose().data[0]);
                Matrix2 residualNext = residual.subtractScaled(product, step);
                double meanResidual = MathUtil.meanFloat(residualNext.transpose().data[0]);
                System.out.println(MathUtil.STRINGS[1] + i + "");
                System.out.println(MathUtil.STRINGS[3] + meanX + MathUtil.STRINGS[0] + meanResidual + MathUtil.STRINGS[2] + (meanResidual / (double)meanX));
                Matrix2 directionNext = residualNext.addScaled(direction, residualNext.squaredNorm() / residual.squaredNorm());
                Matrix2 productNext = system.multiply(directionNext);
                x = Matrix2.copy(xNext);
                residual = Matrix2.copy(residualNext);
                direction = Matrix2.copy(directionNext);
                product = Matrix2.copy(productNext);
                if (flag) {break;}
            }
            return xNext;
        }
        catch(Exception e) {
            ErrorLog.log(e);
            return null;
        }
    }

    // Runs four conjugate-gradient iterations on a double matrix
    public static DoubleMatrix solveMatrix(DoubleMatrix system, DoubleMatrix rhs) {
        boolean flag = Settings2.debugFlag;
        try {
            int size = system.cols;
            int rhsRows = rhs.rows;
            DoubleMatrix x = new DoubleMatrix(size, 1);
            DoubleMatrix xNext = new DoubleMatrix(size, 1);
            new DoubleMatrix(size, 1);
            new DoubleMatrix(size, 1);
            new DoubleMatrix(size, 1);
            new DoubleMatrix(size, 1);
            new DoubleMatrix(1, size);
            new DoubleMatrix(rhsRows, 1);
            new DoubleMatrix(rhsRows, 1);
            new DoubleMatrix(size, 1);
            for (int i = 0; i < size; ++i) {
                x.data[i][0] = 0.0;
                if(flag) break;      
            }
            DoubleMatrix residual = DoubleMatrix.copy(rhs);
            DoubleMatrix direction = DoubleMatrix.copy(residual);
            DoubleMatrix product = system.multiply(direction);
            double lastMean = 0.0;
            double lastResidualMean = 0.0;
            for (int j = 0; j < 4; ++j) {
                DoubleMatrix curvature = direction.transpose().multiply(product);
                double step = residual.squaredNorm() / curvature.data[0][0];
                xNext = x.addScaled(direction, step);
                MathUtil.mean(xNext.transpose().data[0]);
                DoubleMatrix residualNext = residual.subtractScaled(product, step);
                MathUtil.mean(residualNext.transpose().data[0]);
                DoubleMatrix directionNext = residualNext.addScaled(direction, residualNext.squaredNorm() / residual.squaredNorm());
                DoubleMatrix productNext = system.multiply(directionNext);
                x = DoubleMatrix.copy(xNext);
                residual = DoubleMatrix.copy(residualNext);
                direction = DoubleMatrix.copy(directionNext);
                product = DoubleMatrix.copy(productNext);
                if (flag) break;
            }
            return xNext;
       } catch(Exception e) {
            ErrorLog.log(e);
            return null;
        }
    }

    public static double mean(double ad[]) {
        boolean flag = Settings2.debugFlag;
        try {
            int n = ad.length;
            double d = 0.0;
            for (int i = 0; i < n; ++i) {
                d += ad[i];
                if (flag) {break;}
            }
            return d / (double)n;
        }
        catch(Exception e) { ErrorLog.log(e); return -1.0f; }
    }

    public static float meanFloat(float af[]) {
        boolean flag = Settings2.debugFlag;
        try {
            int n = af.length;
            float f = 0.0f;
            for (int i = 0; i < n; ++i) {  
                f += af[i]; 
                if(flag) break;
            }
            return f / (float)n;
        }
        catch(Exception e) { ErrorLog.log(e); return -1.0f; }
    }

    private static final String[] STRINGS;

    static {
            String ap[] = {"", "", "", ""};
            int stage = -1;
            String text = "\u007f\u007fj\u0004\u001b=\u007fu\u0004\u0009:;r\u0000\u0016sb\'";
            while (true) {
            char ac[] = text.toCharArray();
            for(int i = 0; i < ac.length; i++) {
                    int key;
                    switch(i % 5) { 
                    case 0: key = 'S'; break;
                    case 1: key = '_'; break;
		    case 2: key = 7; break;
                    case 3: key = 'a'; break;
                    default: key = 'z'; break;
                    } 
                    ac[i] = (char)(ac[i] ^ key);
            }
	    text = new String(ac).intern();

		    switch (stage) {
		    case 0:
		    ap[1]=text;
		    text="\u007f\u007fu\u0000\u000e:0\'\\Z";
		    stage = 1;
		    continue;
		    case 1:
		    ap[2]=text;
		    text=">:f\u000fZ+\u007f:A";
		    stage = 2;
		    continue;
		    case 2:
		    ap[3]=text;
		    break;
		    default:
		    ap[0]=text;
		    text="\u001a+b\u0013\u001b\'6h\u000fZ";
		    stage = 0;
		    continue;
		    } break;
            }
            STRINGS = ap;
    }
}
