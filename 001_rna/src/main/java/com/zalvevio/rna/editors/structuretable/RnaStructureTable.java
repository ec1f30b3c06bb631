/*
 * Keeps a table of a sequence's RNA secondary structures and a tree of the selected structure's
 * elements in step with that sequence. The constructor attaches a listener to the sequence.
 * Structure-change annotation events reload the summary model through refreshStructures, rename
 * events only repaint the created views, and structure-selection events run updateSelection. Table
 * rows pass through a SearchTableModel filter and then a TableSorter, so row indices are always
 * converted with toModelRow or toViewRow. The table, tree and search field built here share those
 * models and selection models, and cleanup must be called to detach the sequence listener. The
 * comments describe the paths taken while guardFlag is false, which is its default value.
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
import com.zalvevio.rna.editors.rnasecondary.DebugFlags;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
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
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class RnaStructureTable implements Cleanupable {
	/**
	 * Package-visible so that the focus listener can push the tree selection back onto this
	 * sequence.
	 */
	final Sequence sequence;
	final StructureSummaryTableModel structureTableModel;
	/**
	 * This is the filter layer between the summary model and the sorter, and SearchTableStrategy
	 * feeds it the search text.
	 */
	final SearchTableModel searchModel;
	/**
	 * Also read by TreeTransferHandler, which builds a detail table from it when the tree is
	 * copied.
	 */
	final RnaStructureTreeModel treeModel;
	private final Editor editor;
	private final WorkbenchManager workbenchManager;
	private final ObjectListener sequenceListener;
	private final TableSorter sorter;
	private final ListSelectionModel selectionModel;
	private final TreeSelectionModel treeSelectionModel;
	/**
	 * Holds every table and tree made by createTable and createTree, so that a rename can repaint
	 * all of them.
	 */
	private final List components;
	/**
	 * True while updateSelection pushes the model's selection into the views, so that the list
	 * listener does not write that same change back to the structures.
	 */
	private boolean updating;
	/**
	 * Static and shared by all classes in this package. The constructor flips it relative to its
	 * value on entry when DebugFlags.guardFlag is set.
	 */
	public static boolean guardFlag;
	
	public RnaStructureTable(final WorkbenchManager workbenchManager, final Editor editor, final Sequence sequence){
		boolean flag = guardFlag;
		updating = false;
		this.workbenchManager = workbenchManager;
		this.editor = editor;
		this.sequence = sequence;
		sequenceListener = new ObjectListener(){

			// Only two annotation cases are handled: a structures-changed event reloads the model,
			// and a rename event repaints without reloading. Any other annotation change is
			// ignored. A non-annotation event triggers updateSelection only when it is a
			// RnaStructureSelectionChangedEvent.
			public void eventOccurred(final ObjectEvent event){
				boolean flag = guardFlag;
				boolean matches = event instanceof AnnotationChangedEvent;
				if(!flag){
					if(matches){
						AnnotationChangedEvent annotationchangedevent = (AnnotationChangedEvent)event;
						boolean flag1 = RnaStructureAnnotationTools.isStructuresChangedEvent(annotationchangedevent);
						if(flag1){
							refreshStructures();
						} else{
							flag1 = RnaStructureAnnotationTools.isStructureRenameChangedEvent(annotationchangedevent);
							if(flag1)
								repaintComponents();
						}
						return;
					}
					matches = event instanceof RnaStructureSelectionChangedEvent;
				}
				if(matches)
					updateSelection();
			}

		};
		sequence.addListener(sequenceListener);
		structureTableModel = new StructureSummaryTableModel(sequence, workbenchManager);
		// The wrapping order is summary model, then search filter, then sorter. A view row
		// therefore goes through the sorter first and the filter second to reach a model row.
		searchModel = new SearchTableModel(structureTableModel);
		sorter = new TableSorter(searchModel);
		selectionModel = new DefaultListSelectionModel();
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getMinSelectionIndex below is the only
		// selected row.
		selectionModel.setSelectionMode(0);
		selectionModel.addListSelectionListener(new ListSelectionListener(){

			// This handler skips events raised by updateSelection itself and events still
			// adjusting. Once those are filtered out, it stores the chosen row as the selected
			// structure index. An empty selection gives -1, which toModelRow leaves unchanged.
			public void valueChanged(final ListSelectionEvent listselectionevent){
				boolean flag1 = updating;
				if(!guardFlag){
					if(flag1)
						return;
					flag1 = listselectionevent.getValueIsAdjusting();
				}
				if(!flag1){
					RnaStructures rnastructures = structureTableModel.getStructures();
					if(rnastructures == null)
						return;
					int i = selectionModel.getMinSelectionIndex();
					rnastructures.setSelectedStructureIndex(sequence, toModelRow(i));
				}
			}

		});
		treeModel = new RnaStructureTreeModel();
		treeSelectionModel = new DefaultTreeSelectionModel();
		// Mode 4 is TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, so several elements can be
		// selected and their regions are merged into one region.
		treeSelectionModel.setSelectionMode(4);
		treeSelectionModel.addTreeSelectionListener(new TreeSelectionListener(){

			public void valueChanged(final TreeSelectionEvent treeselectionevent){
				updateSequenceSelection(sequence);
			}
			
		});
		// This must come after both selection models exist, because updateSelection writes to
		// both.
		refreshStructures();
		components = new ArrayList(2);
		if(DebugFlags.guardFlag)
			guardFlag = !flag;
	}

	/**
	 * RnaStructures.getStructures may yield null for a sequence without structures. In that case
	 * the model reports zero rows and updateSelection clears the views. The stored selection is
	 * reapplied after the data-changed event.
	 */
	private void refreshStructures(){
		structureTableModel.setStructures(RnaStructures.getStructures(sequence));
		updateSelection();
	}

	/**
	 * This copies the selected index held by RnaStructures into the views. The index is converted
	 * to a view row for the list, the structure is handed to the tree model, and the tree root is
	 * then selected. Selecting the root fires the tree listener, which updates the sequence
	 * selection. The updating flag is cleared on both the null path and the normal path.
	 */
	private void updateSelection(){
		boolean flag = guardFlag;
		updating = true;
		RnaStructures rnastructures = structureTableModel.getStructures();
		if(!flag){
			if(rnastructures == null){
				selectionModel.clearSelection();
				treeModel.setStructure(sequence, null);
				updating = false;
				return;
			}
			rnastructures = structureTableModel.getStructures();
		}
		RnaStructure rnastructure = rnastructures.getSelectedStructure();
		int i = toViewRow(rnastructures.getSelectedStructureIndex());
		selectionModel.setSelectionInterval(i, i);
		treeModel.setStructure(sequence, rnastructure);
		if(flag)
			return;
		if(rnastructure != null)
			treeSelectionModel.setSelectionPath(new TreePath(rnastructure.getTree()));
		updating = false;
	}

	/**
	 * Walks the views from last to first and repaints each one. Only names change on a rename, so
	 * no model event is needed.
	 */
	private void repaintComponents(){
		boolean flag = guardFlag;
		for(int i = components.size() - 1; i >= 0; i--){
			Component component = (Component)components.get(i);
			component.repaint();
			if(flag)
				break;
		}

	}

	/**
	 * Only the sequence listener is removed. The views and the models stay usable but stop
	 * following the sequence.
	 */
	public void cleanup(){
		sequence.removeListener(sequenceListener);
	}

	public boolean hasStructures(){
		return structureTableModel.getStructures() != null;
	}

	/**
	 * Preferred widths are each column's weight times 1000. For example, weights 0.25, 0.35, 0.2
	 * and 0.2 give 250, 350, 200 and 200, and the cast truncates the 200.00000000000003 that the
	 * 0.2 literal yields. Every table made here shares one selection model, so a selection in any
	 * table shows in all of them.
	 */
	public ClcTable createTable(){
		boolean flag = guardFlag;
		ClcTable clctable = new RnaStructureClcTable(this, workbenchManager, sorter);
		for(int i = 0; i < structureTableModel.getColumnCount();){
			TableColumn tablecolumn = clctable.getColumnModel().getColumn(i);
			tablecolumn.setPreferredWidth((int)(1000D * structureTableModel.getColumnWeight(i)));
			i++;

			if(flag)
				return clctable;
			if(flag)
				break;
		}

		clctable.setSelectionModel(selectionModel);
		// Connects the header to the sorter so that the sorter can act on the header's columns.
		sorter.setTableHeader(clctable.getTableHeader());
		clctable.setTransferHandler(new TableTransferHandler(this, clctable));
		components.add(clctable);
		return clctable;
	}

	public JTree createTree(){
		// The tree shows the shared treeModel, so every created tree follows the same selected
		// structure.
		JTree jtree = new RnaStructureClipTree(this, workbenchManager, getTreeModel());
		jtree.setTransferHandler(new TreeTransferHandler(this));
		jtree.addFocusListener(new StructureTableFocusListener(this));
		components.add(jtree);
		return jtree;
	}

	/**
	 * Converts a view row to a summary-model row by going through the sorter first and then the
	 * search filter. A value of -1, meaning no row, passes through unchanged.
	 */
	int toModelRow(int i){
		boolean flag = guardFlag;
		if(!flag && i != -1)
			i = searchModel.modelIndex(sorter.modelIndex(i));
		return i;
	}

	/**
	 * This is the inverse of toModelRow and takes the layers in reverse order: the search filter
	 * first, then the sorter.
	 */
	private int toViewRow(int i){
		boolean flag = guardFlag;
		if(!flag && i != -1)
			i = sorter.viewIndex(searchModel.viewIndex(i));
		return i;
	}

	public JTextField createSearchField(){
		return new SearchTableTextField(new SearchTableStrategy(this));
	}

	/**
	 * Returns the outermost layer, so callers see rows in their sorted and filtered order.
	 */
	public TableModel getTableModel(){
		return sorter;
	}

	public TreeModel getTreeModel(){
		return treeModel;
	}

	public TreeSelectionModel getTreeSelectionModel(){
		return treeSelectionModel;
	}

	/**
	 * Argument i is a view row and is converted before use. When i is -1, the structures lookup in
	 * createActionGroup receives -1.
	 */
	public ActionGroup getActionGroup(int i, int j){
		return structureTableModel.createActionGroup(workbenchManager, editor, toModelRow(i), j);
	}

	public AbstractPrinter createPrinter(ClcTable clctable){
		// When a row is selected, the print adds a second table listing the selected structure's
		// elements.
		if(selectionModel.getMinSelectionIndex() >= 0)
			return new TablePrinter(new ClcTable[] {
				clctable, new ClcTable(treeModel.createDetailTableModel())
			}, workbenchManager);
		else
			return new TablePrinter(new ClcTable[] {
				clctable
			}, workbenchManager);
	}

	/**
	 * Collects the selected tree nodes whose values are RnaStructureElements. The first region is
	 * taken as is and each later one is merged in with getUnion. Nodes with other values are
	 * skipped. With no selection, or no element nodes, a null region is passed to the sequence
	 * selection. The parameter hides the field, and callers pass the field.
	 */
	void updateSequenceSelection(Sequence sequence){
		boolean flag = guardFlag;
		TreePath atreepath[] = treeSelectionModel.getSelectionPaths();
		Region region = null;
		if(atreepath != null){
			int i = 0;
			do{
				if(i >= atreepath.length)
					break;
				ImmutableTreeNode immutabletreenode = (ImmutableTreeNode)atreepath[i].getLastPathComponent();
				Object obj = immutabletreenode.getValue();
				if(flag)
					return;
				if(obj instanceof RnaStructureElement){
					Region region1 = ((RnaStructureElement)obj).getRegion();
					if(!flag){
						if(region == null){
							region = region1;
						} else{
							Region region2 = region;
							Region region3 = region2.getUnion(region1);
							region = region3;
						}
					} else{
						Region region2 = region;
						Region region3 = region2.getUnion(region1);
						region = region3;
					}
				}
				i++;
			} while(!flag);
		}
		sequence.getSelection().setRegionAndActivePosition(region);
	}

	/**
	 * This TreeModel forwards every call to a DefaultTreeModel. Its root is swapped between a
	 * placeholder node, used when no structure is selected, and the selected structure's own tree.
	 * Listeners are registered on the delegate, so each setRoot reaches them as a structure
	 * change.
	 */
	static final class RnaStructureTreeModel implements TreeModel{

		/**
		 * StructureDetailTableModel reads this field on every call, so the detail table follows
		 * setStructure without needing events of its own.
		 */
		RnaStructure structure;
		private final TreeNode rootNode;
		private final DefaultTreeModel delegateModel;

		private RnaStructureTreeModel(){
			// The placeholder root has no parent and no value. Its label and icon come from the
			// strings table. The second argument of DefaultTreeModel makes leaf checks use
			// getAllowsChildren.
			rootNode = new ImmutableTreeNode(null, (Object) null, strings[1], IconLoader.loadIcon(strings[0]));
			delegateModel = new DefaultTreeModel(rootNode, true);
		}

		/**
		 * The sequence context is set on the structure before its tree becomes the root, so the
		 * tree UI can use that sequence.
		 */
		void setStructure(Sequence sequence, RnaStructure rnastructure){
			boolean flag = RnaStructureTable.guardFlag;
			if(!flag){
				structure = rnastructure;
				if(rnastructure != null)
					rnastructure.setSequenceContextForTreeUi(sequence);
			}
			Object obj = delegateModel;
			if(flag){
				Object obj1 = rnastructure;
				Object obj2 = ((RnaStructure)obj1).getTree();
				Object obj3 = obj2;
				obj = obj3;
			} else
			if(rnastructure == null)
				obj = rootNode;
			else
				obj = rnastructure.getTree();
			delegateModel.setRoot(((TreeNode) (obj)));
		}

		public void addTreeModelListener(TreeModelListener treemodellistener){
			delegateModel.addTreeModelListener(treemodellistener);
		}

		public Object getChild(Object obj, int i){
			return delegateModel.getChild(obj, i);
		}

		public int getChildCount(Object obj){
			return delegateModel.getChildCount(obj);
		}

		public int getIndexOfChild(Object obj, Object obj1){
			return delegateModel.getIndexOfChild(obj, obj1);
		}

		public Object getRoot(){
			return delegateModel.getRoot();
		}

		public boolean isLeaf(Object obj){
			return delegateModel.isLeaf(obj);
		}

		public void removeTreeModelListener(TreeModelListener treemodellistener){
			delegateModel.removeTreeModelListener(treemodellistener);
		}

		public void valueForPathChanged(TreePath treepath, Object obj){
			delegateModel.valueForPathChanged(treepath, obj);
		}

		public TableModel createDetailTableModel(){
			return new StructureDetailTableModel(this);
		}

		private static final String strings[];

		// Strings are stored XOR-masked with a five-value key.
		private static String decode(String encoded){
			char ac[] = encoded.toCharArray();
			for(int i = 0; i < ac.length; i++){
				int key;
				switch(i % 5){
				case 0:
					key = 3;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 124;
					break;
				default:
					key = 36;
					break;
				}
				ac[i] = (char)(ac[i] ^ key);
			}
			return (new String(ac)).intern();
		}

		static{
			String as[] = new String[2];
			as[0] = decode("");
			as[1] = decode("");
			strings = as;
		}
	}

	/**
	 * Summary table with one row per structure. The columns are name, time stamp, energy as
	 * Integer and probability as Double. The column-name, weight and class arrays are indexed by
	 * column and must stay the same length and order as the cases in getValueAt. A null structures
	 * value yields zero rows.
	 */
	static final class StructureSummaryTableModel extends AbstractTableModel{

		private static final long serialVersionUID = -7075533093746305262L;
		private Sequence sequence;
		private RnaStructures structures;
		private WorkbenchManager workbenchManager;

		public StructureSummaryTableModel(Sequence sequence1, WorkbenchManager workbenchmanager){
			sequence = sequence1;
			workbenchManager = workbenchmanager;
		}

		/**
		 * The fired event lets the search and sort layers, and the tables above them, pick up the
		 * new rows.
		 */
		void setStructures(RnaStructures rnastructures){
			structures = rnastructures;
			fireTableDataChanged();
		}

		RnaStructures getStructures(){
			return structures;
		}

		public int getColumnCount(){
			return columnNames.length;
		}

		public double getColumnWeight(int i){
			return columnWeights[i];
		}

		public int getRowCount(){
			RnaStructures rnastructures = structures;
			if(RnaStructureTable.guardFlag || rnastructures != null)
				rnastructures = structures;
			else
				return 0;
			return rnastructures.getStructureCount();
		}

		@Override
		public String getColumnName(int i){
			return columnNames[i];
		}

		@Override
		public Class getColumnClass(int i){
			return columnClasses[i];
		}

		/**
		 * Energy and probability are boxed so that their column classes select the energy and
		 * probability renderers. A column outside 0 to 3 throws AssertionError.
		 */
		public Object getValueAt(int i, int j){
			switch(j){
			default:
				break;

			case 0: // '\0'
				return structures.getStructure(i).getName();

			case 1: // '\001'
				return structures.getStructure(i).getTimeStamp();

			case 2: // '\002'
				return new Integer(structures.getStructure(i).getEnergy());

			case 3: // '\003'
				return new Double(structures.getStructure(i).getProbability());
			}
			throw new AssertionError();
		}

		/**
		 * Each of the five actions gets the same manager and the context of the editor, sequence
		 * and structure. Argument i must be a valid model row, because the structure is looked up
		 * before any action is built.
		 */
		public ActionGroup createActionGroup(WorkbenchManager workbenchmanager, Editor editor, int i, int j){
			boolean flag = RnaStructureTable.guardFlag;
			RnaStructure rnastructure = structures.getStructure(i);
			ActionGroup actiongroup = new ActionGroup(workbenchmanager, "", "", ActionGroup.AREATYPE, null);
			AbstractRnaStructureAction abstractrnastructureaction = new OpenRnaStructureIn2DViewerAction();
			AbstractRnaStructureAction abstractrnastructureaction1 = new AddAnnotationsRnaStructureAction();
			AbstractRnaStructureAction abstractrnastructureaction2 = new RenameRnaStructureAction();
			AbstractRnaStructureAction abstractrnastructureaction3 = new DeleteRnaStructureAction();
			AbstractRnaStructureAction abstractrnastructureaction4 = new DeleteAllRnaStructuresAction();
			abstractrnastructureaction.setManager(workbenchmanager);
			abstractrnastructureaction.setContext(editor, sequence, rnastructure);
			abstractrnastructureaction1.setManager(workbenchmanager);
			abstractrnastructureaction1.setContext(editor, sequence, rnastructure);
			abstractrnastructureaction2.setManager(workbenchmanager);
			abstractrnastructureaction2.setContext(editor, sequence, rnastructure);
			abstractrnastructureaction3.setManager(workbenchmanager);
			abstractrnastructureaction3.setContext(editor, sequence, rnastructure);
			abstractrnastructureaction4.setManager(workbenchmanager);
			abstractrnastructureaction4.setContext(editor, sequence, rnastructure);
			actiongroup.addAction(abstractrnastructureaction);
			actiongroup.addAction(abstractrnastructureaction1);
			actiongroup.addAction(abstractrnastructureaction2);
			actiongroup.addAction(abstractrnastructureaction3);
			actiongroup.addAction(abstractrnastructureaction4);
			if(flag)
				DebugFlags.guardFlag = !DebugFlags.guardFlag;
			return actiongroup;
		}

		/**
		 * Deletes through RnaStructures' selected structure rather than a table row. Since the
		 * table selection is kept in sync, the two refer to the same structure. Nothing happens
		 * when no structure is selected.
		 */
		public void deleteSelectedStructure(){
			RnaStructure rnastructure = structures.getSelectedStructure();
			if(!RnaStructureTable.guardFlag && rnastructure != null)
				DeleteRnaStructureAction.deleteStructure(sequence, rnastructure, workbenchManager);
		}

		private static final String columnNames[];
		/**
		 * The weights add up to 1, so the preferred widths in createTable total 1000.
		 */
		private static final double columnWeights[] = {
			0.25D, 0.35D, 0.20000000000000001D, 0.20000000000000001D
		};
		private static final Class columnClasses[] = {
			String.class, Date.class, Integer.class, Double.class
		};

		// Strings are stored XOR-masked with a five-value key.
		private static String decode(String encoded){
			char ac[] = encoded.toCharArray();
			for(int i = 0; i < ac.length; i++){
				int key;
				switch(i % 5){
				case 0:
					key = 99;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 102;
					break;
				}
				ac[i] = (char)(ac[i] ^ key);
			}
			return (new String(ac)).intern();
		}

		static{
			String as[] = new String[4];
			as[0] = decode("");
			as[1] = decode("");
			// The energy column's header is the shared energy-measure label rather than a string
			// from the table.
			as[2] = RnaStructure.ENERGY_MEASURE;
			as[3] = decode("");
			columnNames = as;
		}
	}
}
