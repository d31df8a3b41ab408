package app.inbox.data;

import java.util.List;

import model.Message;

/**
 * Read and write access to the inbox messages stored on the device. In the implementation, the
 * write methods return the number of rows affected, or -1 when the operation throws.
 */
public interface LocalRepository {

    /**
     * Returns all available message for the current inbox instance.
     *
     * @return List of messages
     */
    public abstract List fetchAllMessages();

    /**
     * Returns messages for give tag within current inbox instance.
     *
     * @param tag Tag to filter cards
     */

    public abstract List fetchMessagesByTag(String tag);


    /**
     * Marks the input message card as clicked.
     *
     * @param message Message to be marked as clicked
     * @return Status indicating whether the operation was success or failure
     */

    public abstract int markMessageClicked(Message message);

    /**
     * Deletes the input message card.
     *
     * @param message Message that needs to be deleted
     * @return Status indicating returning whether operation was success or failure
     */

    public abstract int deleteMessage(Message message);

    /**
     * Return the total messages which are unclicked.
     *
     * @return number of unclicked messages.
     */
    public abstract long getUnClickedMessageCount();

}
