package com.zalvevio.rna;

/**
 * Builds and prints texts made of randomly chosen pieces.
 *
 */
public class RandomStrings {

    /** Text printed before and after each random line. */
    private static final String[] strings = {decode(""), decode("")};

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Prints ten lines of random text.
     *
     * @param args not used
     */
    public static void run(String[] args) {
        printRandom();
        printRandom();
        printRandom();
        printRandom();
        printRandom();
        printRandom();
        printRandom();
        printRandom();
        printRandom();
        printRandom();
    }

    private static void printRandom() {
        String[] pieces = {"", "", "", ""};
        String result = "";
        // each of the 100 steps appends one of the four pieces with equal chance
        for (int i = 0; i < 100; i++) {
            double r = Math.random();
            if (r < 0.25) {
                result = result + pieces[0];
            } else if (r < 0.5) {
                result = result + pieces[1];
            } else if (r < 0.75) {
                result = result + pieces[2];
            } else if (r < 1.0) {
                result = result + pieces[3];
            }
        }
        System.out.println(strings[0] + result + strings[1]);
    }

    /**
     * Builds a text of nLetters randomly chosen pieces, each of the four
     * pieces with equal chance.
     *
     * @param nLetters number of pieces to append
     * @return the text
     */
    public static String randomText(int nLetters) {
        String[] pieces = {"", "", "", ""};
        StringBuffer result = new StringBuffer(nLetters);
        for (int i = 0; i < nLetters; i++) {
            double r = Math.random();
            if (r < 0.25) {
                result.append(pieces[0]);
            } else if (r < 0.5) {
                result.append(pieces[1]);
            } else if (r < 0.75) {
                result.append(pieces[2]);
            } else if (r < 1.0) {
                result.append(pieces[3]);
            }
        }
        return result.toString();
    }
}
