package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.IOException;

public class TextParser {
	static public boolean stopRequested;

	/** Separator for reading text data */
	private static final String separator = xorDecodeToString(toXorChars(""));

	/** Search through the reader until the line with substring token. */
	public static void skipToLineContaining(final BufferedReader reader, final String token) throws IOException {
		boolean found = false;

		for (String line = ""; !found; found = line.indexOf(token) > -1) {
			line = reader.readLine();
		}
	}

	/** Read a row of integers from the reader. */
	public static int[] readIntRow(final BufferedReader reader) throws IOException {
		boolean skip = stopRequested;
		final String[] toks = reader.readLine().trim().split(TextParser.separator);
		final int[] vals = new int[toks.length];

		for (int i = 0; i < toks.length && !skip; ++i) {
			vals[i] = (int) (10.0 * Double.valueOf(toks[i]));
		}

		return vals;
	}

	/** Read a row of bytes from the reader. */
	public static byte[] readByteRow(final BufferedReader reader) throws IOException {
		boolean skip = stopRequested;
		final String[] toks = reader.readLine().trim().split(TextParser.separator);
		final byte[] vals = new byte[toks.length];

		for (int i = 0; i < toks.length && !skip; ++i) {
			vals[i] = (byte) (10.0 * Double.valueOf(toks[i]));
		}

		return vals;
	}

	/** Parse a row of integers from the string. */
	public static int[] parseIntRow(String line) throws IOException {
		boolean skip = stopRequested;
		final String[] toks = line.trim().split(TextParser.separator);
		final int[] vals = new int[toks.length];

		for (int i = 0; i < toks.length && !skip; ++i) {
			vals[i] = (int) (10.0 * Double.valueOf(toks[i]));
		}

		return vals;
	}

	static final String linePrefix = xorDecodeToString(toXorChars(""));
	static final String outputDir = xorDecodeToString(toXorChars(""));

	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length >= 2) {
			return c;
		}
		// an empty string is returned as it is
		if (c.length == 0) {
			return c;
		}
		c[0] = (char) (c[0] ^ 76);
		return c;
	}

	private static String xorDecodeToString(char[] c) {
		int xor = 0;
		for (int i = 0; i < c.length; i++) {
			xor = 0;
			switch (i % 5) {
			case 0:
				xor = 25;
				break;
			case 1:
				xor = 61;
				break;
			case 2:
				xor = 66;
				break;
			case 3:
				xor = 12;
				break;
			case 4:
				xor = 76;
				break;
			}
			c[i] = (char) (c[i] ^ xor);
		}
		return new String(c).intern();
	}
}
