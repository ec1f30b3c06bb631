/*
 * Connects a sequence editor's name area to a right-click menu for an RNA secondary structure. On
 * a popup event, it finds a named action group through the editor's action manager and passes the
 * editor, sequence and structure to the group's mouse actions. It then shows the group's menu at
 * the pointer. When the pointer leaves, the main frame's information message is cleared.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.EditorNameListener;
import com.zalvevio.api.free.actions.framework.ActionGroup;
import com.zalvevio.api.free.actions.framework.ClcAction;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.rna.actions.rnasecondary.MouseAction;

import java.awt.event.MouseEvent;
import java.util.Iterator;

class PopupListener 
implements EditorNameListener 
{
	final Sequence sequence;
	final RnaStructure structure;
	final StructureView flags;

	PopupListener(StructureView panel, final Sequence sequence, final RnaStructure structure) 
	{
		flags = panel;
		this.sequence = sequence;
		this.structure = structure;
	}

	public void click(Object arg, MouseEvent e) {}


	/**
	 * The group's actions get their context before the menu is shown, so an action chosen from the
	 * menu can work on this sequence and structure.
	 */
	public void popup(Object arg, MouseEvent e) 
	{

		ActionGroup popup = findPopupGroup();

		if (!StructureView.enabled) 
		{
			if (popup == null)
				return;
			addActions(popup);
		}
		popup.getPopup().show(flags.editor.getScrollPane(), e.getX(), e.getY());

	}

	public void mouseMoved(Object arg, MouseEvent e) {}

	public void mouseEntered(Object arg1, MouseEvent e) {}

	/**
	 * Passing null clears any message posted to the main frame.
	 */
	public void mouseExited(Object arg1, MouseEvent e) 
	{
		flags.editor.getManager().getMainFrame().postInformation(null);
	}

	private ActionGroup findPopupGroup() {
		return flags.editor.getManager().getActionManager().findActionGroup(groupName);
	}


	/** Hands the editor, sequence and structure to every action in the group and its child groups. */
	private void addActions(ActionGroup group) {
		boolean enabled = StructureView.enabled;
		Iterator it = group.getChildGroups().iterator();
		boolean stoppedEarly = false;
		while (it.hasNext())
		{
			addActions((ActionGroup) it.next());
			if (enabled)
			{
				stoppedEarly = true;
				break;
			}
		}
		// When the flag is false, the loop above visits every child group, so the iterator is
		// replaced to walk this group's own actions.
		if (!stoppedEarly)
			it = group.getContainedActions().iterator();

		while (it.hasNext())
		{
			// Each contained action is cast to MouseAction, so a group holding any other action
			// type throws ClassCastException here.
			ClcAction a = (ClcAction) it.next();
			MouseAction action = (MouseAction)a;
			action.setContext(flags.editor, sequence, structure);
			if (enabled)
				break;
		}
	}



	private static final String groupName = decode("");

	/**
	 * Each character is XORed with one of five fixed keys, picked by its index modulo 5. The
	 * result is interned.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 26;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 75;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
