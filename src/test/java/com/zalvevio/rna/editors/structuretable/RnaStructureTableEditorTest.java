/*
 * Opens the structure table editor on a 9-residue sequence that carries two structures, a
 * three-pair hairpin and an unfolded one, and drives its Swing parts directly. Each test starts
 * from the fresh state that openTable builds. It finds the table, tree and search field by walking
 * the editor's component tree. Effects are checked on the selected structure in RnaStructures, the
 * sequence's selection, its features, clipboard text and a written PDF. The WorkbenchManager
 * answers every input dialog with "renamed", so the rename action runs without user input.
 */
package com.zalvevio.rna.editors.structuretable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.HairpinLoopRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;
import com.zalvevio.api.clc.print.PrintSetting;
import com.zalvevio.api.clc.util.model.ImmutableTreeNode;
import com.zalvevio.api.free.actions.framework.ActionGroup;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.rna.actions.rnasecondary.AddAnnotationsRnaStructureAction;
import com.zalvevio.rna.actions.rnasecondary.DeleteAllRnaStructuresAction;
import com.zalvevio.rna.actions.rnasecondary.RenameRnaStructureAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.swing.Action;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RnaStructureTableEditorTest {

    static {
        // Set in the static initializer so it takes effect before AWT is first initialized here;
        // once the toolkit has started, the property has no effect.
        System.setProperty("java.awt.headless", "true");
    }

    private final WorkbenchManager manager = new WorkbenchManager(null) {

        @Override
        public String showInputDialog(String message, String initialValue) {
            return "renamed";
        }
    };
    private NucleotideSequence sequence;
    private RnaStructure hairpin;
    private RnaStructure open;
    private RnaStructureTableEditor editor;
    private ClcTable table;

    @BeforeEach
    void openTable() {
        sequence = new NucleotideSequence("s", "GGGAAACCC");
        // Pairs 0-8, 1-7 and 2-6, described by two stacking elements and one hairpin loop; these
        // three elements are why the annotation test expects 3 features.
        hairpin = new RnaStructure(-12, new int[]{8, 7, 6, -1, -1, -1, 2, 1, 0},
            Arrays.asList(new StackingRnaStructureElement(-33, 0, 8, 1, 7), new StackingRnaStructureElement(-33, 1, 7, 2, 6),
                new HairpinLoopRnaStructureElement(54, 2, 6)), new Date(), 0);
        open = new RnaStructure(0, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1}, Collections.emptyList(), new Date(), 1);
        RnaStructures.setStructures(sequence, new RnaStructures(Arrays.asList(hairpin, open)));
        editor = new RnaStructureTableEditor();
        editor.initEditorInstance(manager, new ClcObject[]{sequence}, null);
        table = find(editor.getModelView(), ClcTable.class);
    }

    /**
     * Searches depth first in child order and returns the first match, or null when none is found.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh action group on each call and returns the first action of the given type;
     * null when absent, which makes the caller's actionPerformed throw.
     */
    private Action action(Class<?> type) {
        ActionGroup group = editor.getController().createActionGroup(0, 0);
        for (Object action : group.getContainedActions()) {
            if (type.isInstance(action)) {
                return (Action) action;
            }
        }
        return null;
    }

    @Test
    void listsStructuresWithNameAndEnergy() {
        assertEquals(2, table.getRowCount());
        assertEquals(hairpin.getName(), table.getValueAt(0, 0));
        // The expected int is boxed to Integer, so the energy cell must hold an Integer; a Long or
        // Double with the same value would fail.
        assertEquals(-12, table.getValueAt(0, 2));
        assertEquals(0, table.getValueAt(1, 2));
    }

    @Test
    void selectingRowSelectsStructureAndSelectingElementsSelectsTheirRegion() {
        table.setRowSelectionInterval(1, 1);
        assertSame(open, RnaStructures.getStructures(sequence).getSelectedStructure());
        table.setRowSelectionInterval(0, 0);
        assertSame(hairpin, RnaStructures.getStructures(sequence).getSelectedStructure());

        ImmutableTreeNode root = hairpin.getTree();
        ImmutableTreeNode first = root.getNode(1, null);
        ImmutableTreeNode last = root.getNode(root.getNodeCount() - 1, null);
        JTree tree = find(editor.getModelView(), JTree.class);
        // The path to the last node is built for a depth of at most two below the root.
        tree.setSelectionPaths(new TreePath[]{new TreePath(new Object[]{root, first}), new TreePath(last.getParent() == root
            ? new Object[]{root, last} : new Object[]{root, first, last})});
        // Selecting two elements must select the union of their regions on the sequence, compared
        // as user strings.
        Region expected = ((RnaStructureElement) first.getValue()).getRegion().getUnion(((RnaStructureElement) last.getValue()).getRegion());
        assertEquals(expected.toUserString(), sequence.getSelection().getRegion().toUserString());
    }

    @Test
    void sortingByEnergyOrdersRowsAndSelectionFollowsTheSortedRow() {
        JTableHeader header = table.getTableHeader();
        // Clicks just inside the energy column's header twice; afterwards the row with energy 0
        // comes first, a descending order of -12 and 0.
        int x = header.getHeaderRect(2).x + 1;
        for (int click = 0; click < 2; click++) {
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
        }
        assertEquals(0, table.getValueAt(0, 2));
        table.setRowSelectionInterval(0, 0);
        // View row 0 is now model row 1, so the selection must be converted back to the model to
        // select open.
        assertSame(open, RnaStructures.getStructures(sequence).getSelectedStructure());
    }

    @Test
    void searchNarrowsRows() {
        find(editor.getModelView(), JTextField.class).setText(open.getName());
        assertEquals(1, table.getRowCount());
        table.setRowSelectionInterval(0, 0);
        assertSame(open, RnaStructures.getStructures(sequence).getSelectedStructure());
    }

    @Test
    void deleteRenameAndDeleteAllChangeTheStructuresAndTheTableFollows() {
        table.setRowSelectionInterval(1, 1);
        ((StructureTable) table).deleteSelection();
        // The structures are copied into a list so they can be compared with a plain list,
        // whatever collection type getStructures returns.
        assertEquals(Arrays.asList(hairpin), Arrays.asList(RnaStructures.getStructures(sequence).getStructures().toArray()));
        assertEquals(1, table.getRowCount());

        action(RenameRnaStructureAction.class).actionPerformed(null);
        assertEquals("renamed", hairpin.getName());
        assertEquals("renamed", table.getValueAt(0, 0));

        action(DeleteAllRnaStructuresAction.class).actionPerformed(null);
        // Once every structure is deleted, the sequence has no RnaStructures object at all rather
        // than an empty one.
        assertNull(RnaStructures.getStructures(sequence));
        assertEquals(0, table.getRowCount());
    }

    @Test
    void copyGivesSelectedRowsAndTreeNodesAsTabSeparatedText() throws Exception {
        table.setRowSelectionInterval(0, 0);
        Clipboard clipboard = new Clipboard("test");
        table.getTransferHandler().exportToClipboard(table, clipboard, TransferHandler.COPY);
        // A header line plus one line for the selected row.
        String[] lines = ((String) clipboard.getData(DataFlavor.stringFlavor)).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[1].startsWith(hairpin.getName() + "\t"));
        // The -1 limit keeps trailing empty fields, so an empty last column still counts as one of
        // the 4.
        assertEquals(4, lines[1].split("\t", -1).length);

        JTree tree = find(editor.getModelView(), JTree.class);
        tree.getTransferHandler().exportToClipboard(tree, clipboard, TransferHandler.COPY);
        lines = ((String) clipboard.getData(DataFlavor.stringFlavor)).split("\n");
        // One header line, then one line per node that getNodeCount counts.
        assertEquals(1 + hairpin.getTree().getNodeCount(), lines.length);
        assertEquals(4, lines[2].split("\t", -1).length);
    }

    @Test
    void addAnnotationsPutsOneAnnotationPerElement() {
        action(AddAnnotationsRnaStructureAction.class).actionPerformed(null);
        int count = 0;
        for (Iterator it = sequence.getFeatureIterator(hairpin.getName()); it.hasNext(); it.next()) {
            count++;
        }
        assertEquals(3, count);
    }

    @Test
    void pdfExportWritesAPdf(@TempDir Path dir) throws Exception {
        File file = dir.resolve("table.pdf").toFile();
        table.setRowSelectionInterval(0, 0);
        editor.toPDF(file, PrintSetting.VIEW, null, null);
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(bytes.length > 100);
        // A PDF file starts with the bytes "%PDF".
        assertEquals("%PDF", new String(bytes, 0, 4, "US-ASCII"));
    }
}
