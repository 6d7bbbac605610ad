// Stand-in for the callback type of transport-runtime's SQLite event store (SQLiteEventStore.Function
// is package-private there): the operation that a locked store hands its failure to.
package persistence

class LockingStore {
    interface Operation {
        fun apply(input: Any?): Any?
    }
}
