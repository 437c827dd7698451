/*
 * Copies a platform topics response into the app's own TopicsResponse, keeping list order. Each
 * plain topic becomes a Topic2 holding its id and taxonomy and model versions. Each encrypted
 * topic becomes an EncryptedTopic2 holding its ciphertext, key identifier and encapsulated key.
 */
package app.media

import android.adservices.topics.GetTopicsResponse
import topics.api.EncryptedTopic2
import topics.api.Topic2
import topics.api.TopicsResponse

/**
 * Maps the platform topics response, both plain and encrypted topics, into [TopicsResponse].
 */
fun GetTopicsResponse.toTopicsResult(): TopicsResponse {
    val topicList = ArrayList<Topic2>()
    val it = getTopics().iterator()
    while (it.hasNext()) {
        val topic = it.next()
        val taxVer = topic.taxonomyVersion
        val modVer = topic.modelVersion
        val id = topic.topicId
        topicList.add(Topic2(id, taxVer, modVer))
    }
    val encList = ArrayList<EncryptedTopic2>()
    val eit = getEncryptedTopics().iterator()
    while (eit.hasNext()) {
        val et = eit.next()
        val encTop = et.encryptedTopic
        val kIdent = et.keyIdentifier
        val encKey = et.encapsulatedKey
        encList.add(EncryptedTopic2(encTop, kIdent, encKey))
    }
    return TopicsResponse(topicList, encList)
}
