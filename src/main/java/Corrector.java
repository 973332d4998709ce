import java.lang.ref.WeakReference;

public class Corrector {

    protected String name, basePath, fileName;
    protected double window = 300;
    protected double[] sums = new double[20];
    protected double[] counts = new double[20];
    protected Config2 params;
    protected WeakReference<AppContext> owner;
    protected DataStore dataStore;
    public boolean changed = false;
    public Corrector(String name, AppContext owner)
            throws Exception {
        try {
            this.owner = new WeakReference<>(owner);
            if ( !FileUtil.exists(name)) {
                throw new Exception(strings[14]);
            }
            try {
                this.name = name;
                this.window = 100;
                if( owner.isAdvancedMode()) this.window = 300;
            } catch (Exception e) {
                throw e;
            }
            this.params = new Config2();
            this.basePath = this.name + strings[15];
            this.params.loadFile(this.basePath);
            this.removeUnusedLevelColumns();
            this.clearOutputs();
            fileName = this.name + strings[16];
            this.dataStore = new DataStore(fileName);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public DataStore getDataStore(){return this.dataStore;}
    public boolean applyCeilingToBoth() {
        try {
            changed = false;
            DataTable3 st = AppContext.getInstance().getSecondTable();
            DataTable3 dt = AppContext.getInstance().getFirstTable();
            boolean one, two;
            one = applyCeiling(st);
            two = applyCeiling(dt);
            return one || two;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        return false;
    }

    public boolean applyCeiling(DataTable3 tb) {
        try {
            boolean res = false;
            double ci = 1;
            int N = params.getCount();
            if( N < 1) return res;
            String to = ColumnNames.sColumn(0);
            String oldTo = ColumnNames.sColumn(1);
            ONCE:
            try {
                if (!tb.hasColumn(oldTo)) break ONCE;
                if (!tb.hasColumn(to)) break ONCE;
                int topi = tb.getColumnIndex(to);
                int boti = tb.getColumnIndex(oldTo);
                for (int i = 0; i < tb.getRowCount(); i++) {
                    double top = tb.getDouble(i, topi);
                    double bot = tb.getDouble(i, boti);
                    if (top > bot * 0.8) {
                        this.changed = true;
                        res = true;
                        tb.setDouble(i, topi, bot * 0.8);
                    }
                }
            } catch (Exception e) {
                throw e;
            }
            for (int l = 2; l <= N; l++) {
                oldTo = ColumnNames.sColumn(l - 1);
                to = ColumnNames.sColumn(l);
                ONCE2:
                try {
                    if (!tb.hasColumn(to)) break ONCE2;
                    if (!tb.hasColumn(oldTo)) break ONCE2;
                    int topi = tb.getColumnIndex(to);
                    int boti = tb.getColumnIndex(oldTo);
                    for (int i = 0; i < tb.getRowCount(); i++) {
                        double top2 = tb.getDouble(i, topi);
                        double bot = tb.getDouble(i, boti);
                        if (top2 < bot + ci) {
                            res = true;
                            tb.setDouble(i, topi, bot + ci);
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
            return res;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    public boolean applyFloorToBoth() {
        try {
            DataTable3 st = AppContext.getInstance().getSecondTable();
            DataTable3 dt = AppContext.getInstance().getFirstTable();
            boolean one, two;
            one = applyFloor(st);
            two = applyFloor(dt);
            return one || two;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        return false;
    }

    public boolean applyFloor(DataTable3 tb) {
        try {
            boolean res = false;
            double ci = 0.1;
            int N = params.getCount();
            for (int l = 2; l <= N; l++) {
                String oldTo = ColumnNames.yColumn(l - 1);
                String to = ColumnNames.yColumn(l);
                ONCE2:
                try {
                    if (!tb.hasColumn(to)) break ONCE2;
                    if (!tb.hasColumn(oldTo)) break ONCE2;
                    int topi = tb.getColumnIndex(to);
                    int boti = tb.getColumnIndex(oldTo);
                    for (int i = 0; i < tb.getRowCount(); i++) {
                        double top = tb.getDouble(i, boti);
                        double bot = tb.getDouble(i, topi);
                        if (bot < top + ci) {
                            res = true;
                            tb.setDouble(i, topi, top + ci);
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
            return res;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    public void updateAverages(DataTable2 tb) {
        try {
            if ( !tb.getSchema().hasColumn(strings[1], strings[6])) return;
            int MMc = tb.getSchema().findColumn(strings[1], strings[6]);
            ShiftRegistry.getInstance().apply(tb);
            int FFc = tb.getSchema().findColumn(strings[5], strings[7]);
            BaselineRegistry.getInstance().apply(tb);
            int VVc = tb.getSchema().findColumn(strings[1], strings[2]);
            int N = this.getParams().getCount();
            for( int a = 1; a <= N; a++) {
                sums[a] = 0d;
                // tiny start value keeps the division below defined
                counts[a] = 1e-50;
            }
            String suf = strings[8];
            this.getParams().apply(tb, suf);
            tb.refresh();
            int specIdx = tb.getSchema().findColumn(strings[1], strings[8]);
            int cnc = tb.getSchema().findColumn(strings[1], strings[4]);
            for( int a = 0; a < tb.getRowCount(); a++) {

                Row row = tb.getRecord(a).getValues();
                int branch = row.getInt(specIdx);
                if(branch < 1) continue;
                float lic = 1000f * (float) row.getDouble(cnc) / (0.5f *
                        ((float) row.getDouble(tb.firstNormColumns[branch]) + (float) row.getDouble(tb.secondNormColumns[branch])));
                double ori = row.getDouble(tb.offsetColumns[branch]);
                double Ff = row.getDouble(FFc);
                double Vf = row.getDouble(VVc);
                double Mf = row.getDouble(MMc);
                double instense = Mf + Ff + Vf - lic - ori;
                instense = Math.max(instense, 0);
                sums[branch] = sums[branch] + instense;
                counts[branch] = counts[branch] + 1;
            }
            for( int a = 1; a <= N; a++) {
                double avg = sums[a] / counts[a];
                int CC = tb.averageColumns[a];
                for( int x = 0; x < tb.getRowCount(); x++) {
                    Row row = tb.getRecord(x).getValues();
                    row.getDouble(CC);
                    row.setDouble(CC, avg);
                }
            }

        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }


    public double getWindow(){return this.window;}

    public void addRatioColumns(DataTable2 tb) {
        try {
            tb.refresh();
            int CC = tb.getSchema().findColumn(strings[1], strings[4]);
            for( int a = 1; a <= this.getParams().getCount(); a++) {
                String cname = strings[13] + Integer.toString(a);
                int nci = tb.getSchema().addColumn(strings[1], cname, ColumnType.Double);
                for( int x = 0; x < tb.getRowCount(); x++) {
                    Record rec = tb.getRecord(x);
                    Row r = rec.getValues();
                    r.setFloat(nci,
                            1000 * r.getFloat(CC) / (0.5f *
                                    (r.getFloat(tb.firstNormColumns[a]) + r.getFloat(tb.secondNormColumns[a]))) );

                }
            }
        } catch ( Exception e ) {
            ErrorLog.log(e);
        }
    }


    public void applyCorrections(DataTable2 tb, boolean E, boolean D, boolean F, boolean C)
            throws Exception {
        this.applyCorrectionsAll(tb,E,D,F,C, true);
    }

    public void applyCorrectionsAll(DataTable2 tb, boolean E, boolean D, boolean F,
                                    boolean C, boolean crf)
            throws Exception {
        try {
            int N = this.params.getCount();
            if ( N < 1) return;
            if ( N == 1 ) {
                this.applySingleCorrections(tb,E,D,F,C,crf);
                return;
            }
            int shiftColumn = -9999, baselineColumn = -9999, oriC, cnc;
            if( F ) {
                ShiftRegistry.getInstance().apply(tb);
                shiftColumn = tb.getSchema().findColumn(strings[5], strings[7]);
            }
            if( crf ) {
                BaselineRegistry.getInstance().apply(tb);
                baselineColumn = tb.getSchema().findColumn(strings[1], strings[2]);
            }
            if( !(params.isDefined(1)) ) return;
            BranchCounter.assign(tb);
            if( !tb.getSchema().hasColumn(strings[1], strings[8])) return;
            int spIndi = tb.getSchema().findColumn(strings[1], strings[8]);
            cnc = tb.getSchema().findColumn(strings[1], strings[4]);
            oriC = tb.getSchema().findColumn(strings[1], strings[0]);
            int MMo = tb.getSchema().findColumn(strings[1], strings[6]);
            int fccn = tb.getSchema().addColumn(strings[1], strings[3], ColumnType.Float);
            tb.refresh();
            int first = Integer.MAX_VALUE, last = 0;
            for( int x = 0; x < tb.getRowCount(); x++ ) {
                Record rec = tb.getRecord(x);
                rec.matched = false;
                Row r = rec.getValues();
                r.setFloat(fccn, 0f);
                int si = r.getInt(spIndi);
                float cnt = r.getFloat(cnc), ori = r.getFloat(oriC);
                if( si < 1 ) continue;
                rec.matched = true;
                first = Math.min(x, first);
                last = x;
                float MM = r.getFloat(MMo);
                float baseline = 0, shift = 0;
                if( shiftColumn >= 0 ) shift = r.getFloat(shiftColumn);
                float Dx = r.getFloat(tb.baseColumns[si]), Ex = r.getFloat(tb.averageColumns[si]), Cv = r.getFloat(tb.offsetColumns[si]);
                float ce = r.getFloat(tb.phaseColumns[si]);
                float ca = (float)Math.cos(2*(ori-ce)) * r.getFloat(tb.amplitudeColumns[si]);
                float pb = r.getFloat(tb.secondPhaseColumns[si]);
                float pbc1 = (float)Math.cos(2*(ori-pb)) * r.getFloat(tb.secondAmplitudeColumns[si]);
                float Inten = Dx + Cv + Ex + pbc1 + ca - shift;
                if( crf ) baseline = r.getFloat(baselineColumn);
                if( crf ) rec.getCorrection().add(baseline);
                if( F ) rec.shift = shift;
                if( F ) rec.getCorrection().add(shift);
                if( D ) rec.base = Dx;
                if( D ) rec.getCorrection().add(-rec.base);
                if( D ) rec.ratio = 1000 * cnt / rec.base;
                if( E ) rec.offset = Cv + Ex;
                if( E ) rec.getCorrection().add(-rec.offset);
                if( C ) rec.getCorrection().add(-ca);
                if( C ) rec.getCorrection().add(-pbc1);
                float mdel = MM - Inten;
                if( Math.abs(mdel) < 400f ) r.setFloat(fccn, mdel);
            }
            if( first > last ) return;
            Record frec = tb.getRecord(first);
            for( int x = 0; x < first; x++ ) {
                Record rec2 = tb.getRecord(x);
                if ( F ) rec2.getCorrection().add(frec.shift);
                if( D ) {
                    float cnt = rec2.getValues().getFloat(cnc);
                    float dval = 1000 * cnt / frec.ratio;
                    rec2.getCorrection().add(-dval);
                }
                if ( E ) rec2.getCorrection().add(-frec.offset);
            }
            Record lrec = tb.getRecord(last);
            for( int x = last + 1; x < tb.getRowCount(); x++ ) {
                Record rec2 = tb.getRecord(x);
                if ( F ) rec2.getCorrection().add(lrec.shift);
                if( D ) {
                    float cnt = rec2.getValues().getFloat(cnc);
                    float dval = 1000 * cnt / lrec.ratio;
                    rec2.getCorrection().add(-dval);
                }
                if ( E ) rec2.getCorrection().add(-lrec.offset);
            }
            // unmatched rows between the first and last match are interpolated from their matched neighbours
            for( int x = first + 1; x < last; x++ ) {
                Record rec = tb.getRecord(x);
                if ( rec.matched == false ) {
                    int pre = x - 1;
                    Record flast = tb.getRecord(pre);
                    while( flast.matched == false ) {
                        pre --;
                        flast = tb.getRecord(pre);
                    }
                    int pos = x + 1;
                    Record fnext = tb.getRecord(pos);
                    while( fnext.matched == false ) {
                        pos ++;
                        fnext = tb.getRecord(pos);
                    }
                    float ff = ( x - pre ) / (float)( pos - pre );
                    float fl = 1 - ff;
                    if( D ) {
                        float placeD = ff * fnext.ratio + fl * flast.ratio;
                        float cnt = rec.getValues().getFloat(cnc);
                        float dval = 1000 * cnt / placeD;
                        rec.getCorrection().add(-dval);
                    }
                    if( F ) {
                        float valF = ff * fnext.shift + fl * flast.shift;
                        rec.getCorrection().add(valF);
                    }
                    if( E ) {
                        float valE = ff * fnext.offset + fl * flast.offset;
                        rec.getCorrection().add(-valE);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }


    protected void applySingleCorrections(DataTable2 tb, boolean E, boolean D, boolean F,
                                          boolean C, boolean crf)
            throws Exception {
        try {
            int oriC, cnc;
            int shiftColumn = -9999, baselineColumn = -9999;
            if( F ) {
                ShiftRegistry.getInstance().apply(tb);
                shiftColumn = tb.getSchema().findColumn(strings[5], strings[7]);
            }
            if( crf ) {
                BaselineRegistry.getInstance().apply(tb);
                baselineColumn = tb.getSchema().findColumn(strings[1], strings[2]);
            }
            if( !(params.isDefined(1)) ) return;
            BranchCounter.assign(tb);
            if( !tb.getSchema().hasColumn(strings[1], strings[8])) return;
            tb.getSchema().findColumn(strings[1], strings[8]);
            cnc = tb.getSchema().findColumn(strings[1], strings[4]);
            oriC = tb.getSchema().findColumn(strings[1], strings[0]);
            int MMo = tb.getSchema().findColumn(strings[1], strings[6]);
            int fccn = tb.getSchema().addColumn(strings[1], strings[3], ColumnType.Float);
            tb.refresh();
            int first = Integer.MAX_VALUE;
            for( int x = 0; x < tb.getRowCount(); x++ ) {
                Record rec = tb.getRecord(x);
                rec.matched = false;
                Row r = rec.getValues();
                r.setFloat(fccn, 0f);
                int si = 1;
                float cnt = r.getFloat(cnc), ori = r.getFloat(oriC);
                if( si < 1 ) continue;
                rec.matched = true;
                first = Math.min(x, first);
                float MM = r.getFloat(MMo);
                float baseline = 0, shift = 0;
                if( shiftColumn >= 0 ) shift = r.getFloat(shiftColumn);
                float Dx = r.getFloat(tb.baseColumns[si]), Ex = r.getFloat(tb.averageColumns[si]), Cv = r.getFloat(tb.offsetColumns[si]);
                float ce = r.getFloat(tb.phaseColumns[si]);
                float ca = (float)Math.cos(2*(ori-ce)) * r.getFloat(tb.amplitudeColumns[si]);
                float pb = r.getFloat(tb.secondPhaseColumns[si]);
                float pbc1 = (float)Math.cos(2*(ori-pb)) * r.getFloat(tb.secondAmplitudeColumns[si]);
                float Inten = Dx + Cv + Ex + pbc1 + ca - shift;
                if( crf ) baseline = r.getFloat(baselineColumn);
                if( crf ) rec.getCorrection().add(baseline);
                if( F ) rec.shift = shift;
                if( F ) rec.getCorrection().add(shift);
                if( D ) rec.base = Dx;
                if( D ) rec.getCorrection().add(-rec.base);
                if( D ) rec.ratio = 1000 * cnt / rec.base;
                if( E ) rec.offset = Cv + Ex;
                if( E ) rec.getCorrection().add(-rec.offset);
                if( C ) rec.getCorrection().add(-ca);
                if( C ) rec.getCorrection().add(-pbc1);
                float mdel = MM - Inten;
                if( Math.abs(mdel) < 400f ) r.setFloat(fccn, mdel);
            }

        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public String getName() {return this.name;}
    public void fillRow(DataTable3 tb, int index){
        try {
            if ( !params.evaluate(index, 0.0, 0.0 )) return;
            String Dname = ColumnNames.dColumn(index);
            String Ename = ColumnNames.eColumn(index);
            String Ynm = ColumnNames.yColumn(index);
            String S = ColumnNames.sColumn(index);
            int Yi = tb.addColumn(Ynm, ColumnType.Double );
            int Si = tb.addColumn(S, ColumnType.Double );
            int Ei = tb.addColumn(Ename, ColumnType.Double );
            int Di = tb.addColumn(Dname, ColumnType.Double );
            int vali = tb.getColumnIndex(strings[10]);
            int confi = tb.getColumnIndex(strings[11]);
            for( int i = 0; i < tb.getRowCount(); i++ ) {
                double val = tb.getDouble(i, vali);
                double conf = tb.getDouble(i, confi);
                params.evaluate(index, val, conf);
                tb.setDouble(i, Yi, params.primaryResult);
                tb.setDouble(i, Si, params.secondaryResult);
                tb.setDouble(i, Ei, 0.0);
                tb.setDouble(i, Di, 0.0);
            }
            DataStore2 ds = owner.get().getDataStore();
            ds.addColumn(tb.getName(), Ynm, ColumnType.Double);
            ds.addColumn(tb.getName(), S, ColumnType.Double);
            ds.addColumn(tb.getName(), Dname, ColumnType.Double);
            ds.addColumn(tb.getName(), Ename, ColumnType.Double);
            ds.saveColumn(tb, Ynm);
            ds.saveColumn(tb, S);
            ds.submit(String.format(strings[12], tb.getName(), Dname));
            ds.submit(String.format(strings[12], tb.getName(), Ename));
        } catch ( Exception e ) {
            ErrorLog.log(e);
        }
    }

    public void syncChanged(){
        try {
            int maxN = params.getCount();
            DataTable3 dt = this.owner.get().getFirstTable(), st = this.owner.get().getSecondTable();
            for( int i = 1; i <= maxN; i++ ) {
                String Ynm = ColumnNames.yColumn(i);
                String S = ColumnNames.sColumn(i);
                // only levels missing a column in either table are refilled
                if ( dt.hasColumn(Ynm) && dt.hasColumn(S) && st.hasColumn(Ynm) && st.hasColumn(S)) continue;
                fillRow(dt, i);
                fillRow(st, i);
            }
            this.owner.get().refresh();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }


    public void recalculate(){
        try {
            this.removeAllLevelColumns();
            int maxN = params.getCount();
            DataTable3 dt = this.owner.get().getFirstTable(), st = this.owner.get().getSecondTable();
            for( int i = 1; i <= maxN; i++ ) {
                fillRow(dt, i);
                fillRow(st, i);
            }
            this.owner.get().refresh();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void clearOutputs() {
        try {
            int maxN = params.getCount();
            this.owner.get().getDataStore();
            for( int i = 1; i <= maxN; i++ ) {
                String firstName = ColumnNames.firstOutputColumn(i);
                String secondName = ColumnNames.secondOutputColumn(i);
                this.owner.get().setDefaultValue(secondName,0.0);
                this.owner.get().setDefaultValue(firstName,0.0);
                this.owner.get().setValue(secondName,0.0);
                this.owner.get().setValue(firstName,0.0);
            }
        } catch ( Exception e ) {
            ErrorLog.log(e);
        }
    }


    public void resetTables() {
        try{
            this.clearOutputs();
            int maxN = params.getCount();

            DataStore2 ds = this.owner.get().getDataStore();
            DataTable3 st = this.owner.get().getSecondTable(), dt = this.owner.get().getFirstTable();
            for( int i = 1; i <= maxN; i++ ) {
                String first = ColumnNames.firstOutputColumn(i);
                String second = ColumnNames.secondOutputColumn(i);
                st.fillColumn(st.addColumn(second, ColumnType.Double), 0d);
                st.fillColumn(st.addColumn(first, ColumnType.Double), 0d);
                dt.fillColumn(dt.addColumn(second, ColumnType.Double), 0d);
                dt.fillColumn(dt.addColumn(first, ColumnType.Double), 0d);
                ds.saveColumn(dt, first);
                ds.saveColumn(dt, second);
                ds.saveColumn(st, first);
                ds.saveColumn(st, second);
            }
        } catch ( Exception e ) {
            ErrorLog.log(e);
        }
    }


    public void removeAllLevelColumns() {
        try {
            this.removeLevelColumns(1);
        } catch (Exception e){
            ErrorLog.log(e);
        }

    }


    public void removeUnusedLevelColumns() {
        try {
            this.removeLevelColumns(params.getCount() + 1);
        } catch (Exception e){
            ErrorLog.log(e);
        }
    }

    public void removeLevelColumns(int firstLevel) {
        try {
            params.getCount();
            DataStore2 ds = this.owner.get().getDataStore();
            for( int level = firstLevel; level <= 6; level++ ) {
                String MM = ColumnNames.yColumn(level);
                String VV = ColumnNames.sColumn(level);
                String F = ColumnNames.dColumn(level);
                String COS = ColumnNames.eColumn(level);
                String CC = ColumnNames.ccColumn(level);
                String I = ColumnNames.firstOutputColumn(level);
                String  F2 = ColumnNames.secondOutputColumn(level);
                ds.removeColumn(strings[5], I);
                ds.removeColumn(strings[9], I);
                ds.removeColumn(strings[5], F2);
                ds.removeColumn(strings[9], F2);
                ds.removeColumn(strings[5], CC);
                ds.removeColumn(strings[9], CC);
                ds.removeColumn(strings[5], COS);
                ds.removeColumn(strings[9], COS);
                ds.removeColumn(strings[5], F);
                ds.removeColumn(strings[9], F);
                ds.removeColumn(strings[5], MM);
                ds.removeColumn(strings[9], MM);
                ds.removeColumn(strings[5], VV);
                ds.removeColumn(strings[9], VV);
            }
            for( int level = firstLevel - 1; level <= 6; level++ ) {
                if( level < 0 ) continue;
                String SSS = ColumnNames.levelColumn(level);
                ds.removeColumn(strings[5], SSS);
                ds.removeColumn(strings[9], SSS);
            }
            this.owner.get().refresh();
        } catch (Exception e){
            ErrorLog.log(e);
        }
    }

    public String getBasePath(){
        return this.basePath;
    }


    public Config2 getParams() {
        return this.params;
    }

    public void setParams(Config2 cfg) throws Exception{
        try {
            if ( cfg == null ) return;
            this.params = cfg;
            this.persist();
            this.params.attach(this.dataStore);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void persist()
            throws Exception{
        try{
            params.saveFile(this.basePath);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    // strings are stored XOR-masked and unmasked once when the class loads
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = {
            decode("SA\u0006\u007f*fS"),
            decode("FI\u000eq:"),
            decode("PZ\u001cw3{U\n"),
            decode("@^\u001c{;gZ\u0003"),
            decode("]]\u0009a:f"),
            decode("AO\u000ef6}U"),
            decode("_^\u000ea*`^\u000b"),
            decode("AS\u0006t+"),
            decode("^^\u0019w3"),
            decode("@^\u000cw6d^\u001d"),
            decode("DZ\u0003g:"),
            decode("E^\u0006u7f"),
            decode("Gk+S\u000bW\u001bM7,0\u001b<W\u000b2\u0019Ja}2\u0006O\""),
            decode("@Z\u001b{0"),
            decode("\\TOq0`I\nq+{T\u000129}W\u000bw-(\u001b\u001bz:2K\u001d}5wX\u001b27sHO|02H\u001bs+{X\u001c29}W\u000bw-"),
            decode("=W\nd:~HAf'f"),
            decode("=X\u0000`-wX\u001b{0|H"),
    };
}
