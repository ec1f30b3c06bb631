/*
 * Converts one text file of four-by-four value tables into an output file named after the input.
 * convertFile writes a preamble and header, then makes two passes over the input through
 * writeBlocks, and writeBlocks hands each group of four values to writeEntry. The passes differ in
 * where reading starts, in label order and in index formula. All three methods check the shared
 * TextParser.stopRequested flag and cut output short once it is set.
 */
package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class ScoreFileConverter {

	private static String footer;
	private static String header;
	/**
	 * Text pieces used as separators, labels and output fragments, looked up by index and built
	 * once at class load.
	 */
	private static final String[] strings = {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
	};
	static {
		footer = decodeString(xorChars(""));
		header = decodeString(xorChars(""));
	}
	
	public static void convertFile(String fileName) throws IOException {
    	// The base name is the last piece after splitting on strings[3], and it appears twice in
    	// the output file name.
    	String[] tmp = fileName.trim().split(strings[3]);
    	String tName = tmp[tmp.length - 1];
    	BufferedReader bSWAR = new BufferedReader(new InputStreamReader(new FileInputStream(fileName + strings[7])));
    
    	FileWriter outFile = new FileWriter(new File(TextParser.outputDir + tName + "" + tName + strings[10]));
    	outFile.write(strings[1] + TextParser.linePrefix + tName + strings[5]);
    	outFile.write(strings[6] + tName + strings[9]);
    	outFile.write(header);
    	writeBlocks(false,strings[2],bSWAR,outFile);
    	outFile.write("\n");
    	// The first pass has already advanced the old reader, so the second pass needs a fresh one
    	// reading from the start of the file.
    	bSWAR = new BufferedReader(new InputStreamReader(new FileInputStream(fileName + strings[7]) ));
    	outFile.write(footer);
    	writeBlocks(true,strings[8],bSWAR,outFile);
    	outFile.write(strings[4]);
    	outFile.close();
    
}

	/**
	 * req picks the pass: false emits rows 0 to 3 from the current position, true first scans
	 * forward to a marker line.
	 */
	public static void writeBlocks(boolean req,String idWidth,BufferedReader bSWAR,FileWriter outFile) throws IOException {
    	//Find the begin
    	int start = req ? 1 : 0;
        if (!TextParser.stopRequested) {
        	if (req) {
        		String line;
        		boolean cnt = true;
        		while (cnt) {
        			line = bSWAR.readLine();
        			// The marker is the first line whose first two tokens, split on strings[21],
        			// match strings[19] and strings[20] ignoring case.
        			if (line.trim().split(strings[21])[0].equalsIgnoreCase(strings[19])
        					&& line.trim().split(strings[21])[1].equalsIgnoreCase(strings[20])) {
        				cnt = false;
        			}
        		}
        	}
        	// start drops back to 0 unless a stop was already requested, in which case a requested
        	// pass would begin at row 1.
        	start = 0;
        }        
        
        String[] skaf;
        for (int i = start; i <4; ++i) {
        	TextParser.skipToLineContaining(bSWAR,strings[23]);
        	// Each data row must split into at least 16 tokens; tokens 0-3, 4-7, 8-11 and 12-15
        	// become columns 0 to 3 of row i.
        	skaf = bSWAR.readLine().trim().split(strings[21]);
        	String[] linje = new String[4];
        	System.arraycopy(skaf,0,linje,0,4);
        	writeEntry(0,i,linje, idWidth,req,outFile);
        	System.arraycopy(skaf,4,linje,0,4);
        	writeEntry(1,i,linje, idWidth,req,outFile);
        	System.arraycopy(skaf,8,linje,0,4);
        	writeEntry(2,i,linje, idWidth,req,outFile);
        	System.arraycopy(skaf,12,linje,0,4);
        	writeEntry(3,i,linje, idWidth,req,outFile);
        	
        	if (TextParser.stopRequested) {
				return;
			}
        }
        // Reached only when all rows finish without a stop request.
        outFile.write(strings[22]);
        
        
    }
    
    /**
     * Writes a label line and a value line for each of the four values in data.
     */
    private static void writeEntry(int major, int minor, String[] data, String idWidth, boolean reqest, FileWriter out) throws IOException {
    	// Only index 3 adds a label suffix; the other indices contribute nothing.
    	String[] trans = {"", "", "", strings[15]};
    	for (int i = 0; i < data.length; i++) {
    		String dat = data[i];
    		boolean marked = reqest;
    		if (!TextParser.stopRequested && !reqest) {
    			// Normal pass labels minor before major and indexes by minor*4+major, so minor 2,
    			// major 1 gives 9.
    			out.write(strings[18] + trans[minor] + strings[13] + strings[11] + trans[major] + strings[13] + strings[17] + trans[i] + "\n");
    			//Print values
    			if (dat.startsWith("")) {
    				out.write(idWidth + "" + Integer.toString(minor*4 + major) + strings[16] + Integer.toString(i) + strings[14] + strings[5]);
    			} else {
    				// The value is scaled by ten and truncated toward zero, so "-1.25" gives -12.5
    				// and then -12.
    				out.write(idWidth + "" + Integer.toString(minor*4 + major) + strings[16] + Integer.toString(i) + strings[12] + Integer.toString( (int) (Double.valueOf(dat) * 10) ) + strings[5]);
    			}
    			
    		} else {
    			if (!TextParser.stopRequested) {
    				// Requested pass swaps the label order and indexes by major*4+minor, so major
    				// 1, minor 2 gives 6.
    				out.write(strings[18] + trans[major] + strings[13] + strings[11] + trans[minor] + strings[13] + strings[17] + trans[i] + "\n");
    				marked = dat.startsWith("");
    			}
    			// After a stop request no label is written and marked keeps its starting value
    			// true, so the marker form is written.
    			if (marked) {
    				out.write(idWidth + "" + Integer.toString(major*4 + minor) + strings[16] + Integer.toString(i) + strings[14] + strings[5]);
    			} else {
    				out.write(idWidth + "" + Integer.toString(major*4 + minor) + strings[16] + Integer.toString(i) + strings[12] +  Integer.toString( (int) (Double.valueOf(dat) * 10) ) + strings[5]);
    			}
    		}
    		
    		if (TextParser.stopRequested) {
				break;
			}
    	}
    	
    }    
	public static void main(String[] args) throws IOException {
		// Converts the file whose name is held in strings[0].
		convertFile(strings[0]);
		
	}
	private static char[] xorChars(String argumentString) {
	    char[] chars = argumentString.toCharArray();
	    // Only single-character strings get the extra mask
	    if (chars.length == 1)
	        chars[0] ^= 71;
	    return chars;
	}
	private static String decodeString(char[] chars) {
	    int l = chars.length;
	    for (int i = 0; i < l; i++)
	        chars[i] ^= i % 5 == 0 ? 92 : i % 5 == 1 ? 81 : i % 5 == 2 ? 34 : i % 5 == 3 ? 86 : 71;
	    return new String(chars).intern();
	}
}
