/*
 * Handles mouse events on the name of one structure track; createTracks creates one instance per
 * track. Leaving the name clears the main frame's status information. A popup request looks up an
 * action group by a fixed name, hands the editor, sequence and structure to every action in it,
 * and shows the group's popup at the mouse position over the editor's scroll pane.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.EditorNameListener;
import com.zalvevio.api.free.actions.framework.ActionGroup;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.rna.actions.rnasecondary.RnaStructureAction;

import java.awt.event.MouseEvent;

class StructureNameListener implements EditorNameListener {

	/**
	 * Read for its package-private editor field, which gives access to the manager and scroll
	 * pane.
	 */
	final RnaStructureInfoProvider owner;
	final Sequence sequence;
	final RnaStructure structure;

	/**
	 * Key for the action group that popup shows.
	 */
	private static final String groupName = decodeString("".toCharArray());

	StructureNameListener(final RnaStructureInfoProvider owner, final Sequence sequence, final RnaStructure structure) {
		this.owner = owner;
		this.sequence = sequence;
		this.structure = structure;
	}

	@Override
	public void click(final Object object, final MouseEvent e) {
		//  Ignore
	}

	@Override
	public void mouseEntered(final Object object, final MouseEvent e) {
		// Ignore
	}

	/**
	 * Posts null so that status information shown for this name does not remain after the pointer
	 * leaves it.
	 */
	@Override
	public void mouseExited(final Object object, final MouseEvent e) {
		owner.editor.getManager().getMainFrame().postInformation(null);
	}

	@Override
	public void mouseMoved(final Object object, final MouseEvent e) {
		// Ignore
	}

	/**
	 * Actions receive their context before the popup is shown, so whichever one the user picks
	 * acts on this track's structure. When initialized is clear, a missing group simply returns.
	 */
	@Override
	public void popup(final Object object, final MouseEvent e) {
		ActionGroup actionGroup;

		actionGroup = findGroup();
		if (!RnaStructureInfoProvider.initialized) {
			if (actionGroup == null) {
				return;
			}
			applyActions(actionGroup);
		}
		// The coordinates come from the mouse event and are used relative to the editor's scroll
		// pane.
		actionGroup.getPopup().show(this.owner.editor.getScrollPane(), e.getX(), e.getY());
	}

	private ActionGroup findGroup() {
		return owner.editor.getManager().getActionManager().findActionGroup(groupName);
	}

	// Hands the editor, sequence and structure to every action in the group and its subgroups
	private void applyActions(final ActionGroup actionGroup) {
		// Descends into subgroups first, so nested actions receive the same context.
		for (final Object child : actionGroup.getChildGroups()) {
			applyActions((ActionGroup) child);
			if (RnaStructureInfoProvider.initialized) {
				break;
			}
		}
		// Each contained action is cast to RnaStructureAction, so the group must hold only that
		// type or the cast throws ClassCastException.
		for (final Object action : actionGroup.getContainedActions()) {
			((RnaStructureAction) action).setContext(this.owner.editor, this.sequence, this.structure);
			if (RnaStructureInfoProvider.initialized) {
				break;
			}
		}
	}

	// Each character is XORed with one of five key values, chosen by its position modulo 5
	private static String decodeString(char[] chars) {
		// Modifies the given array in place; groupName passes a fresh array from toCharArray.
		int i = 0;
		while (i < chars.length) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 0x20;
				break;
			case 1:
				key = 0x2F;
				break;
			case 2:
				key = 0x65;
				break;
			case 3:
				key = 0x7F;
				break;
			default:
				key = 0x4D;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}

		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

}
