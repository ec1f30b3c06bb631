/*
 * Implements EnergyModel by collecting arrays from other table classes once in the constructor and
 * answering each score query by indexing them with the given bytes. A few answers are constants or
 * small formulas computed inline. Indices outside an array's bounds throw
 * ArrayIndexOutOfBoundsException.
 */
package com.zalvevio.rna;

public class ScoreTables2 implements EnergyModel {

  private int firstLengths[];
  private int secondLengths[];
  private int thirdLengths[];
  private int scoreMatrixE[][];
  private int scoreMatrixF[][];
  private int scoreMatrixG[][];
  private int scoreMatrixH[][];
  private int scoreMatrixI[][];
  private int scoreMatrixJ[][];
  private int tripleTable[][][];
  private byte quadTableL[][][][];
  private byte quadTableM[][][][];
  private byte quadTable[][][][];

  public ScoreTables2() {
    firstLengths = IntTables.getSecondTable();
    secondLengths = IntTables.getThirdTable();
    thirdLengths = IntTables.getFirstTable();
    scoreMatrixE = ScoreMatrix.getMatrix();
    scoreMatrixF = EnergyTable.getTable();
    scoreMatrixG = EnergyTable2.getEnergyTable();
    scoreMatrixH = ScoreMatrixHolder.getScoreMatrix();
    scoreMatrixI = ScoreTables.getPrimaryTable();
    scoreMatrixJ = ScoreTables.getSecondaryTable();
    tripleTable = TripleScoreTables.getTripleTable();
    // decodeKey is already assigned at this point because the static initializer below runs during
    // class initialization, before any constructor.
    quadTable = TableLoader2.load(decodeKey);
    quadTableL = LookupTables.getPrimaryTable();
    quadTableM = LookupTables.getSecondaryTable();
  }

  /**
   * The three length getters are 1-based: i of 1 reads element 0, and i of 0 throws.
   */
  public int getFirstLengthValue(int i) {
    return firstLengths[i - 1];
  }

  public int getSecondLengthValue(int i) {
    return secondLengths[i - 1];
  }

  public int getThirdLengthValue(int i) {
    return thirdLengths[i - 1];
  }

  public int getScoreE(byte byte0, byte byte1) {
    return scoreMatrixE[byte0][byte1];
  }

  public int getScoreF(byte byte0, byte byte1) {
    return scoreMatrixF[byte0][byte1];
  }

  public int getScoreG(byte byte0, byte byte1) {
    return scoreMatrixG[byte0][byte1];
  }

  public int getLengthOffset(int i) {
    return 0;
  }

  /**
   * An absent key gives 0. A present key is looked up a second time so its value can be unboxed.
   */
  public int getMappedValue(int i) {
    if(LoopPenaltyMap.getPenalties().get(new Integer(i)) == null)
      return 0;
    else
      return ((Integer)LoopPenaltyMap.getPenalties().get(new Integer(i))).intValue();
  }

  public int getFixedPenalty() {
    return -22;
  }

  /**
   * For example, i of 2 gives 22 and i of 4 gives 28, while i of 3 is special-cased to 14 instead
   * of the 25 the formula would give.
   */
  public int getLinearValue(int i) {
    return i == 3 ? 14 : 16 + 3 * i;
  }

  public int getScoreH(byte byte0, byte byte1) {
    return scoreMatrixH[byte0][byte1];
  }

  public int getScoreI(byte byte0, byte byte1) {
    return scoreMatrixI[byte0][byte1];
  }

  public int getScoreJ(byte byte0, byte byte1) {
    return scoreMatrixJ[byte0][byte1];
  }

  public int getTripleValue(byte byte0, byte byte1, byte byte2) {
    return tripleTable[byte0][byte1][byte2];
  }

  public int getQuadValueL(byte byte0, byte byte1, byte byte2, byte byte3) {
    return quadTableL[byte0][byte1][byte2][byte3];
  }

  public int getQuadValueM(byte byte0, byte byte1, byte byte2, byte byte3) {
    return quadTableM[byte0][byte1][byte2][byte3];
  }

  public int getQuadValue(byte byte0, byte byte1, byte byte2, byte byte3) {
    return quadTable[byte0][byte1][byte2][byte3];
  }

  /**
   * Grows by 5 per step and is capped at 30: i of 4 gives 20, and i of 7 gives 30 rather than 35.
   */
  public int getCappedValue(int i) {
    return 5 * i > 30 ? 30 : 5 * i;
  }

  public int getFirstCoefficient() {
    return 0;
  }

  public int getSecondCoefficient() {
    return 4;
  }

  public int getThirdCoefficient() {
    return 34;
  }

  public byte clampState(byte byte0, byte byte1) {
    // Returns 5 unless either argument equals 1, in which case it returns 0.
    return byte0 != 1 && byte1 != 1 ? (byte)5 : (byte)0;
  }

  public int getCombinedScoreH(byte byte0, byte byte1, byte byte2, byte byte3) {
    // Row is byte0*4+byte3 and column is byte1*4+byte2, so arguments (1, 2, 3, 0) read
    // scoreMatrixH[4][11].
    return scoreMatrixH[byte0 * 4 + byte3][byte1 * 4 + byte2];
  }

  public int getAdjustedScoreF(byte byte0, byte byte1, byte byte2, byte byte3, byte byte4, byte byte5) {
    // Each index is built as 4*a+b and cast to byte, then -21 is added, so arguments (2, 1, 0, 3)
    // give scoreMatrixF[9][3] minus 21.
    return scoreMatrixF[(byte)(4 * byte0 + byte1)][(byte)(4 * byte2 + byte3)] + -21;
  }

  /**
   * Returns the field itself, so changes made by the caller show up in getScoreF and
   * getAdjustedScoreF.
   */
  public int[][] getScoreMatrixF() {
    return scoreMatrixF;
  }

  private static final String decodeKey;

  // Decodes the key handed to the table loader.
  static {

    char[] charArray = "".toCharArray();

    int charNum = 0;
    while(charArray.length > charNum) {

      char c = charArray[charNum];
      int k;
      // Each character is XORed with one of five values chosen by its position modulo 5, so
      // positions 2 and 7 use the same value.
      switch(charNum % 5) {
      case 0:
        k = 103;
        break;

      case 1:
        k = 19;
        break;

      case 2:
        k = 115;
        break;

      case 3:
        k = 43;
        break;

      default:
        k = 58;
        break;
      }
      charArray[charNum] = (char)(c ^ k);
      charNum++;
    }

    // intern returns the pooled String with equal contents.
    decodeKey = (new String(charArray)).intern();
  }

}
