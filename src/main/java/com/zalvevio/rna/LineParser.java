/*
 * Reads text input line by line. One routine moves a reader forward until a line holds a pattern,
 * and three others split one line on a shared separator and turn each token into a number scaled
 * by ten, as int or byte values. Each reader-based call consumes lines, so calls must follow the
 * input's line order.
 */
package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.IOException;

public class LineParser {
	private static final String separator = "".intern();
	public static int flag=0;
	
	static final String startMarker = r("".intern());
	static final String endMarker = r("".intern());

	private static String r(String s) {
		return s;
	}

	// Reads lines until one contains the given pattern or the input ends.
	public static void skipToLine(BufferedReader br, String pattern)
			throws IOException {
		boolean skip = true;
		String line = "";
		while (skip) {
			line = br.readLine();
			// Stopping at end of input as well means a missing pattern leaves the reader exhausted
			// instead of looping, and a matching line is consumed.
			if (line == null || line.indexOf(pattern) > -1) {
				skip = false;	
			}

		}
	}

	// Parses the next line as numbers, each multiplied by 10 and truncated.
	public static int[] readScaledInts(BufferedReader br) throws IOException {
		// A line must remain: at end of input readLine returns null and trim throws.
		String line = br.readLine().trim();
		String[] tokens = line.split(separator);
		int[] values = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			// The cast truncates toward zero, so 2.57 becomes 25 and -2.57 becomes -25.
			values[i] = (int)(Double.valueOf(tokens[i]).doubleValue()*10);
		}
		return values;
	}
	
	public static byte[] readScaledBytes(BufferedReader br) throws IOException {
		String line = br.readLine().trim();
		String[] tokens = line.split(separator);
		byte[] values = new byte[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			// The narrowing cast keeps only the low eight bits, so 13.0 gives 130, stored as -126.
			values[i] = (byte)(Double.valueOf(tokens[i]).doubleValue()*10);
		}
		return values;
	}

	public static int[] parseScaledInts(String line) throws IOException {
		String[] tokens = line.trim().split(separator);
		int[] values = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			values[i] = (int)(Double.valueOf(tokens[i]).doubleValue()*10);
		}
		return values;
	}

}
