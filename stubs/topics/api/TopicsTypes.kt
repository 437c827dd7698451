// Stand-ins for androidx.privacysandbox.ads-adservices' topics types (that library is not in the build): the
// request (SDK name, whether the call counts as an observation), a topic, and an encrypted topic.
package topics.api

class TopicsRequest(val adsSdkName: String = "", val shouldRecordObservation: Boolean = true)

data class Topic2(val topicId: Int, val taxonomyVersion: Long, val modelVersion: Long)

class EncryptedTopic2(val encryptedTopic: ByteArray, val keyIdentifier: String, val encapsulatedKey: ByteArray)
