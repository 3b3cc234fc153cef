/*
 * Declares one operation, showing a facility's address on a map.
 */
package unnamed;

public interface SearchAction {

	void searchAddressOnMap();
}
