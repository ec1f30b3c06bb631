/*
 * Turns one text score file into an output file that holds two tables, writing a pair of lines for
 * each score. Both table writers walk the same grid of six row members, sixteen positions, four
 * structures and six column members, and scale each score by ten. writeOtherTable differs only in
 * how it reorders the member labels. All literal text comes from the strings array.
 */
package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class TableExporter {

	/**
	 * Each entry is built once at class load, and the methods pick entries by position, so
	 * inserting or moving an entry shifts every use after it.
	 */
	private static final String[] strings = { xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")) };

	private static String header = xorString(xorChars(""));
	private static String trailer = xorString(xorChars(""));

	public static void convertFile(String baseDir) throws IOException {
		// split treats strings[4] as a regular expression; the last field becomes tableName, which
		// appears twice in the output file name.
		String[] dirs = baseDir.trim().split(strings[4]);
		String tableName = dirs[dirs.length - 1];

		BufferedReader twoEWBufferedReader = new BufferedReader(
				new InputStreamReader(new FileInputStream(baseDir + strings[9])));
		FileWriter fileWriter = new FileWriter(
				new File(TextParser.outputDir + tableName + "" + tableName + strings[8]));
		fileWriter.write(strings[3] + TextParser.linePrefix + tableName + strings[1]);
		String combinedHeader = strings[6] + tableName + strings[5];

		fileWriter.write(combinedHeader);
		fileWriter.write(header);

		String fileNamePrefix = strings[7];
		writeTable(twoEWBufferedReader, fileWriter, fileNamePrefix);
		
		// A second reader over the same file starts again from the top, so writeOtherTable finds
		// its start marker no matter how far writeTable has read.
		BufferedReader counterFreeBufferedReader = new BufferedReader(
				new InputStreamReader(new FileInputStream(baseDir + strings[9])));
		fileWriter.write(trailer);

		fileNamePrefix = strings[2];
		writeOtherTable(counterFreeBufferedReader,
				fileWriter, fileNamePrefix);
		fileWriter.write(strings[0]);

		fileWriter.close();
	}

	public static void writeTable(BufferedReader bufferedReader, FileWriter fileWriter, String fileNamePrefix)
			throws IOException {
		// TextParser.stopRequested is copied once, so every later check in this call sees its
		// value at entry. If it was true, the method returns on the first pass without writing
		// anything, not even the closing strings[0].
		boolean stopRequested = TextParser.stopRequested;
		TextParser.skipToLineContaining(bufferedReader, strings[18]);
		String[] members = new String[] { strings[25], strings[21], strings[17], strings[12], strings[22],
				strings[16] };
		String line;
		double scoreDouble;
		String columnScore;

		int[] membersIds = { 3, 6, 9, 12, 11, 14 };
		int i = 0;

		for (; i < membersIds.length; ++i) {
			if (stopRequested) {
				return;
			}
			// Each row member has four blocks. Each block begins after a line containing
			// strings[14] and is made of four lines, one per structure.
			for (int memberIndex = 0; memberIndex < 4; ++memberIndex) {
				String[] structures = new String[4];
				int structure = 0;
				TextParser.skipToLineContaining(bufferedReader, strings[14]);

				if (stopRequested) {
					break;
				}
				String[] columns;
				for (; structure < 4; ++structure) {
					line = bufferedReader.readLine();

					if (stopRequested) {
						break;
					}

					for (int columnId = 0; columnId < membersIds.length; ++columnId) {
						// Each line needs at least 24 fields after the split, four for each of the
						// six column members, or arraycopy throws; a null line at end of input
						// fails on trim.
						columns = line.trim().split(strings[19]);
						System.arraycopy(columns, columnId * 4, structures, 0, 4);

						boolean nanValue;
						for (int columnIndex = 0; columnIndex < structures.length; ++columnIndex) {
							if (structures[columnIndex].startsWith("")) {
								nanValue = true;
							} else {
								nanValue = false;
							}

							if (stopRequested) {
								break;
							}

							if (!stopRequested) {
								if (nanValue) {
									// When nanValue is set, strings[10] is written in place of a
									// parsed number.
									columnScore = strings[10];

									if (stopRequested) {
										scoreDouble = Double.valueOf(structures[columnIndex]);
										columnScore = Integer.toString((int) (scoreDouble * 10.0D));
									}
								} else {
									// The score is multiplied by ten and cast to int, which
									// truncates toward zero: 2.37 gives 23 and -1.25 gives -12.
									scoreDouble = Double.valueOf(structures[columnIndex]);
									columnScore = Integer.toString((int) (scoreDouble * 10.0D));
								}
							} else {
								columnScore = Integer.toString(nanValue ? 1 : 0);
							}

							// The position is memberIndex * 4 + columnIndex, ranging from 0 to 15;
							// block 2, value 3 gives 11. Over 6 rows, 4 blocks, 4 structures, 6
							// columns and 4 values, this pair of lines is written 2304 times.
							String rowScore = strings[23] + members[i] + strings[13] + members[columnId]
									+ strings[24]
									+ (memberIndex * 4 + columnIndex) + strings[11] + structure + "\n";
							fileWriter.write(rowScore);
							rowScore = fileNamePrefix + "" + Integer.toString(membersIds[i]) + strings[20]
									+ Integer.toString(membersIds[columnId]) + strings[20]
									+ Integer.toString(memberIndex * 4 + columnIndex) + strings[20]
									+ structure + strings[15]
									+ columnScore + strings[1];
							fileWriter.write(rowScore);
						}
					}
				}
			}
		}

		fileWriter.write(strings[0]);
	}

	public static void writeOtherTable(BufferedReader bufferedReader, FileWriter fileWriter, String fileNamePrefix)
			throws IOException {
		// As in writeTable, the stop flag is read once at entry, and a set flag means nothing is
		// written.
		boolean stopRequested = TextParser.stopRequested;
		TextParser.skipToLineContaining(bufferedReader, strings[18]);
		String[] members = new String[] { strings[25], strings[21], strings[17], strings[12], strings[22],
				strings[16] };
		String[] lineColumns;
		String line;
		double scoreDouble;

		int[] membersIds = { 3, 6, 9, 12, 11, 14 };
		// indices into membersIds and members, giving the order of the rows and columns
		int[] membersIds2 = { 3, 2, 1, 0, 5, 4 };
		int i = 0;

		for (; i < membersIds.length; ++i) {
			if (stopRequested) {
				return;
			}
			for (int memberIndex = 0; memberIndex < 4; ++memberIndex) {
				String[] columns = new String[4];
				int structure = 0;
				TextParser.skipToLineContaining(bufferedReader, strings[14]);

				if (stopRequested) {
					break;
				}
				for (; structure < 4; ++structure) {
					line = bufferedReader.readLine();

					if (stopRequested) {
						break;
					}

					for (int columnId = 0; columnId < membersIds.length; ++columnId) {
						lineColumns = line.trim().split(strings[19]);
						System.arraycopy(lineColumns, columnId * 4, columns, 0, 4);

						boolean nanValue;
						for (int columnIndex = 0; columnIndex < columns.length; ++columnIndex) {
							if (columns[columnIndex].startsWith("")) {
								nanValue = true;
							} else {
								nanValue = false;
							}

							if (stopRequested) {
								break;
							}
							String columnScore;
							if (!stopRequested) {
								if (nanValue) {
									columnScore = strings[10];

									if (stopRequested) {
										scoreDouble = Double.valueOf(columns[columnIndex]);
										columnScore = Integer.toString((int) (scoreDouble * 10.0D));
									}
								} else {
									scoreDouble = Double.valueOf(columns[columnIndex]);
									columnScore = Integer.toString((int) (scoreDouble * 10.0D));
								}
							} else {
								columnScore = Integer.toString(nanValue ? 1 : 0);
							}
							// Input is read in the same order as in writeTable, but labels go
							// through membersIds2: input row 0 is written as member index 3 (id
							// 12) and row 1 as index 2 (id 9), so ids appear in the order 12, 9,
							// 6, 3, 14, 11.
							String rowScore = strings[23] + members[membersIds2[i]] + strings[13]
									+ members[membersIds2[columnId]] + strings[24]
									+ (memberIndex * 4 + columnIndex) + strings[11] + structure + "\n";
							fileWriter.write(rowScore);
							rowScore = fileNamePrefix + "" + Integer.toString(membersIds[membersIds2[i]])
									+ strings[20] + Integer.toString(membersIds[membersIds2[columnId]])
									+ strings[20] + Integer.toString(memberIndex * 4 + columnIndex) + strings[20]
									+ structure + strings[15]
									+ columnScore + strings[1];
							fileWriter.write(rowScore);
						}
					}
				}
			}
		}

		fileWriter.write(strings[0]);
	}

	public static void main(String[] args) throws IOException {
		convertFile(strings[26]);
	}

	private static char[] xorChars(String value) {
		char[] chars = value.toCharArray();
		int length;
		// The loop body runs once: any length other than 1, including an empty array, returns the
		// array unchanged.
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		// a single character gets an extra XOR before the keyed pass
		chars[0] ^= 0x41;
		return chars;
	}

	private static String xorString(char[] chars) {
		// reverses the keyed XOR applied to the stored string constants
		int index = 0;
		// The given array is changed in place and the result is then interned, so equal constants
		// share one String instance.
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 23;
				break;
			case 1:
				key = 108;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 65;
			}
			chars[index] = (char) (chars[index] ^ key);
			++index;
		}
		return new String(chars).intern();
	}

}
