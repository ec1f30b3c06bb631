// Stand-in for the workbench's API: a SequenceInfoListener that ignores every change.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.sidepanel;

public class SequenceInfoAdapter implements SequenceInfoListener {
    public void bgColorProviderChanged(int bgIndex, int numGraphs) {
    }

    public void fgColorProviderChanged(int fgIndex, int numGraphs) {
    }
}
