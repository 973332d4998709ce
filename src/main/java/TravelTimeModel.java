public class TravelTimeModel
{
    public TravelTimeModel(Dataset dataset)
    {
        try
        {
            this.profile = dataset;

            this.elevationTable.addColumn(strings[1], ColumnType.Text);
            this.elevationTable.addColumn(strings[2], ColumnType.Double);
            this.elevationTable.addColumn(strings[0], ColumnType.Double);
            this.velocityTable.addColumn(strings[18], ColumnType.Text);
            this.velocityTable.addColumn(strings[17], ColumnType.Double);
            this.velocityTable.addColumn(strings[16], ColumnType.Double);
    
            // Fill the tables
            //
            this.fillElevationTable();
            this.fillVelocityTable();
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public Dataset getProfile()
    {
        return this.profile;  
    }
    
    // Lists the velocity values of every layer
    //
    public void fillVelocityTable()
    {
        try
        {
            int columns = 0;
            int i = 0;
            int r = 0;
            
            columns = profile.getLayerCount();

            int sourceCol = velocityTable.getColumnIndex(strings[18]);
            int interceptCol = velocityTable.getColumnIndex(strings[17]);
            int gradientCol = velocityTable.getColumnIndex(strings[16]);
            String name = null;
            
            velocityTable.clearRows();
            
            for(i = 0; i < columns; i++)    
            {
                // Add new row
                //
                r = velocityTable.addRow();
                
                Entry entry = profile.getEntry(i);
                
                // Add info about the column
                //
                name = entry.getName();
                
                velocityTable.setText(r, sourceCol, name);
                
                ArrayWriter table = entry.getRow(Caption.Velocity).toRow();
                
                try
                {
                    if(table.hasValues())
                    {
                        velocityTable.setDouble(r, interceptCol, table.getIntercept());
                        velocityTable.setDouble(r, gradientCol, table.getGradient());
                    }
                }
                catch(Exception ex)
                {
                    throw ex;
                }
                
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }
    
    public void fillElevationTable()
    {
        try
        {
            int columns = 0;
            int i = -1;
            int r = 0;
            
            columns = profile.getLayerCount();

            int sourceCol = elevationTable.getColumnIndex(strings[1]);
            int interceptCol = elevationTable.getColumnIndex(strings[2]);
            int gradientCol = elevationTable.getColumnIndex(strings[0]);
            String name = null;
            elevationTable.clearRows();
            
            for(i = -1; i < columns - 1; i++)    // -1 = first row comes from the profile itself
            {
                // Add new row
                //
                r = elevationTable.addRow();
                
                ArrayWriter table = null;
                
                if(i == -1)
                {
                    elevationTable.setText(r, sourceCol, strings[3]);
                
                    table = profile.getStartValues();
                }
                else
                {
                    Entry entry = profile.getEntry(i);

                    // Add info about the column
                    //
                    name = entry.getName();
                    elevationTable.setText(r, sourceCol, name);
                
                    table = entry.getRow(Caption.Elevation).toRow();
                }
                
                elevationTable.setDouble(r, interceptCol, table.getIntercept());
                elevationTable.setDouble(r, gradientCol, table.getGradient());
            }

        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    protected void loadColumns(DataTable3 table) throws Exception
    {
        try
        {
            int columns = 0;
            int i = 0;
            
            // Get the number of layers in the profile
            //
            columns = profile.getLayerCount();

            // Get the indexes of the main columns
            //
            try
            {
                this.resultColumn = table.getColumnIndex(this.label);
                this.datumColumn = table.getColumnIndex(strings[11]);
                this.depthColumn = table.getColumnIndex(strings[23]);
                this.thicknessColumn = -9999;
            
                if(table.hasColumn(strings[22]))
                {
                    this.thicknessColumn = table.getColumnIndex(strings[22]);
                }
            }
            catch(Exception ex)
            {
                throw ex;
            }
            
            try
            {
                this.thicknessColumn = -9999;
            
                if(table.hasColumn(strings[22]))
                {
                    this.thicknessColumn = table.getColumnIndex(strings[22]);
                }
            }
            catch(Exception ex)
            {
                throw ex;
            }

            try
            {        
                this.offsetColumn = -9999;
            
                if(table.hasColumn(strings[20]))
                {
                    this.offsetColumn = table.getColumnIndex(strings[20]);
                }

            }
            catch(Exception ex)
            {
                throw ex;
            }

            // Loop through the layers, and get the indexes
            //
            String colname = null;
            
            for(i = 0; i < columns; i++)
            {
                if(i == 0) // The first layer starts at a fixed column
                {
                    colname = strings[12];
                }
                else
                {
                    // Get the elevation column of the layer above
                    colname = profile.getColumnName(i - 1, Caption.Elevation);
                }
                
                String velocityCol = profile.getColumnName(i, Caption.Velocity);

                // Get the column indexes
                //
                this.elevationColumns[i] = table.getColumnIndex(colname);
                this.velocityColumns[i] = table.getColumnIndex(velocityCol);
            }
            
            try
            {
                // In anisotropic mode the first velocity column may be replaced
                //
                if(this.anisotropy == AnisotropyMode.AnisotropicFast)
                {
                    if(table.hasColumn(strings[21]))
                    {
                        velocityColumns[0] = table.getColumnIndex(strings[21]);
                    }
                }
            }
            catch(Exception ex)
            {
                throw ex;
            }

            try
            {
                if(this.anisotropy == AnisotropyMode.AnisotropicSlow)
                {
                    if(table.hasColumn(strings[19]))
                    {
                        velocityColumns[0] = table.getColumnIndex(strings[19]);
                    }
                }
            }
            catch(Exception ex)
            {
                throw ex;
            }

        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    protected void loadRow(DataTable3 table, int row) throws Exception
    {
        try
        {
            int columns = profile.getLayerCount();
            int i;
            
            for(i = 0; i < columns; i++)
            {
                // Load the elevations for the current row
                //
                this.elevations[i] = table.getDouble(row, this.elevationColumns[i]);
                this.velocities[i] = table.getDouble(row, this.velocityColumns[i]);
            }
            
            try
            {
                this.datumElevation = table.getDouble(row, this.datumColumn);

                this.depthValue = table.getDouble(row, this.depthColumn);
            
                this.thickness = 0.0;
            
                if(this.thicknessColumn >= 0)
                {
                    this.thickness = table.getDouble(row, this.thicknessColumn);
                }
            }
            catch(Exception ex)
            {
                throw ex;
            }

            try
            {
                // Get the thickness (if any) of the near surface zone
                //
                this.thickness = Math.max(this.thickness, 0.0);
            
                this.offset = 0.0;
            
                if(this.offsetColumn >= 0)
                {
                    this.offset = table.getDouble(row, this.offsetColumn);
                }
            
            }
            catch(Exception ex)
            {
                throw ex;
            }
            
            try
            {
                this.offset = Math.max(this.offset, 0.0);
            
                this.thickness = 0.0;
            
                if(this.thicknessColumn >= 0)
                {
                    this.thickness = table.getDouble(row, this.thicknessColumn);
                }
            }
            catch(Exception ex)
            {
                throw ex;
            }
            
            this.thickness = Math.max(this.thickness, 0.0);
            
            // Adjust the starting elevation by the offset
            //
            this.startElevation = this.elevations[0] - this.offset;
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    protected int findLayer(double bottomDepth) throws Exception
    {
        try
        {
            int columns = profile.getLayerCount();
            int last = columns - 1;

            // At or above the second boundary the first layer is used
            //
            if(bottomDepth >= this.elevations[1])
            {
                return 0;
            }   
            
            // If the current depth is  below the last layer then force to last
            //
            if(bottomDepth <= this.elevations[last])
            {
                return last;
            }
            
            int i;
            
            for(i = 1; i < columns; i++)
            {
                if(bottomDepth >= this.elevations[i])
                {
                    return i - 1;
                }
            }
            
            return last;
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }    
        

    protected float calcTimeToElevation(double elevation) throws Exception
    {
        try
        {
            int columns = profile.getLayerCount() - 1;
            int layer;

            if(this.startElevation <= this.elevations[columns])
            {
                return (float) (1000.0 * (elevation - this.startElevation) / this.velocities[columns]);
            }
            
            double currentElevation = this.startElevation;
            double dh = 0.0;
            float time = 0.0f;
         
            // Adjust for the near surface layer
            //
            if(this.thickness >= 1.0)
            {
                dh = this.elevations[0] - this.thickness;

                if(currentElevation > dh)
                {
                    // Not at or below the layer boundary  
                    time = (float) (1000.0 * (currentElevation - dh) / this.nearSurfaceVelocity);
                    
                    currentElevation = dh;
                }
            }

            double layerTime = 0.0;

            // Loop through layers accumulating the time
            //
            for(layer = 1; layer <= columns; layer++)
            {
                // Is the current layer below the starting layer?
                //
                if(currentElevation > this.elevations[layer])
                {
                    // Yes, account for the time in this layer
                    layerTime += 1000.0 * (currentElevation - this.elevations[layer]) / this.velocities[layer - 1];

                    // Keep track of the current elevation
                    //
                    currentElevation = this.elevations[layer];
                }
            }

            return -(float) (time + layerTime + 1000.0 * (this.elevations[columns] - elevation)
                                / this.velocities[columns]);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    protected float calcTravelTime(double finalDepth) throws Exception
    {
        try
        {
            float time = 0.0f;
            float surface = 0.0f;
            float near = 0.0f;
            float here = 0.0f;
            float far = 0.0f;
             
            // Adjust for the near surface layer
            //
            if(this.thickness >= 1.0)
            {
                double nearMinVel = this.elevations[0] - this.thickness;
                if(this.startElevation > nearMinVel)
                {
                    surface = (float) (1000.0 * (this.startElevation - nearMinVel) / this.nearSurfaceVelocity);
                }
                else
                {
                    surface = (float) (1000.0 * (this.startElevation - nearMinVel) / this.velocities[0]);   
                }

                this.startElevation = nearMinVel;
            }
            
            int firstLayer = findLayer(this.startElevation);
            int lastLayer = findLayer(finalDepth);
            
            // Handle the case where the depth is in the same layer
            //
            if(firstLayer == lastLayer)
            {
                time = (float) (1000 * (finalDepth - this.startElevation) / this.velocities[lastLayer]) - surface;
                return time;
            }
            
            // Account for the case when the start elevation is on the other
            // side of the end elevation
            //
            if(firstLayer <= lastLayer)
            {
                far = (float) (1000 * (this.elevations[lastLayer] - finalDepth) / this.velocities[lastLayer]);
                near = (float) (1000 * (this.startElevation - this.elevations[firstLayer + 1])
                                   / this.velocities[firstLayer]);
                int layer;
                
                for(layer = firstLayer + 1; layer < lastLayer; layer++)
                {
                    float dh = (float) (1000 * (this.elevations[layer] - this.elevations[layer + 1]) 
                                / this.velocities[layer]);
                    here += dh;
                }
                
                time = -(here + near + far + surface);
            }
            else
            {
                near = (float) (1000 * (this.elevations[firstLayer] - this.startElevation)
                                    / this.velocities[firstLayer]);
                far = (float) (1000 * (finalDepth - this.elevations[lastLayer + 1])
                                / this.velocities[lastLayer]);
                
                int layer;
                
                for(layer = lastLayer + 1; layer < firstLayer; layer++)
                {
                    float dh = (float) (1000 * (this.elevations[layer] - this.elevations[layer + 1])
                                / this.velocities[layer]);
                
                    here += dh;
                }
                
                time = here + near + far - surface;
            }
            
            return time;
            }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    public void computeOutputs() throws Exception
    {
        try
        {
            double difference = 0.0;
            
            AppContext context = AppContext.getInstance();
            
            this.nearSurfaceVelocity = context.getNearSurfaceVelocity();
            
            profile.setColumnValue(strings[23], -999999.0);       
            profile.setColumnValue(strings[11], -999999.0);
            // Zero any existing columns
            //
            this.zeroColumn(profile.getSecondaryTable());
            this.zeroColumn(profile.getPrimaryTable());

            if(this.elevationMode == ElevationMode.FixedDepth)
            {
                applyFixedDepthShift(profile.getSecondaryTable());
                applyFixedDepthShift(profile.getPrimaryTable());
            }
            else if(this.elevationMode == ElevationMode.Surface) // Apply surface limit
            {
                applySurfaceLimit();
            }
            else if(this.elevationMode == ElevationMode.LayerSurface)
            {
                if(!this.layerEnabled)
                {
                    this.copyLayerColumn(profile.getSecondaryTable());
                    this.copyLayerColumn(profile.getPrimaryTable());
                }
                else
                {
                    this.applyLayerLimit();
                }
            }
            else
            {
                profile.setColumnValue(strings[11], this.fixedElevation);
            }
            
            profile.getUpdater().saveColumn(profile.getPrimaryTable(), strings[11]);
            profile.getUpdater().saveColumn(profile.getSecondaryTable(), strings[11]);
            
            // Compute the travel times
            //
            this.fillTravelTimes(profile.getPrimaryTable());
            this.fillTravelTimes(profile.getSecondaryTable());
            
            // Reset the mean for computing the mean time
            //
            this.sum = 0.0;
            this.weightSum = 1.0E-40;
            
            if(this.depthMode == DepthMode.FixedElevation)
            {
                this.applyFixedDepth(profile.getSecondaryTable());
                this.applyFixedDepth(profile.getPrimaryTable());                                
            }
            else
            {
                // Apply a depth offset to the depth
                //
                this.applyDepthOffset(profile.getSecondaryTable());
                this.applyDepthOffset(profile.getPrimaryTable());

                if(this.depthLimit > 3.0)
                {                
                    profile.setRangeStatus(strings[23], -9.9999999E07, this.depthLimit, ImportStatus.NotUsed);
                }
            }

            profile.getUpdater().saveColumn(profile.getPrimaryTable(), strings[23]);
            profile.getUpdater().saveColumn(profile.getSecondaryTable(), strings[23]);
            
            // Accumulate the input mean time
            //
            this.accumulateMean(profile.getSecondaryTable());
            this.accumulateMean(profile.getPrimaryTable());

            // Compute the mean
            //
            this.mean = this.sum / this.weightSum;
            
            if(this.meanMode == MeanMode.ZeroMean)
            {
                // Substract the mean from the model result
                //
                removeMean(profile.getSecondaryTable());
                removeMean(profile.getPrimaryTable());
            }
            
            if (this.meanMode == MeanMode.TieToAnother)
            {
                if(profile.getPrimaryTable().hasColumn(this.tieTarget)) 
                {
                    difference = profile.getColumnValue(tieTarget, -1E20, 1E20) - mean;

                    this.addOffset(profile.getPrimaryTable(), (float) difference);
                    this.addOffset(profile.getSecondaryTable(), (float) difference);
                }
            }
            
            profile.getUpdater().saveColumn(profile.getSecondaryTable(), this.label);
            profile.getUpdater().saveColumn(profile.getPrimaryTable(), this.label);
           
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void fillTravelTimes(DataTable3 table) throws Exception
    {
        try
        {
            loadColumns(table);
            
            float time = 0.0f;

            int i = 0;
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                // Load the elevations and velocities
                //
                loadRow(table, i);
            
                time = calcTimeToElevation(this.datumElevation);
                table.setFloat(i, this.resultColumn, time);                                               
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void applyFixedDepth(DataTable3 table) throws Exception
    {
        try
        {
            loadColumns(table);
            
            int i = 0;
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                table.setDouble(i, this.depthColumn, this.elevationOffset);                                               
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void applyDepthOffset(DataTable3 table) throws Exception
    {
        try
        {
            loadColumns(table);
            
            int i = 0;
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                loadRow(table, i);
                
                this.depthValue = table.getDouble(i, this.elevationColumns[0]);
                this.depthValue -= this.depthOffset;
                
                table.setDouble(i, this.depthColumn, this.depthValue);                                               
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void accumulateMean(DataTable3 table) throws Exception
    {
        try
        {
            loadColumns(table);            
            float minTime = 1000000.0f;
            float maxTime = -1000000.0f;
            int excluded = 0;
            int i = 0;
            double elevation = 0.0;
            float adjustedTime = 0.0f;
            double dTime = 0.0;
            
            int excludedCol = table.addColumn(strings[25], ColumnType.Bool);
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                // Load the elevations and velocities
                //
                loadRow(table, i);
                
                elevation = this.depthValue;
            
                // Correct the time for the change in elevation
                //
                dTime = 1000.0 * (elevation - this.datumElevation)
                                    / this.replacementVelocity;
                
                // Make sure this is a single precision
                adjustedTime = table.getFloat(i, this.resultColumn) + (float) dTime;
                
                // Accumulate the mean
                try
                {
                    if(!table.getBool(i, excludedCol))
                    {
                        this.sum += adjustedTime;
                        this.weightSum += 1.0;
                        minTime = Math.min(minTime, adjustedTime);
                        maxTime = Math.max(maxTime, adjustedTime);
                    }
                    else excluded++;
                }
                catch(Exception ex)
                {
                    throw ex;
                }
                
                table.setFloat(i, this.resultColumn, adjustedTime);
            }
            
            System.out.println(String.format(strings[24], minTime, maxTime, excluded));
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void addOffset(DataTable3 table, float offset) throws Exception
    {
        try
        {
            loadColumns(table);            
            float time = 0.0f;
            int i = 0;
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                // Make sure this is a single precision
                time = table.getFloat(i, this.resultColumn) + offset;
                table.setFloat(i, this.resultColumn, time);
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    public void removeMean(DataTable3 table) throws Exception
    {
        try
        {
            loadColumns(table);            
            float time = 0.0f;
            int i = 0;
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                time = table.getFloat(i, this.resultColumn);
                time -= (float) this.mean;
                
                table.setFloat(i, this.resultColumn, time);
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    protected void zeroColumn(DataTable3 table) throws Exception
    {
        try
        {
            int column = table.addColumn(this.label, ColumnType.Float);
            
            int i = 0;
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                table.setFloat(i, column, 0.0f);
            }
            
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    public String describeElevation()
    {
        String description = "";

        try
        {
            description = this.elevationMode.Description;

            if(this.elevationMode == ElevationMode.FixedElevation)
            {
                description += strings[6] + Double.toString(this.fixedElevation);
            }
            else if(this.elevationMode == ElevationMode.FixedDepth)        
            {
                description += strings[6] + Double.toString(this.fixedDepth);
            }
            else if(this.elevationMode == ElevationMode.LayerSurface)    
            {
                if(this.layerEnabled)
                {
                    description = String.format(strings[9], 
                                              this.elevationMode.Description,
                                              this.layerIndex,
                                              (float) this.layerLimit,
                                              (float) this.layerOffset);
                }
                else
                {
                    description = String.format(strings[10], 
                                              this.elevationMode.Description,
                                              this.layerIndex);
                }
            }
            else if(this.elevationMode == ElevationMode.Surface)
            {
                description = String.format(strings[7], 
                                              this.elevationMode.Description,
                                              (float) this.surfaceLimit,
                                              (float) this.surfaceOffset);
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            description = strings[8];
        }
        
        return description;
    }
    
    public String describeScale()
    {
        String description = "";
        
        try
        {
            description = String.format(strings[4], (float) this.replacementVelocity);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            description = strings[5];
        }
        
        return description;
    }

    public String describeDepth()
    {
        String description = "";

        try
        {
            description = this.depthMode.Description;

            if(this.depthMode == DepthMode.FixedElevation)
            {
                description += strings[6] + Double.toString(this.elevationOffset);
            }
            else if(this.depthMode == DepthMode.FixedDepth)       
            {
                if(this.depthLimit < 5.0)
                {
                    description += strings[6] +  
                        Double.toString(this.depthOffset) + strings[14];
                }
                else
                {
                    description += strings[6] +  
                        Double.toString(this.depthOffset) + strings[13] + 
                        Double.toString(this.depthLimit);
                }
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            description = strings[15];
        }
        
        return description;
    }
    
    public void applyLayerLimit() throws Exception
    {
        try
        {
            double limit = 0.0;

            AppContext context = AppContext.getInstance();

            // Copy the layer elevation values into the elevation column
            //
            this.copyLayerColumn(context.getFirstTable());
            this.copyLayerColumn(context.getSecondTable());

            // Apply the limit
            //
            limit = Math.max(this.layerLimit, 1.0);
            profile.setRangeStatus(strings[11], -9.9999999E07, limit, ImportStatus.NotUsed);
            
            // Correct for the offset from the layer surface
            //
            profile.shiftColumn(strings[11], -this.layerOffset);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
            
    public void applySurfaceLimit() throws Exception
    {
        try
        {
            double limit = 0.0;

            AppContext context = AppContext.getInstance();

            // Copy the surface elevation values into the elevation column
            //
            this.copyInitialColumn(context.getFirstTable());
            this.copyInitialColumn(context.getSecondTable());

            // Apply the limit
            //
            limit = Math.max(this.surfaceLimit, 1.0);
            profile.setRangeStatus(strings[11], -9.9999999E07, limit, ImportStatus.NotUsed);
            
            // Correct for the offset from the surface
            //
            profile.shiftColumn(strings[11], -this.surfaceOffset);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    // Sets the elevation column to the first layer's elevation minus the fixed depth
    //
    public void applyFixedDepthShift(DataTable3 table) throws Exception
    {
        try
        {
            loadColumns(table);

            int dstCol = table.getColumnIndex(strings[11]);

            int srcCol = table.getColumnIndex(ColumnNames.depthName(0));

            int i = 0;

            for(i = 0; i < table.getRowCount(); i++)
            {
                table.setDouble(i, dstCol, table.getDouble(i, srcCol) - this.fixedDepth);
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
     
    //
    // This function makes a copy of the top elevation column to the elevation column
    //
    public void copyInitialColumn(DataTable3 table) throws Exception
    {
        try
        {
            int datumCol = table.getColumnIndex(strings[11]);
            
            int col = table.getColumnIndex(strings[12]);
            int i = 0;
            
            for(i = 0; i < table.getRowCount(); i++)
            {
                table.setDouble(i, datumCol, table.getDouble(i, col));
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void copyLayerColumn(DataTable3 table) throws Exception
    {
        try
        {
            // Get a reference to the destination elevation column
            //
            int dstCol = table.getColumnIndex(strings[11]);
        
            // Get a reference to the source layer's elevation column
            //
            int srcCol = table.getColumnIndex(ColumnNames.depthName(this.layerIndex));
        
            int i = 0;
        
            for(i = 0; i < table.getRowCount(); i++)
            {
                // Set the elevation to the desired layer elevation
                //
                table.setDouble(i, dstCol, table.getDouble(i, srcCol));
            }
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    Dataset profile;

    public String label = "";
    public AnisotropyMode anisotropy = AnisotropyMode.Normal;
    public DataTable3 elevationTable = new DataFactory();
    public DataTable3 velocityTable = new DataFactory();
    
    // Settings
    //
    public ElevationMode elevationMode = ElevationMode.FixedElevation;
    public double fixedElevation = 0.0;
    public double fixedDepth = 0.0;
    public int layerIndex = 0;
    public boolean layerEnabled = false;
    public double layerLimit = 2000.0;
    public double layerOffset = 0.0;
    public double surfaceLimit = 2000.0;
    public double surfaceOffset = 1000.0;
    public DepthMode depthMode = DepthMode.FixedElevation;
    public double elevationOffset = 0.0;
    public double depthOffset = 0.0;
    public double depthLimit = 0.0;
    public double replacementVelocity = 1000.0;
    public MeanMode meanMode = MeanMode.None;
    public String tieTarget = "";  
    //                    
    // Mean of the computed results
    //
    public double sum = 0.0;
    public double weightSum = 1.0E-20;
    public double mean = 0.0;    
    
    // Column indexes set by loadColumns()
    //
    protected int[] elevationColumns = new int[20];
    protected int[] velocityColumns = new int[20];
    protected int offsetColumn;
    protected int thicknessColumn;
    protected int resultColumn;
    protected int datumColumn;
    protected int depthColumn;
    
    // The following values are used to keep track of the values
    // after a row's data is loaded by loadRow();
    //
    protected double[] elevations = new double[20];
    protected double[] velocities = new double[20];
    protected double offset;
    protected double thickness;
    protected double nearSurfaceVelocity;
    protected double startElevation;
    protected double datumElevation;
    protected double depthValue;
    protected int pendingIndex;
    protected int pendingCount;

     static private final String[] strings;

    static
    {
        String[] encoded = new String[] { ";;\u0019Tc\n>\u0013L\"\u0019%\u001dFk\u001b9\u0008", "26\u0005Gp", ";;\u0019Tc\n>\u0013L\"\u00179\u0008Gp\u001d2\u000cV", "-#\u001dPv", ",2\u000cNc\u001d2\u0011Gl\nw\nGn\u00114\u0015V{^rR\u0013d^:SQ", ",2\u000cNc\u001d2\u0011Gl\nw\nGn\u00114\u0015V{^\"\u0012Il\u0011 \u0012", "^6\u0008\u0002", "[$P\u0002n\u0017:\u0015V\"[yMD\"\u0013{\\Md\u0018$\u0019V\"[yMD\"\u0013", ";;\u0019Tc\n>\u0013L\"\u000b9\u0017Lm\u00099", "[$\\\u0007fRw\u0010Ko\u0017#\\\u0007,O1\\O.^8\u001aDq\u001b#\\\u0007,O1\\O", "[$\\\u0007f", ":6\u0008Wo", ";;\u0019Tc\n>\u0013L", "^:P\u0002n\u0017:\u0015Vg\u001aw\u0008M\"", "^:", ":2\u000cVj^\"\u0012Il\u0011 \u0012", "(2\u0010Ma\u0017#\u0005\u0002e\u000c6\u0018Kg\u0010#", "(2\u0010Ma\u0017#\u0005\u0002k\u0010#\u0019Pa\u001b'\u0008", "26\u0005Gp", "(2\u0010Ma\u0017#\u0005qn\u0011 ", "11\u001aQg\n", "(2\u0010Ma\u0017#\u0005dc\r#", "*?\u0015Ai\u00102\u000fQ", ":6\u0008Wo:2\u000cVj", "*>\u0011Gq^rR\u0010d^#\u0013\u0002'Pe\u001a\u0002o\r{\\\u0007f^:\u0015Qq\u00179\u001b", ";/\u001fNw\u001a2\u0018" };
        String[] decompStrings = new String[26];

        for(int n = 0; n < encoded.length; n++)
        {
            char[] c = encoded[n].toCharArray();

            for(int pos = 0; pos < c.length; pos++)
            {
                int key;

                switch(pos % 5)
                {
                    case 0:
                        key = 126;
                        break;

                    case 1:
                        key = 87;
                        break;

                    case 2:
                        key = 124;
                        break;

                    case 3:
                        key = 34;
                        break;

                    default:
                        key = 2;
                        break;
                }

                c[pos] = (char)(c[pos] ^ key);
            }

            decompStrings[n] = new String(c).intern();
        }

        strings = decompStrings;
    }    
}
