package com.cyvitec.HowtoTieaTie.latest;

/**
 * Immutable data for one row of List, either a knot or a section header.
 */
public class ListItem {

	/**
	 * Used directly as ListView view types, so the values must stay 0 and 1 to fit
	 * getViewTypeCount() of 2.
	 */
	public static final int ITEM        = 0;        // Regular item
	public static final int SECTION     = 1;     // List section header item

	/******************************
	 *
	 * Variables
	 *
	 *****************************/

	// Constructor parameters
	private final int type;
	private final int icon;
	private final String name;
	private final String nameEN;
	private final String description;

	/**
	 * Constructor
	 *
	 * Construct a list item with different properties
	 *
	 * @param type <b>section header</b> or <b>regular item</b>
	 * @param icon resource identifier for icon
	 * @param name name which describes the item
	 * @param nameEN English name of the item
	 * @param description additional description of the item
	 */
	public ListItem(int type, int icon, String name, String nameEN, String description) {
		this.type           = type;
		this.icon           = icon;
		this.name           = name;
		this.nameEN         = nameEN;
		this.description    = description;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Also the key List switches on to choose an instruction. Section headers are recognised by
	 * R.drawable.ico_section.
	 */
	public int getIcon() {
		return this.icon;
	}

	public String getName() {
		return this.name;
	}

	public String getNameEN() {
		return this.nameEN;
	}

	public String getDescription() {
		return this.description;
	}
}
