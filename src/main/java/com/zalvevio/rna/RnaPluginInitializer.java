/*
 * Registers the plugin's sequence info providers when init is called, and supplies the class key
 * and version that the plugin framework reads back. A static block builds classKey and
 * PLUGIN_GROUP once, at class load. init adds one provider to the nucleotide info group, with a
 * filter that bars the RNA secondary structure editor. It adds two providers to the residue info
 * group, each with a filter that requires that editor. If the public instrumented flag is set
 * before init runs, init also bumps a shared layout counter.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.EditorInfoProviderGroupFilter;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProviderConstants;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.StaticInfoProviderGroupDefinitions;
import com.zalvevio.api.free.workbench.PluginInitializer;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.rna.editors.rnasecondary.LayoutCounters;
import com.zalvevio.rna.editors.rnasecondary.RnaSecondaryStructureEditor;

public class RnaPluginInitializer extends PluginInitializer {

	private static final String classKey;
	public static final String PLUGIN_GROUP;

	static {
		// the string constants are stored XOR-encoded with a five-value key
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 116;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 89;
				break;
			case 3:
				key = 62;
				break;
			default:
				key = 120;
			}
			chars[index] = (char) (chars[index] ^ key);
			++index;
		}
		classKey = new String(chars).intern();

		// The same array variable is reused for the second constant, and the key sequence restarts
		// at index 0, so each string is processed on its own.
		chars = "".toCharArray();
		index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 116;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 89;
				break;
			case 3:
				key = 62;
				break;
			default:
				key = 120;
			}
			chars[index] = (char) (chars[index] ^ key);
			++index;
		}
		PLUGIN_GROUP = new String(chars).intern();
	}

	@SuppressWarnings("MS_PKGPROTECT")
	public static boolean instrumented;

	public void init(WorkbenchManager workbenchManager) {
		// The flag is read once at entry, so a change to instrumented while the providers are
		// registered does not affect whether the counter is bumped.
		boolean doPerformanceInstrumentation = instrumented;

		RnaStructureInfoProvider base = new RnaStructureInfoProvider(workbenchManager, InfoProviderConstants.GRADIENTS);
		StaticInfoProviderGroupDefinitions.NUCLEOTIDE_INFO.addInfoProviderPrototype(base);
		StaticInfoProviderGroupDefinitions.NUCLEOTIDE_INFO
				.addFilter(EditorInfoProviderGroupFilter.createDisallowedEditorInstance(RnaSecondaryStructureEditor.class));

		ResidueInfoProvider residueInfoProvider = new ResidueInfoProvider(workbenchManager, InfoProviderConstants.GRADIENTS);
		StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addInfoProviderPrototype(residueInfoProvider);
		StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addFilter(EditorInfoProviderGroupFilter.createRequiredEditorInstance(residueInfoProvider,
				RnaSecondaryStructureEditor.class));

		ResidueProfileInfoProvider residueProfileInfoProvider = new ResidueProfileInfoProvider(workbenchManager, InfoProviderConstants.GRADIENTS);
		StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addInfoProviderPrototype(residueProfileInfoProvider);
		StaticInfoProviderGroupDefinitions.RESIDUE_INFO.addFilter(EditorInfoProviderGroupFilter.createRequiredEditorInstance(residueProfileInfoProvider,
				RnaSecondaryStructureEditor.class));

		// Each init call made with the flag set adds one, so two init calls count twice.
		if (doPerformanceInstrumentation)
			LayoutCounters.instrumentationCount++;
	}

	public double getVersion() {
		return 1;
	}

	public String getClassKey() {
		return classKey;
	}

}
