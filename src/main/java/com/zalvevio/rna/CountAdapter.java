/*
 * Exposes a CountSource under count, offset and limit names, forwarding each getter to one
 * delegate getter.
 */
package com.zalvevio.rna;

public class CountAdapter {
    private CountSource delegate;
    
    public CountAdapter(CountSource delegate) {
	this.delegate = delegate;
    }
    public int getCount() { return delegate.getMinEnergy(); }
    public int getOffset() { return delegate.getGridDepth(); }
    public int getLimit() { return delegate.getGridSize(); }
}
