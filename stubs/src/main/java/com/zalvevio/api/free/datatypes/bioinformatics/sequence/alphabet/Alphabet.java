// Stand-in for the workbench's API: the symbols of a sequence type.
//
// A residue is stored as a byte: the index of its symbol in the alphabet. For RNA this is A=0, C=1, G=2,
// U=3, the order the plug-in's energy tables expect (a pair is coded 4*a+b, and the canonical and wobble
// pairs AU, CG, GC, GU, UA, UG give the codes 3, 6, 9, 11, 12, 14 those tables fill). A letter that is no
// symbol of the alphabet (an ambiguous residue such as N) is stored as size().
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.alphabet;

public class Alphabet {
    public static final Alphabet RNA = new Alphabet("ACGU");

    private final String symbols;

    public Alphabet(String symbols) {
        this.symbols = symbols;
    }

    /** The letters of the symbols, in byte order. */
    public String getSymbols() {
        return symbols;
    }

    public byte size() {
        return (byte) symbols.length();
    }

    public byte toByte(char letter) {
        int index = symbols.indexOf(Character.toUpperCase(letter));
        return (byte) (index < 0 ? symbols.length() : index);
    }
}
