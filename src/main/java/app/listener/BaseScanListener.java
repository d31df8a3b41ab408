/*
 * Declares no members of its own; it only extends ScanCallback.
 */
package app.listener;

public interface BaseScanListener extends ScanCallback {

}
