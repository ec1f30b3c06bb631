/*
 * Exercises RnaStructureInfoProvider, which draws one track per RNA structure attached to a
 * sequence in a linear sequence editor. The tests cover which editors the plugin registers its
 * providers for and how the number and order of tracks follow the side-panel controls. They also
 * cover the shading of paired residues by probability, and how hover and double click on a track
 * highlight and select structure elements. Each test starts from a nine-base hairpin with two
 * structures that differ in energy and timestamp. The provider is cloned from the registered
 * prototype and set to factory settings. The controls are found by walking the side panel's
 * component tree depth first.
 */
package com.zalvevio.rna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.editors.graphics.sequence.PositionProvider;
import com.zalvevio.api.clc.graphics.framework.ClcMouseEvent;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.AbstractLinearSequenceTypeEditor;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProviderConstants;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.StaticInfoProviderGroupDefinitions;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.plugins.editors.graphics.sequence.SequenceLayer;
import com.zalvevio.plugins.editors.graphics.sequence.StructureTrackProvider.Track;
import com.zalvevio.rna.editors.rnasecondary.RnaSecondaryStructureEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RnaStructureTrackTest {
    /**
     * One manager serves both the plugin initialisation and every editor view the tests build.
     */
    private static final WorkbenchManager MANAGER = new WorkbenchManager(null);

    private NucleotideSequence sequence;
    private RnaStructure lowEnergyOlder;
    private AbstractLinearSequenceTypeEditor view;
    private RnaStructureInfoProvider provider;

    @BeforeAll
    static void startPlugin() {
        // Registers the plugin's info-provider prototypes, which structureProviders and the
        // registration test then look up.
        new RnaPluginInitializer().init(MANAGER);
    }

    @BeforeEach
    void showSequence() {
        sequence = new NucleotideSequence("hairpin", "GGGAAACCC");
        // The helix is 0-8, 1-7 and 2-6. Only the first two pairs get probabilities, 0.9 and 0.2,
        // and the background test reads those back as colours.
        List<BasePairRnaStructureElement> pairs = Arrays.asList(new BasePairRnaStructureElement(-30, 0, 8),
                new BasePairRnaStructureElement(-20, 1, 7), new BasePairRnaStructureElement(-10, 2, 6));
        pairs.get(0).setProbability(0.9);
        pairs.get(1).setProbability(0.2);
        // This structure has the lower energy (-60) but the older timestamp of the two. Energy
        // order and the factory order therefore disagree about which comes first.
        lowEnergyOlder = new RnaStructure(-60, new int[] { 8, 7, 6, -1, -1, -1, 2, 1, 0 }, pairs, new Date(1000), 0);
        RnaStructure highEnergyNewer = new RnaStructure(-30, new int[] { 8, -1, -1, -1, -1, -1, -1, -1, 0 },
                Arrays.asList(new BasePairRnaStructureElement(-30, 0, 8)), new Date(2000), 1);
        RnaStructures.setStructures(sequence, new RnaStructures(Arrays.asList(lowEnergyOlder, highEnergyNewer)));
        // An empty anonymous subclass is enough to get a concrete editor over the sequence.
        view = new AbstractLinearSequenceTypeEditor(MANAGER, sequence) {
        };
        InfoProvider prototype = structureProviders(AbstractLinearSequenceTypeEditor.class).get(0);
        // createClone binds the registered prototype to this view, and setToFactory runs before
        // any test touches the controls.
        provider = (RnaStructureInfoProvider) prototype.createClone(view);
        provider.setToFactory();
    }

    private static List<InfoProvider> structureProviders(Class<?> editor) {
        // The group's list is copied into a new ArrayList, so removeIf changes only the copy; the
        // copy keeps just the RnaStructureInfoProvider instances.
        List<InfoProvider> result = new ArrayList<InfoProvider>(StaticInfoProviderGroupDefinitions.NUCLEOTIDE_INFO.getInfoProviderPrototypes(editor));
        result.removeIf(p -> !(p instanceof RnaStructureInfoProvider));
        return result;
    }

    private Track[] tracks() {
        // The same position provider fills both position arguments, and the lambdas pass the
        // position through unchanged and always return the test's sequence. The tests below read
        // residue 0 at x = 5 and residue 1 at x = 15.
        PositionProvider positions = new PositionProvider(sequence.getLength(), 10);
        return provider.createTracks(positions, positions, view, (s, p) -> p, s -> sequence, 0);
    }

    /** The n-th component of the type in the side panel, depth first. */
    private <T extends Component> T control(Class<T> type, int n) {
        // A new list is collected on each call, so n counts the components of that type in
        // depth-first order, nested panels included.
        List<T> found = new ArrayList<T>();
        collect(provider.getGraphComponent(), type, found);
        return found.get(n);
    }

    private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
        // A component is added before its children, which gives the pre-order that control's index
        // depends on.
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    @Test
    void initRegistersProvidersFilteredByEditor() {
        // The structure provider is offered for linear sequence editors only. The two residue
        // providers are offered for the 2D editor only, and neither appears for the linear editor.
        assertFalse(structureProviders(AbstractLinearSequenceTypeEditor.class).isEmpty());
        assertTrue(structureProviders(RnaSecondaryStructureEditor.class).isEmpty());
        List<InfoProvider> residue2d = StaticInfoProviderGroupDefinitions.RESIDUE_INFO.getInfoProviderPrototypes(RnaSecondaryStructureEditor.class);
        assertTrue(residue2d.stream().anyMatch(p -> p instanceof ResidueInfoProvider));
        assertTrue(residue2d.stream().anyMatch(p -> p instanceof ResidueProfileInfoProvider));
        assertTrue(StaticInfoProviderGroupDefinitions.RESIDUE_INFO.getInfoProviderPrototypes(AbstractLinearSequenceTypeEditor.class).stream()
                .noneMatch(p -> p instanceof ResidueInfoProvider || p instanceof ResidueProfileInfoProvider));
    }

    @Test
    void oneTrackPerStructureUpToTheMaximum() {
        // Two attached structures give two tracks. With the first checkbox cleared, the spinner's
        // value of 1 caps the count.
        assertEquals(2, tracks().length);
        control(JCheckBox.class, 0).doClick(); // all structures off
        control(JSpinner.class, 0).setValue(1);
        assertEquals(1, tracks().length);
    }

    @Test
    void sortingByEnergyPutsTheLowerEnergyFirst() {
        assertNotEquals(lowEnergyOlder.getName(), tracks()[0].getName()); // factory order: newest first
        // Entry 0 of the first combo box orders by energy, which puts the -60 structure ahead of
        // the -30 one.
        control(JComboBox.class, 0).setSelectedIndex(0);
        assertEquals(lowEnergyOlder.getName(), tracks()[0].getName());
    }

    @Test
    void pairedResidueBackgroundFollowsItsProbability() {
        control(JCheckBox.class, 2).setSelected(true); // background for paired positions
        // In factory order track 1 is the older, lower-energy structure.
        SequenceLayer layer = tracks()[1].getLayer();
        assertEquals(lowEnergyOlder.getName(), tracks()[1].getName());
        layer.setScale(1, 1);
        BufferedImage image = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The graphics are shifted down 10 pixels, so y = 10 in the image lies inside the track.
        // At scale 1, x = 5 falls on residue 0 (probability 0.9) and x = 15 on residue 1
        // (probability 0.2).
        g.translate(0, 10);
        layer.paintLayer(g, 0, sequence.getLength(), 0);
        g.dispose();
        Color high = new Color(image.getRGB(5, 10));
        Color low = new Color(image.getRGB(15, 10));
        assertEquals(InfoProviderConstants.GRADIENTS[20].getColor(0.9f), high);
        assertEquals(InfoProviderConstants.GRADIENTS[20].getColor(0.2f), low);
        assertNotEquals(high, low);
    }

    @Test
    void hoverShowsTheElementAndDoubleClickSelectsIt() {
        SequenceLayer layer = tracks()[1].getLayer();
        RnaStructureElement pair = lowEnergyOlder.getPrimeStructureElement(1, false);
        // Hovering at x = 15 highlights the pair at residue 1 and shows its energy description as
        // the tooltip. At x = 200, past all nine residues, the tooltip falls back to the whole
        // structure's description.
        layer.getMouseInputListeners().get(0).mouseMoved(event(MouseEvent.MOUSE_MOVED, 15, 1, 0));
        assertSame(pair, view.getHighlightedObject());
        assertEquals(pair.getEnergyContributionDescription(sequence), view.getToolTipText(null));
        layer.getMouseInputListeners().get(0).mouseMoved(event(MouseEvent.MOUSE_MOVED, 200, 1, 0));
        assertEquals(lowEnergyOlder.getDescription(), view.getToolTipText(null));

        // A double click selects the element's region. With control and meta held, a double click
        // on residue 0 adds the outer pair's region, and the selection becomes the union of both
        // regions.
        layer.getMouseInputListeners().get(0).mouseClicked(event(MouseEvent.MOUSE_CLICKED, 15, 2, 0));
        assertEquals(pair.getRegion().toUserString(), sequence.getSelection().getRegion().toUserString());
        RnaStructureElement outer = lowEnergyOlder.getPrimeStructureElement(0, false);
        layer.getMouseInputListeners().get(0).mouseClicked(event(MouseEvent.MOUSE_CLICKED, 5, 2, InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK));
        assertEquals(pair.getRegion().getUnion(outer.getRegion()).toUserString(), sequence.getSelection().getRegion().toUserString());
    }

    private ClcMouseEvent event(int id, int x, int clicks, int modifiers) {
        // Wraps a left-button AWT event from the view at (x, 0), with the given click count and
        // modifiers, carrying the same coordinates for the layer.
        return new ClcMouseEvent(new MouseEvent(view, id, 0, modifiers, x, 0, clicks, false, MouseEvent.BUTTON1), x, 0);
    }
}
