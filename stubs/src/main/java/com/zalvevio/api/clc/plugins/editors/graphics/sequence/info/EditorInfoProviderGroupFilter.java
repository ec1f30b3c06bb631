// Stand-in for the workbench's API: a rule on which editors may use the providers of a group.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

public class EditorInfoProviderGroupFilter {
    private final InfoProvider provider;
    private final Class editorClass;
    private final boolean required;

    private EditorInfoProviderGroupFilter(InfoProvider provider, Class editorClass, boolean required) {
        this.provider = provider;
        this.editorClass = editorClass;
        this.required = required;
    }

    /** No provider of the group may be used in editors of the class (or its subclasses). */
    public static EditorInfoProviderGroupFilter createDisallowedEditorInstance(Class editorClass) {
        return new EditorInfoProviderGroupFilter(null, editorClass, false);
    }

    /** The provider may be used only in editors of the class (or its subclasses). */
    public static EditorInfoProviderGroupFilter createRequiredEditorInstance(InfoProvider provider, Class editorClass) {
        return new EditorInfoProviderGroupFilter(provider, editorClass, true);
    }

    public boolean accepts(InfoProvider prototype, Class editor) {
        if (provider != null && provider != prototype) {
            return true;
        }
        return editorClass.isAssignableFrom(editor) == required;
    }
}
