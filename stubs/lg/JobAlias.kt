// kotlinx.coroutines' Job under the obfuscated build's name (MultiActionFunction's flow check).
package lg

typealias z0_2 = kotlinx.coroutines.Job
