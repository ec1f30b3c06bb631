// Stand-in for the workbench's API: an annotation of a data object has changed.
package com.zalvevio.api.free.datatypes.framework.listener;

public class AnnotationChangedEvent extends ObjectEvent {
    private static final long serialVersionUID = 1L;

    private final String annotationType;

    public AnnotationChangedEvent(Object source, String annotationType) {
        super(source);
        this.annotationType = annotationType;
    }

    public String getAnnotationType() {
        return annotationType;
    }
}
