public class BoundaryGuard {
    private static final String[] STRINGS;

    static {
        String[] encoded = { "]4\u000e2\u000cl5\\/A~5[5\u0005}(W{\u0002}4\u0009/Ai)K{\u0000<7A?\u0004pzB>\u0017y6", "]4\u000e2\u000cl5\\/A~5[5\u0005}(W{\u0002}4\u0009/Ai)K{\u0000<.G6\u0004<5\\{\u0005y*Z3Ap?X>\r" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // each character is masked with a repeating five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    protected StatusInfo config;

    protected SettingsStore2 settings = new SettingsStore2();

    protected boolean insideBounds;
    protected boolean outsideBounds;

    public BoundaryGuard(StatusInfo config) throws Exception {
        try {
            AppContext o = AppContext.getInstance();

            try {
                this.config = config;

                if (!this.config.inverted) throw new Exception(STRINGS[1]);
            } catch (Exception e) {
                throw e;
            }

            try {
                if (this.config.count != 0) throw new Exception(STRINGS[0]);
            } catch (Exception e) {
                throw e;
            }

            try {
                insideBounds = o.getPolygon().hasPolygon() && config.lPosition == ImportStatus.Inside;
                outsideBounds = o.getPolygon().hasPolygon() && config.lPosition == ImportStatus.Outside;
            } catch (Exception ex) {
                throw ex;
            }

            try {
                if (this.config.kind.equalsIgnoreCase(this.config.typeRect)) {
                    Flags.apply(ColumnNames.column(0), this.config.radius, config.lPosition);
                }
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

}
