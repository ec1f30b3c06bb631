package com.zalvevio.rna;

public class CountAdapter {
    private CountSource delegate;
    
    public CountAdapter(CountSource delegate) {
	this.delegate = delegate;
    }
    public int getCount() { return delegate.getCount(); }
    public int getOffset() { return delegate.getOffset(); }
    public int getLimit() { return delegate.getLimit(); }
}
