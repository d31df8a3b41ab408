/*
 * Declares no members of its own; it only extends ScanListener.
 */
package app.listener;

public interface ExtendedScanListener extends ScanListener {

}
