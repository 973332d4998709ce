// Double header fields of the model grid file ModelWriter writes, in file order
public enum GridDoubleField {
	/**
	 * gdd_Total has ordinal 7, the number of fields before it.
	 */
	gdd_OriginX, gdd_OriginY, gdd_OriginZ, gdd_NodeSpacingX, gdd_NodeSpacingY, gdd_NodeSpacingZ, gdd_Angle, gdd_Total
}
