/*
 * Holds a single mutable static counter shared by all its users.
 */
package com.zalvevio.rna.editors.rnasecondary;

public class StructureEditorState {
    public static int counter;
}
