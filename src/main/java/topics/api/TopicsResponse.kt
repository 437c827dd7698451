/*
 * Holds topic results with order-insensitive equality: two responses match when both lists have
 * equal sizes and equal sets of elements, and hashCode hashes those same sets so it agrees with
 * equals.
 */
package topics.api

import java.util.Objects

class TopicsResponse(val topics : List<Topic2>, val encryptedTopics : List<Any>) {
    /**
     * Builds a response with topics only; the encrypted list is empty.
     */
    constructor(topics : List<Topic2>) : this(topics, emptyList())
    override fun equals(other: Any?): Boolean {
        return this === other || (other is TopicsResponse &&
            topics.size == other.topics.size &&
            encryptedTopics.size == other.encryptedTopics.size &&
            HashSet(topics) == HashSet(other.topics) &&
            HashSet(encryptedTopics) == HashSet(other.encryptedTopics))
    }

    override fun hashCode(): Int {
        return Objects.hash(HashSet(topics), HashSet(encryptedTopics))
    }

    override fun toString(): String {
        return "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
    }
}
