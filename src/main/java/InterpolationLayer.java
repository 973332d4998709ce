import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InterpolationLayer extends ChangeSupport implements IndexVisitor
{
    protected Color pointColor=new Color(0,0,255,100);
    protected Color fillColor=new Color(0,0,255,100);
    protected ArrayList<SegmentState> points=new ArrayList<SegmentState>();
    protected SegmentState selected;
    protected String filePath;
    protected DataTable3 grid=null;
    public double defaultValue=3000;
    public double cellSize=100;

    public SegmentState getSelected(){return selected;}
    public void setFilePath(String nextFilePath) {
        try
        {
            filePath=nextFilePath;
            loadFromFile();
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public DataTable3 getGrid() {
        return grid;
    }

    public static String formatIndexLabel(int index)
    {
        return String.format(strings[7],index);
    }

    public static String formatCountLabel(int count)
    {
        return String.format(strings[9],count);
    }

    public static String getLayerName()
    {
        return strings[4];
    }

    public InterpolationLayer()
    {
        try
        {
            if(AppContext.getInstance().isImperialUnits())
            {
                defaultValue=3000;
                cellSize=100;
            }
            else
            {
                defaultValue=1000;
                cellSize=30;
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public int getPointCount(){return points.size();}
    public void updateGrid()
    {
        try
        {
            if(AppContext2.getInstance().getFrame()!=null) AppContext2.getInstance().getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }

        try
        {
            grid=null;
            if(selected!=null) {
            grid=new DataFactory();
            grid.setName(strings[10]);

            //sample 200 points along the diagonal of the selected area
            int gridSize=200;
            double startX=selected.x-selected.halfWidth;
            double startY=selected.y-selected.halfHeight;
            double stepX=(selected.halfWidth*2.0)/(double)(gridSize-1);
            double stepY=(selected.halfHeight*2.0)/(double)(gridSize-1);

            int xi=grid.addColumn(strings[5], ColumnType.Double);

            int yi=grid.addColumn(strings[6], ColumnType.Double);

            //add point
            int tmpR=0;
            do{
                if(tmpR>=gridSize) break;

                int curRow=grid.addRow();
                grid.setDouble(curRow, xi, startX+(stepX*(double)tmpR));
                grid.setDouble(curRow, yi, startY+(stepY*(double)tmpR));
                tmpR++;
            }while(Config2.loopGuard==0);

            //update grid data
            Flags.applyGrid(grid, cellSize, true);
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }

        try
        {
            if(AppContext2.getInstance().getFrame()!=null) AppContext2.getInstance().getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public void addPoint(double x, double y, double halfWidth, double halfHeight)
    {
        try
        {
            selected=new SegmentState(this);
            selected.x=x;
            selected.y=y;
            selected.halfWidth=halfWidth;
            selected.halfHeight=halfHeight;
            selected.value=interpolate(x,y);
            points.add(selected);

            updateGrid();
            saveToFile();
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public void removeNearestPoint(int screenX,int screenY)
    {
        try
        {
            if(points.size()<1) return;
            SegmentState nearestPoint=null;
            int score=100000000;
            for(SegmentState curPoint : points)
            {
                int curScore=Math.abs(screenX-curPoint.screenX) + Math.abs(screenY-curPoint.screenY);
                if(curScore<score)
                {
                    score=curScore;
                    nearestPoint=curPoint;
                }
                if(Config2.loopGuard!=0) break;
            }

            points.remove(nearestPoint);
            saveToFile();

            if(nearestPoint==selected) {
            	selected=null;
            	updateGrid();
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public void selectNearestPoint(int screenX,int screenY)
    {
        try
        {
            selected=null;
            grid=null;
            if(points.size()<1) return;
            int score=100000000;
            for(SegmentState curPoint : points)
            {
                int curScore=Math.abs(screenX-curPoint.screenX) + Math.abs(screenY-curPoint.screenY);
                if(curScore<score)
                {
                    score=curScore;
                    selected=curPoint;
                }
                if(Config2.loopGuard!=0) break;
            }
            updateGrid();
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public void loadSampleLayers()
    {
        try
        {
            AppContext tmpCtx=AppContext.getInstance();
            fillGridColumn(tmpCtx.getFirstTable(),ColumnNames.get(0));
            tmpCtx.getColumnRegistry().register(tmpCtx.getFirstTable(),ColumnNames.get(0));

            fillGridColumn(tmpCtx.getSecondTable(),ColumnNames.get(0));
            tmpCtx.getColumnRegistry().register(tmpCtx.getSecondTable(),ColumnNames.get(0));
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public void fillGridColumn(DataTable3 nextTable, String nextColumnName)
    {
        int tmpI=0;

        try
        {
            int rasterColumn=nextTable.addColumn(nextColumnName, ColumnType.Double);
            int xColumn=nextTable.getColumnIndex(strings[5]);
            int yColumn=nextTable.getColumnIndex(strings[6]);
            do{
                if(tmpI>=nextTable.getRowCount()) break;
                nextTable.setDouble(tmpI, rasterColumn, interpolate(
                        nextTable.getDouble(tmpI, xColumn),
                        nextTable.getDouble(tmpI, yColumn)
                ));
                tmpI++;
            }while(Config2.loopGuard==0);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public double interpolate(double x,double y)
    {
        double sum;
        double total;

        try
        {
            if(points.size()<1) return defaultValue;

            sum=0;
            total=1e-40;
            for(SegmentState curPoint : points)
            {
                double diffX=x-curPoint.x;
                double diffY=y-curPoint.y;
                double dist=10.0/(10.0+(diffX*diffX)+(diffY*diffY));
                dist=(dist*dist);
                sum+=(dist*curPoint.value);
                total+=dist;
                if(Config2.loopGuard!=0) break;
            }
            return sum/total;
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
        return defaultValue;
    }

    protected void paintPoints(PaintContext pc,Object nextIndex)
    {
        try
        {
            if(pc.pass!=1) return;

            ViewState curViewState=pc.state;
            ViewTransform curViewTransform=pc.transform;
            Graphics2D overlayGraphics=pc.graphics;
            overlayGraphics.setStroke(Styles.medium);
            overlayGraphics.setColor(Color.green);

            int rectSize=15;
            int rectOffset=(int)((double)rectSize/2.0);

            double xFactor = curViewTransform.getScaleX();
            double xOffset = curViewTransform.getOffsetX();
            double yFactor = curViewTransform.getScaleY();
            double yOffset = curViewTransform.getOffsetY();

            overlayGraphics.setColor(pointColor);
            Iterator itr=points.iterator();
            while(itr.hasNext())
            {
                SegmentState curPoint=(SegmentState)itr.next();
                curViewTransform.drawBounds(
                        overlayGraphics,
                        curPoint.x-curPoint.halfWidth,
                        curPoint.y-curPoint.halfHeight,
                        curPoint.x+curPoint.halfWidth,
                        curPoint.y+curPoint.halfHeight
                );

                //index
                curPoint.screenX=(int)(xFactor*curPoint.x+xOffset);
                curPoint.screenY=(int)(yFactor*curPoint.y+yOffset);

                //render
                overlayGraphics.fillOval(curPoint.screenX-rectOffset, curPoint.screenY-rectOffset, rectSize, rectSize);
                if(Config2.loopGuard!=0) break;
            }

            if(selected!=null)
            {
                overlayGraphics.setColor(Color.red);
                curViewTransform.drawBounds(
                        overlayGraphics,
                        selected.x-selected.halfWidth,
                        selected.y-selected.halfHeight,
                        selected.x+selected.halfWidth,
                        selected.y+selected.halfHeight
                );
                overlayGraphics.fillOval(selected.screenX-rectOffset, selected.screenY-rectOffset, rectSize, rectSize);
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    @Override
    public boolean isValidIndex(int nextIndex)
    {
        return false;
    }

    @Override
    public int getIndexOffset(int startRecord)
    {
        return 1;
    }

    @Override
    public void applyToNode(PaintContext pc, int nextIndex)
    {
        try
        {
            paintPoints(pc,nextIndex);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void applyToPair(ArrayWriter arrW, ArrayWriter arrW2, int nextIndex)
    {
    }

    @Override
    public void applyToItem(ArrayWriter arrW, int nextIndex)
    {
    }

    public void saveToFile() throws Exception
    {
        try
        {
            if(filePath==null) return;
            Document layerDoc=XmlUtil.newDocument();
            Element rootNode=layerDoc.createElement(strings[8]);
            layerDoc.appendChild(rootNode);

            savePoints(rootNode);

            XmlUtil.save(layerDoc,filePath);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void loadFromFile()
    {
        try
        {
            if(filePath==null) return;
            if(!FileUtil.exists(filePath)) return;
            Document layerDoc=XmlUtil.load(filePath);
            loadPoints((Element)layerDoc.getFirstChild());
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public void loadPoints(Element nextNode) throws Exception
    {
        try
        {
            Element curElm;
            points.clear();
            Iterator itr=XmlUtil.getChildElements(nextNode, strings[3]).iterator();
            do{
                if(!itr.hasNext()) break;
                curElm=(Element)itr.next();
                SegmentState curPoint=new SegmentState(this);
                points.add(curPoint);
                curPoint.x=XmlUtil.getDouble(curElm,"x",-9999);
                curPoint.y=XmlUtil.getDouble(curElm,"y",-9999);
                curPoint.halfWidth=XmlUtil.getDouble(curElm,strings[2],0);
                curPoint.halfHeight=XmlUtil.getDouble(curElm,strings[0],0);
                curPoint.value=XmlUtil.getDouble(curElm,strings[1],2000);
                if(Config2.loopGuard!=0) break;
            }while(true);

            if(points.size()>=1)
            {
                selected=points.get(0);
                updateGrid();
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void savePoints(Element nextRoot) throws Exception
    {
        try
        {
            Element curElm;
            Iterator itr=points.iterator();
            while(itr.hasNext())
            {
                SegmentState curPoint=(SegmentState)itr.next();
                curElm=nextRoot.getOwnerDocument().createElement(strings[3]);
                curElm.setAttribute("x", NameValidator.formatDecimal(curPoint.x, 1));
                curElm.setAttribute("y", NameValidator.formatDecimal(curPoint.y, 1));
                curElm.setAttribute(strings[2], NameValidator.formatDecimal(curPoint.halfWidth, 1));
                curElm.setAttribute(strings[0], NameValidator.formatDecimal(curPoint.halfHeight, 1));
                curElm.setAttribute(strings[1], NameValidator.formatDecimal(curPoint.value, 1));
                nextRoot.appendChild(curElm);
                if(Config2.loopGuard!=0) break;
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    private static final String[] strings;
    static
    {
        //decode the string table with a repeating five-value XOR key
        String[] encoded={ "1L\u000c:7-", "/H\u0009(:", ".@\u0001)7", ")F\u000c3+", "\u0010G\u00118-)F\u0009<+0F\u000b", "\u0001", "\u0000", "\u0009F\u000c3+y\u000c\u0001", ")F\u000c3+*", "|ME-00G\u0011.", "\u0010G\u00118-)F\u0009<+0F\u000b}8+@\u0001" };
        int[] key={89,41,101,93,95};
        strings=new String[encoded.length];
        for(int n=0;n<encoded.length;n++)
        {
            char[] tmpChars=encoded[n].toCharArray();
            for(int i=0;i<tmpChars.length;i++)
            {
                tmpChars[i]=(char)(tmpChars[i] ^ key[i%5]);
            }
            strings[n]=new String(tmpChars).intern();
        }
    }
}
