// Integer header fields of the model grid file ModelWriter writes, in file order
public enum GridIntField {
	/**
	 * gdi_Total has ordinal 5, the number of fields before it.
	 */
	gdi_NodeCountX, gdi_NodeCountY, gdi_NodeCountZ, gdi_VolumeCount, gdi_MembraneCount, gdi_Total
}
