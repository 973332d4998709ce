import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CurveFitPanel extends FormPanel2 implements ListSelectionListener,ActionListener, Observer, Configurable {
    protected ChangeSupport handler = new ChangeSupport();
    public ChangeSupport getHandler() {
        return handler;
    }
    
    protected JCheckBox enableBox = new JCheckBox(strings[16]);
    
    protected SelectBox sourceSelector = new SelectBox();
    protected JButton runButton = new JButton(strings[18]);
    
    // target is z
    protected SelectBox xSelector = new SelectBox();
    protected SelectBox ySelector = new SelectBox();
    protected SelectBox zSelector = new SelectBox();
    
    protected SliderControl datumSlider;
    protected SliderControl velocitySlider;
    protected Chart2 chart;
    protected JButton refreshButton;
    
    protected DataTable3 dataTable;
    protected String targetColumn;
    protected CurveFit fitModel;

    public CurveFitPanel() {
        super(Orientation.Vertical, 3, null);
        try {
            JLabel tmpLabel=new JLabel(strings[10]);
            tmpLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            addComponent(tmpLabel,0);
            
            addSpacing(12);
            addComponent(enableBox, 0);
            
            enableBox.addActionListener(this);
            
            GridBuilder grid = addGrid(0, strings[12], 0);
            int row=0;
            grid.addRow(row++,new JLabel(strings[14]),sourceSelector);
            grid.addRow(row++,new JLabel(" "),runButton);
            runButton.addActionListener(this);
            
            grid.addRow(row++,new JLabel(strings[17]),xSelector);
            grid.addRow(row++,new JLabel(strings[5]),ySelector);
            grid.addRow(row++,new JLabel(strings[6]),zSelector);
            sourceSelector.getChangeHandler().addListener(this);
            xSelector.getChangeHandler().addListener(this);
            ySelector.getChangeHandler().addListener(this);
            zSelector.getChangeHandler().addListener(this);
            
            xSelector.setValue(strings[17]);
            ySelector.setValue(strings[5]);
            zSelector.setValue(strings[7]);
            
            datumSlider = new SliderControl(this, null, strings[11], SwingConstants.HORIZONTAL, 500.0, 0.0, 4000.0);
            addComponent(datumSlider, 0);
            
            chart = new Chart2(Orientation.Vertical, strings[8], strings[4], strings[15], strings[9]);
            chart.setSelection(1);
            addComponent(chart, 0);
            
            chart.getModel().addListener(this);
            
            
            velocitySlider = new SliderControl(this, null, strings[13], SwingConstants.HORIZONTAL, 10000.0, 100.0, 15000.0);
            addComponent(velocitySlider, 0);
            
            refreshButton=addButton(strings[19], this, 0);
            
            addSpacing(10);
            FontUtil.applyFontRecursive(this, -2, null, true);

            reloadSources();
            
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    protected DataStore2 getRecordSource() {
        return Services.getInstance().getDataStore();
    }
    public void applyFit(DataTable2 table,String outputColumn) {
        int loopFlag=EditorFlags.mode;
        try {
            if (!enableBox.isSelected()) return;
            if (table==null) return;
            if (fitModel==null) buildFitModel();
            if (fitModel==null) return;
            
            PointInterpolator interp=AppContext2.getInstance().session().getInterpolator();
            boolean interpolating;
            interpolating=(chart.getSelectedIndex()==1&& interp!=null && interp.pointCount()>0);
            boolean additiveSmoothing;
            additiveSmoothing=(chart.getSelectedIndex()==2);
            
            VisualExternalNode theNode=table.getVisualNode();
            theNode.clear();
            theNode.addSeries(outputColumn,Color.BLACK,3, PointType.FilledSquare);
            
            int col;
            col=table.getSchema().addColumn(strings[1],outputColumn,ColumnType.Float);
            
            int col2;
            col2=table.getSchema().addColumn(strings[1],strings[3],ColumnType.Float);
            
            int row=0;
            while (row<table.getRowCount()) {
                table.getRecord(row).getValues().setFloat(col,-9999.0f);
                table.getRecord(row).getValues().setFloat(col2,-9999.0f);
                row++;
                if (loopFlag!=0) break;
            }
            
            dataTable.getColumnIndex("x");
            dataTable.getColumnIndex("y");
            dataTable.getColumnIndex("value");
            
            if (!table.getSchema().hasColumn(strings[1],strings[2]))
                return;
            
            if (!table.getSchema().hasColumn(strings[1],strings[0]))
                return;
                
            int col3;
            col3=table.getSchema().findColumn(strings[1],strings[2]);
            int col4;
            col4=table.getSchema().findColumn(strings[1],strings[0]);
            
            double datum;
            datum=datumSlider.getValue();
            
            double velocity=velocitySlider.getValue();
            int i=0;
            while (i<table.getRowCount()) {
                Row row2;
                row2=table.getRecord(i).getValues();
                
                double xv=row2.getDouble(col3);
                double yv=row2.getDouble(col4);
                
                if (interpolating) velocity=interp.evaluate(xv,yv,datum);
                
                float fitted;
                fitted=fitModel.evaluate(xv,yv);
                
                double fv;
                fv=datum-fitted*2000.0/velocity;
                
                if (additiveSmoothing) fv=datum+fitted;
                
                row2.setDouble(col2,fitted);
                row2.setDouble(col,fv);
                i++;
                if (loopFlag!=0) break;
            }
            
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    
    public void applySmoothing(DataTable2 table, String outputColumn) {
        int loopFlag=EditorFlags.mode;
        try {
            if (table==null) return;
            
            VisualExternalNode theNode=table.getVisualNode();
            theNode.clear();
            theNode.addSeries(outputColumn,Color.BLACK,3, PointType.FilledSquare);
            
            int col;
            col=table.getSchema().addColumn(strings[1],outputColumn,ColumnType.Float);
            
            int col2;
            col2=table.getSchema().addColumn(strings[1],strings[3],ColumnType.Float);
            
            int col3;
            col3=table.getSchema().addColumn(strings[1],targetColumn,ColumnType.Float);
            
            int row=0;
            while (row<table.getRowCount()) {
                table.getRecord(row).getValues().setFloat(col,-9999.0f);
                table.getRecord(row).getValues().setFloat(col2,-9999.0f);
                table.getRecord(row).getValues().setFloat(col3,-9999.0f);
                row++;
                if (loopFlag!=0) break;
            }
            
            if (!enableBox.isSelected()) return;
            if (dataTable==null) return;
            if (dataTable.getRowCount()<1) return;
            
            int xCol=dataTable.getColumnIndex("x");
            int yCol=dataTable.getColumnIndex("y");
            int valueCol=dataTable.getColumnIndex("value");
            int zCol=dataTable.getColumnIndex(targetColumn);
            
            
            if (!table.getSchema().hasColumn(strings[1],strings[2]))
                return;
            
            if (!table.getSchema().hasColumn(strings[1],strings[0]))
                return;
                
            int col4;
            col4=table.getSchema().findColumn(strings[1],strings[2]);
            int col5;
            col5=table.getSchema().findColumn(strings[1],strings[0]);
            
            double datum;
            datum=datumSlider.getValue();
            
            double velocity=velocitySlider.getValue();

            for (int i=0;i<table.getRowCount();i++) {
                Row row2;
                row2=table.getRecord(i).getValues();
                double xv=row2.getDouble(col4);
                double yv=row2.getDouble(col5);
                
                double fs=0.0;
                double fi=0.0;
                double ss=1e-60;
                
                int j;
                for (j=0;j<dataTable.getRowCount();j++) {
                    double deltax=xv-dataTable.getDouble(j,xCol);
                    double deltay=yv-dataTable.getDouble(j,yCol);
                    double fv=dataTable.getDouble(j,valueCol);
                    double sv=dataTable.getDouble(j,zCol);
                    
                    double dist=1.0+deltax*deltax+deltay*deltay;
                    double w=1.0/dist;
                    
                    double ww=w*w;
                    fi+=(sv*ww);
                    fs+=(fv*ww);
                    ss+=ww;
                    if (loopFlag!=0) break;
                }
                
                double targetValue=fi/ss;
                double fitted=fs/ss;
                
                double fv=datum-fitted*2000.0/velocity;
                
                row2.setDouble(col3,targetValue);
                row2.setDouble(col2,fitted);
                row2.setDouble(col,fv);
                if (loopFlag!=0) break;
            }
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    
    protected void buildFitModel() {
        int loopFlag=EditorFlags.mode;
        try {
            fitModel=null;
            dataTable=null;
            
            String sourceName;
            sourceName=sourceSelector.getCurrentValue();
            String xField;
            xField=xSelector.getCurrentValue();
            String yField;
            yField=ySelector.getCurrentValue();
            targetColumn=zSelector.getCurrentValue();
            
            dataTable=GridBuilder3.loadTable(sourceName,xField,yField,targetColumn);
            if (dataTable==null) return;
            
            int rowCount;
            rowCount=dataTable.getRowCount();
            if (rowCount<1) return;
            
            int xType;
            xType=dataTable.getColumnIndex("x");
            int yType;
            yType=dataTable.getColumnIndex("y");
            int zType;
            zType=dataTable.getColumnIndex("value");
            
            double[] xValues = new double[rowCount];
            double[] yValues = new double[rowCount];
            double[] zValues = new double[rowCount];
            
            int i=0;
            do {
                xValues[i]=dataTable.getDouble(i,xType);
                yValues[i]=dataTable.getDouble(i,yType);
                zValues[i]=dataTable.getDouble(i,zType);
            } while (++i<rowCount && loopFlag==0);
            
            fitModel=new CurveFit();
            fitModel.setPoints(xValues, yValues, zValues);
            double fm;
            fm=200.0;
            if (AppContext.getInstance().isHighRes()) fm=500.0;
            fitModel.autoScale=true;
            fitModel.solve(2000.0,fm,true);
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    public void reloadSources() {
        try {
            fitModel=null;
            ArrayList lm;
            lm=getRecordSource().listNames();
            sourceSelector.setItems(lm);
            reloadColumns();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    public void reloadColumns(){
        try {
            String tmp;
            tmp=sourceSelector.getCurrentValue();
            if (tmp==null) return;
            if (tmp.length()<1) return;
            ArrayList lm;
            lm=getRecordSource().listKeys(tmp);
            xSelector.setItems(lm);
            ySelector.setItems(lm);
            zSelector.setItems(lm);
            fitModel=null;
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    public void onValueChanged(Object o) {
        try {
            handler.fire(this,null);
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    public void valueChanged(ListSelectionEvent e) {
    }
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource()==runButton) {
                reloadSources();
                return;
            }
            if (e.getSource()==enableBox) {
                handler.fire(this,null);
                return;
            }
            if (e.getSource()!=refreshButton) return;
            
            handler.fire(this,null);
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    
    public void onChange(Object source, Object key) {
        try {
            if (source==sourceSelector) {
                reloadColumns();
                fitModel=null;
                return;
            }
            if (source==xSelector || source==ySelector || source==zSelector) {
                fitModel=null;
            }
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }
    static private final String[] strings;
    static {
        String[] s = new String[20];
        int i=0;
        String t="c";
        int r=-1;
        tr:while(true){
            char[] chars=t.toCharArray();
            /* XOR each character with a repeating five-value key. */
            for(int j=0;j<chars.length;j++)
                chars[j]=(char)(chars[j]^(j%5==0?58:j%5==1?94:j%5==2?106:j%5==3?52:61));
            /* Store the results */
            String theString=new String(chars).intern();
            switch(r){
                case 0: s[i]=theString; i=2; t="b"; r=1; continue tr;
                case 1: s[i]=theString; i=3; t="|7\u001e@X^~\u001cUQO;"; r=2; continue tr;
                case 2: s[i]=theString; i=4; t="|7\u001e"; r=3; continue tr;
                case 3: s[i]=theString; i=5; t="c"; r=4; continue tr;
                case 4: s[i]=theString; i=6; t="l?\u0006AX"; r=5; continue tr;
                case 5: s[i]=theString; i=7; t="\u007f2\u000fB\\N7\u0005Z"; r=6; continue tr;
                case 6: s[i]=theString; i=8; t="y1\u0018FXY*\u0003[S"; r=7; continue tr;
                case 7: s[i]=theString; i=9; t="|7\u001e\u0018\u001d[:\u000eQY"; r=8; continue tr;
                case 8: s[i]=theString; i=10; t="i+\u0018R\\Y;JRTN"; r=9; continue tr;
                case 9: s[i]=theString; i=11; t="~?\u001eAP\u001a(\u000bXH_"; r=10; continue tr;
                case 10: s[i]=theString; i=12; t="|7\u001e@X^~\u001eU_V;"; r=11; continue tr;
                case 11: s[i]=theString; i=13; t="l;\u0006[^S*\u0013\u0014\u0015Wq\u0019\u001d"; r=12; continue tr;
                case 12: s[i]=theString; i=14; t="n?\u0008XX"; r=13; continue tr;
                case 13: s[i]=theString; i=15; t="|7\u001e\u0018\u001dH?\u001eQ\u001d\\,\u0005Y\u001dY1\u0004@OU2JDRS0\u001eG"; r=14; continue tr;
                case 14: s[i]=theString; i=16; t="{.\u001aXD\u001a*\u0002Q\u001d\\7\u001e"; r=15; continue tr;
                case 15: s[i]=theString; i=17; t="b"; r=16; continue tr;
                case 16: s[i]=theString; i=18; t="h;\u0006[\\^~\u001eU_V;\u0019"; r=17; continue tr;
                case 17: s[i]=theString; i=19; t="{.\u001aXD"; r=18; continue tr;
                case 18: s[i]=theString; break tr;
                default: s[i]=theString; i=1; t="h;\u0009QTL;\u0018";  r=0; continue tr;
            }
        }
        strings = s;
    }
}
