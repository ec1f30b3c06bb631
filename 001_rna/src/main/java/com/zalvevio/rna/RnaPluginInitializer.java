/*
 * Registers the plugin's info providers with the workbench's shared nucleotide and residue info
 * groups when the plugin starts. init builds four providers around the given WorkbenchManager with
 * InfoProviderConstants.GRADIENTS, adds each as a prototype to its group, and adds a filter for
 * each. The nucleotide filter comes from createDisallowedEditorInstance with the
 * secondary-structure editor class. Each residue filter comes from createRequiredEditorInstance
 * with its provider and that class. A nonzero static toggleFlag also flips the shared DebugFlags
 * switch at the end of init.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.EditorInfoProviderGroupFilter;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProviderConstants;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.StaticInfoProviderGroupDefinitions;
import com.zalvevio.api.free.workbench.PluginInitializer;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.rna.editors.rnasecondary.DebugFlags;
import com.zalvevio.rna.editors.rnasecondary.RnaSecondaryStructureEditor;

public class RnaPluginInitializer extends PluginInitializer {

    private final static String classKey;
    public static final String PLUGIN_GROUP;
    /**
     * Read once at the start of init, and any nonzero value flips DebugFlags.enabled, so two init
     * calls with the flag set leave the switch where it began.
     */
    public static int toggleFlag;

    static {
        classKey = "";
        PLUGIN_GROUP = "";
        toggleFlag = 0;
    }
    public RnaPluginInitializer() {
    }


    public void init(WorkbenchManager wmanager) {
        int flag = toggleFlag;

        NucleotideInfoProvider nucleotideInfo = new NucleotideInfoProvider(wmanager, InfoProviderConstants.GRADIENTS);
        StaticInfoProviderGroupDefinitions.NUCLEOTIDE_INFO.addInfoProviderPrototype(nucleotideInfo);
        // This filter is built from the editor class alone, with no provider instance, and is
        // added to the nucleotide group.
        final EditorInfoProviderGroupFilter filter = EditorInfoProviderGroupFilter.createDisallowedEditorInstance(RnaSecondaryStructureEditor.class);
        StaticInfoProviderGroupDefinitions.NUCLEOTIDE_INFO.addFilter(filter);

        ResidueInfoProvider residueInfo = new ResidueInfoProvider(wmanager, InfoProviderConstants.GRADIENTS);
        StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addInfoProviderPrototype(residueInfo);
        // Each residue provider gets its own filter built from that provider instance, so all
        // three providers in the group are matched against the same editor class separately.
        StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addFilter(EditorInfoProviderGroupFilter.createRequiredEditorInstance(residueInfo, RnaSecondaryStructureEditor.class));

        ResidueCountInfoProvider residueCountInfo = new ResidueCountInfoProvider(wmanager, InfoProviderConstants.GRADIENTS);
        StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addInfoProviderPrototype(residueCountInfo);
        StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addFilter(EditorInfoProviderGroupFilter.createRequiredEditorInstance(residueCountInfo, RnaSecondaryStructureEditor.class));

        ResidueColorInfoProvider residueColorInfo = new ResidueColorInfoProvider(wmanager, InfoProviderConstants.GRADIENTS);
        StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addInfoProviderPrototype(residueColorInfo);
        StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addFilter(EditorInfoProviderGroupFilter.createRequiredEditorInstance(residueColorInfo, RnaSecondaryStructureEditor.class));

        // The flip runs after all providers and filters are registered.
        if (flag != 0) {
            DebugFlags.enabled = !DebugFlags.enabled;
        }
    }

    public double getVersion() {
        return 1.0;
    }

    @Override
    public String getClassKey() {
        // Returns the static classKey set in the static initializer.
        return classKey;
    }

}
