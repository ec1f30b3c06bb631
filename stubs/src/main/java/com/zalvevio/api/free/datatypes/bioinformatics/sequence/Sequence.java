// Stand-in for the workbench's API: a named sequence of residues with features, a selection, annotations
// stored by key, and listeners that hear of changes to them.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence;

import com.zalvevio.api.base.util.iterator.MovableByteIterator;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.alphabet.Alphabet;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature.Feature;
import com.zalvevio.api.free.datatypes.framework.listener.AnnotationChangedEvent;
import com.zalvevio.api.free.datatypes.framework.listener.ObjectEvent;
import com.zalvevio.api.free.datatypes.framework.listener.ObjectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class Sequence implements ClcObject {
    private static int lastId;

    private final String id = String.valueOf(++lastId);
    private final String name;
    private final String residues;
    private final Alphabet alphabet;
    private final byte[] symbols;
    private final List<Feature> features = new ArrayList<Feature>();
    private final List<ObjectListener> listeners = new ArrayList<ObjectListener>();
    private final Map<String, Object> annotations = new HashMap<String, Object>();
    private final SequenceSelection selection = new SequenceSelection(this);

    /**
     * @param residues one letter per residue
     */
    protected Sequence(String name, String residues, Alphabet alphabet) {
        this.name = name;
        this.residues = residues;
        this.alphabet = alphabet;
        symbols = new byte[residues.length()];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = alphabet.toByte(residues.charAt(i));
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLength() {
        return symbols.length;
    }

    /** The residues as letters. */
    public String getString() {
        return residues;
    }

    public Alphabet getAlphabet() {
        return alphabet;
    }

    /** The residues, each coded as its alphabet index (see Alphabet). */
    public MovableByteIterator getResidueIterator() {
        return getSymbolIterator(0, symbols.length);
    }

    /** The residues from start up to, not including, end. */
    public MovableByteIterator getSymbolIterator(final int start, final int end) {
        return new MovableByteIterator() {
            private int position = start;

            public boolean hasNext() {
                return position < end;
            }

            public byte next() {
                return symbols[position++];
            }
        };
    }

    public void addFeature(Feature feature) {
        features.add(feature);
    }

    /** The features of the given type, in the order they were added. */
    public Iterator getFeatureIterator(String type) {
        List<Feature> result = new ArrayList<Feature>();
        for (Feature feature : features) {
            if (feature.getType().equals(type)) {
                result.add(feature);
            }
        }
        return result.iterator();
    }

    public SequenceSelection getSelection() {
        return selection;
    }

    public Object getAnnotation(String key) {
        return annotations.get(key);
    }

    /** Stores an annotation and tells the listeners with an AnnotationChangedEvent of that key. */
    public void setAnnotation(String key, Object value) {
        annotations.put(key, value);
        fireEvent(new AnnotationChangedEvent(this, key));
    }

    public void addListener(ObjectListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ObjectListener listener) {
        listeners.remove(listener);
    }

    public void fireEvent(ObjectEvent event) {
        for (ObjectListener listener : new ArrayList<ObjectListener>(listeners)) {
            listener.eventOccurred(event);
        }
    }
}
