/*
 * Adds a sequence-editor info provider that draws one track per stored RNA secondary structure of
 * a sequence and colours its positions from four gradient models, two for paired positions and two
 * for unpaired ones. The options panel is built lazily in getGraphComponent, and its combo boxes,
 * check boxes and limit spinner decide which structures createTracks shows, in what order, and at
 * what height. createTracks records per-sequence structure counts in countsBySequence, which
 * updateControls turns into the count label and the spinner's maximum. loadModel and saveModel
 * move the control and gradient state through a HashMap keyed by entries of labels. While the
 * updating flag is set, the control and gradient listeners stay silent when the static initialized
 * flag is clear.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.persistence.PersistenceException;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.editors.graphics.components.ColorGradientModel;
import com.zalvevio.api.clc.editors.graphics.components.GradientChooser;
import com.zalvevio.api.clc.editors.graphics.components.GradientModelAdapter;
import com.zalvevio.api.clc.editors.graphics.sequence.PositionProvider;
import com.zalvevio.api.clc.graphics.components.ColorGradient;
import com.zalvevio.api.clc.gui.framework.ParameterPair;
import com.zalvevio.api.clc.gui.framework.ParameterPanel;
import com.zalvevio.api.clc.plugins.editors.graphics.GeneralGlyphInfo;
import com.zalvevio.api.clc.plugins.editors.graphics.GraphicsTools;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.AbstractLinearSequenceTypeEditor;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.EditorNameListener;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.AbstractInfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.ColorCalculator;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.GraphInfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProviderConstants;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.BasicIndexer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.DefaultBasicIndexer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.MultiIndexer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.SequenceLocator;
import com.zalvevio.api.free.editors.framework.sidepanel.SidePanelListener;
import com.zalvevio.api.free.editors.framework.sidepanel.SidePanelModel;
import com.zalvevio.api.free.editors.framework.sidepanel.event.SidePanelEvent;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.plugins.editors.graphics.sequence.StructureTrackProvider;
import com.zalvevio.rna.editors.rnasecondary.StructureEditorState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RnaStructureInfoProvider extends AbstractInfoProvider implements GraphInfoProvider, StructureTrackProvider {
	/**
	 * Value returned by getId.
	 */
	public static final String graphId = asString(decodeString(decodeChars("")));

	// Indices into the glyph info built in updateGlyphInfo()
	public static final int GLYPH_LABEL = asInt(0);
	/**
	 * Glyph index of the display mode description, matching the second string passed to
	 * GraphicsTools.getGlyphInfo in updateGlyphInfo.
	 */
	public static final int GLYPH_MODE = asInt(1);
	/**
	 * Glyph index of the label style's short name, matching the third string passed in
	 * updateGlyphInfo.
	 */
	public static final int GLYPH_SHORT_LABEL = asInt(2);

	private static final int asInt(final int i) {
		return i;
	}

	private static final String asString(final String text) {
		return text;
	}

	/**
	 * Set by updateGlyphInfo; getGlyph and the offset getters read it and assume it has been built
	 * first.
	 */
	private GeneralGlyphInfo glyphInfo;
	/**
	 * Passed unchanged to each gradient model and reused by createClone, so clones offer the same
	 * gradient choices.
	 */
	private final ColorGradient[] gradients;

	private final ColorGradientModel fgPairedGradient;
	private final ColorGradientModel bgPairedGradient;
	/**
	 * Colours paired positions; getForegroundColor and getBackgroundColor use it only when
	 * isPaired is true for the index.
	 */
	private final ColorCalculator<RnaStructure> pairedColorCalculator;

	private final ColorGradientModel fgUnpairedGradient;
	private final ColorGradientModel bgUnpairedGradient;
	/**
	 * Colours unpaired positions; it is built with a different evaluator type than the paired
	 * calculator.
	 */
	private final ColorCalculator<RnaStructure> unpairedColorCalculator;

	private ParameterPanel optionsPanel;
	private JComboBox modeCombo;
	private JComboBox labelCombo;
	private JComboBox heightCombo;
	private JComboBox sortCombo;
	private JSpinner limitSpinner;
	private JPanel limitPanel;
	private JCheckBox allStructuresCheck;
	private JLabel countLabel;

	SequenceTypeEditor editor;
	/**
	 * Keyed by sequence id, so a later createTracks call for the same sequence replaces its entry
	 * rather than adding to the totals. It is created only in createClone, and updateControls
	 * iterates it.
	 */
	private Map<String, int[]> countsBySequence; // Sequence id -> structure count, visible structure count

	private JCheckBox fgPairedCheck;
	private ParameterPanel fgPairedPanel;

	private JCheckBox bgPairedCheck;
	private ParameterPanel bgPairedPanel;

	private JCheckBox fgUnpairedCheck;
	private ParameterPanel fgUnpairedPanel;

	private JCheckBox bgUnpairedCheck;
	private ParameterPanel bgUnpairedPanel;

	/**
	 * Set by loadModel and updateControls around programmatic control changes so that the
	 * resulting listener callbacks return early when initialized is clear.
	 */
	private boolean updating;

	/**
	 * Builds the four gradient models and the two colour calculators, and attaches one shared
	 * listener to all four models; the Swing controls are not created here.
	 */
	public RnaStructureInfoProvider(final WorkbenchManager wbManager, final ColorGradient[] gradients) {
		super(wbManager);
		final boolean wasInitialized = initialized;
		this.updating = false;
		this.gradients = gradients;

		// Forwards every gradient event to the provider's own change notifications. A value change
		// and a limit change both fire a colour change rather than a graph change, because only
		// colours depend on the gradients.
		final GradientModelAdapter listener = new GradientModelAdapter() {
			@Override
			public void gradientChanged() {
				if (!initialized) {
					if (updating) {
						return;
					}
				}
				fireColorChange();
			}

			@Override
			public void limitChanged() {
				if (!initialized) {
					if (updating) {
						return;
					}
				}
				fireColorChange();
			}

			@Override
			public void changeStarting() {
				if (!initialized) {
					if (updating) {
						return;
					}
				}
				fireChangeStarting();
			}

			@Override
			public void changeEnding() {
				if (!initialized) {
					if (updating) {
						return;
					}
				}
				fireChangeEnding();
			}
		};

		/*
		 * Paired gradients and color calculator
		 */
		this.bgPairedGradient = new ColorGradientModel(gradients, labels[27], labels[26]);
		this.bgPairedGradient.addListener(listener);

		this.fgPairedGradient = new ColorGradientModel(gradients, labels[27], labels[26]);
		this.fgPairedGradient.addListener(listener);

		// The background model is passed before the foreground model; the unpaired calculator
		// below uses the same order.
		this.pairedColorCalculator = new ColorCalculator<RnaStructure>(new ProbabilityEvaluator(), this.bgPairedGradient, this.fgPairedGradient);

		/*
		 * Unpaired gradients and color calculator
		 */
		this.bgUnpairedGradient = new ColorGradientModel(gradients, labels[27], labels[26]);
		this.bgUnpairedGradient.addListener(listener);

		this.fgUnpairedGradient = new ColorGradientModel(gradients, labels[27], labels[26]);
		this.fgUnpairedGradient.addListener(listener);

		this.unpairedColorCalculator = new ColorCalculator<RnaStructure>(new RnaProbabilityEvaluator(), this.bgUnpairedGradient, this.fgUnpairedGradient);

		if (StructureEditorState.counter != 0) {
			initialized = !wasInitialized;
		}
	}
	
	
	@Override
	public void showGraphChanged(final boolean show) {
		// Ignore 
	}

	/**
	 * Produces the per-editor instance. The editor and an empty count map are assigned before
	 * getGraphComponent runs, because that call reaches updateGlyphInfo, which reads the editor's
	 * font, and updateControls, which iterates the map.
	 */
	@Override
	public InfoProvider createClone(final SequenceTypeEditor c) {
		final RnaStructureInfoProvider clone = new RnaStructureInfoProvider(this.getManager(), this.gradients);
		clone.editor = c;
		clone.countsBySequence = new HashMap<String, int[]>();
		clone.getGraphComponent(); // need to create controls
		// Rebuilds the glyphs whenever the editor's text layout side panel changes, so the labels
		// follow font changes.
		c.getTextLayoutModel().addSidePanelListener(new SidePanelListener() {
			public void modelChanged(final SidePanelModel model, final SidePanelEvent e) {
				clone.updateGlyphInfo();
			}
		}, true);

		return clone;
	}

	@Override
	public String getName() {
		return labels[28];
	}

	/**
	 * Returns an empty track array when the sequence has no stored structures. Otherwise it
	 * records how many structures exist and how many are shown, refreshes the controls, and builds
	 * one track per visible structure in sorted order. Each track's layer gets the current graph
	 * height, and its name listener comes from createNameListener.
	 */
	@Override
	public StructureTrackProvider.Track[] createTracks(final PositionProvider b, final PositionProvider t, final AbstractLinearSequenceTypeEditor c, final MultiIndexer m, final SequenceLocator l, final int i) {
		final BasicIndexer bi = new DefaultBasicIndexer(m, l, i);
		final Sequence s = bi.getSequence();

		final RnaStructures structures = RnaStructures.getStructures(s);
		if (structures == null) {
			return StructureTrackProvider.Track.empty();
		}

		final List<RnaStructure> visible = getVisibleStructures(structures);

		// update number of visible structures and reflect in spinner
		countsBySequence.put(s.getId(), new int[] { structures.getStructureCount(), visible.size() });
		// Called before the tracks are built so that the spinner's maximum and the count label
		// already reflect this sequence.
		updateControls();

		final StructureTrackProvider.Track[] items = new StructureTrackProvider.Track[visible.size()];
		int counter = 0;
		for (RnaStructure structure : visible) {
			items[counter] = new StructureTrackProvider.Track(new RnaStructureLayer(b, t, this, c, bi, structure, getGraphHeight()), structure.getName(), createNameListener(s, structure));
			counter++;
		}

		return items;
	}

	/**
	 * Creates every control once, on the first call, and wires each listener to a graph change. On
	 * every call it then refreshes the glyphs and the controls, so repeated calls are cheap but
	 * still resync the panel.
	 */
	public Component getGraphComponent() {
		if (this.optionsPanel == null) {
			// Sorting
			this.sortCombo = new JComboBox(SortOrder.VALUES.toArray());
			// Resorting changes which structures fall inside the limit, so it triggers a full
			// graph change rather than a colour change.
			this.sortCombo.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
					}
					fireGraphChange();
				}
			});

			// Height
			this.heightCombo = new JComboBox(InfoProviderConstants.GraphHeight.VALUES.toArray()) {
				private static final long serialVersionUID = -4080047638987455896L;

				// Sizes this combo to the sort combo's preferred size so all option rows line up;
				// the label, mode and spinner controls below do the same.
				public Dimension getPreferredSize() {
					return RnaStructureInfoProvider.this.sortCombo.getPreferredSize();
				}
			};
			this.heightCombo.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
					}
					fireGraphChange();
				}
			});

			// Label
			this.labelCombo = new JComboBox(LabelStyle.VALUES.toArray()) {
				private static final long serialVersionUID = -4080047638987455896L;

				public Dimension getPreferredSize() {
					return RnaStructureInfoProvider.this.sortCombo.getPreferredSize();
				}
			};
			// When initialized is clear and no update is running, the glyph text is rebuilt before
			// the repaint, because the label glyphs come from the selected label style.
			this.labelCombo.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
						updateGlyphInfo();
					}
					fireGraphChange();
				}
			});

			// Display mode
			this.modeCombo = new JComboBox(DisplayMode.VALUES.toArray()) {
				private static final long serialVersionUID = -4080047638987455896L;

				public Dimension getPreferredSize() {
					return RnaStructureInfoProvider.this.sortCombo.getPreferredSize();
				}
			};
			this.modeCombo.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
						updateGlyphInfo();
					}
					fireGraphChange();
				}
			});

			// All structures
			this.allStructuresCheck = new JCheckBox(labels[8]);
			// When initialized is clear, the limit row is enabled or disabled through
			// updateControls before the tracks are rebuilt.
			this.allStructuresCheck.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
						updateControls();
					}
					fireGraphChange();
				}
			});

			// Maximum number of structures
			this.limitSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE - 1, 1)) {
				private static final long serialVersionUID = -4080047638987455896L;

				public Dimension getPreferredSize() {
					return RnaStructureInfoProvider.this.sortCombo.getPreferredSize();
				}
			};
			// The spinner model starts at 0, has a minimum of 0 and allows at most
			// Integer.MAX_VALUE - 1. Integer.MAX_VALUE therefore never occurs as a spinner value,
			// and saveModel stores it when all structures are shown.
			this.limitSpinner.addChangeListener(new ChangeListener() {
				public void stateChanged(final ChangeEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
					}
					fireGraphChange();
				}
			});

			// Show number of structures and visible structures
			this.countLabel = new JLabel();

			// Foreground gradient for paired positions
			this.fgPairedPanel = new ParameterPanel();
			// Each gradient chooser is bound directly to its model, so choices made in it reach
			// the shared gradient listener without going through these check boxes.
			this.fgPairedPanel.addPair(new GradientChooser(this.fgPairedGradient));
			
			this.fgPairedCheck = new JCheckBox(labels[5]);
			// The options panel is relaid out even during updates; the gradient panel's visibility
			// itself is set only in updateControls.
			this.fgPairedCheck.addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent e) {
					RnaStructureInfoProvider.this.optionsPanel.revalidate();
					RnaStructureInfoProvider.this.optionsPanel.repaint();
					if (!initialized) {
						if (updating) {
							return;
						}
					}

					fireGraphChange();
				}
			});

			// Background gradient for paired positions
			this.bgPairedPanel = new ParameterPanel();
			this.bgPairedPanel.addPair(new GradientChooser(this.bgPairedGradient));

			this.bgPairedCheck = new JCheckBox(labels[2]);
			this.bgPairedCheck.addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
					}
					fireGraphChange();
				}
			});

			// Foreground gradient for unpaired positions
			this.fgUnpairedPanel = new ParameterPanel();
			this.fgUnpairedPanel.addPair(new GradientChooser(this.fgUnpairedGradient));

			this.fgUnpairedCheck = new JCheckBox(labels[5]);
			this.fgUnpairedCheck.addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent e) {
					RnaStructureInfoProvider.this.optionsPanel.revalidate();
					RnaStructureInfoProvider.this.optionsPanel.repaint();
					if (!initialized) {
						if (updating) {
							return;
						}
					}

					fireGraphChange();
				}
			});

			// Background gradient for unpaired positions
			this.bgUnpairedPanel = new ParameterPanel();
			this.bgUnpairedPanel.addPair(new GradientChooser(this.bgUnpairedGradient));

			this.bgUnpairedCheck = new JCheckBox(labels[2]);
			this.bgUnpairedCheck.addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent e) {
					if (!initialized) {
						if (updating) {
							return;
						}
					}
					fireGraphChange();
				}
			});

			// The master panel
			this.optionsPanel = new ParameterPanel();
			// Rows are added top to bottom: count, all-structures toggle, limit, sort, label,
			// mode, height, then the paired and unpaired colour sections.
			this.optionsPanel.addPair(this.countLabel);
			this.optionsPanel.addPair(this.allStructuresCheck);

			// Kept in a field so that updateControls can disable the whole limit row while all
			// structures are shown.
			this.limitPanel = new ParameterPair(labels[9], this.limitSpinner);
			this.optionsPanel.addPair(this.limitPanel);

			this.optionsPanel.addPair(new ParameterPair(labels[6], this.sortCombo));
			this.optionsPanel.addPair(new ParameterPair(labels[1], this.labelCombo));
			this.optionsPanel.addPair(new ParameterPair(labels[0], this.modeCombo));
			this.optionsPanel.addPair(new ParameterPair(labels[4], this.heightCombo));

			this.optionsPanel.addPair(new JLabel(labels[3]));
			this.optionsPanel.addPair(this.fgPairedCheck, 1);
			this.optionsPanel.addPair(this.fgPairedPanel, 1);
			this.optionsPanel.addPair(this.bgPairedCheck, 1);
			this.optionsPanel.addPair(this.bgPairedPanel, 1);

			this.optionsPanel.addPair(new JLabel(labels[7]));
			this.optionsPanel.addPair(this.fgUnpairedCheck, 1);
			this.optionsPanel.addPair(this.fgUnpairedPanel, 1);
			this.optionsPanel.addPair(this.bgUnpairedCheck, 1);
			this.optionsPanel.addPair(this.bgUnpairedPanel, 1);
		}

		// Runs on every call, not only on the first, so a clone gets its glyphs and count label as
		// soon as its controls exist.
		updateGlyphInfo();
		updateControls();
		return this.optionsPanel;
	}

	/**
	 * Relies on heightCombo existing, so getGraphComponent must have run before createTracks is
	 * called.
	 */
	private InfoProviderConstants.GraphHeight getGraphHeight() {
		return (InfoProviderConstants.GraphHeight) this.heightCombo.getSelectedItem();
	}

	private List<RnaStructure> getVisibleStructures(final RnaStructures structures) {
		// Before the controls exist there is no sort order or limit to apply, so nothing is shown.
		if (this.optionsPanel == null) {
			return Collections.emptyList();
		}

		// Sorting a copy leaves the list held by RnaStructures in its stored order.
		final List<RnaStructure> allStructures = new ArrayList<RnaStructure>(structures.getStructures());
		Collections.sort(allStructures, ((SortOrder) this.sortCombo.getSelectedItem()).getComparator());

		final boolean ignoreNumber = this.allStructuresCheck.isSelected();
		if (ignoreNumber) {
			return allStructures;
		}
		// Example: 5 structures and a spinner value of 3 give the first three after sorting; a
		// value of 0 gives an empty list; a value of 8 gives all five through Math.min.
		final int max = ((Number) this.limitSpinner.getValue()).intValue();
		return allStructures.subList(0, Math.min(allStructures.size(), max));
	}

	/*
	 * Persistence
	 */
	@Override
	public void loadModel(final HashMap id) {
		// Restores control and gradient state from a map written by saveModel. The controls must
		// already exist. Missing keys and out-of-range indices leave the current selection
		// untouched. The updating flag keeps the per-control listeners quiet, so the method ends
		// with a single graph change.
		this.updating = true;
		super.loadModel(id);

		if (id != null) {
			// State
			Number number = (Integer) (id.get(labels[11]));
			if (number != null) {
				int i = number.intValue();
				// Each stored index is checked against the size of its VALUES list, so a map saved
				// with more options than now exist is ignored rather than throwing.
				if ((i >= 0) && (i < DisplayMode.VALUES.size())) {
					this.modeCombo.setSelectedIndex(i);
				}
			}
			number = (Integer) id.get(labels[15]);
			if (number != null) {
				int i = number.intValue();
				if ((i >= 0) && (i < LabelStyle.VALUES.size())) {
					this.labelCombo.setSelectedIndex(i);
				}
			}
			number = (Integer) id.get(labels[17]);
			if (number != null) {
				int i = number.intValue();
				if ((i >= 0) && (i < SortOrder.VALUES.size())) {
					this.sortCombo.setSelectedIndex(i);
				}
			}
			number = (Integer) id.get(labels[16]);
			if (number != null) {
				int i = number.intValue();
				if ((i >= 0) && (i < InfoProviderConstants.GraphHeight.VALUES.size())) {
					this.heightCombo.setSelectedIndex(i);
				}
			}

			// Maximum number of structures to show
			number = (Number) (id.get(labels[14]));
			// Integer.MAX_VALUE is the marker saveModel writes for showing all structures.
			if (number != null) {
				if (number.intValue() == Integer.MAX_VALUE) {
					this.allStructuresCheck.setSelected(true);
					this.limitSpinner.setEnabled(false);
					// With all structures shown, the spinner is set to value 1 and maximum 1 as a
					// placeholder.
					setSpinnerLimits(1, 1);
				} else {
					this.allStructuresCheck.setSelected(false);
					this.limitSpinner.setEnabled(true);
					// The value and maximum are set to the same number, for example 4 and 4, so
					// the restored limit is not clamped before any track reports counts.
					setSpinnerLimits(number.intValue(), number.intValue());
				}
			}

			// Each gradient model takes its own nested map; a missing map keeps the model's
			// current state.
			HashMap gradientState = (HashMap) (id.get(labels[13]));
			if (gradientState != null) {
				this.fgPairedGradient.setState(gradientState);
			}
			gradientState = (HashMap) (id.get(labels[22]));
			if (gradientState != null) {
				this.bgPairedGradient.setState(gradientState);
			}
			gradientState = (HashMap) (id.get(labels[19]));
			if (gradientState != null) {
				this.fgUnpairedGradient.setState(gradientState);
			}
			gradientState = (HashMap) (id.get(labels[18]));
			if (gradientState != null) {
				this.bgUnpairedGradient.setState(gradientState);
			}

			Boolean selected = (Boolean) (id.get(labels[10]));
			if (selected != null) {
				this.fgPairedCheck.setSelected(selected.booleanValue());
			}
			selected = (Boolean) (id.get(labels[21]));
			if (selected != null) {
				this.bgPairedCheck.setSelected(selected.booleanValue());
			}
			selected = (Boolean) (id.get(labels[12]));
			if (selected != null) {
				this.fgUnpairedCheck.setSelected(selected.booleanValue());
			}
			selected = (Boolean) (id.get(labels[20]));
			if (selected != null) {
				this.bgUnpairedCheck.setSelected(selected.booleanValue());
			}
		}

		// Need to call this explicitly to update label
		updateControls();
		updateGlyphInfo();
		// The flag is cleared here as well, because updateGlyphInfo runs after updateControls has
		// already reset it.
		this.updating = false;
		fireGraphChange();
	}

	/**
	 * Extends the superclass state with this provider's controls. If getGraphComponent has never
	 * run, only the superclass state, or an empty map, is returned.
	 */
	@Override
	public HashMap saveModel() {
		// Super options
		HashMap id = super.saveModel();
		if (id == null) {
			id = new HashMap();
		}

		// Paired bar specific options
		if (this.optionsPanel == null) {
			return id;
		}

		// Paired/Unpaired controls
		id.put(labels[11], new Integer(this.modeCombo.getSelectedIndex()));
		// Selections are saved as indices into the VALUES lists, which loadModel checks against
		// the same lists.
		id.put(labels[15], new Integer(this.labelCombo.getSelectedIndex()));
		id.put(labels[17], new Integer(this.sortCombo.getSelectedIndex()));
		id.put(labels[16], new Integer(this.heightCombo.getSelectedIndex()));

		// Showing all structures is stored as Integer.MAX_VALUE instead of the spinner value, so
		// loadModel can restore the check box from that one number.
		if (this.allStructuresCheck.isSelected()) {
			id.put(labels[14], new Integer(Integer.MAX_VALUE));
		} else {
			id.put(labels[14], this.limitSpinner.getValue());
		}

		id.put(labels[13], this.fgPairedGradient.getState());
		id.put(labels[22], this.bgPairedGradient.getState());
		id.put(labels[10], this.fgPairedCheck.isSelected());
		id.put(labels[21], this.bgPairedCheck.isSelected());

		id.put(labels[19], this.fgUnpairedGradient.getState());
		id.put(labels[18], this.bgUnpairedGradient.getState());
		id.put(labels[12], this.fgUnpairedCheck.isSelected());
		id.put(labels[20], this.bgUnpairedCheck.isSelected());

		return id;
	}

	/**
	 * Resets every control and gradient to its default: all structures shown, newest first, low
	 * graph height, and all four colourings off. Like loadModel, it requires the controls to
	 * exist.
	 */
	protected void setToFactoryInternal() {
		this.modeCombo.setSelectedItem(DisplayMode.OPTION_B);
		this.labelCombo.setSelectedItem(LabelStyle.OPTION_B);
		this.heightCombo.setSelectedItem(InfoProviderConstants.GraphHeight.LOW);
		this.sortCombo.setSelectedItem(SortOrder.TIMESTAMP);
		this.allStructuresCheck.setSelected(true);

		// Every gradient is reset to the range 0 to 1 with selection 20 in the same way, so paired
		// and unpaired colourings start out identical.
		this.fgPairedGradient.setStart(0f);
		this.fgPairedGradient.setEnd(1f);
		this.fgPairedGradient.setSelected(20);

		this.bgPairedGradient.setStart(0f);
		this.bgPairedGradient.setEnd(1f);
		this.bgPairedGradient.setSelected(20);

		this.fgPairedCheck.setSelected(false);
		this.bgPairedCheck.setSelected(false);

		this.fgUnpairedGradient.setStart(0f);
		this.fgUnpairedGradient.setEnd(1f);
		this.fgUnpairedGradient.setSelected(20);

		this.bgUnpairedGradient.setStart(0f);
		this.bgUnpairedGradient.setEnd(1f);
		this.bgUnpairedGradient.setSelected(20);

		this.fgUnpairedCheck.setSelected(false);
		this.bgUnpairedCheck.setSelected(false);

		// Only the spinner value is reset; the maximum derived from track counts is kept.
		setLimit(1);
		updateControls();
		updateGlyphInfo();
		if (initialized) {
			StructureEditorState.counter++;
		}
	}

	/*
	 * Sets the spinner value while keeping the spinner's current maximum
	 */
	private void setLimit(final int value) {
		// Example: with a maximum of 7, setLimit(1) sets the value to 1; with a maximum of 0, the
		// value is clamped to 0.
		final SpinnerNumberModel model = (SpinnerNumberModel) this.limitSpinner.getModel();
		final int m = ((Number) model.getMaximum()).intValue();
		setSpinnerLimits(value, m);
	}

	// The maximum is set first so the value can be clamped to it
	private void setSpinnerLimits(final int value, final int maximum) {
		// Example: value 9 with maximum 5 stores maximum 5 and then value 5. Setting the maximum
		// first keeps the model's value from ever exceeding its new maximum.
		final SpinnerNumberModel model = (SpinnerNumberModel) this.limitSpinner.getModel();
		model.setMaximum(new Integer(maximum));
		model.setValue(new Integer(Math.min(value, maximum)));
	}

	@Override
	public String getId() {
		return graphId;
	}

	/**
	 * The index is meant to be one of the GLYPH_ constants; glyphInfo holds exactly three entries.
	 */
	@Override
	public GlyphVector getGlyph(final int i) {
		return this.glyphInfo.glyphs[i];
	}

	@Override
	public float getOffsetX(final int i) {
		return this.glyphInfo.offsetX[i];
	}

	@Override
	public float getOffsetY(final int i) {
		return this.glyphInfo.offsetY[i];
	}

	/**
	 * Rebuilds the three glyphs from the selected label style and display mode in the editor's
	 * current font. It needs both editor and combos to be set.
	 */
	private void updateGlyphInfo() {
		final LabelStyle labelStyle = (LabelStyle) this.labelCombo.getSelectedItem();
		final DisplayMode displayMode = (DisplayMode) this.modeCombo.getSelectedItem();

		final Font f = this.editor.getTextLayoutModel().getFont();
		// A null transform means identity; antialiasing and fractional metrics are both on.
		final FontRenderContext frc = new FontRenderContext(null, true, true);
		this.glyphInfo = GraphicsTools.getGlyphInfo(f, frc, new String[] { labelStyle.getDescription(), displayMode.getDescription(), labelStyle.getShortName() });
	}

	/**
	 * Refreshes the count label, spinner range, gradient panel visibility and layout from the
	 * current check boxes and countsBySequence. The updating flag suppresses the spinner listener
	 * while the range changes.
	 */
	private void updateControls() {
		this.updating = true;
		
		// The limit row is disabled while all structures are shown, since the spinner value is
		// then ignored by getVisibleStructures.
		this.limitPanel.setEnabled(!this.allStructuresCheck.isSelected());

		final SpinnerNumberModel limitModel = (SpinnerNumberModel) this.limitSpinner.getModel();
		// This is the spinner's current maximum, not its value; a maximum of 0 means no counts
		// have been applied yet.
		final int currentLimit = ((Number) limitModel.getMaximum()).intValue();
		int totalStructures = 0;
		int totalShownStructures = 0;
		int maxNumber = 0;

		// Example: entries {5, 2} and {3, 3} give a total of 8, a shown total of 5 and a largest
		// single-sequence count of 5.
		for (int[] numbers : this.countsBySequence.values()) {
			totalStructures += numbers[0];
			totalShownStructures += numbers[1];
			maxNumber = Math.max(maxNumber, numbers[0]);
		}
		this.countLabel.setText(labels[25] + totalShownStructures + labels[24] + totalStructures + labels[23]);

		final int limit = ((Number) this.limitSpinner.getValue()).intValue();
		int newLimit = limit;
		// On the first counts, the limit jumps from 0 to the largest structure count, for example
		// to 5, so that every structure of every sequence is initially within the limit.
		if ((currentLimit == 0) && (maxNumber > 0)) {
			newLimit = maxNumber;
		}
		// Before any track has counts, keep the limit as it is, e.g. one loadModel restored
		setSpinnerLimits(newLimit, this.countsBySequence.isEmpty() ? newLimit : maxNumber);

		// Each gradient chooser panel is visible only while its check box is selected.
		this.fgPairedPanel.setVisible(this.fgPairedCheck.isSelected());
		this.bgPairedPanel.setVisible(this.bgPairedCheck.isSelected());
		this.fgUnpairedPanel.setVisible(this.fgUnpairedCheck.isSelected());
		this.bgUnpairedPanel.setVisible(this.bgUnpairedCheck.isSelected());

		// Visibility and range changes alter the panel's layout, so it is revalidated before being
		// repainted.
		this.optionsPanel.revalidate();
		this.optionsPanel.repaint();
		this.updating = false;
	}

	/**
	 * Returns null when the colouring for the position's paired state is switched off. Otherwise
	 * the paired or unpaired calculator supplies the colour.
	 */
	@Override
	public Color getBackgroundColor(final RnaStructure src, final int idx) throws PersistenceException {
		if (src.isPaired(idx)) {
			if (!this.bgPairedCheck.isSelected()) {
				return null;
			}
			return this.pairedColorCalculator.getBgColor(src, idx, 1);
		}

		if (!this.bgUnpairedCheck.isSelected()) {
			return null;
		}
		return this.unpairedColorCalculator.getBgColor(src, idx, 1);
	}

	/**
	 * Mirrors getBackgroundColor, but uses the foreground check boxes and getFgColor.
	 */
	@Override
	public Color getForegroundColor(final RnaStructure src, final int idx) throws PersistenceException {
		if (src.isPaired(idx)) {
			if (!this.fgPairedCheck.isSelected()) {
				return null;
			}
			return this.pairedColorCalculator.getFgColor(src, idx, 1);
		}

		if (!this.fgUnpairedCheck.isSelected()) {
			return null;
		}
		return this.unpairedColorCalculator.getFgColor(src, idx, 1);
	}

	/*
	 * Name listener
	 */
	private EditorNameListener createNameListener(final Sequence s, final RnaStructure structure) {
		return new StructureNameListener(this, s, structure);
	}

	/**
	 * Enumerates the sort orders offered in sortCombo. Each constant carries a comparator and an
	 * ordinal equal to its position in VALUES, so the combo index that saveModel stores maps back
	 * through VALUES.
	 */
	private static final class SortOrder {
		private static final String[] strings = { decode(""), decode(""), decode("") };

		/**
		 * Names are compared with the default locale's Collator; equal names fall back to energy
		 * order when initialized is clear.
		 */
		private static final Comparator<RnaStructure> BY_NAME_COMPARATOR = new Comparator<RnaStructure>() {
			public int compare(final RnaStructure s1, final RnaStructure s2) {
				final int ret = Collator.getInstance().compare(s1.getName(), s2.getName());
				if (!initialized && ret == 0) {
					return BY_ENERGY_COMPARATOR.compare(s1, s2);
				}
				return ret;
			}
		};

		private static final Comparator<RnaStructure> BY_ENERGY_COMPARATOR = new Comparator<RnaStructure>() {
			public int compare(final RnaStructure s1, final RnaStructure s2) {
				// Ascending energy, lowest first; equal energies fall back to timestamp order when
				// initialized is clear.
				final int ret = s1.getEnergy() - s2.getEnergy();
				if (!initialized && ret == 0) {
					return BY_TIMESTAMP_COMPARATOR.compare(s1, s2);
				}
				return ret;
			}
		};

		private static final Comparator<RnaStructure> BY_TIMESTAMP_COMPARATOR = new Comparator<RnaStructure>() {
			public int compare(final RnaStructure s1, final RnaStructure s2) {
				// s2 is compared to s1, so newer timestamps sort first; ties fall back to
				// ascending serial number when initialized is clear.
				final int ret = s2.getTimeStamp().compareTo(s1.getTimeStamp());
				if (!initialized && ret == 0) {
					return s1.getSerialNumber() - s2.getSerialNumber();
				}
				return ret;
			}
		};

		/**
		 * Descending probability, so the most probable structure comes first.
		 */
		private static final Comparator<RnaStructure> BY_PROBABILITY_COMPARATOR = new Comparator<RnaStructure>() {
			public int compare(final RnaStructure s1, final RnaStructure s2) {
				return Double.compare(s2.getProbability(), s1.getProbability());
			}
		};

		/**
		 * Counts constructor calls; it is declared before the constants so that it is reset to 0
		 * before they take ordinals 0 through 3.
		 */
		private static int nextOrdinal = 0;

		/**
		 * Declaration order sets the ordinals: ENERGY 0, NAME 1, TIMESTAMP 2, PROBABILITY 3. This
		 * matches the order in VALUES.
		 */
		public static final SortOrder ENERGY = new SortOrder(RnaStructure.ENERGY_MEASURE, BY_ENERGY_COMPARATOR);
		public static final SortOrder NAME = new SortOrder(strings[0], BY_NAME_COMPARATOR);
		public static final SortOrder TIMESTAMP = new SortOrder(strings[2], BY_TIMESTAMP_COMPARATOR);
		public static final SortOrder PROBABILITY = new SortOrder(strings[1], BY_PROBABILITY_COMPARATOR);

		public static final List<SortOrder> VALUES;

		static {
			// The list capacity is nextOrdinal, which is 4 once all constants have been
			// constructed.
			final List<SortOrder> list = new ArrayList<SortOrder>(nextOrdinal);
			list.add(ENERGY);
			list.add(NAME);
			list.add(TIMESTAMP);
			list.add(PROBABILITY);
			VALUES = Collections.unmodifiableList(list);
		}

		private final String name;
		private final Comparator<RnaStructure> comparator;
		private final int ordinal;

		/**
		 * Private, so the ordinals are assigned only to the constants above.
		 */
		private SortOrder(final String name, final Comparator<RnaStructure> comparator) {
			this.name = name;
			this.comparator = comparator;
			this.ordinal = nextOrdinal++;
		}

		private static String decode(final String text) {
			return xorDecode(text.toCharArray(), 8, 29, 124, 27, 99);
		}

		public int getOrdinal() {
			return this.ordinal;
		}

		public Comparator<RnaStructure> getComparator() {
			return this.comparator;
		}

		public String toString() {
			return this.name;
		}
	}

	/**
	 * Enumerates the display modes offered in modeCombo. The ordinal matches the position in
	 * VALUES, and getDescription feeds the mode glyph built in updateGlyphInfo.
	 */
	private static final class DisplayMode {
		private static final String[] strings = { decode(""), decode(""), decode("") };

		private static int nextOrdinal = 0;

		/**
		 * The constants are listed in VALUES in declaration order, so their ordinals 0, 1 and 2
		 * equal their combo indices.
		 */
		public static final DisplayMode OPTION_A = new DisplayMode(strings[1], "");
		public static final DisplayMode OPTION_B = new DisplayMode(strings[2], "");
		public static final DisplayMode OPTION_C = new DisplayMode(strings[0], "");

		public static final List<DisplayMode> VALUES;

		static {
			final List<DisplayMode> list = new ArrayList<DisplayMode>(nextOrdinal);
			list.add(OPTION_A);
			list.add(OPTION_B);
			list.add(OPTION_C);
			VALUES = Collections.unmodifiableList(list);
		}

		private final String name;
		private final String description;
		private final int ordinal;

		private DisplayMode(final String name, final String description) {
			this.name = name;
			this.description = description;
			this.ordinal = nextOrdinal++;
		}

		private static String decode(final String text) {
			return xorDecode(text.toCharArray(), 84, 107, 8, 47, 30);
		}

		public int getOrdinal() {
			return this.ordinal;
		}

		public String getDescription() {
			return this.description;
		}

		public String toString() {
			return this.name;
		}
	}

	/**
	 * Enumerates the label styles offered in labelCombo. getDescription and getShortName supply
	 * the GLYPH_LABEL and GLYPH_SHORT_LABEL glyphs, and toString gives the text shown in the
	 * combo.
	 */
	private static final class LabelStyle {
		private static final String[] strings = { decode(""), decode(""), decode(""), decode("") };

		private static int nextOrdinal = 0;

		/**
		 * The constants are listed in VALUES in declaration order, so their ordinals 0 through 3
		 * equal their combo indices.
		 */
		public static final LabelStyle OPTION_A = new LabelStyle(strings[0], "", "");
		public static final LabelStyle OPTION_B = new LabelStyle(strings[2], "", "");
		public static final LabelStyle OPTION_C = new LabelStyle(strings[1], "", "");
		public static final LabelStyle OPTION_D = new LabelStyle(strings[3], "", "");

		public static final List<LabelStyle> VALUES;

		static {
			final List<LabelStyle> list = new ArrayList<LabelStyle>(nextOrdinal);
			list.add(OPTION_A);
			list.add(OPTION_B);
			list.add(OPTION_C);
			list.add(OPTION_D);
			VALUES = Collections.unmodifiableList(list);
		}

		private final String name;
		private final String description;
		private final String shortName;
		private final int ordinal;

		private LabelStyle(final String name, final String description, final String shortName) {
			this.name = name;
			this.description = description;
			this.shortName = shortName;
			this.ordinal = nextOrdinal++;
		}

		private static String decode(final String text) {
			return xorDecode(text.toCharArray(), 103, 122, 126, 122, 107);
		}

		public int getOrdinal() {
			return this.ordinal;
		}

		public String getDescription() {
			return this.description;
		}

		public String getShortName() {
			return this.shortName;
		}

		public String toString() {
			return this.name;
		}

	}

	// Global switch; when set, the update guards and the comparator tie-breaks are skipped
	public static boolean initialized;

	// Strings shorter than two characters get their first character XORed with 0x55
	private static char[] decodeChars(String str) {
		// Longer strings and empty strings are returned unchanged, since the loop runs only when
		// the length is exactly one.
		char[] chars = str.toCharArray();
		int len = chars.length;

		while (len > 0 && len < 2) {
			if (len != 0) {
				chars[0] ^= 0x55;
				return chars;
			}
			len = chars.length;
		}

		return chars;
	}

	/**
	 * Applies this class's fixed five-value key to the characters; used for graphId and for each
	 * entry of labels.
	 */
	private static String decodeString(char[] chars) {
		return xorDecode(chars, 0x41, 0x0E, 0x6D, 0x71, 0x55);
	}

	// Each character is XORed with one of five key values, chosen by its position modulo 5
	private static String xorDecode(final char[] chars, final int key0, final int key1, final int key2, final int key3, final int key4) {
		// The array is modified in place. Example: the character at position 7 uses key2, because
		// 7 % 5 is 2.
		int i = 0;
		while (i < chars.length) {
			final int key;
			switch (i % 5) {
			case 0:
				key = key0;
				break;
			case 1:
				key = key1;
				break;
			case 2:
				key = key2;
				break;
			case 3:
				key = key3;
				break;
			default:
				key = key4;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}

		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	/**
	 * Holds 29 entries; each index from 0 to 28 is used somewhere in this class. Although the
	 * array is declared last, it is read only after class initialization has finished.
	 */
	private static final String[] labels = { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")) };

}
