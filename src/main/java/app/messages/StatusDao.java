package app.messages;

/**
 * The DAO of the received_messages table; the app keeps the table but calls none of its queries.
 */
public interface StatusDao {
}
