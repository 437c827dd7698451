// Stand-in for an ironSource SDK internal (the SDK is not served): a message object handed to its web controller.
package com.ironsource

class x8_2
