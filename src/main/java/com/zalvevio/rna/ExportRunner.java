/*
 * Runs six conversion and table-writing steps in a fixed order, passing each the same base path,
 * which the static block builds once when the class loads. An IOException from any step ends the
 * run and skips the steps after it.
 */
package com.zalvevio.rna;

import java.io.IOException;

public class ExportRunner {
	
	private static final String basePath;
	
	static {
		// the path is stored XOR-encoded with a five-value key
		char[] chars = "".toCharArray();
		// The key position cycles with index % 5, so characters 0, 5 and 10 share one key.
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 109;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 73;
				break;
			default:
				key = 2;
			}
			chars[index] = (char) (chars[index] ^ key);
			++index;
		}
		basePath = new String(chars).intern();
	}
	
	public static void runAll(String[] args) throws IOException {
		KmerFileWriter.convertFile(basePath);
		ScoreFileConverter.convertFile(basePath);
		MatrixTableWriter.writeTableFiles(basePath);
		ScoreFileConverter2.convertFile(basePath);
		TableExporter.convertFile(basePath);
		SecondaryStructureWriter.writeStructureFiles(basePath);
	}

}
