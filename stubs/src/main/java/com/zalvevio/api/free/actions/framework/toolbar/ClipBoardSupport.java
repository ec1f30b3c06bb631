// Stand-in for the workbench's API: the clipboard operations (copy, cut, paste, delete) of a view.
package com.zalvevio.api.free.actions.framework.toolbar;

public final class ClipBoardSupport {

    public static final String COPY = "copy";
    public static final String CUT = "cut";
    public static final String PASTE = "paste";
    public static final String DELETE = "delete";

    /** Whether the operation is one of those allowed. */
    public static boolean getCanDoOperation(boolean copy, boolean cut, boolean paste, boolean delete, String operation) {
        return (copy && COPY.equals(operation)) || (cut && CUT.equals(operation))
            || (paste && PASTE.equals(operation)) || (delete && DELETE.equals(operation));
    }
}
