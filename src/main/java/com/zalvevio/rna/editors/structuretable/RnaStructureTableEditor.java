/*
 * Shows a table and a structure tree for one nucleotide sequence, both supplied by a
 * RnaStructureTable controller. The controller is created in initEditorInstance, which has to run
 * before the view, printing, PDF export or cleanup are used. createModelView stacks a search bar
 * with a row count above a split pane that holds the table and the tree. A resize listener flips
 * the split between side-by-side and stacked, depending on which axis has more room left. The
 * divider position is saved in and restored from the editor state, and print and PDF output go
 * through a printer the controller builds from the table.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.clc.graphics.export.ClcExportableEditor;
import com.zalvevio.api.clc.print.ClcPrintable;
import com.zalvevio.api.clc.print.PrintDialog;
import com.zalvevio.api.clc.print.PrintSetting;
import com.zalvevio.api.clc.print.fo.AbstractPrinter;
import com.zalvevio.api.clc.util.model.ImmutableTreeNode;
import com.zalvevio.api.free.actions.framework.ActionGroup;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.editors.framework.AbstractEditor;
import com.zalvevio.api.free.framework.workspace.Workspace;
import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.gui.dialog.TextObservable;
import com.zalvevio.api.free.gui.icon.ClcIcon;
import com.zalvevio.api.free.gui.icon.DefaultClcIcon;
import com.zalvevio.api.free.gui.tree.DefaultClcTreeCellRenderer;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.rna.editors.rnasecondary.LayoutCounters;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Table editor for the structures of a nucleotide sequence.
 *
 */
public final class RnaStructureTableEditor extends AbstractEditor implements ClcPrintable, ClcExportableEditor {


	/**
	 * Assigned once in the static block, from the last decoded literal.
	 */
	public static final String EDITOR_NAME;
	public static final String PLUGIN_GROUP;
    private RnaStructureTable controller;
	private JSplitPane splitPane;
	private ClcTable table;
         public static int guard;
	/**
	 * Lookup table filled in the static block: 0 and 1 title the print dialog, 2 keys the divider
	 * in saved state, 3 labels the search field, 6 prefixes the initial row count, 7 is the class
	 * key, 8 the menu icon and 9 the help id.
	 */
	private static final String[] strings;

        static {
		// Each literal goes through toCharArray2 and then decode before it is stored.
		String[] s = new String[10];
		PLUGIN_GROUP = decode(toCharArray2(""));
                s[0] = decode(toCharArray2(""));
                s[1] = decode(toCharArray2(""));
                s[2] = decode(toCharArray2(""));
                s[3] = decode(toCharArray2(""));
                s[4] = decode(toCharArray2(""));
                s[5] = decode(toCharArray2(""));
                s[6] = decode(toCharArray2(""));
                s[7] = decode(toCharArray2(""));
                s[8] = decode(toCharArray2(""));
                s[9] = decode(toCharArray2(""));
		strings = s;
		EDITOR_NAME = identity(decode(toCharArray2("")));
	}


	private static String identity(String s) { return s; }

        @Override
	public void initEditorInstance(WorkbenchManager manager, ClcObject[] objects, Workspace workspace) {
		// Only the first object is used, and it must be a Sequence or the cast fails.
		super.initEditorInstance(manager, objects, workspace);
		controller = new RnaStructureTable(manager, this, (Sequence) objects[0]);
       }

        @Override
	public void cleanup() {
		// The controller is released before the base class tears down the editor.
		controller.cleanup();
		super.cleanup();
	}

	public boolean canEdit(Class[] classes) {
            if(guard!=0) {
		return (classes.length & 1) != 0;
	}
            // When guard is zero, only a single class that is NucleotideSequence or a subtype is
            // accepted; a null array or any other count gives false.
            if((classes != null) && (classes.length == 1)) {
		return NucleotideSequence.class.isAssignableFrom(classes[0]);
	}
            return false;
	}

    @Override
	public boolean isDefaultEditor() {
		return false;
	}

    @Override
	public String getName() {
		return EDITOR_NAME;
	}

        @Override
	public ClcIcon getMenuIcon() {
                return new DefaultClcIcon(strings[8]);
	}

        @Override
	public String getClcHelpId() {
		return strings[9];
	}

        @Override
	protected Serializable getEditorState() {
		// Adds the divider location to the map from the base class, creating a map when that is
		// null; the cast requires the base state to be a HashMap.
		HashMap protoMap = (HashMap) super.getEditorState();
		 if(guard==0) {
			if(protoMap == null)
				protoMap = new HashMap();
			protoMap.put(strings[2], new Integer(splitPane.getDividerLocation()));
		}
		return protoMap;
	}

        @Override
	protected void setEditorState(Serializable state) {
		super.setEditorState(state);
		// Forces the view to exist, so splitPane is non-null before its divider is set.
		getModelView();
		Map m= (HashMap) state;
		Object value = m;
		if(guard==0) {
			// A null state leaves the divider where it is.
			if(m==null) return;
			value = m.get(strings[2]);
		}
		Integer i = (Integer) value;
		if(i != null) {
			splitPane.setDividerLocation(i.intValue());
		}
	}

       @Override
	protected JComponent createModelView() {
            int INT=guard;
		table = controller.createTable();
		// create the structure tree
		final JTree tree = controller.createTree();
		// Icons are taken from each node before the base renderer runs, so the renderer draws
		// them; the label text is then replaced with the node's own text.
		tree.setCellRenderer(new DefaultClcTreeCellRenderer() {
			private static final long serialVersionUID = 1184928493320714445L;

                        @Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				ImmutableTreeNode node = (ImmutableTreeNode) value;
				setLeafIcon(node.getLeafIcon());
				setOpenIcon(node.getOpenIcon());
				setClosedIcon(node.getClosedIcon());
				Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if(guard==0 && c instanceof JLabel) {
					((JLabel)c).setText(node.getText());
				}
				return c;

			}
		});

		tree.setRowHeight(19);
		final JTextField searchField = controller.createSearchField();
		final JLabel searchLabel = new JLabel(strings[3]);
                final JLabel rowCountLabel = new JLabel();
		searchField.setColumns(15);
		// listener to sync nr of rows
		controller.getTableModel().addTableModelListener(new TableModelListener() {
			private static final String PREFIX;

			static {
				// Builds PREFIX by XOR with a five-key cycle, in the same way as decode.
				char[] chars = "".toCharArray();
				int index = 0;
				while (index < chars.length) {
					char key;
					switch (index % 5) {
						case 0: key = 39; break;
						case 1: key = 69; break;
						case 2: key = 49; break;
						case 3: key = 123; break;
						default: key = 33; break;
					}
					chars[index] ^= key;
					index++;
				}
				PREFIX = new String(chars).intern();
			}

                        @Override
			public void tableChanged(TableModelEvent e) {
				rowCountLabel.setText(PREFIX+controller.getTableModel().getRowCount());
				// Width allows 100 pixels per column and height at most ten rows: 3 columns and 25
				// rows of height 20 give 300 by 200.
				table.setPreferredScrollableViewportSize(new Dimension(table.getColumnCount() * 100, Math.min(10, table.getRowCount()) * table.getRowHeight()));
			}
		});
		// initial setup
                rowCountLabel.setText(strings[6] + controller.getTableModel().getRowCount());
		// Repeats the listener's sizing once, because the listener only fires on later changes.
		table.setPreferredScrollableViewportSize(new Dimension(table.getColumnCount() * 100, Math.min(10, table.getRowCount()) * table.getRowHeight()));
		// setup tooltips
		ToolTipManager.sharedInstance().registerComponent(table);
		// With reordering off, view column positions stay fixed, so the column index given to
		// createActionGroup keeps naming the same column.
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new MouseAdapter() {
                        @Override
			public void mousePressed(MouseEvent e) {
				// Checked on both press and release, since platforms differ on which event is the
				// popup trigger.
				if(e.isPopupTrigger()) { showPopup(e); }
			}
                        @Override
			public void mouseReleased(MouseEvent e) {
				if(e.isPopupTrigger()) { showPopup(e); }
			}
			private void showPopup(MouseEvent event) {
				int rowIndex0 = table.rowAtPoint(event.getPoint());
				int rowIndex1 = table.columnAtPoint(event.getPoint());
				// Clicks below the last row are ignored, and no popup appears for clicks outside
				// every column.
				if(guard==0 && rowIndex0 < 0) return;
                                if(rowIndex1>=0){
				ActionGroup group = controller.createActionGroup(rowIndex0, rowIndex1);
				// The editor's context actions are appended to the cell-specific group before it
				// is shown.
				group.addActionGroup(getContextGroup());
				group.getPopup().show(table, event.getX(), event.getY());}
			}
		});

		JPanel searchPanel = new JPanel();
		searchPanel.setLayout(new GridBagLayout());
		searchPanel.add(rowCountLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
		searchPanel.add(searchLabel, new GridBagConstraints(1, 0, 1, 1, 100.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 5), 0, 0));
		searchPanel.add(searchField, new GridBagConstraints(2, 0, 1, 1, 0.1, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 0, 0));

		JScrollPane tableScrollPane = new JScrollPane(table);
		final JScrollPane treeScrollPane = new JScrollPane(tree);
		// A zero preferred size lets the table keep its preferred share whenever the split resets
		// to preferred sizes.
		treeScrollPane.setPreferredSize(new Dimension(0, 0));
		// Sharing the controller's selection model keeps the tree's selection in step with the
		// controller.
		tree.setSelectionModel(controller.getTreeSelectionModel());

		treeScrollPane.getViewport().setBackground(table.getBackground());
		tableScrollPane.getViewport().setBackground(table.getBackground());

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScrollPane, treeScrollPane);



		JPanel modelView = new JPanel();
		modelView.setLayout(new BorderLayout());
		modelView.add(searchPanel, BorderLayout.NORTH);
		modelView.add(splitPane, BorderLayout.CENTER);

		// Works out the space left on each axis after the table's preferred size and the divider,
		// and picks the axis with more room. Width 800, table 500 and divider 5 leave 295; height
		// 400 and table 200 leave 195, so the split goes side by side. If either value is under 5,
		// the divider is centred instead.
		splitPane.addComponentListener(new ComponentAdapter() {
                        @Override
			public void componentResized(ComponentEvent arg0) {
                           int INT=guard;
				int tableMinWidth = tableScrollPane.getPreferredSize().width;
				int tableMinHeight = tableScrollPane.getPreferredSize().height;
				//calc available space in horizontal split
				int availableHorizontalSpace = splitPane.getWidth() - tableMinWidth -  splitPane.getDividerSize();
				int availableVerticalSpace = splitPane.getHeight() - tableMinHeight -  splitPane.getDividerSize();
				int orientation = (availableHorizontalSpace > availableVerticalSpace) ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT;
				if(INT==0) {
				// do the absolute min size first
				if ((availableHorizontalSpace < 5) || (availableVerticalSpace < 5)) {
					splitPane.setOrientation(orientation);
					splitPane.setDividerLocation(0.5);
					return;
				}
				// Preferred sizes are reset only on a real orientation change, so a divider the
				// user has moved is kept across ordinary resizes.
				if(orientation != splitPane.getOrientation()) {
					splitPane.setOrientation(orientation);
					splitPane.resetToPreferredSizes();
				}
                                if(LayoutCounters.guard!=0) {
					INT++;
					guard=INT;
				}
				}
			}
		});

		// Right-clicks in any of these areas reach doPopup.
		attachPopupTrigger(searchPanel); // all areas that pop up the menu
		attachPopupTrigger(table); // all areas that pop up the menu
		attachPopupTrigger(tableScrollPane.getViewport()); // all areas that pop up the menu
		attachPopupTrigger(tree); // all areas that pop up the menu
		attachPopupTrigger(treeScrollPane.getViewport()); // all areas that pop up the menu
                if(INT!=0) LayoutCounters.guard++;
		return modelView;
	}

    @Override
	protected void doPopup(MouseEvent e) {
            int INT=guard;
		// When guard is zero, a popup from any source other than the table shows just the editor's
		// context menu.
		if(INT==0 && e.getSource() != table) { // delegate it
			getContextGroup().getPopup().show((Component) e.getSource(), e.getX(), e.getY());
			return;
		}
		int rowIndex = table.rowAtPoint(e.getPoint());
                if(INT==0){
		if(rowIndex < 0 || rowIndex >= table.getRowCount()) return;
		// A right-clicked row that is not already selected becomes the only selection; rows
		// already selected keep the current multi-row selection.
		if(!table.isRowSelected(rowIndex)) { // if not selected, select it (only for table)
			table.setRowSelectionInterval(rowIndex, rowIndex);
		}
                } else if(rowIndex > 0) {
			table.setRowSelectionInterval(rowIndex, rowIndex);
		}
	}

    @Override
	public void doPrint() {
		PrintSetting[] typesSupported = new PrintSetting[]{PrintSetting.VIEW, PrintSetting.CANVAS};
		// Only view and canvas printing are offered.
		PrintDialog printDialog = new PrintDialog(getManager().getMainFrame(), typesSupported, getManager(),
                        strings[0],
                        strings[1],
                        1) {
			private static final long serialVersionUID = 1L;
			private AbstractPrinter activePrinter() {
                            // A new printer is built from the table for each confirm or preview,
                            // so it reflects the table as it is at that moment.
                            return controller.createPrinter(table);
			}
			@Override
			protected void confirmPressed() {
				super.confirmPressed();
				activePrinter().print();
			}
                        @Override
			public void previewPressed() {
				super.previewPressed();
				activePrinter().preview();
			}
		};
		printDialog.setVisible(true);
	}

    @Override
	public void toPDF(File file, PrintSetting printSetting, TextObservable observable, ProgressMeasurer progressMeasurer) throws IOException {
		// Uses the same controller printer as the print dialog; printSetting is not consulted.
		AbstractPrinter printer = controller.createPrinter(table);
		printer.toPdf(file, observable, progressMeasurer);
	}

    @Override
	public String getClassKey() {
		return strings[7];
	}

	/**
	 * Returns null until initEditorInstance has run.
	 */
	public RnaStructureTable getController() {
		return controller;
	}

    @Override
	public double getVersion() {
		return 1.0d;
	}

    @Override
	protected void setEditorStateToDefault() {
		super.setEditorStateToDefault();
		// Forces the view to exist before the split pane is changed.
		getModelView();
		// A negative location makes the split pane fall back to its components' preferred sizes.
		splitPane.setDividerLocation(-1);
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
	}

	public int getPreferredLocation() {
		return 45;
	}

    @Override
	public ClcObject[] getEditingObjects(boolean forSaving) {
		return getCurrentObjects();
	}

	/**
	 * An empty array is returned unchanged, a single character is XORed with 98, and longer
	 * strings pass through as they are; decode then applies its own keys to the result.
	 */
	private static char[] toCharArray2(String s) {
		char[] p = s.toCharArray();
		if(p.length < 2) {
			if(p.length == 0) {
				return p;
			}
			p[0] ^= 98;
		}
		return p;
	}

	/**
	 * Changes the array in place, XORing each position with a key that repeats every five
	 * positions, and interns the string built from the result.
	 */
	private static String decode(char[] p) {
                int index=0;
		while(index < p.length) {
                    char key;
		    switch(index % 5) {
                        case 0: key=20; break;
			case 1: key=54; break;
			case 2: key=127; break;
			case 3: key=101; break;
			default: key=98; break;
			}
		p[index] ^= key;
		index++;
		}
		return new String(p).intern();
	}

}
