package app.resources;

public abstract class ResIds {

	// compiled resource id
	public static final int layoutId;
	static {
		// Assigned in a static block rather than at the declaration, so this is not a compile-time
		// constant and other classes read it at runtime.
		layoutId = 2130903967;
	}
}
