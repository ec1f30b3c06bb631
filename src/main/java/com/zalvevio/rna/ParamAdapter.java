/*
 * Forwards the three coefficient queries to the EnergyModel passed to the constructor and adds no
 * logic of its own.
 */
package com.zalvevio.rna;

public class ParamAdapter {

  private EnergyModel params;

  public ParamAdapter(EnergyModel rnastructure) {
    params = rnastructure;
  }

  public int getFirstCoefficient() {
    return params.getFirstCoefficient();
  }

  public int getSecondCoefficient() {
    return params.getSecondCoefficient();
  }

  public int getThirdCoefficient() {
    return params.getThirdCoefficient();
  }
}
