// Stand-in for the workbench's API: the plain linear view of one sequence. It clones the info-provider
// prototypes registered for it, shows the residues with the tracks the providers make under them (names on
// the left), hands the mouse over a track to its layer or name listener, and shows the providers' settings
// in a side panel. Control/Command with the mouse wheel zooms; below a letter's width per residue the
// tracks are drawn at that zoom.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence;

import com.zalvevio.api.base.tools.Platform;
import com.zalvevio.api.clc.editors.graphics.sequence.PositionProvider;
import com.zalvevio.api.clc.graphics.framework.ClcMouseEvent;
import com.zalvevio.api.clc.graphics.modes.MouseMode;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProviderListener;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.StaticInfoProviderGroupDefinitions;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.event.SequenceSelectionChangedEvent;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.MultiIndexer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.SequenceLocator;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval.Interval;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;
import com.zalvevio.api.free.editors.framework.sidepanel.TextLayoutModel;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.plugins.editors.graphics.sequence.SequenceLayer;
import com.zalvevio.plugins.editors.graphics.sequence.StructureTrackProvider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public abstract class AbstractLinearSequenceTypeEditor extends JComponent implements SequenceTypeEditor {
    private static final long serialVersionUID = 1L;
    private static final int NAME_WIDTH = 120;
    private static final int RESIDUE_ROW = 20;
    private static final int TRACK_GAP = 4;
    private static final double BASE_WIDTH = 10;

    private final WorkbenchManager manager;
    private final Sequence sequence;
    private final TextLayoutModel textLayoutModel = new TextLayoutModel(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    private final JScrollPane scrollPane;
    private final PositionProvider basePositionProvider;
    private PositionProvider positionProvider;
    private final MultiIndexer indexer = (sequenceIndex, alignmentPosition) -> alignmentPosition;
    private final SequenceLocator locator;
    private final List<InfoProvider> providers = new ArrayList<InfoProvider>();
    private final List<StructureTrackProvider.Track> tracks = new ArrayList<StructureTrackProvider.Track>();
    private float[] baselines = new float[0];
    private MouseMode mouseMode = MouseMode.SELECT_MODE;
    private Object highlightSource;
    private Object highlightedObject;
    private Object toolTipSource;
    private String toolTipText;
    private Point toolTipLocation;
    private StructureTrackProvider.Track trackUnderMouse;
    private boolean onName;

    /** The view of the sequence, with clones of the nucleotide info providers allowed in it, at factory settings. */
    protected AbstractLinearSequenceTypeEditor(WorkbenchManager manager, final Sequence sequence) {
        this.manager = manager;
        this.sequence = sequence;
        this.locator = sequenceIndex -> sequence;
        this.basePositionProvider = new PositionProvider(sequence.getLength(), BASE_WIDTH);
        this.positionProvider = basePositionProvider;
        this.scrollPane = new JScrollPane(this);
        setBackground(Color.WHITE);
        setToolTipText("");
        InfoProviderListener listener = new InfoProviderListener() {
            public void graphChanged(InfoProvider provider) {
                layoutTracks();
            }

            public void colorChanged(InfoProvider provider) {
                repaint();
            }
        };
        for (InfoProvider prototype : StaticInfoProviderGroupDefinitions.NUCLEOTIDE_INFO.getInfoProviderPrototypes(getClass())) {
            InfoProvider provider = prototype.createClone(this);
            provider.setToFactory();
            provider.addInfoProviderListener(listener);
            providers.add(provider);
        }
        sequence.addListener(event -> {
            if (event instanceof SequenceSelectionChangedEvent) {
                repaint();
            } else {
                layoutTracks();
            }
        });
        MouseInputAdapter mouse = new MouseHandler();
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        layoutTracks();
    }

    public WorkbenchManager getManager() {
        return manager;
    }

    public MouseMode getMouseMode() {
        return mouseMode;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public TextLayoutModel getTextLayoutModel() {
        return textLayoutModel;
    }

    /** Shows each residue this many pixels wide; from a letter's width on, the tracks are drawn at base zoom. */
    public void setPositionWidth(double width) {
        positionProvider = width >= BASE_WIDTH ? basePositionProvider : new PositionProvider(sequence.getLength(), width);
        layoutTracks();
    }

    public void highlightObject(Object source, Object object) {
        highlightSource = source;
        highlightedObject = object;
        repaint();
    }

    public Object getHighlightedObject() {
        return highlightedObject;
    }

    public boolean isHighlightSource(Object source) {
        return highlightSource == source;
    }

    public void setToolTip(Object source, int x, int y, String text) {
        toolTipSource = source;
        toolTipText = text;
        toolTipLocation = new Point(x, y);
    }

    public void removeToolTip(Object source) {
        if (toolTipSource == source) {
            toolTipSource = null;
            toolTipText = null;
            toolTipLocation = null;
        }
    }

    public String getToolTipText(MouseEvent event) {
        return toolTipText;
    }

    public Point getToolTipLocation(MouseEvent event) {
        return toolTipLocation;
    }

    /** Each provider's settings under its name. */
    public JComponent createSidePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (InfoProvider provider : providers) {
            JComponent settings = (JComponent) provider.getGraphComponent();
            settings.setBorder(BorderFactory.createTitledBorder(provider.getName()));
            panel.add(settings);
        }
        panel.add(Box.createVerticalGlue());
        return panel;
    }

    /** Asks the providers for their tracks again and stacks them under the residues. */
    public void layoutTracks() {
        for (StructureTrackProvider.Track track : tracks) {
            track.getLayer().cleanup();
        }
        tracks.clear();
        trackUnderMouse = null;
        for (InfoProvider provider : providers) {
            if (provider instanceof StructureTrackProvider) {
                tracks.addAll(Arrays.asList(((StructureTrackProvider) provider).createTracks(positionProvider, basePositionProvider, this, indexer,
                        locator, 0)));
            }
        }
        baselines = new float[tracks.size()];
        float y = RESIDUE_ROW;
        for (int i = 0; i < tracks.size(); i++) {
            SequenceLayer layer = tracks.get(i).getLayer();
            layer.setScale(1, 1);
            baselines[i] = y + TRACK_GAP - layer.getTop();
            y = baselines[i] + layer.getBottom();
        }
        setPreferredSize(new Dimension(NAME_WIDTH + (int) positionProvider.getEndCoordinate(1) + TRACK_GAP, (int) y + TRACK_GAP));
        revalidate();
        repaint();
    }

    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(textLayoutModel.getFont());
        Region selection = sequence.getSelection().getRegion();
        if (selection != null) {
            g.setColor(new Color(180, 200, 255));
            for (Interval interval : selection) {
                double left = positionProvider.getCoordinate(interval.getFirstPos().getMin(), null, 1);
                double right = positionProvider.getCoordinate(interval.getLastPos().getMax(), null, 1);
                g.fillRect(NAME_WIDTH + (int) left, 0, (int) Math.ceil(right - left), getHeight());
            }
        }
        g.setColor(Color.BLACK);
        g.drawString(sequence.getName(), 4, RESIDUE_ROW - 6);
        if (positionProvider == basePositionProvider) {
            for (int i = 0; i < sequence.getLength(); i++) {
                g.drawString(sequence.getString().substring(i, i + 1), NAME_WIDTH + (int) positionProvider.getCoordinate(i, null, 1) + 2, RESIDUE_ROW - 6);
            }
        } else {
            g.drawLine(NAME_WIDTH, RESIDUE_ROW - 10, NAME_WIDTH + (int) positionProvider.getEndCoordinate(1), RESIDUE_ROW - 10);
        }
        for (int i = 0; i < tracks.size(); i++) {
            g.setColor(Color.BLACK);
            g.drawString(tracks.get(i).getName(), 4, (int) baselines[i] + 4);
            Graphics2D layerGraphics = (Graphics2D) g.create();
            layerGraphics.translate(NAME_WIDTH, baselines[i]);
            tracks.get(i).getLayer().paintLayer(layerGraphics, 0, sequence.getLength(), 0);
            layerGraphics.dispose();
        }
        g.dispose();
    }

    private StructureTrackProvider.Track trackAt(int y) {
        for (int i = 0; i < tracks.size(); i++) {
            SequenceLayer layer = tracks.get(i).getLayer();
            if (baselines[i] + layer.getTop() <= y && y < baselines[i] + layer.getBottom()) {
                return tracks.get(i);
            }
        }
        return null;
    }

    private MouseEvent onLayer(MouseEvent e, StructureTrackProvider.Track track) {
        return new ClcMouseEvent(e, e.getX() - NAME_WIDTH, e.getY() - baselines[tracks.indexOf(track)]);
    }

    private final class MouseHandler extends MouseInputAdapter {
        public void mouseMoved(MouseEvent e) {
            StructureTrackProvider.Track track = trackAt(e.getY());
            boolean name = e.getX() < NAME_WIDTH;
            if (track != trackUnderMouse || name != onName) {
                mouseExited(e);
                trackUnderMouse = track;
                onName = name;
                if (track != null && name) {
                    track.getNameListener().mouseEntered(track, e);
                } else if (track != null) {
                    for (MouseInputListener listener : track.getLayer().getMouseInputListeners()) {
                        listener.mouseEntered(onLayer(e, track));
                    }
                }
            }
            if (track != null && name) {
                track.getNameListener().mouseMoved(track, e);
            } else if (track != null) {
                for (MouseInputListener listener : track.getLayer().getMouseInputListeners()) {
                    listener.mouseMoved(onLayer(e, track));
                }
            }
        }

        public void mouseExited(MouseEvent e) {
            StructureTrackProvider.Track track = trackUnderMouse;
            trackUnderMouse = null;
            if (track != null && onName) {
                track.getNameListener().mouseExited(track, e);
            } else if (track != null) {
                for (MouseInputListener listener : track.getLayer().getMouseInputListeners()) {
                    listener.mouseExited(onLayer(e, track));
                }
                track.getLayer().objectExited(track.getLayer(), e);
            }
        }

        public void mousePressed(MouseEvent e) {
            if (!popup(e)) {
                StructureTrackProvider.Track track = trackAt(e.getY());
                if (track != null && e.getX() >= NAME_WIDTH) {
                    for (MouseInputListener listener : track.getLayer().getMouseInputListeners()) {
                        listener.mousePressed(onLayer(e, track));
                    }
                    track.getLayer().objectPressed(track.getLayer(), e);
                }
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (!popup(e)) {
                StructureTrackProvider.Track track = trackAt(e.getY());
                if (track != null && e.getX() >= NAME_WIDTH) {
                    for (MouseInputListener listener : track.getLayer().getMouseInputListeners()) {
                        listener.mouseReleased(onLayer(e, track));
                    }
                    track.getLayer().objectReleased(track.getLayer(), e);
                }
            }
        }

        public void mouseClicked(MouseEvent e) {
            StructureTrackProvider.Track track = trackAt(e.getY());
            if (track != null && e.getX() < NAME_WIDTH) {
                track.getNameListener().click(track, e);
            } else if (track != null) {
                for (MouseInputListener listener : track.getLayer().getMouseInputListeners()) {
                    listener.mouseClicked(onLayer(e, track));
                }
                track.getLayer().objectClicked(track.getLayer(), e);
            }
        }

        public void mouseWheelMoved(MouseWheelEvent e) {
            if (Platform.isControlOrCommandDown(e)) {
                double width = positionProvider.getPositionWidth(1) * (e.getWheelRotation() < 0 ? 2 : 0.5);
                setPositionWidth(Math.max(0.05, Math.min(BASE_WIDTH, width)));
            } else {
                scrollPane.dispatchEvent(SwingUtilities.convertMouseEvent(AbstractLinearSequenceTypeEditor.this, e, scrollPane));
            }
        }

        /** On a popup trigger over a track's name or layer, shows its popup (at the point on the scroll pane). */
        private boolean popup(MouseEvent e) {
            StructureTrackProvider.Track track = e.isPopupTrigger() ? trackAt(e.getY()) : null;
            if (track == null) {
                return false;
            }
            MouseEvent onScrollPane = SwingUtilities.convertMouseEvent(AbstractLinearSequenceTypeEditor.this, e, scrollPane);
            if (e.getX() < NAME_WIDTH) {
                track.getNameListener().popup(track, onScrollPane);
            } else {
                track.getLayer().popupRequested(track.getLayer(), onScrollPane);
            }
            return true;
        }
    }
}
