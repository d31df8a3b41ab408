/*
 * Exposes three strings for each item: title, subtitle and type.
 */
package app.payload;

public interface TypedContent {

    String getTitle();

    String getSubtitle();

    String getType();
}
