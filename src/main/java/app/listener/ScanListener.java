/*
 * Declares no members of its own; it only extends BaseScanListener.
 */
package app.listener;

public interface ScanListener extends BaseScanListener {

}
