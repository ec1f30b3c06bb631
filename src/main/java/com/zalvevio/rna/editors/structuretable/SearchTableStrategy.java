/*
 * Forwards the search field's text to the shared search model, which filters the rows that the
 * sorter and the table show.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.clc.plugins.editors.table.SearchTableTextField;

class SearchTableStrategy implements SearchTableTextField.SearchStrategy {

	final RnaStructureTable owner;
	
	SearchTableStrategy(final RnaStructureTable owner) {
		this.owner = owner;
	}

	public void search(final String search) {
		owner.searchModel.search(search);
	}

}
