/*
 * Keeps a table of a sequence's RNA structures and a tree of the selected structure's elements in
 * step with the sequence and with each other. Annotation events on the sequence either reload the
 * structure list or just repaint the views. Selection events copy the sequence's selected
 * structure into the table row and the tree root, and the updating flag stops those changes from
 * being written back. A user's row choice is mapped through toModelRow and stored as the selected
 * index on the RnaStructures object. Selected tree elements are merged into one region that
 * becomes the sequence's selection, and cleanup detaches the sequence listener.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.base.icon.IconLoader;
import com.zalvevio.api.base.misc.Cleanupable;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureSelectionChangedEvent;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.plugins.editors.table.SearchTableModel;
import com.zalvevio.api.clc.plugins.editors.table.SearchTableTextField;
import com.zalvevio.api.clc.plugins.editors.table.TableSorter;
import com.zalvevio.api.clc.print.fo.AbstractPrinter;
import com.zalvevio.api.clc.print.fo.TablePrinter;
import com.zalvevio.api.clc.util.model.ImmutableTreeNode;
import com.zalvevio.api.free.actions.framework.ActionGroup;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.rnasecondary.RnaStructureAnnotationTools;
import com.zalvevio.api.free.datatypes.framework.listener.AnnotationChangedEvent;
import com.zalvevio.api.free.datatypes.framework.listener.ObjectEvent;
import com.zalvevio.api.free.datatypes.framework.listener.ObjectListener;
import com.zalvevio.api.free.editors.framework.Editor;
import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.rna.actions.rnasecondary.AbstractRnaStructureAction;
import com.zalvevio.rna.actions.rnasecondary.AddAnnotationsRnaStructureAction;
import com.zalvevio.rna.actions.rnasecondary.DeleteAllRnaStructuresAction;
import com.zalvevio.rna.actions.rnasecondary.DeleteRnaStructureAction;
import com.zalvevio.rna.actions.rnasecondary.OpenRnaStructureIn2DViewerAction;
import com.zalvevio.rna.actions.rnasecondary.RenameRnaStructureAction;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class RnaStructureTable implements Cleanupable {

    private final Editor editor;
    private final WorkbenchManager workbenchManager;
    /**
     * Package-visible so SelectionFocusListener can pass it to updateRegionSelection.
     */
    final Sequence sequence;
    /**
     * Registered on the sequence in the constructor; cleanup is the only place it is removed.
     */
    private final ObjectListener listener;
    /**
     * The models are layered: structureModel is wrapped by searchModel, which is wrapped by
     * tableSorter. Views see only tableSorter, so every view row must pass through both layers
     * before it can index structureModel.
     */
    private final SearchTableModel searchModel;
    private final TableSorter tableSorter;
    /**
     * Package-visible so StructureTable.deleteSelection can reach deleteSelected.
     */
    final StructureListTableModel structureModel;
    /**
     * Single-selection model that createTable installs on every table it builds, so all tables
     * show the same selected row.
     */
    private final ListSelectionModel rowSelectionModel;
    /**
     * Package-visible so TreeTransferHandler can build a detail table from the structure currently
     * shown.
     */
    final StructureTreeModel treeModel;
    /**
     * Discontiguous selection lets several tree nodes be selected at once; updateRegionSelection
     * joins all their regions.
     */
    private final TreeSelectionModel treeSelectionModel;
    /**
     * Holds the tables and trees handed out by createTable and createTree, so repaintViews can
     * redraw them. It is assigned after the first refreshStructures call, which does not use it.
     */
    private final List views;
    /**
     * True while syncSelection sets the row selection itself. The row listener checks it so that a
     * programmatic change is not written back to the RnaStructures.
     */
    private boolean updating = false;

    public RnaStructureTable(WorkbenchManager workbenchManager, final Editor editor, final Sequence sequence) {
        this.workbenchManager = workbenchManager;
        this.editor = editor;
        this.sequence = sequence;
        listener = new ObjectListener() {

            public void eventOccurred(ObjectEvent p_event) {
                // A structure-list change reloads the list and resyncs the selection. A rename
                // only needs a redraw, because getValueAt reads names live. Any other annotation
                // event is ignored.
                if ((p_event instanceof AnnotationChangedEvent)) {
                    AnnotationChangedEvent local_event = (AnnotationChangedEvent) p_event;
                    if (RnaStructureAnnotationTools.isStructuresChangedEvent(local_event)) {
                        refreshStructures();
                    } else if (RnaStructureAnnotationTools.isStructureRenameChangedEvent(local_event)) {
                        repaintViews();
                    }
                } else if ((p_event instanceof RnaStructureSelectionChangedEvent)) {
                    // A selection made through RnaStructures, for example from another view, is
                    // mirrored into the row and the tree.
                    syncSelection();
                }
            }
        };
        sequence.addListener(listener);
        structureModel = new StructureListTableModel(sequence, workbenchManager);
        searchModel = new SearchTableModel(structureModel);
        tableSorter = new TableSorter(searchModel);
        rowSelectionModel = new DefaultListSelectionModel();
        // With single selection, getMinSelectionIndex below is the one selected row, or -1 when
        // nothing is selected.
        rowSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rowSelectionModel.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Ignores changes made by syncSelection and intermediate adjusting states, so only
                // a settled user choice reaches the model.
                if ((!updating) && (!e.getValueIsAdjusting())) {
                    RnaStructures local_structures = structureModel.getStructures();
                    // Without a structure list there is no index to store.
                    if (local_structures == null) {
                        return;
                    }
                    int row = rowSelectionModel.getMinSelectionIndex();
                    // The view row is converted to a structure index first. A cleared selection
                    // (-1) is passed on as -1.
                    local_structures.setSelectedStructureIndex(sequence, toModelRow(row));
                }
            }
        });
        treeModel = new StructureTreeModel();
        treeSelectionModel = new DefaultTreeSelectionModel();
        treeSelectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        treeSelectionModel.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                // Each change to the tree selection recomputes the sequence's region selection
                // from every selected path.
                updateRegionSelection(sequence);
            }
        });
        // Loads the current structures and selection before any view is created.
        refreshStructures();
        views = new ArrayList(2);
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String text, int[] key) {
        // Each character is combined with key[i % 5], so every key array passed in must have at
        // least five entries. Interning makes equal results share one String instance.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * Replaces the list, which fires a full data change, and then resyncs the row and tree
     * selection with the new list.
     */
    private void refreshStructures() {
        structureModel.setStructures(RnaStructures.getStructures(sequence));
        syncSelection();
    }

    /**
     * Copies the structures' selected index into the row selection and the selected structure into
     * the tree root and tree selection. The updating flag is held for the whole time so the row
     * listener ignores these changes.
     */
    private void syncSelection() {
        updating = true;
        RnaStructures structures = structureModel.getStructures();
        // No structure list: clear the row, show the placeholder tree root, and reset the flag
        // before the early return.
        if (structures == null) {
            rowSelectionModel.clearSelection();
            treeModel.setStructure(sequence, null);
            updating = false;
            return;
        }
        RnaStructure selected_structure = structures.getSelectedStructure();
        // The stored index is a structureModel index. It goes through the search layer and then
        // the sorter to get a view row, and -1 stays -1.
        int row = toViewRow(structures.getSelectedStructureIndex());
        rowSelectionModel.setSelectionInterval(row, row);
        treeModel.setStructure(sequence, selected_structure);
        if (selected_structure != null) {
            // Selecting the root path of the structure's tree also fires the tree selection
            // listener, so updateRegionSelection runs.
            treeSelectionModel.setSelectionPath(new TreePath(selected_structure.getTree()));
        }
        updating = false;
    }

    /**
     * Only redraws; the models and selections are left unchanged.
     */
    private void repaintViews() {
        for (int i = views.size() - 1; i >= 0; i--) {
            ((Component) views.get(i)).repaint();
        }
    }

    /**
     * After this, views that were already created keep their models but no longer follow structure
     * or selection changes on the sequence.
     */
    public void cleanup() {
        sequence.removeListener(listener);
    }

    /**
     * True whenever the model holds a non-null RnaStructures; the number of structures is not
     * checked.
     */
    public boolean hasStructures() {
        return structureModel.getStructures() != null;
    }

    /**
     * Builds a table over the sorter and sets preferred column widths from fractions of 1000, so
     * 0.25 becomes 250. It installs the shared row selection, attaches the sorter to the header,
     * adds copy support, and registers the table for repaints.
     */
    public ClcTable createTable() {
        ClcTable local_table = new StructureTable(this, workbenchManager, tableSorter);
        for (int i = 0; i < structureModel.getColumnCount(); i++) {
            local_table.getColumnModel().getColumn(i).setPreferredWidth((int) (1000.0D * structureModel.getColumnWidth(i)));
        }
        local_table.setSelectionModel(rowSelectionModel);
        tableSorter.setTableHeader(local_table.getTableHeader());
        local_table.setTransferHandler(new TableTransferHandler(this, local_table));
        views.add(local_table);
        return local_table;
    }

    public JTree createTree() {
        // The tree uses the shared tree model. Copying exports the detail table, and gaining focus
        // re-applies the selected tree region to the sequence.
        JTree local_tree = new StructureTree(this, workbenchManager, getTreeModel());
        local_tree.setTransferHandler(new TreeTransferHandler(this));
        local_tree.addFocusListener(new SelectionFocusListener(this));
        views.add(local_tree);
        return local_tree;
    }

    /**
     * Maps a view row to a structureModel row: first the sorter gives a search-model row, then the
     * search layer gives the underlying row. -1 is kept so that "no selection" survives the
     * mapping.
     */
    int toModelRow(int p_row) {
        if (p_row == -1) {
            return -1;
        }
        return searchModel.modelIndex(tableSorter.modelIndex(p_row));
    }

    /**
     * Inverse of toModelRow, applied in the opposite order: search layer first, then sorter.
     */
    private int toViewRow(int p_row) {
        if (p_row == -1) {
            return -1;
        }
        return tableSorter.viewIndex(searchModel.viewIndex(p_row));
    }

    public JTextField createSearchField() {
        return new SearchTableTextField(searchModel);
    }

    /**
     * Views must use this sorted and searched model rather than structureModel, because their rows
     * are converted with toModelRow.
     */
    public TableModel getTableModel() {
        return tableSorter;
    }

    public TreeModel getTreeModel() {
        return treeModel;
    }

    public TreeSelectionModel getTreeSelectionModel() {
        return treeSelectionModel;
    }

    public ActionGroup createActionGroup(int p_row, int p_column) {
        // p_row is a view row and is converted before it indexes the structure list.
        return structureModel.createActionGroup(workbenchManager, editor, toModelRow(p_row), p_column);
    }

    public AbstractPrinter createPrinter(ClcTable p_table) {
        // With a row selected, prints the structure table followed by a detail table of the
        // structure shown in the tree. Otherwise it prints only the given table.
        if (rowSelectionModel.getMinSelectionIndex() >= 0) {
            return new TablePrinter(new ClcTable[]{p_table, new ClcTable(treeModel.createDetailTableModel())}, workbenchManager);
        }
        return new TablePrinter(new ClcTable[]{p_table}, workbenchManager);
    }

    /**
     * Joins the regions of every selected node whose value is an RnaStructureElement; other nodes
     * are skipped. For example, elements covering 1-10 and 20-30 give their union. If no such node
     * is selected, region stays null and is still passed to the sequence selection.
     */
    void updateRegionSelection(Sequence sequence) {
        Region region = null;
        TreePath[] paths = treeSelectionModel.getSelectionPaths();
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {
                Object object = ((ImmutableTreeNode) paths[i].getLastPathComponent()).getValue();
                if ((object instanceof RnaStructureElement)) {
                    Region element_region = ((RnaStructureElement) object).getRegion();
                    region = region == null ? element_region : region.getUnion(element_region);
                }
            }
        }
        sequence.getSelection().setRegionAndActivePosition(region);
    }

    /**
     * TreeModel whose root switches between a placeholder node and the selected structure's tree.
     * Every call goes to one DefaultTreeModel, so listeners stay attached when the root changes.
     */
    static final class StructureTreeModel implements TreeModel {

        private static final int[] KEY = {25, 81, 68, 36, 17};
        private static final String[] texts;

        /**
         * Placeholder root with no value, shown when no structure is selected. Its label and icon
         * come from texts.
         */
        private final TreeNode emptyRoot = 
            new ImmutableTreeNode(null, (Object) null, 
                                  texts[1], 
                                  IconLoader.loadIcon(texts[0]));
        
        private final DefaultTreeModel delegate;
        /**
         * The structure currently shown, read directly by DetailTableModel; null means the
         * placeholder root is shown.
         */
        RnaStructure structure;

        private StructureTreeModel() {
            // The second argument makes leaf status come from each node's getAllowsChildren rather
            // than from its child count.
            delegate = new DefaultTreeModel(emptyRoot, true);
        }

        void setStructure(Sequence p_sequence, RnaStructure p_structure) {
            structure = p_structure;
            if (p_structure != null) {
                // The structure gets the sequence before its tree becomes the root.
                p_structure.setSequenceContextForTreeUi(p_sequence);
            }
            // setRoot tells listeners that the whole tree changed.
            delegate.setRoot(p_structure == null ? emptyRoot : p_structure.getTree());
        }

        public void addTreeModelListener(TreeModelListener p_listener) {
            delegate.addTreeModelListener(p_listener);
        }

        public Object getChild(Object parent, int index) {
            return delegate.getChild(parent, index);
        }

        public int getChildCount(Object parent) {
            return delegate.getChildCount(parent);
        }

        public int getIndexOfChild(Object parent, Object child) {
            return delegate.getIndexOfChild(parent, child);
        }

        public Object getRoot() {
            return delegate.getRoot();
        }

        public boolean isLeaf(Object node) {
            return delegate.isLeaf(node);
        }

        public void removeTreeModelListener(TreeModelListener l) {
            delegate.removeTreeModelListener(l);
        }

        public void valueForPathChanged(TreePath path, Object newValue) {
            delegate.valueForPathChanged(path, newValue);
        }

        /**
         * Each call builds a new model that reads this model's structure field at call time, so it
         * follows later setStructure calls.
         */
        public TableModel createDetailTableModel() {
            return new DetailTableModel(this);
        }

        static {
            // Runs when the class is initialized, before any instance exists, so emptyRoot's
            // initializer can already read texts.
            String[] as = new String[2];
            as[0] = decode("", KEY);
            as[1] = decode("", KEY);
            texts = as;
        }
    }

    /**
     * Table model with one row per structure and four columns: name, timestamp, energy and
     * probability. Its column classes decide which renderers StructureTable uses.
     */
    static final class StructureListTableModel extends AbstractTableModel {

    	private static final long serialVersionUID = -7075533093746305262L;
        private static final int[] KEY = {65, 12, 92, 101, 29};
        private static final String[] columnNames;
        private static final double[] columnWidths;
        private static final Class[] columnClasses;
        private Sequence sequence;
        /**
         * Null when the sequence has no structure list, and getRowCount then returns 0.
         */
        private RnaStructures structures;
        private WorkbenchManager workbenchManager;

        public StructureListTableModel(Sequence sequence, WorkbenchManager workbenchManager) {
            this.sequence = sequence;
            this.workbenchManager = workbenchManager;
        }

        void setStructures(RnaStructures structures) {
            this.structures = structures;
            // A full data change makes views re-read every row.
            fireTableDataChanged();
        }

        RnaStructures getStructures() {
            return structures;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public double getColumnWidth(int column) {
            return columnWidths[column];
        }

        public int getRowCount() {
            return structures == null ? 0 : structures.getStructureCount();
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            return columnClasses[columnIndex];
        }

        /**
         * rowIndex is a structure index, already converted from a view row. Energy and probability
         * are boxed to match columnClasses, so the Integer and Double renderers are chosen.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return structures.getStructure(rowIndex).getName();
                case 1:
                    return structures.getStructure(rowIndex).getTimeStamp();
                case 2:
                    return new Integer(structures.getStructure(rowIndex).getEnergy());
                case 3:
                    return new Double(structures.getStructure(rowIndex).getProbability());
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Builds a context-menu group of five actions, each bound to the same editor, sequence and
         * structure at rowIndex. They are added in this order: open in 2D viewer, add annotations,
         * rename, delete, delete all.
         */
        public ActionGroup createActionGroup(WorkbenchManager workbenchManager, Editor editor, int rowIndex, int columnIndex) {
            RnaStructure structure = structures.getStructure(rowIndex);
            ActionGroup group = new ActionGroup(workbenchManager, 
                                                "", 
                                                "", 
                                                ActionGroup.AREATYPE, null);
            AbstractRnaStructureAction openAction = new OpenRnaStructureIn2DViewerAction();
            AbstractRnaStructureAction exportToAnnotationsAction = new AddAnnotationsRnaStructureAction();
            AbstractRnaStructureAction renameAction = new RenameRnaStructureAction();
            AbstractRnaStructureAction deleteAction = new DeleteRnaStructureAction();
            AbstractRnaStructureAction deleteAllAction = new DeleteAllRnaStructuresAction();
            openAction.setWorkbenchManager(workbenchManager);
            openAction.setTarget(editor, sequence, structure);
            exportToAnnotationsAction.setWorkbenchManager(workbenchManager);
            exportToAnnotationsAction.setTarget(editor, sequence, structure);
            renameAction.setWorkbenchManager(workbenchManager);
            renameAction.setTarget(editor, sequence, structure);
            deleteAction.setWorkbenchManager(workbenchManager);
            deleteAction.setTarget(editor, sequence, structure);
            deleteAllAction.setWorkbenchManager(workbenchManager);
            deleteAllAction.setTarget(editor, sequence, structure);
            group.addAction(openAction);
            group.addAction(exportToAnnotationsAction);
            group.addAction(renameAction);
            group.addAction(deleteAction);
            group.addAction(deleteAllAction);
            return group;
        }

        /**
         * Deletes the structure marked selected in RnaStructures, which the row listener and
         * syncSelection keep in step with the table row. Does nothing when no structure is
         * selected.
         */
        public void deleteSelected() {
            RnaStructure structure = structures.getSelectedStructure();
            if (structure != null) {
                DeleteRnaStructureAction.deleteStructure(sequence, structure, workbenchManager);
            }
        }

        static {
            String[] as = new String[4];
            as[0] = decode("", KEY);
            as[1] = decode("", KEY);
            // The energy column title is RnaStructure.ENERGY_MEASURE, the same heading
            // DetailTableModel uses for its energy column.
            as[2] = RnaStructure.ENERGY_MEASURE;
            as[3] = decode("", KEY);
            columnNames = as;
            // Fractions of 1000 pixels used by createTable: 250, 350, 200 and 200.
            columnWidths = new double[]{0.25D, 0.35D, 0.2D, 0.2D};
            // The order must match the cases 0 to 3 in getValueAt.
            columnClasses = new Class[]{String.class, Date.class, Integer.class, Double.class};
        }
    }

    /**
     * Lists the shown structure as row 0 and the other nodes of its tree after it. All four
     * columns are strings: path, description, region and energy.
     */
    static final class DetailTableModel extends AbstractTableModel {

    	private static final long serialVersionUID = -4219938506777439746L;
        private static final int[] KEY = {116, 71, 111, 9, 29};
        final StructureTreeModel owner;
        private static final String[] texts;

        DetailTableModel(StructureTreeModel owner) {
            this.owner = owner;
        }

        public int getColumnCount() {
            return 4;
        }

        public int getRowCount() {
            // Zero rows while the tree model shows the placeholder.
            return owner.structure == null ? 0 : owner.structure.getTree().getNodeCount();
        }

        @Override
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return texts[4];
                case 1:
                    return texts[5];
                case 2:
                    return texts[3];
                case 3:
                    return RnaStructure.ENERGY_MEASURE;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            return String.class;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            // Only the path column asks getNode to fill in the child indices leading to the node;
            // the other columns pass null.
            List path = columnIndex != 0 ? null : new LinkedList();
            Object value = owner.structure.getTree().getNode(rowIndex, path).getValue();
            switch (columnIndex) {
                case 0:
                    // Row 0 is the structure itself, so its cells use the structure's name,
                    // full-length region and total energy instead of an element's values.
                    if (rowIndex == 0) {
                        return texts[2];
                    } else {
                        Iterator it = path.iterator();
                        StringBuffer sb = new StringBuffer();
                        while (it.hasNext()) {
                            // Child indices are zero-based but shown one-based. A path [0, 2] is
                            // written as 1, then the separator, then 3.
                            sb.append(((Integer) it.next()).intValue() + 1);
                            if (it.hasNext()) {
                                sb.append("");
                            }
                        }
                        return texts[0] + sb.toString();
                    }
                case 1:
                    return rowIndex == 0 ? texts[1] + owner.structure.getName() + "" : ((RnaStructureElement) value).getDescription();
                case 2:
                    // Row 0 spans the whole structure; for a length of 80 that is Region(0, 80),
                    // shown through toUserString.
                    return rowIndex == 0 ? new Region(0, owner.structure.getLength()).toUserString() : ((RnaStructureElement) value).getRegion().toUserString();
                case 3:
                    // Both cases are formatted with the same energy unit, so the total on row 0
                    // and the element contributions read alike.
                    int energy = rowIndex == 0 ? owner.structure.getEnergy() : ((RnaStructureElement) value).getEnergyContribution();
                    return RnaStructure.formatEnergyValueAndUnitOnly(energy);
                default:
                    throw new AssertionError();
            }
        }

        static {
            String[] as = new String[6];
            as[0] = decode("", KEY);
            as[1] = decode("", KEY);
            as[2] = decode("", KEY);
            as[3] = decode("", KEY);
            as[4] = decode("", KEY);
            as[5] = decode("", KEY);
            texts = as;
        }
    }
}
