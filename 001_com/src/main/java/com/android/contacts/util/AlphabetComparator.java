/*
 * Sorts contacts by first letter, ignoring case, and breaks ties by comparing the full names with
 * String.compareTo, which is case-sensitive.
 */
package com.android.contacts.util;

import c.a.b.t.SortableContact;

import java.util.Comparator;

public class AlphabetComparator implements Comparator {
	public Character firstChar1;
	public Character firstChar2;
	public String name1 = null;
	public String name2 = null;

	/**
	 * For 'a' against 'B' the lowercased letters differ, so 'a' < 'b' decides; for two 'M' names
	 * the names are compared instead.
	 */
	public int compare(SortableContact sortContact1, SortableContact sortContact2) {
		firstChar1 = Character.toLowerCase(sortContact1.firstLetter);
		firstChar2 = Character.toLowerCase(sortContact2.firstLetter);
		name1 = sortContact1.name;
		name2 = sortContact2.name;
		if (firstChar1.equals(firstChar2)) {
			return name1.compareTo(name2);
		} else {
			return firstChar1.compareTo(firstChar2);
		}
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compare((SortableContact) obj1, (SortableContact) obj2);
	}

}
