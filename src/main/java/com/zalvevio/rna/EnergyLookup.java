package com.zalvevio.rna;

/**
 * Looks up pair energies and pair values in an energy model.
 */
public class EnergyLookup
{

	private CountSource model;



	public EnergyLookup(final CountSource model) 
	{
		this.model = model;
	}

	public int getPairEnergy(
			byte leftUp, 
			byte leftDown, 
			byte rightUp, 
			byte rightDown)
	{
		// Each pair is encoded as 4 * first + second
		return model.getTerminalEnergy((byte)(4*leftUp+rightDown), (byte)(4*leftDown+rightUp));
	}

	public byte getPairValue(byte left, byte right)
	{
		return model.getPairType(left, right);
	}
}
