/*
 * Converts four text tables that share one path prefix into four output files in
 * TextParser.outputDir, one per input suffix. writeStructureFiles opens each input and output in
 * turn, writes the heading lines and a header string, then hands the reader to writeBlock.
 * writeBlock skips to marker lines and reads a 16 by 16 grid of values in four groups of four
 * rows, and writeRow turns each run of four values into indexed entries. All literal text comes
 * from the fragments array and the header fields, which are built at class initialization by
 * xorDecodeToString. writeStructureFiles, writeBlock and writeRow each read
 * TextParser.stopRequested once into a local skip flag, and that flag cuts their output short.
 */
package com.zalvevio.rna;

import com.zalvevio.rna.editors.rnasecondary.LayoutCounters;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class SecondaryStructureWriter {
	private static String headerOne;
	private static String headerTwo;
	private static String headerThree;
	private static String headerFour;

	/**
	 * Read four input files that share the prefix pathNoExt and convert each into an output file in the output
	 * directory, named after the last token of pathNoExt.
	 */
	public static void writeStructureFiles(final String pathNoExt) throws IOException {
		// Read once here; if it was set, LayoutCounters.count is incremented only after all four
		// files are written.
		boolean skip = TextParser.stopRequested;

		// split takes a regular expression, so name is the text after the final match; with no
		// match the whole trimmed prefix becomes name.
		final String[] dirToks = pathNoExt.trim().split(fragments[11]);
		final String name = dirToks[dirToks.length - 1];

		// write the header line
		final BufferedReader sample = new BufferedReader(new InputStreamReader(new FileInputStream(pathNoExt
				+ fragments[0])));
		// The output path is outputDir followed by name twice and a per-file suffix.
		final FileWriter sampleHfe = new FileWriter(new File(TextParser.outputDir + name + "" + name
				+ fragments[1]));
		sampleHfe.write(fragments[13] + TextParser.linePrefix + name + fragments[4]);
		sampleHfe.write(fragments[14] + name + fragments[20]);
		sampleHfe.write(SecondaryStructureWriter.headerFour);
		// Each file is written in full and closed before the next input is opened, so an
		// IOException partway leaves the later files unwritten.
		writeBlock(true, sampleHfe, sample, fragments[17]);
		sampleHfe.write(fragments[16]);
		sampleHfe.close();

		// write the header line
		final BufferedReader covariance = new BufferedReader(new InputStreamReader(new FileInputStream(pathNoExt
				+ fragments[6])));
		final FileWriter covarianceHfe = new FileWriter(new File(TextParser.outputDir + name + ""
				+ name + fragments[18]));
		covarianceHfe.write(fragments[13] + TextParser.linePrefix + name + fragments[4]);
		covarianceHfe.write(fragments[14] + name + fragments[19]);
		covarianceHfe.write(SecondaryStructureWriter.headerOne);
		writeBlock(true, covarianceHfe, covariance, fragments[9]);
		covarianceHfe.write(fragments[16]);
		covarianceHfe.close();

		// write the header line
		final BufferedReader equilibrium = new BufferedReader(new InputStreamReader(new FileInputStream(pathNoExt
				+ fragments[5])));
		final FileWriter equilibriumHfe = new FileWriter(new File(TextParser.outputDir + name + ""
				+ name + fragments[15]));
		equilibriumHfe.write(fragments[13] + TextParser.linePrefix + name + fragments[4]);
		equilibriumHfe.write(fragments[14] + name + fragments[3]);
		equilibriumHfe.write(SecondaryStructureWriter.headerTwo);
		writeBlock(true, equilibriumHfe, equilibrium, fragments[8]);
		equilibriumHfe.write(fragments[16]);
		equilibriumHfe.close();

		// write the header line
		final BufferedReader reference = new BufferedReader(new InputStreamReader(new FileInputStream(pathNoExt
				+ fragments[10])));
		final FileWriter referenceHfe = new FileWriter(new File(TextParser.outputDir + name + ""
				+ name + fragments[12]));
		referenceHfe.write(fragments[13] + TextParser.linePrefix + name + fragments[4]);
		referenceHfe.write(fragments[14] + name + fragments[7]);
		referenceHfe.write(SecondaryStructureWriter.headerThree);
		writeBlock(true, referenceHfe, reference, fragments[2]);
		referenceHfe.write(fragments[16]);
		referenceHfe.close();

		if (skip) {
			LayoutCounters.count++;
		}
	}

	/**
	 * Write a label line and an indexed entry for each of the values in toks to writer.
	 */
	private static void writeRow(final int i, final int j, final int k, final String[] toks, final String l,
			final boolean upperTriangle, final FileWriter writer) throws IOException {
		boolean skip = TextParser.stopRequested;
		final String[] index = { "", "", "", fragments[33] };

		// m runs over the four values; each one gets a label line built from the index entries,
		// then a data line.
		for (int m = 0; m < toks.length; ++m) {
			final String s = toks[m];
			final String out = fragments[29] + index[i] + fragments[31] + fragments[32] + index[k]
					+ fragments[31] + fragments[28] + index[j] + fragments[31] + fragments[34] + index[m]
					+ "\n";

			if (!skip) {
				writer.write(out);
				if (s.startsWith("")) {
					if (upperTriangle) {
						// Row and column numbers are 4*i+k and 4*j+m, so they cover 0 to 15; for
						// example i=1, k=2, j=3, m=0 gives 6 and 12.
						writer.write(l + "" + (4 * i + k) + fragments[27] + (4 * j + m)
								+ fragments[25] + fragments[4]);
					} else {
						writer.write(l + "" + (4 * i + k) + fragments[27] + (4 * j + m)
								+ fragments[26] + fragments[4]);
					}
				} else {
					// The value is scaled by ten and truncated toward zero, so 1.27 becomes 12 and
					// -0.35 becomes -3; a non-numeric token makes Double.valueOf throw
					// NumberFormatException.
					writer.write(l + "" + (4 * i + k) + fragments[27] + (4 * j + m)
							+ fragments[30] + (int) (10.0 * Double.valueOf(s)) + fragments[4]);
				}
			} else {
				// When a stop was requested, only the first label line is written and the rest of
				// toks is dropped.
				writer.write(out);
				break;
			}
		}
	}

	/**
	 * Skip the reader forward to the start of the block, read four groups of four rows with 16 values each, and
	 * write every value to writer.
	 */
	public static void writeBlock(final boolean upperTriangle, final FileWriter writer, final BufferedReader reader,
			final String lastChar) throws IOException {
		boolean skip = TextParser.stopRequested;

		// skipToLineContaining reads until a line contains the token and throws
		// NullPointerException if the stream ends first, so the marker must be present.
		TextParser.skipToLineContaining(reader, fragments[24]);

		for (int i = 0; i < 4; i++) {
			// Each of the four groups starts after its own marker line; the stop check comes after
			// this skip, so a stop still consumes one marker and then returns without writing the
			// closing fragment.
			TextParser.skipToLineContaining(reader, fragments[21]);

			if (skip) {
				return;
			}

			for (int j = 0; j < 4; j++) {
				// readLine returns null at end of stream, which makes trim throw, so each group
				// needs four data lines right after its marker.
				final String line = reader.readLine().trim();
				final String[] toks = line.split(fragments[23]);
				final String[] cols = new String[4];

				// print column 0 for the row block
				System.arraycopy(toks, 0, cols, 0, 4);
				writeRow(i, j, 0, cols, lastChar, upperTriangle, writer);

				// print column 1 for the row block
				System.arraycopy(toks, 4, cols, 0, 4);
				writeRow(i, j, 1, cols, lastChar, upperTriangle, writer);

				// print column 2 for the row block
				System.arraycopy(toks, 8, cols, 0, 4);
				writeRow(i, j, 2, cols, lastChar, upperTriangle, writer);

				// print column 3 for the row block
				System.arraycopy(toks, 12, cols, 0, 4);
				writeRow(i, j, 3, cols, lastChar, upperTriangle, writer);
			}
		}

		writer.write(fragments[22]);
	}

	public static void runBatch(final String[] args) throws IOException {
		// The prefix is the fixed string at index 35 of fragments.
		final String directory = fragments[35];
		writeStructureFiles(directory);
	}

	/**
	 * Built at class initialization in declaration order, before the static block below runs; the
	 * indexes used in this class go up to 35.
	 */
	private static final String[] fragments = { xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")), };

	static {
		// Each output gets one of these after its heading lines: headerFour for the first file,
		// then headerOne, headerTwo and headerThree.
		headerOne = xorDecodeToString(toXorChars(""));
		headerTwo = xorDecodeToString(toXorChars(""));
		headerThree = xorDecodeToString(toXorChars(""));
		headerFour = xorDecodeToString(toXorChars(""));
	}

	/**
	 * Strings of two or more characters and the empty string pass through unchanged; only a
	 * one-character string has its character XORed with 21, and xorDecodeToString then XORs it
	 * again.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length >= 2) {
			return c;
		}
		// an empty string is returned as it is
		if (c.length == 0) {
			return c;
		}
		c[0] = (char) (c[0] ^ 21);
		return c;
	}

	/**
	 * Each character is XORed in place with a key chosen by its position modulo 5; index 7 gives 7
	 * % 5 = 2 and so key 34. The result is interned, so equal decoded strings share one instance.
	 */
	private static String xorDecodeToString(char[] c) {
		int xor = 0;
		for (int i = 0; i < c.length; i++) {
			xor = 0;
			switch (i % 5) {
			case 0:
				xor = 90;
				break;
			case 1:
				xor = 29;
				break;
			case 2:
				xor = 34;
				break;
			case 3:
				xor = 60;
				break;
			case 4:
				xor = 21;
				break;
			}
			c[i] = (char) (c[i] ^ xor);
		}
		return new String(c).intern();
	}
}
