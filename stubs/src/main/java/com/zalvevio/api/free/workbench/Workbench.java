// Stand-in for the workbench's API: a launcher doing the workbench's part for the plug-in. It starts the
// plug-in, reads sequences from a FASTA file, predicts their structures with the plug-in's folders as the
// workbench's tool does, stores them on the sequences and exports them through the plug-in's export plug-ins,
// prints dot plots, or opens the plug-in's views in windows.
package com.zalvevio.api.free.workbench;

import com.zalvevio.api.base.io.ExportPlugin;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.AbstractLinearSequenceTypeEditor;
import com.zalvevio.api.free.actions.framework.ActionGroup;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.list.NucleotideSequenceList;
import com.zalvevio.rna.EnergyModel;
import com.zalvevio.rna.FoldingSolver;
import com.zalvevio.rna.LoopAwareRnaFolder;
import com.zalvevio.rna.MinimumFreeEnergyFolder;
import com.zalvevio.rna.MinimumFreeEnergyFolder2;
import com.zalvevio.rna.NearestNeighborParams;
import com.zalvevio.rna.RnaEnergyModel;
import com.zalvevio.rna.RnaFolder;
import com.zalvevio.rna.RnaFolder2;
import com.zalvevio.rna.RnaPluginInitializer;
import com.zalvevio.rna.actions.rnasecondary.AbstractRnaStructureAction;
import com.zalvevio.rna.actions.rnasecondary.AddAnnotationsRnaStructureAction;
import com.zalvevio.rna.actions.rnasecondary.DeleteAllRnaStructuresAction;
import com.zalvevio.rna.actions.rnasecondary.DeleteRnaStructureAction;
import com.zalvevio.rna.actions.rnasecondary.OpenRnaStructureIn2DViewerAction;
import com.zalvevio.rna.actions.rnasecondary.RenameRnaStructureAction;
import com.zalvevio.rna.editors.rnasecondary.RnaSecondaryStructureEditor;
import com.zalvevio.rna.editors.structuretable.RnaStructureTableEditor;
import com.zalvevio.rna.io.col.ColExportPlugin;
import com.zalvevio.rna.io.ct.CtExportPlugin;

import java.awt.BorderLayout;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class Workbench {
    private static final String USAGE = "usage: fold IN.fa [--folder mfe|probabilities|coaxial|coaxial-probabilities]"
            + " [--parameters NearestNeighborParams|RnaEnergyModel] [--suboptimal N] [--format ct|col] [--out FILE]\n"
            + "       dotplot IN.fa [--parameters NearestNeighborParams|RnaEnergyModel]\n"
            + "       show IN.fa [fold options] [--view sequence|table|2d]";

    public static void main(String[] args) throws Exception {
        if (args.length < 2 || args.length % 2 != 0 || !(args[0].equals("fold") || args[0].equals("dotplot") || args[0].equals("show"))) {
            System.err.println(USAGE);
            System.exit(2);
        }
        Map<String, String> options = new HashMap<String, String>();
        for (int i = 2; i < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        WorkbenchManager manager = new WorkbenchManager(args[0].equals("show") ? new MainFrame() : null);
        new RnaPluginInitializer().init(manager);
        List<NucleotideSequence> sequences = readFasta(args[1]);
        EnergyModel energyModel = new EnergyModel(options.getOrDefault("--parameters", "NearestNeighborParams").equals("RnaEnergyModel")
                ? new RnaEnergyModel() : new NearestNeighborParams());
        if (args[0].equals("dotplot")) {
            for (NucleotideSequence sequence : sequences) {
                // The pair probabilities are filled in by LoopAwareRnaFolder's backtrack, not by
                // MinimumFreeEnergyFolder2 alone.
                MinimumFreeEnergyFolder2 folder = new LoopAwareRnaFolder(energyModel, sequence);
                folder.fold();
                printDotPlot(folder.getPartitionModel().computeDotPlot());
            }
            return;
        }
        String folderName = options.getOrDefault("--folder", "mfe");
        int suboptimal = Integer.parseInt(options.getOrDefault("--suboptimal", "0"));
        for (NucleotideSequence sequence : sequences) {
            RnaFolder folder = folderName.equals("probabilities") ? new LoopAwareRnaFolder(energyModel, sequence)
                    : folderName.equals("coaxial") ? new RnaFolder2(energyModel, sequence)
                    : folderName.equals("coaxial-probabilities") ? new FoldingSolver(energyModel, sequence)
                    : new MinimumFreeEnergyFolder(energyModel, sequence);
            folder.fold();
            RnaStructures.setStructures(sequence, suboptimal > 0 ? folder.getSuboptimalStructures(suboptimal)
                    : new RnaStructures(Collections.singletonList(folder.getStructure())));
        }
        if (args[0].equals("show")) {
            String view = options.getOrDefault("--view", "sequence");
            SwingUtilities.invokeAndWait(() -> show(manager, sequences, view));
            return;
        }
        ExportPlugin plugin = options.getOrDefault("--format", "ct").equals("col") ? new ColExportPlugin() : new CtExportPlugin();
        OutputStream out = options.containsKey("--out") ? new FileOutputStream(options.get("--out")) : System.out;
        plugin.doExport(new ClcObject[]{new NucleotideSequenceList(sequences)}, new BufferedOutputStream(out), Collections.emptyMap());
    }

    /** Opens the view of each sequence in a window; closing one ends the launcher. */
    private static void show(WorkbenchManager manager, List<NucleotideSequence> sequences, String view) {
        // the structure actions, in the group that the plug-in's popups ask the workbench for (its name is hidden)
        ActionGroup structureActions = new ActionGroup(manager, "", "", ActionGroup.AREATYPE, null);
        for (AbstractRnaStructureAction action : new AbstractRnaStructureAction[]{new OpenRnaStructureIn2DViewerAction(),
                new AddAnnotationsRnaStructureAction(), new RenameRnaStructureAction(), new DeleteRnaStructureAction(),
                new DeleteAllRnaStructuresAction()}) {
            action.setWorkbenchManager(manager);
            structureActions.addAction(action);
        }
        manager.getActionManager().addActionGroup(structureActions);
        for (NucleotideSequence sequence : sequences) {
            JFrame frame;
            if (view.equals("sequence")) {
                AbstractLinearSequenceTypeEditor editor = new AbstractLinearSequenceTypeEditor(manager, sequence) {
                    private static final long serialVersionUID = 1L;
                };
                frame = new JFrame(sequence.getName());
                frame.getContentPane().add(editor.getScrollPane(), BorderLayout.CENTER);
                frame.getContentPane().add(new JScrollPane(editor.createSidePanel()), BorderLayout.EAST);
                frame.setSize(900, 400);
                frame.setVisible(true);
            } else {
                String editorClass = view.equals("table") ? RnaStructureTableEditor.class.getName() : RnaSecondaryStructureEditor.class.getName();
                frame = (JFrame) SwingUtilities.getWindowAncestor(manager.openEditor(editorClass, new ClcObject[]{sequence}));
            }
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        }
    }

    /** The sequences of a FASTA file, each named by the first word of its header line. */
    private static List<NucleotideSequence> readFasta(String file) throws IOException {
        List<NucleotideSequence> sequences = new ArrayList<NucleotideSequence>();
        String name = null;
        StringBuilder residues = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.startsWith(">")) {
                if (name != null) {
                    sequences.add(new NucleotideSequence(name, residues.toString()));
                }
                String[] words = line.substring(1).trim().split("\\s+");
                name = words[0];
                residues.setLength(0);
            } else {
                residues.append(line.replaceAll("\\s", ""));
            }
        }
        if (name != null) {
            sequences.add(new NucleotideSequence(name, residues.toString()));
        }
        return sequences;
    }

    /** A header line with the sequence name, then one line of scores per row. */
    private static void printDotPlot(DotPlotCalculator plot) {
        StringBuilder text = new StringBuilder(plot.getHorizontalName()).append('\n');
        for (int x = 0; x < plot.getWidth(); x++) {
            for (int y = 0; y < plot.getHeight(); y++) {
                text.append(y == 0 ? "" : " ").append(plot.getScore(x, y));
            }
            text.append('\n');
        }
        System.out.print(text);
    }
}
