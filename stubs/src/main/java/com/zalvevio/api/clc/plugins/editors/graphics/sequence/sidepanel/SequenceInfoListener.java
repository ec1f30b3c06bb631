// Stand-in for the workbench's API: hears of changes to what a sequence view shows with its residues.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.sidepanel;

public interface SequenceInfoListener {
    void bgColorProviderChanged(int bgIndex, int numGraphs);

    void fgColorProviderChanged(int fgIndex, int numGraphs);
}
